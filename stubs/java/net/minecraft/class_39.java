/* Stand-in of Minecraft 1.21.1 (loot.LootTables) for running Daltevel here. */
package net.minecraft;


/** loot.LootTables */
public class class_39 {
    public static class_5321<class_52> field_356; // ? 
    public static class_5321<class_52> field_880; // ? 
    public static class_5321<class_52> field_16593; // ? 
    public static class_5321<class_52> field_16748; // VILLAGE_PLAINS_CHEST 
    public static class_5321<class_52> field_16749; // VILLAGE_TAIGA_HOUSE_CHEST 
}
