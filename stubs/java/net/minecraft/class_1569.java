/* Stand-in of Minecraft 1.21.1 (entity.mob.Monster) for running Daltevel here. */
package net.minecraft;


/** entity.mob.Monster: marks hostile mobs. */
public interface class_1569 {
}
