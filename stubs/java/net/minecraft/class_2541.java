/* Stand-in of Minecraft 1.21.1 (block.VineBlock) for running Daltevel here. */
package net.minecraft;


/** block.VineBlock */
public class class_2541 extends class_2248 {
}
