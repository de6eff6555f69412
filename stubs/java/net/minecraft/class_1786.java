/* Stand-in of Minecraft 1.21.1 (item.FlintAndSteelItem) for running Daltevel here. */
package net.minecraft;


/** item.FlintAndSteelItem */
public class class_1786 extends class_1792 {
}
