/* Stand-in of Minecraft 1.21.1 (entity.projectile.PersistentProjectileEntity) for running Daltevel here. */
package net.minecraft;


/**
 * entity.projectile.PersistentProjectileEntity: an arrow-like projectile (gravity 0.05). It hurts
 * what it hits by its speed times its damage (2), more when critical, and is used up; what it does
 * not hurt sends it back. In a block it sticks and stays 1200 ticks.
 */
public abstract class class_1665 extends class_1676 {
    private class_243 stuckAt;
    private int inGroundTime;
    private boolean critical;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    /** Shot by owner: starts 0.1 below its eyes. */
    protected class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world) {
        this(type, world);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        method_7432(owner);
    }

    /** setCritical */
    public void setCritical(boolean critical) { this.critical = critical; }

    @Override protected double method_7490() { return 0.05; }

    @Override public void method_5773() {
        if (stuckAt == null) {
            super.method_5773();
            if (stuckAt != null) {
                method_5814(stuckAt.field_1352, stuckAt.field_1351, stuckAt.field_1350);
                method_18800(0, 0, 0);
            }
            return;
        }
        method_5670();
        if (!method_37908().field_9236 && ++inGroundTime >= 1200) method_31472();
    }

    @Override protected void method_7454(class_3966 hit) {
        class_1297 target = hit.method_17782(), owner = method_24921();
        int damage = (int) Math.ceil(method_18798().method_1033() * 2.0);
        if (critical) damage += random.method_43048(damage / 2 + 2);
        if (owner instanceof class_1309 l) l.method_6114(target);
        if (target.method_5643(method_48923().arrow(this, owner != null ? owner : this), damage)) {
            if (target.method_5864() != class_1299.field_6091) method_31472();
        } else {
            method_18799(method_18798().method_1021(-0.1));
            method_36456(method_36454() + 180.0F);
            if (method_18798().method_1027() < 1.0E-7) method_31472();
        }
    }

    @Override protected void method_24920(class_3965 hit) { stuckAt = hit.method_17784(); }
}
