/* Stand-in of Minecraft 1.21.1 (entity.projectile.FireballEntity) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.FireballEntity: a ghast fireball; speeds up along its heading, explodes on impact. */
public class class_1674 extends class_1668 {
    private int explosionPower = 1;

    public class_1674(class_1299<? extends class_1674> type, class_1937 world) {
        super(type, world);
    }

    public class_1674(class_1937 world, class_1309 owner, class_243 velocity, int explosionPower) {
        super(class_1299.field_6066, world, owner, velocity);
        this.explosionPower = explosionPower;
    }

    @Override protected float drag() { return 0.95F; }

    @Override protected void method_7454(class_3966 hit) {
        class_1297 owner = method_24921();
        hit.method_17782().method_5643(method_48923().method_48808(this, owner), 6.0F);
    }

    @Override protected void method_7488(class_239 hit) {
        super.method_7488(hit);
        if (method_37908().field_9236) return;
        // The game passes the mob-griefing game rule as the fire flag here; this stub always
        // passes true.
        method_37908().method_8537(this, method_23317(), method_23318(), method_23321(), explosionPower, true, class_1937.class_7867.field_40890);
        method_31472();
    }

    @Override protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("ExplosionPower", explosionPower);
    }

    @Override protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10541().contains("ExplosionPower")) explosionPower = nbt.method_10550("ExplosionPower");
    }
}
