/* Stand-in of Minecraft 1.21.1 (entity.mob.WardenEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.WardenEntity */
public class class_7260 extends class_1308 implements class_1569 {
}
