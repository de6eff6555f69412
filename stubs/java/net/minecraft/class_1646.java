/* Stand-in of Minecraft 1.21.1 (entity.passive.VillagerEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.VillagerEntity: a merchant with villager data (biome type, profession, level). */
public class class_1646 extends class_3988 implements class_3851 {
    private class_3850 villagerData = new class_3850(class_3854.field_17073, class_3852.field_17051, 1);

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    @Override public void method_7195(class_3850 a0) { villagerData = a0; } // setVillagerData
    @Override public class_3850 getVillagerData() { return villagerData; }
    /** getVillagerData */
    public class_3850 method_7231() { return villagerData; }

    /**
     * Only VillagerData is written here; the game's villager also saves its offers, gossip,
     * experience and food level.
     */
    @Override protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        class_2487 data = new class_2487();
        data.method_10582("type", "minecraft:" + villagerData.getType().getName());
        data.method_10582("profession", String.valueOf(villagerData.getProfession()));
        data.method_10569("level", villagerData.getLevel());
        nbt.method_10566("VillagerData", data);
    }
}
