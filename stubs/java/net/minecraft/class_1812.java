/* Stand-in of Minecraft 1.21.1 (item.PotionItem) for running Daltevel here. */
package net.minecraft;


/** item.PotionItem */
public class class_1812 extends class_1792 {
}
