/* Stand-in of Minecraft 1.21.1 (block.FluidBlock) for running Daltevel here. */
package net.minecraft;


/** block.FluidBlock */
public class class_2404 extends class_2248 {
}
