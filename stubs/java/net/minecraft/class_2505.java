/* Stand-in of Minecraft 1.21.1 (nbt.NbtSizeTracker) for running Daltevel here. */
package net.minecraft;


/** nbt.NbtSizeTracker */
public class class_2505 {
    public static class_2505 method_53898() { return null; } // ofUnlimitedBytes TODO-STUB
}
