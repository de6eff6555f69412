/* Stand-in of Minecraft 1.21.1 (block.FenceGateBlock) for running Daltevel here. */
package net.minecraft;


/** block.FenceGateBlock */
public class class_2349 extends class_2383 {
}
