/* Stand-in of Minecraft 1.21.1 (block.CraftingTableBlock) for running Daltevel here. */
package net.minecraft;


/** block.CraftingTableBlock */
public class class_2304 extends class_2248 {
}
