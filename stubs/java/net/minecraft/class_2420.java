/* Stand-in of Minecraft 1.21.1 (block.MushroomPlantBlock) for running Daltevel here. */
package net.minecraft;


/** block.MushroomPlantBlock */
public class class_2420 extends class_2261 {
}
