/* Stand-in of Minecraft 1.21.1 (entity.passive.IronGolemEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.IronGolemEntity */
public class class_1439 extends class_1429 {
    public class_1439(class_1299<? extends class_1439> type, class_1937 world) {
        super(type, world);
    }
}
