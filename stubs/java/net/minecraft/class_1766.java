/* Stand-in of Minecraft 1.21.1 (item.MiningToolItem) for running Daltevel here. */
package net.minecraft;


/** item.MiningToolItem */
public class class_1766 extends class_1792 {
}
