/* Stand-in of Minecraft 1.21.1 (block.CrafterBlock) for running Daltevel here. */
package net.minecraft;


/** block.CrafterBlock */
public class class_8886 extends class_2248 {
}
