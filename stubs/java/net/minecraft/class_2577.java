/* Stand-in of Minecraft 1.21.1 (block.CarpetBlock) for running Daltevel here. */
package net.minecraft;


/** block.CarpetBlock */
public class class_2577 extends class_2248 {
}
