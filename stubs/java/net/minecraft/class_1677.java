/* Stand-in of Minecraft 1.21.1 (entity.projectile.SmallFireballEntity) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.SmallFireballEntity */
public class class_1677 extends class_1676 {
    public class_1677(class_1937 world, class_1309 owner, class_243 velocity) {} // TODO-STUB
}
