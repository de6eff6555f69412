/* Stand-in of Minecraft 1.21.1 (entity.mob.ShulkerEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.ShulkerEntity */
public class class_1606 extends class_1308 implements class_1569 {
    public class_1606(class_1299<? extends class_1606> type, class_1937 world) {
        super(type, world);
    }

    @Override protected boolean movesOnServer() { return false; }
}
