/* Stand-in of Minecraft 1.21.1 (block.SnowBlock) for running Daltevel here. */
package net.minecraft;


/** block.SnowBlock */
public class class_2488 extends class_2248 {
    public static class_2758 field_11518; // LAYERS 
}
