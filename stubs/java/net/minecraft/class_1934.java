/* Stand-in of Minecraft 1.21.1 (world.GameMode) for running Daltevel here. */
package net.minecraft;


/** world.GameMode */
public enum class_1934 implements class_3542 {
    field_9215, field_9216, field_9219;
    public static class_1934 method_8378(String a0, class_1934 a1) { return null; } // byName TODO-STUB
    public int method_8379() { return 0; } // getId TODO-STUB
    public String method_8381() { return null; } // getName TODO-STUB
    public static class_1934 method_8384(int a0) { return null; } // byId TODO-STUB
}
