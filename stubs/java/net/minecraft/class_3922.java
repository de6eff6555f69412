/* Stand-in of Minecraft 1.21.1 (block.CampfireBlock) for running Daltevel here. */
package net.minecraft;


/** block.CampfireBlock */
public class class_3922 extends class_2248 {
    public static class_2746 field_17352; // LIT 
    public static class_2746 field_17353; // SIGNAL_FIRE 
}
