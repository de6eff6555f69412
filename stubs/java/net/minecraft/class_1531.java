/* Stand-in of Minecraft 1.21.1 (entity.decoration.ArmorStandEntity) for running Daltevel here. */
package net.minecraft;


/** entity.decoration.ArmorStandEntity */
public class class_1531 extends class_1309 {
}
