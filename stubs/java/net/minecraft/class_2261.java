/* Stand-in of Minecraft 1.21.1 (block.PlantBlock) for running Daltevel here. */
package net.minecraft;


/** block.PlantBlock */
public class class_2261 extends class_2248 {
}
