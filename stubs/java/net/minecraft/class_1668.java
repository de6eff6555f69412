/* Stand-in of Minecraft 1.21.1 (entity.projectile.ExplosiveProjectileEntity) for running Daltevel here. */
package net.minecraft;

/** entity.projectile.ExplosiveProjectileEntity: fired from its owner along a heading it keeps speeding up on. */
public abstract class class_1668 extends class_1676 {
    protected class_1668(class_1299<? extends class_1668> type, class_1937 world) {
        super(type, world);
    }

    /** Starts at the owner, moving along velocity at 0.1 blocks a tick. */
    protected class_1668(class_1299<? extends class_1668> type, class_1937 world, class_1309 owner, class_243 velocity) {
        this(type, world);
        method_5808(owner.method_23317(), owner.method_23318(), owner.method_23321(), method_36454(), method_36455());
        method_7432(owner);
        method_18799(velocity.method_1029().method_1021(0.1));
        turnToVelocity();
    }

    @Override public void method_5773() {
        class_243 v = method_18798();
        if (v.method_1027() > 1.0E-7) method_18799(v.method_1019(v.method_1029().method_1021(0.1)));
        super.method_5773();
    }
}
