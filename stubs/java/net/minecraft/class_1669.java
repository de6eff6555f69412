/* Stand-in of Minecraft 1.21.1 (entity.mob.EvokerFangsEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.EvokerFangsEntity */
public class class_1669 extends class_1297 implements class_8046 {
    public class_1669(class_1937 world, double x, double y, double z, float yaw, int warmup, class_1309 owner) {} // TODO-STUB
}
