/* Stand-in of Minecraft 1.21.1 (item.ArmorItem) for running Daltevel here. */
package net.minecraft;


/** item.ArmorItem */
public class class_1738 extends class_1792 {
}
