/* Stand-in of Minecraft 1.21.1 (block.DecoratedPotBlock) for running Daltevel here. */
package net.minecraft;


/** block.DecoratedPotBlock */
public class class_8168 extends class_2248 {
}
