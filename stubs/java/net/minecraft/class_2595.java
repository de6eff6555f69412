/* Stand-in of Minecraft 1.21.1 (block.entity.ChestBlockEntity) for running Daltevel here. */
package net.minecraft;


/** block.entity.ChestBlockEntity */
public class class_2595 extends class_2621 {
}
