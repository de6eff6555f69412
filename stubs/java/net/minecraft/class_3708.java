/* Stand-in of Minecraft 1.21.1 (block.BarrelBlock) for running Daltevel here. */
package net.minecraft;


/** block.BarrelBlock */
public class class_3708 extends class_2248 {
}
