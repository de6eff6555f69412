/* Stand-in of Minecraft 1.21.1 (block.LoomBlock) for running Daltevel here. */
package net.minecraft;


/** block.LoomBlock */
public class class_2406 extends class_2248 {
}
