/* Stand-in of Minecraft 1.21.1 (entity.LimbAnimator) for running Daltevel here. */
package net.minecraft;


/** entity.LimbAnimator: swing of an entity's limbs, driven by how far it moved each tick. */
public class class_8080 {
    public float field_42109; // prevSpeed
    public float field_42110; // speed
    public float field_42111; // pos

    /** setSpeed */
    public void method_48567(float speed) { this.field_42110 = speed; }

    /** updateLimbs(speed, multiplier): eases the speed toward the target and advances the position. */
    public void method_48568(float speed, float multiplier) {
        field_42109 = field_42110;
        field_42110 += (speed - field_42110) * multiplier;
        field_42111 += field_42110;
    }

    /** getSpeed(tickDelta) */
    public float method_48570(float tickDelta) { return field_42109 + (field_42110 - field_42109) * tickDelta; }
    /** getPos */
    public float method_48569() { return field_42111; }
}
