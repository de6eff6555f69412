/* Stand-in of Minecraft 1.21.1 (entity.projectile.ShulkerBulletEntity) for running Daltevel here. */
package net.minecraft;


/** entity.projectile.ShulkerBulletEntity: homes in on its target; a hit deals 4 and makes it levitate. */
public class class_1678 extends class_1676 {
    private class_1297 target;
    private java.util.UUID targetUuid;
    private int life = 300;

    public class_1678(class_1299<? extends class_1678> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }

    public class_1678(class_1937 world, class_1309 owner, class_1297 target, class_2350.class_2351 axis) {
        this(class_1299.field_6100, world);
        method_7432(owner);
        class_243 c = owner.method_5829().method_1005();
        method_5808(c.field_1352, c.field_1351, c.field_1350, method_36454(), method_36455());
        this.target = target;
        this.targetUuid = target == null ? null : target.method_5667();
        aim();
    }

    private void aim() {
        if (target == null && targetUuid != null && method_37908() instanceof class_3218 w) target = w.method_14190(targetUuid);
        if (target == null || !target.method_5805()) return;
        class_243 to = new class_243(target.method_23317(), target.method_23323(0.5), target.method_23321()).method_1020(method_19538());
        if (to.method_1027() < 1.0E-6) return;
        class_243 want = to.method_1029().method_1021(0.15);
        method_18799(method_18798().method_35590(want, 0.2));
    }

    @Override protected float drag() { return 1.0F; }

    @Override public void method_5773() {
        if (!method_37908().field_9236) {
            aim();
            // This stub removes the bullet after 300 ticks or once its target dies; the game's
            // bullet keeps no such tick count and is instead removed on peaceful difficulty, which
            // is never checked here.
            if (--life <= 0 || target != null && !target.method_5805()) {
                method_31472();
                return;
            }
        }
        super.method_5773();
    }

    @Override protected void method_7454(class_3966 hit) {
        class_1297 owner = method_24921();
        class_1297 e = hit.method_17782();
        boolean hurt = e.method_5643(owner instanceof class_1309 l ? method_48923().method_48811(this, l) : method_48923().method_48816(this, owner), 4.0F);
        if (hurt && e instanceof class_1309 living) living.method_37222(new class_1293(class_1294.field_5902, 200), this);
        method_31472();
    }

    @Override protected void method_24920(class_3965 hit) { method_31472(); }
}
