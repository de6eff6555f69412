/* Stand-in of Minecraft 1.21.1 (block.BlockState) for running Daltevel here. */
package net.minecraft;


/** block.BlockState */
public class class_2680 extends class_4970.class_4971 {
}
