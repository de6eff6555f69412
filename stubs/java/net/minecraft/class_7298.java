/* Stand-in of Minecraft 1.21.1 (entity.passive.AllayEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.AllayEntity */
public class class_7298 extends class_1308 {
    public class_7298(class_1299<? extends class_7298> type, class_1937 world) {
        super(type, world);
    }
}
