/* Stand-in of Minecraft 1.21.1 (entity.passive.AnimalEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.AnimalEntity */
public abstract class class_1429 extends class_1308 {
    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
    }
}
