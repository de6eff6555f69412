/* Stand-in of Minecraft 1.21.1 (world.RaycastContext) for running Daltevel here. */
package net.minecraft;


/** world.RaycastContext */
public class class_3959 {
    public class_3959(class_243 start, class_243 end, class_3959.class_3960 shape, class_3959.class_242 fluid, class_1297 entity) {} // TODO-STUB

    /** world.RaycastContext$FluidHandling */
    public enum class_242 {
        field_1348;
    }

    /** world.RaycastContext$ShapeType */
    public enum class_3960 {
        field_17558;
    }
}
