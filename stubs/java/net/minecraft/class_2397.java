/* Stand-in of Minecraft 1.21.1 (block.LeavesBlock) for running Daltevel here. */
package net.minecraft;


/** block.LeavesBlock */
public class class_2397 extends class_2248 {
    public static class_2746 field_11200; // PERSISTENT 
}
