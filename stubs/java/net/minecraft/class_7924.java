/* Stand-in of Minecraft 1.21.1 (registry.RegistryKeys) for running Daltevel here. */
package net.minecraft;


/** registry.RegistryKeys */
public class class_7924 {
    public static class_5321<class_2378<class_1937>> field_41223; // WORLD TODO-STUB
    public static class_5321<class_2378<class_1792>> field_41197; // ITEM TODO-STUB
    public static class_5321<class_2378<class_2248>> field_41254; // BLOCK TODO-STUB
}
