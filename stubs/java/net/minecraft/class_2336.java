/* Stand-in of Minecraft 1.21.1 (block.EnderChestBlock) for running Daltevel here. */
package net.minecraft;


/** block.EnderChestBlock */
public class class_2336 extends class_2248 {
}
