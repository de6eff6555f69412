/* Stand-in of Minecraft 1.21.1 (stat.Stats) for running Daltevel here. */
package net.minecraft;


/** stat.Stats */
public class class_3468 {
    public static class_2960 field_15377; // ? 
    public static class_2960 field_15404; // ? 
    public static class_2960 field_15414; // ? 
    public static class_2960 field_15417; // ? 
    public static class_3448 field_15419; // ? 
    public static class_2960 field_15421; // ? 
    public static class_3448 field_15427; // ? 
}
