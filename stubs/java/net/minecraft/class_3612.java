/* Stand-in of Minecraft 1.21.1 (fluid.Fluids) for running Daltevel here. */
package net.minecraft;


/** fluid.Fluids */
public class class_3612 {
    public static class_3609 field_15910; // WATER 
}
