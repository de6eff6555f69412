/* Stand-in of Minecraft 1.21.1 (entity.projectile.WitherSkullEntity) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.WitherSkullEntity: hits for 8 and makes a small explosion. */
public class class_1687 extends class_1676 {
    public class_1687(class_1299<? extends class_1687> type, class_1937 world) {
        super(type, world);
    }

    public class_1687(class_1937 world, class_1309 owner, class_243 velocity) {
        this(class_1299.field_6130, world);
        method_5808(owner.method_23317(), owner.method_23318(), owner.method_23321(), method_36454(), method_36455());
        method_7432(owner);
        method_18799(velocity.method_1029().method_1021(0.1));
        turnToVelocity();
    }

    @Override protected float drag() { return 0.73F; }

    @Override public void method_5773() {
        class_243 v = method_18798();
        if (v.method_1027() > 1.0E-7) method_18799(v.method_1019(v.method_1029().method_1021(0.1)));
        super.method_5773();
    }

    @Override protected void method_7454(class_3966 hit) {
        class_1297 owner = method_24921();
        class_1297 target = hit.method_17782();
        boolean hurt = target.method_5643(method_48923().method_48810(this, owner), owner instanceof class_1309 ? 8.0F : 5.0F);
        if (hurt && !target.method_5805() && owner instanceof class_1309 l) l.method_6025(5.0F);
    }

    @Override protected void method_7488(class_239 hit) {
        super.method_7488(hit);
        if (method_37908().field_9236) return;
        method_37908().method_8437(this, method_23317(), method_23318(), method_23321(), 1.0F, class_1937.class_7867.field_40890);
        method_31472();
    }
}
