/* Stand-in of Minecraft 1.21.1 (entity.projectile.PersistentProjectileEntity) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.PersistentProjectileEntity */
public abstract class class_1665 extends class_1676 {
    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }
}
