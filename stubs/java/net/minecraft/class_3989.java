/* Stand-in of Minecraft 1.21.1 (entity.passive.WanderingTraderEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.WanderingTraderEntity: leaves (is discarded) when its despawn delay runs out. */
public class class_3989 extends class_3988 {
    private int despawnDelay;

    public class_3989(class_1299<? extends class_3989> type, class_1937 world) {
        super(type, world);
    }

    public void method_18013(int a0) { despawnDelay = a0; } // setDespawnDelay
    /** getDespawnDelay */
    public int method_18014() { return despawnDelay; }

    @Override public void method_5773() {
        super.method_5773();
        if (!method_37908().field_9236 && despawnDelay > 0 && --despawnDelay == 0 && !method_31481()) method_31472();
    }

    @Override protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("DespawnDelay", despawnDelay);
    }

    @Override protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        despawnDelay = nbt.method_10550("DespawnDelay");
    }
}
