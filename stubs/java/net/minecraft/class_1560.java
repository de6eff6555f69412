/* Stand-in of Minecraft 1.21.1 (entity.mob.EndermanEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.EndermanEntity */
public class class_1560 extends class_1308 implements class_1569 {
    public class_1560(class_1299<? extends class_1560> type, class_1937 world) {
        super(type, world);
    }
}
