/* Stand-in of Minecraft 1.21.1 (block.StairsBlock) for running Daltevel here. */
package net.minecraft;


/** block.StairsBlock */
public class class_2510 extends class_2248 {
    public static class_2753 field_11571; // FACING 
}
