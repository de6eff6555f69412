/* Stand-in of Minecraft 1.21.1 (entity.projectile.WitherSkullEntity) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.WitherSkullEntity */
public class class_1687 extends class_1676 {
    public class_1687(class_1937 world, class_1309 owner, class_243 velocity) {} // TODO-STUB
}
