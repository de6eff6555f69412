/* Stand-in of Minecraft 1.21.1 (block.LadderBlock) for running Daltevel here. */
package net.minecraft;


/** block.LadderBlock */
public class class_2399 extends class_2248 {
    public static class_2753 field_11253; // FACING 
}
