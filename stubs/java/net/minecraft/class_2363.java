/* Stand-in of Minecraft 1.21.1 (block.AbstractFurnaceBlock) for running Daltevel here. */
package net.minecraft;


/** block.AbstractFurnaceBlock */
public abstract class class_2363 extends class_2248 {
    public static class_2746 field_11105; // LIT 
}
