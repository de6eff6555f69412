/* Stand-in of Minecraft 1.21.1 (entity.mob.MagmaCubeEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.MagmaCubeEntity */
public class class_1589 extends class_1621 {
}
