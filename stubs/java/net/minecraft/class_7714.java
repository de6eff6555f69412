/* Stand-in of Minecraft 1.21.1 (block.ChiseledBookshelfBlock) for running Daltevel here. */
package net.minecraft;


/** block.ChiseledBookshelfBlock */
public class class_7714 extends class_2248 {
}
