/* Stand-in of Minecraft 1.21.1 (entity.passive.SnowGolemEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.SnowGolemEntity */
public class class_1473 extends class_1429 {
    public class_1473(class_1299<? extends class_1473> type, class_1937 world) {
        super(type, world);
    }
}
