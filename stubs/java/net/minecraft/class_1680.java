/* Stand-in of Minecraft 1.21.1 (entity.projectile.thrown.SnowballEntity) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.thrown.SnowballEntity */
public class class_1680 extends class_1676 {
    public class_1680(class_1937 world, class_1309 owner) {} // TODO-STUB
}
