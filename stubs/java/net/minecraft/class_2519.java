/* Stand-in of Minecraft 1.21.1 (nbt.NbtString) for running Daltevel here. */
package net.minecraft;


/** nbt.NbtString */
public class class_2519 implements class_2520 {
    public static class_2519 method_23256(String a0) { return null; } // of TODO-STUB
}
