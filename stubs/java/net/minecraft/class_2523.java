/* Stand-in of Minecraft 1.21.1 (block.SugarCaneBlock) for running Daltevel here. */
package net.minecraft;


/** block.SugarCaneBlock */
public class class_2523 extends class_2248 {
}
