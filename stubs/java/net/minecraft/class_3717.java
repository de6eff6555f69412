/* Stand-in of Minecraft 1.21.1 (block.SmithingTableBlock) for running Daltevel here. */
package net.minecraft;


/** block.SmithingTableBlock */
public class class_3717 extends class_2248 {
}
