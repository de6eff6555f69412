/* Stand-in of Minecraft 1.21.1 (entity.mob.EndermiteEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.EndermiteEntity */
public class class_1559 extends class_1308 implements class_1569 {
    public class_1559(class_1299<? extends class_1559> type, class_1937 world) {
        super(type, world);
    }
}
