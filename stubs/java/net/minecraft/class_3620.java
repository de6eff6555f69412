/* Stand-in of Minecraft 1.21.1 (block.MapColor) for running Daltevel here. */
package net.minecraft;


/** block.MapColor */
public class class_3620 {
    public static class_3620 field_16008; // CLEAR enum constant, ordinal 0
    public int field_16011; // color 
}
