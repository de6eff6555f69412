/* Stand-in of Minecraft 1.21.1 (block.SweetBerryBushBlock) for running Daltevel here. */
package net.minecraft;


/** block.SweetBerryBushBlock */
public class class_3830 extends class_2261 {
}
