/* Stand-in of Minecraft 1.21.1 (block.TorchBlock) for running Daltevel here. */
package net.minecraft;


/** block.TorchBlock */
public class class_2527 extends class_2248 {
}
