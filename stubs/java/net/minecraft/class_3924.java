/* Stand-in of Minecraft 1.21.1 (block.entity.CampfireBlockEntity) for running Daltevel here. */
package net.minecraft;


/** block.entity.CampfireBlockEntity */
public class class_3924 extends class_2586 implements class_3829 {
}
