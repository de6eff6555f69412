/* Stand-in of Minecraft 1.21.1 (entity.passive.VillagerEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.VillagerEntity */
public class class_1646 extends class_3988 implements class_3851 {
}
