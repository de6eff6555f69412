/* Stand-in of Minecraft 1.21.1 (nbt.NbtIo) for running Daltevel here. */
package net.minecraft;


/** nbt.NbtIo */
public class class_2507 {
    public static class_2487 method_30613(java.nio.file.Path a0, class_2505 a1) { return null; } // readCompressed TODO-STUB
    public static void method_30614(class_2487 a0, java.nio.file.Path a1) {  } // writeCompressed TODO-STUB
}
