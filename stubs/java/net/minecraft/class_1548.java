/* Stand-in of Minecraft 1.21.1 (entity.mob.CreeperEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.CreeperEntity: with a fuse speed of 1 its fuse burns and after 30 ticks it explodes. */
public class class_1548 extends class_1308 implements class_1569 {
    private int fuseSpeed = -1;
    private int currentFuseTime;
    private int fuseTime = 30;
    private int explosionRadius = 3;
    private boolean charged;

    public class_1548(class_1299<? extends class_1548> type, class_1937 world) {
        super(type, world);
    }

    /** getFuseSpeed */
    public int method_7007() { return fuseSpeed; }
    public void method_7005(int a0) { fuseSpeed = a0; } // setFuseSpeed
    /** isCharged */
    public boolean method_6872() { return charged; }
    /** ignite */
    public void method_7004() { fuseSpeed = 1; }

    @Override public void method_5773() {
        if (method_5805() && !method_37908().field_9236) {
            class_1309 target = method_5968();
            // The game's ignite sets a lasting flag that keeps the fuse burning. Its AI lights the
            // fuse within 3 blocks of the target and puts it out only past 7 blocks or out of
            // sight.
            if (target != null && !method_5987()) method_7005(method_5858(target) < 9.0 ? 1 : -1);
            currentFuseTime = Math.max(0, currentFuseTime + fuseSpeed);
            if (currentFuseTime >= fuseTime) {
                currentFuseTime = fuseTime;
                explode();
            }
        }
        super.method_5773();
    }

    private void explode() {
        dead = true;
        float power = charged ? 2.0F : 1.0F;
        method_37908().method_8437(this, method_23317(), method_23318(), method_23321(), explosionRadius * power,
                class_1937.class_7867.field_40890);
        method_31472();
    }

    @Override protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("powered", charged);
        nbt.method_10569("Fuse", fuseTime);
        nbt.method_10569("ExplosionRadius", explosionRadius);
    }

    @Override protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        charged = nbtBool(nbt, "powered");
        if (nbt.method_10541().contains("Fuse")) fuseTime = nbt.method_10550("Fuse");
        if (nbt.method_10541().contains("ExplosionRadius")) explosionRadius = nbt.method_10550("ExplosionRadius");
    }
}
