/* Stand-in of Minecraft 1.21.1 (entity.boss.WitherEntity) for running Daltevel here. */
package net.minecraft;


/** entity.boss.WitherEntity */
public class class_1528 extends class_1308 implements class_1569 {
    public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
    }
}
