/* Stand-in of Minecraft 1.21.1 (entity.decoration.AbstractDecorationEntity) for running Daltevel here. */
package net.minecraft;


/** entity.decoration.AbstractDecorationEntity */
public abstract class class_1530 extends class_1297 {
}
