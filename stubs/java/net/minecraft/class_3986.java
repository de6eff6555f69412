/* Stand-in of Minecraft 1.21.1 (entity.passive.TraderLlamaEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.TraderLlamaEntity */
public class class_3986 extends class_1496 {
    public class_3986(class_1299<? extends class_3986> type, class_1937 world) {
        super(type, world);
    }
}
