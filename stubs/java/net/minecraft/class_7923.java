/* Stand-in of Minecraft 1.21.1 (registry.Registries) for running Daltevel here. */
package net.minecraft;


/** registry.Registries */
public class class_7923 {
    public static class_7922<class_2248> field_41175; // BLOCK 
    public static class_7922<class_1299<?>> field_41177; // ENTITY_TYPE 
    public static class_7922<class_1792> field_41178; // ITEM 
    public static class_7922<class_3852> field_41195; // VILLAGER_PROFESSION 
}
