/* Stand-in of Minecraft 1.21.1 (block.ButtonBlock) for running Daltevel here. */
package net.minecraft;


/** block.ButtonBlock */
public class class_2269 extends class_2248 {
}
