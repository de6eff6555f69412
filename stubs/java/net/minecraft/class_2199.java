/* Stand-in of Minecraft 1.21.1 (block.AnvilBlock) for running Daltevel here. */
package net.minecraft;


/** block.AnvilBlock */
public class class_2199 extends class_2248 {
}
