/* Stand-in of Minecraft 1.21.1 (entity.player.PlayerAbilities) for running Daltevel here. */
package net.minecraft;


/** entity.player.PlayerAbilities */
public class class_1656 {
    public boolean field_7480; // invulnerable
    public boolean field_7479; // flying
    public boolean field_7478; // allowFlying
    public boolean field_7477; // creativeMode
    public boolean field_7476 = true; // allowModifyWorld
    private float flySpeed = 0.05F;
    private float walkSpeed = 0.1F;

    /** getFlySpeed */
    public float method_7252() { return flySpeed; }
    /** setFlySpeed */
    public void method_7248(float speed) { this.flySpeed = speed; }
    /** getWalkSpeed */
    public float method_7253() { return walkSpeed; }
    /** setWalkSpeed */
    public void method_7250(float speed) { this.walkSpeed = speed; }

    @Override public String toString() {
        return "Abilities{invulnerable=" + field_7480 + ", flying=" + field_7479 + ", allowFlying=" + field_7478
                + ", creative=" + field_7477 + ", flySpeed=" + flySpeed + ", walkSpeed=" + walkSpeed + "}";
    }
}
