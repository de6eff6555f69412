/* Stand-in of Minecraft 1.21.1 (component.type.FoodComponent) for running Daltevel here. */
package net.minecraft;

/** component.type.FoodComponent */
public class class_4174 {
}
