/* Stand-in of Minecraft 1.21.1 (entity.mob.EvokerFangsEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.EvokerFangsEntity: after its warmup it bites the living entities it touches (6 magic), then goes. */
public class class_1669 extends class_1297 implements class_8046 {
    private int warmup;
    private boolean startedAttack;
    private int ticksLeft = 22;
    private class_1309 owner;
    private java.util.UUID ownerUuid;

    public class_1669(class_1299<? extends class_1669> type, class_1937 world) {
        super(type, world);
    }

    public class_1669(class_1937 world, double x, double y, double z, float yaw, int warmup, class_1309 owner) {
        this(class_1299.field_6060, world);
        this.warmup = warmup;
        this.owner = owner;
        this.ownerUuid = owner == null ? null : owner.method_5667();
        method_36456(yaw * (180.0F / (float) Math.PI));
        method_5814(x, y, z);
    }

    @Override public class_1297 method_24921() { // getOwner
        if (owner == null && ownerUuid != null && method_37908() instanceof class_3218 w && w.method_14190(ownerUuid) instanceof class_1309 l) owner = l;
        return owner;
    }

    @Override public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236) return;
        if (--warmup < 0) {
            if (warmup == -8) {
                for (class_1297 e : method_37908().method_8333(this, method_5829().method_1009(0.2, 0.0, 0.2), x -> x instanceof class_1309)) {
                    bite((class_1309) e);
                }
            }
            startedAttack = true;
            if (--ticksLeft < 0) method_31472();
        }
    }

    private void bite(class_1309 target) {
        class_1309 o = (class_1309) method_24921();
        // Unlike the game, which also leaves the owner's teammates unhurt, this stub skips only
        // dead or invulnerable targets and the owner itself.
        if (!target.method_5805() || target.method_5655() || target == o) return;
        target.method_5643(o == null ? method_48923().method_48831() : new class_1282("indirectMagic",
                java.util.Set.of(), 0.0F, this, o, null), 6.0F);
    }

    @Override protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Warmup", warmup);
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
    }

    @Override protected void method_5749(class_2487 nbt) {
        warmup = nbt.method_10550("Warmup");
        if (nbt.method_10541().contains("Owner")) ownerUuid = nbt.method_25926("Owner");
    }
}
