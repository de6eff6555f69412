/* Stand-in of Minecraft 1.21.1 (block.BellBlock) for running Daltevel here. */
package net.minecraft;


/** block.BellBlock */
public class class_3709 extends class_2248 {
}
