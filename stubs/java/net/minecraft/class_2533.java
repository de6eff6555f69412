/* Stand-in of Minecraft 1.21.1 (block.TrapdoorBlock) for running Daltevel here. */
package net.minecraft;


/** block.TrapdoorBlock */
public class class_2533 extends class_2248 {
}
