/* Stand-in of Minecraft 1.21.1 (entity.mob.BlazeEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.BlazeEntity */
public class class_1545 extends class_1308 implements class_1569 {
    public class_1545(class_1299<? extends class_1545> type, class_1937 world) {
        super(type, world);
    }
}
