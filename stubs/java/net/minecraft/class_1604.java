/* Stand-in of Minecraft 1.21.1 (entity.mob.PillagerEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.PillagerEntity */
public class class_1604 extends class_1308 implements class_1569 {
    public class_1604(class_1299<? extends class_1604> type, class_1937 world) {
        super(type, world);
    }
}
