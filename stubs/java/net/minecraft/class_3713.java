/* Stand-in of Minecraft 1.21.1 (block.GrindstoneBlock) for running Daltevel here. */
package net.minecraft;


/** block.GrindstoneBlock */
public class class_3713 extends class_2248 {
}
