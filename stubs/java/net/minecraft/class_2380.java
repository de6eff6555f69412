/* Stand-in of Minecraft 1.21.1 (block.HayBlock) for running Daltevel here. */
package net.minecraft;


/** block.HayBlock */
public class class_2380 extends class_2248 {
}
