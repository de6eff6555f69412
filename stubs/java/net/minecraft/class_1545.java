/* Stand-in of Minecraft 1.21.1 (entity.mob.BlazeEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.BlazeEntity */
public class class_1545 extends class_1308 implements class_1569 {
}
