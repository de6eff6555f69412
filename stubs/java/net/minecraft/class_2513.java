/* Stand-in of Minecraft 1.21.1 (block.StemBlock) for running Daltevel here. */
package net.minecraft;


/** block.StemBlock */
public class class_2513 extends class_2261 {
}
