/* Stand-in of Minecraft 1.21.1 (entity.mob.SkeletonHorseEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.SkeletonHorseEntity */
public class class_1506 extends class_1496 {
    public class_1506(class_1299<? extends class_1506> type, class_1937 world) {
        super(type, world);
    }
}
