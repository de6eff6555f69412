/* Stand-in of Minecraft 1.21.1 (block.LeverBlock) for running Daltevel here. */
package net.minecraft;


/** block.LeverBlock */
public class class_2401 extends class_2248 {
}
