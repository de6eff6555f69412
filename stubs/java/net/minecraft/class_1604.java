/* Stand-in of Minecraft 1.21.1 (entity.mob.PillagerEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.PillagerEntity */
public class class_1604 extends class_1308 implements class_1569 {
}
