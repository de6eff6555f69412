/* Stand-in of Minecraft 1.21.1 (item.SpawnEggItem) for running Daltevel here. */
package net.minecraft;


/** item.SpawnEggItem */
public class class_1826 extends class_1792 {
    public class_1299<?> method_8015(class_1799 a0) { return null; } // getEntityType TODO-STUB
    public static class_1826 method_8019(class_1299<?> a0) { return null; } // forEntity TODO-STUB
}
