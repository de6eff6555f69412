/* Stand-in of Minecraft 1.21.1 (entity.passive.SnowGolemEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.SnowGolemEntity */
public class class_1473 extends class_1429 {
}
