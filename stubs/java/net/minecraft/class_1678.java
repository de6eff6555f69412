/* Stand-in of Minecraft 1.21.1 (entity.projectile.ShulkerBulletEntity) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.ShulkerBulletEntity */
public class class_1678 extends class_1676 {
    public class_1678(class_1937 world, class_1309 owner, class_1297 target, class_2350.class_2351 axis) {} // TODO-STUB
}
