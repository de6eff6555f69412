/* Stand-in of Minecraft 1.21.1 (entity.projectile.WitherSkullEntity) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.WitherSkullEntity: hits for 8 and makes a small explosion. */
public class class_1687 extends class_1668 {
    public class_1687(class_1299<? extends class_1687> type, class_1937 world) {
        super(type, world);
    }

    public class_1687(class_1937 world, class_1309 owner, class_243 velocity) {
        super(class_1299.field_6130, world, owner, velocity);
    }

    @Override protected float drag() { return 0.73F; }

    @Override protected void method_7454(class_3966 hit) {
        class_1297 owner = method_24921();
        class_1297 target = hit.method_17782();
        boolean hurt = target.method_5643(method_48923().method_48810(this, owner), owner instanceof class_1309 ? 8.0F : 5.0F);
        // Unlike the game, no Wither effect is given to a hurt living target on normal or hard
        // difficulty.
        if (hurt && !target.method_5805() && owner instanceof class_1309 l) l.method_6025(5.0F);
    }

    @Override protected void method_7488(class_239 hit) {
        super.method_7488(hit);
        if (method_37908().field_9236) return;
        method_37908().method_8437(this, method_23317(), method_23318(), method_23321(), 1.0F, class_1937.class_7867.field_40890);
        method_31472();
    }
}
