/* Stand-in of Minecraft 1.21.1 (item.TridentItem) for running Daltevel here. */
package net.minecraft;


/** item.TridentItem */
public class class_1835 extends class_1792 {
}
