/* Stand-in of Minecraft 1.21.1 (entity.mob.MagmaCubeEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.MagmaCubeEntity */
public class class_1589 extends class_1621 {
    public class_1589(class_1299<? extends class_1589> type, class_1937 world) {
        super(type, world);
    }
}
