/* Stand-in of Minecraft 1.21.1 (entity.mob.SkeletonHorseEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.SkeletonHorseEntity */
public class class_1506 extends class_1496 {
}
