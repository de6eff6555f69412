/* Stand-in of Minecraft 1.21.1 (entity.projectile.PersistentProjectileEntity) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.PersistentProjectileEntity */
public abstract class class_1665 extends class_1676 {
}
