/* Stand-in of Minecraft 1.21.1 (entity.passive.AbstractHorseEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.AbstractHorseEntity */
public abstract class class_1496 extends class_1429 {
}
