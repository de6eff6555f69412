/* Stand-in of Minecraft 1.21.1 (client.input.Input) for running Daltevel here. */
package net.minecraft;

/** client.input.Input: the movement the player asks for this tick (from the movement keys). */
public class class_744 {
    public float field_3907; // movementSideways
    public float field_3905; // movementForward
    public boolean field_3910; // pressingForward
    public boolean field_3909; // pressingBack
    public boolean field_3908; // pressingLeft
    public boolean field_3906; // pressingRight
    public boolean field_3904; // jumping
    public boolean field_3903; // sneaking

    /** Reads the movement keys' held state. */
    public void tick(class_315 options) {
        field_3910 = options.key("key.forward").method_1434();
        field_3909 = options.key("key.back").method_1434();
        field_3908 = options.key("key.left").method_1434();
        field_3906 = options.key("key.right").method_1434();
        field_3904 = options.key("key.jump").method_1434();
        field_3903 = options.key("key.sneak").method_1434();
        field_3905 = field_3910 == field_3909 ? 0f : field_3910 ? 1f : -1f;
        field_3907 = field_3908 == field_3906 ? 0f : field_3908 ? 1f : -1f;
        if (field_3903) {
            field_3905 *= 0.3f;
            field_3907 *= 0.3f;
        }
    }
}
