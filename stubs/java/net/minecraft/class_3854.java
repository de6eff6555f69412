/* Stand-in of Minecraft 1.21.1 (village.VillagerType) for running Daltevel here. */
package net.minecraft;


/** village.VillagerType */
public class class_3854 {
    public static class_3854 field_17071; // DESERT 
    public static class_3854 field_17072; // JUNGLE 
    public static class_3854 field_17073; // PLAINS 
    public static class_3854 field_17074; // SAVANNA 
    public static class_3854 field_17075; // SNOW 
    public static class_3854 field_17076; // SWAMP 
    public static class_3854 field_17077; // TAIGA 
}
