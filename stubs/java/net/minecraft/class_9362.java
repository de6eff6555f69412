/* Stand-in of Minecraft 1.21.1 (item.MaceItem) for running Daltevel here. */
package net.minecraft;


/** item.MaceItem */
public class class_9362 extends class_1792 {
}
