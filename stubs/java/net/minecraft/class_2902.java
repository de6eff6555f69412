/* Stand-in of Minecraft 1.21.1 (world.Heightmap) for running Daltevel here. */
package net.minecraft;


/** world.Heightmap */
public class class_2902 {

    /** world.Heightmap$Type */
    public enum class_2903 implements class_3542 {
        field_13202, field_13197, field_13203;
    }
}
