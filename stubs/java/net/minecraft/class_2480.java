/* Stand-in of Minecraft 1.21.1 (block.ShulkerBoxBlock) for running Daltevel here. */
package net.minecraft;


/** block.ShulkerBoxBlock */
public class class_2480 extends class_2248 {
}
