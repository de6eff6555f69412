/* Stand-in of Minecraft 1.21.1 (entity.passive.TameableEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.TameableEntity */
public abstract class class_1321 extends class_1429 implements class_8046 {
}
