/* Stand-in of Minecraft 1.21.1 (entity.projectile.thrown.SnowballEntity) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.thrown.SnowballEntity: thrown from its owner's eyes; hurts blazes (3), pushes others. */
public class class_1680 extends class_1676 {
    public class_1680(class_1299<? extends class_1680> type, class_1937 world) {
        super(type, world);
    }

    public class_1680(class_1937 world, class_1309 owner) {
        this(class_1299.field_6068, world);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        method_22862();
        method_7432(owner);
    }

    @Override protected double method_7490() { return 0.03; }

    @Override protected void method_7454(class_3966 hit) {
        class_1297 target = hit.method_17782();
        target.method_5643(method_48923().method_48816(this, method_24921()), target instanceof class_1545 ? 3.0F : 0.0F);
        // Removed on either side here, while Minecraft removes a snowball only on the server.
        method_31472();
    }

    @Override protected void method_24920(class_3965 hit) { method_31472(); }
}
