/* Stand-in of Minecraft 1.21.1 (item.ItemPlacementContext) for running Daltevel here. */
package net.minecraft;


/** item.ItemPlacementContext */
public class class_1750 extends class_1838 {
}
