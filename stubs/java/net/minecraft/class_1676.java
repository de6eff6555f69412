/* Stand-in of Minecraft 1.21.1 (entity.projectile.ProjectileEntity) for running Daltevel here. */
package net.minecraft;


/**
 * entity.projectile.ProjectileEntity: flies by its velocity (with its drag and gravity), hits the
 * first block or entity on its way (not its owner until it has left it) and reacts in
 * onEntityHit / onBlockHit.
 */
public abstract class class_1676 extends class_1297 implements class_8046 {
    private java.util.UUID ownerUuid;
    private class_1297 owner;
    private boolean leftOwner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 a0) { // setOwner
        owner = a0;
        ownerUuid = a0 == null ? null : a0.method_5667();
    }

    @Override public class_1297 method_24921() { // getOwner
        if (owner != null && !owner.method_31481()) return owner;
        if (ownerUuid != null && method_37908() instanceof class_3218 w) owner = w.method_14190(ownerUuid);
        return owner;
    }

    public void method_7485(double a0, double a1, double a2, float a3, float a4) { // setVelocity(x, y, z, power, divergence)
        double len = Math.sqrt(a0 * a0 + a1 * a1 + a2 * a2);
        // A near-zero vector leaves the velocity unchanged here, while the game normalizes it to
        // zero and still adds the random spread.
        if (len < 1.0E-7) return;
        double d = 0.0075 * a4;
        double vx = a0 / len + random.method_43059() * d, vy = a1 / len + random.method_43059() * d, vz = a2 / len + random.method_43059() * d;
        method_18800(vx * a3, vy * a3, vz * a3);
        turnToVelocity();
    }

    public void method_24919(class_1297 a0, float a1, float a2, float a3, float a4, float a5) { // setVelocity(shooter, pitch, yaw, roll, speed, divergence)
        double r = Math.PI / 180.0;
        double f = -Math.sin(a2 * r) * Math.cos(a1 * r);
        double g = -Math.sin((a1 + a3) * r);
        double h = Math.cos(a2 * r) * Math.cos(a1 * r);
        method_7485(f, g, h, a4, a5);
        class_243 sv = a0.method_18798();
        method_18799(method_18798().method_1031(sv.field_1352, a0.method_24828() ? 0.0 : sv.field_1351, sv.field_1350));
    }

    protected void turnToVelocity() {
        class_243 v = method_18798();
        double h = Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350);
        method_36456((float) Math.toDegrees(Math.atan2(v.field_1352, v.field_1350)));
        method_36457((float) Math.toDegrees(Math.atan2(v.field_1351, h)));
    }

    /** The velocity kept each tick. */
    protected float drag() { return 0.99F; }

    /** canHit(entity) */
    protected boolean method_26958(class_1297 entity) {
        if (entity.method_7325() || !entity.method_5805()) return false;
        // The game counts any entity that can be hit by projectiles and spares the owner's whole
        // vehicle group; this stub accepts only class_1309 or class_1530 entities and skips just
        // the owner itself.
        if (!(entity instanceof class_1309) && !(entity instanceof class_1530)) return false;
        class_1297 o = method_24921();
        return leftOwner || o == null || entity != o;
    }

    @Override public void method_5773() {
        if (!leftOwner) {
            class_1297 o = method_24921();
            leftOwner = o == null || !intersects(o.method_5829().method_1014(1.0), method_5829());
        }
        super.method_5773();
        if (method_31481() || method_37908().field_9236) return;
        class_243 v = method_18798();
        class_243 start = method_19538();
        class_243 end = start.method_1019(v);
        class_239 hit = method_37908().method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        if (hit != null && hit.method_17783() != class_239.class_240.field_1333) end = hit.method_17784();
        class_3966 entityHit = class_1675.method_18075(this, start, end, method_5829().method_18804(v).method_1014(1.0), this::method_26958, Double.MAX_VALUE);
        if (entityHit != null) hit = entityHit;
        if (hit != null && hit.method_17783() != class_239.class_240.field_1333) method_7488(hit);
        if (method_31481()) return;
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        float drag = method_5799() ? 0.8F : drag();
        method_18800(v.field_1352 * drag, v.field_1351 * drag - method_55693(), v.field_1350 * drag);
        turnToVelocity();
    }

    /** onCollision */
    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 e) method_7454(e);
        else if (hit instanceof class_3965 b) method_24920(b);
    }

    /** onEntityHit */
    protected void method_7454(class_3966 hit) {}
    /** onBlockHit */
    protected void method_24920(class_3965 hit) {}

    @Override protected void method_5652(class_2487 nbt) {
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
        nbt.method_10556("LeftOwner", leftOwner);
    }

    @Override protected void method_5749(class_2487 nbt) {
        if (nbt.method_10541().contains("Owner")) ownerUuid = nbt.method_25926("Owner");
        leftOwner = nbtBool(nbt, "LeftOwner");
    }
}
