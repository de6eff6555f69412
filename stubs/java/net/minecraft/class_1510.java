/* Stand-in of Minecraft 1.21.1 (entity.boss.dragon.EnderDragonEntity) for running Daltevel here. */
package net.minecraft;


/** entity.boss.dragon.EnderDragonEntity */
public class class_1510 extends class_1308 implements class_1569 {
    public class_1510(class_1299<? extends class_1510> type, class_1937 world) {
        super(type, world);
    }
}
