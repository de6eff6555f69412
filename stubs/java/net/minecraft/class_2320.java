/* Stand-in of Minecraft 1.21.1 (block.TallPlantBlock) for running Daltevel here. */
package net.minecraft;


/** block.TallPlantBlock */
public class class_2320 extends class_2261 {
}
