/* Stand-in of Minecraft 1.21.1 (entity.boss.dragon.EnderDragonEntity) for running Daltevel here. */
package net.minecraft;


/** entity.boss.dragon.EnderDragonEntity */
public class class_1510 extends class_1308 implements class_1569 {
}
