/* Stand-in of Minecraft 1.21.1 (block.entity.LootableContainerBlockEntity) for running Daltevel here. */
package net.minecraft;


/** block.entity.LootableContainerBlockEntity */
public abstract class class_2621 extends class_2624 implements class_8934 {
}
