/* Stand-in of Minecraft 1.21.1 (item.SwordItem) for running Daltevel here. */
package net.minecraft;


/** item.SwordItem */
public class class_1829 extends class_1792 {
}
