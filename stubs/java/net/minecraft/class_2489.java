/* Stand-in of Minecraft 1.21.1 (nbt.NbtDouble) for running Daltevel here. */
package net.minecraft;


/** nbt.NbtDouble */
public class class_2489 implements class_2520 {
    public static class_2489 method_23241(double a0) { return null; } // of TODO-STUB
}
