/* Stand-in of Minecraft 1.21.1 (entity.mob.SlimeEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.SlimeEntity */
public class class_1621 extends class_1308 implements class_1569 {
}
