/* Stand-in of Minecraft 1.21.1 (entity.projectile.SmallFireballEntity) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.SmallFireballEntity: a blaze fireball; sets what it hits on fire, lights the block face it hits. */
public class class_1677 extends class_1668 {
    public class_1677(class_1299<? extends class_1677> type, class_1937 world) {
        super(type, world);
    }

    public class_1677(class_1937 world, class_1309 owner, class_243 velocity) {
        super(class_1299.field_6049, world, owner, velocity);
    }

    @Override protected float drag() { return 0.95F; }

    @Override protected void method_7454(class_3966 hit) {
        class_1297 target = hit.method_17782();
        int fire = target.method_20802();
        target.method_5639(5.0F);
        if (!target.method_5643(method_48923().method_48808(this, method_24921()), 5.0F)) target.method_20803(fire);
        method_31472();
    }

    @Override protected void method_24920(class_3965 hit) {
        class_2338 at = hit.method_17777().method_10093(hit.method_17780());
        if (method_37908().method_22347(at)) method_37908().method_8501(at, class_2246.field_10036.method_9564());
        method_31472();
    }
}
