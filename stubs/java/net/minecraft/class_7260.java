/* Stand-in of Minecraft 1.21.1 (entity.mob.WardenEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.WardenEntity */
public class class_7260 extends class_1308 implements class_1569 {
    public class_7260(class_1299<? extends class_7260> type, class_1937 world) {
        super(type, world);
    }
}
