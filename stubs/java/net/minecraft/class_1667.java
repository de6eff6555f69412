/* Stand-in of Minecraft 1.21.1 (entity.projectile.ArrowEntity) for running Daltevel here. */
package net.minecraft;

/** entity.projectile.ArrowEntity: the arrow a bow shoots. */
public class class_1667 extends class_1665 {
    public class_1667(class_1299<? extends class_1667> type, class_1937 world) {
        super(type, world);
    }

    /** Shot by owner. */
    public class_1667(class_1937 world, class_1309 owner) {
        super(class_1299.ARROW, owner, world);
    }
}
