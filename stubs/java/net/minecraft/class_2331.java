/* Stand-in of Minecraft 1.21.1 (block.EnchantingTableBlock) for running Daltevel here. */
package net.minecraft;


/** block.EnchantingTableBlock */
public class class_2331 extends class_2248 {
}
