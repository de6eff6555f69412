/* Stand-in of Minecraft 1.21.1 (entity.passive.MerchantEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.MerchantEntity */
public abstract class class_3988 extends class_1308 {
}
