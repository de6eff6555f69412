/* Stand-in of Minecraft 1.21.1 (block.StainedGlassPaneBlock) for running Daltevel here. */
package net.minecraft;


/** block.StainedGlassPaneBlock */
public class class_2504 extends class_2248 {
}
