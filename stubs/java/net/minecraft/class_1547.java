/* Stand-in of Minecraft 1.21.1 (entity.mob.AbstractSkeletonEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.AbstractSkeletonEntity */
public abstract class class_1547 extends class_1308 implements class_1569 {
    protected class_1547(class_1299<? extends class_1547> type, class_1937 world) {
        super(type, world);
    }
}
