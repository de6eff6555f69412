/* Stand-in of Minecraft 1.21.1 (entity.projectile.FireballEntity) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.FireballEntity */
public class class_1674 extends class_1676 {
    public class_1674(class_1937 world, class_1309 owner, class_243 velocity, int explosionPower) {} // TODO-STUB
}
