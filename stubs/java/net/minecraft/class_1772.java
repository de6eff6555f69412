/* Stand-in of Minecraft 1.21.1 (item.EnchantedBookItem) for running Daltevel here. */
package net.minecraft;


/** item.EnchantedBookItem */
public class class_1772 extends class_1792 {
}
