/* Stand-in of Minecraft 1.21.1 (block.LanternBlock) for running Daltevel here. */
package net.minecraft;


/** block.LanternBlock */
public class class_3749 extends class_2248 {
}
