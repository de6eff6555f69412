/* Stand-in of Minecraft 1.21.1 (item.FireChargeItem) for running Daltevel here. */
package net.minecraft;


/** item.FireChargeItem */
public class class_1778 extends class_1792 {
}
