/* Stand-in of Minecraft 1.21.1 (block.entity.BarrelBlockEntity) for running Daltevel here. */
package net.minecraft;


/** block.entity.BarrelBlockEntity */
public class class_3719 extends class_2621 {
}
