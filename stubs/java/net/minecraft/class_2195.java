/* Stand-in of Minecraft 1.21.1 (block.AttachedStemBlock) for running Daltevel here. */
package net.minecraft;


/** block.AttachedStemBlock */
public class class_2195 extends class_2261 {
}
