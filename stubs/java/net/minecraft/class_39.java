/* Stand-in of Minecraft 1.21.1 (loot.LootTables) for running Daltevel here. */
package net.minecraft;

/**
 * loot.LootTables: keys of the game's loot tables and, here, plain contents for the chest tables
 * the mod uses (field_880 simple dungeon, field_356 abandoned mineshaft, field_16593 pillager
 * outpost, village houses).
 */
public class class_39 {
    public static final class_5321<class_52> field_356 = key("chests/abandoned_mineshaft");
    public static final class_5321<class_52> field_880 = key("chests/simple_dungeon");
    public static final class_5321<class_52> field_16593 = key("chests/pillager_outpost");
    public static final class_5321<class_52> field_16748 = key("chests/village/village_plains_house"); // VILLAGE_PLAINS_CHEST
    public static final class_5321<class_52> field_16749 = key("chests/village/village_taiga_house"); // VILLAGE_TAIGA_HOUSE_CHEST

    private static class_5321<class_52> key(String path) {
        return class_5321.method_29179(class_52.REGISTRY_KEY, class_2960.method_60656(path));
    }

    static {
        // These tables are built in code here, unlike Minecraft, where this class holds only the
        // keys and each table's contents come from the data pack's loot table files, so these
        // rolls need not match the game's.
        class_52.register(field_356, class_52.builder(3, 6)
                .add(() -> class_1802.field_8229, 1, 3, 15).add(() -> class_1802.field_8620, 1, 5, 10)
                .add(() -> class_1802.field_8695, 1, 3, 5).add(() -> class_1802.field_8725, 4, 9, 5)
                .add(() -> class_1802.field_8759, 4, 9, 5).add(() -> class_1802.field_8713, 3, 8, 10)
                .add(() -> class_1802.field_8477, 1, 2, 3).add(() -> class_1802.field_8463, 1, 1, 2)
                .add(() -> class_1802.field_8175, 1, 1, 2).add(() -> class_1802.field_8448, 1, 1, 3).build());
        class_52.register(field_880, class_52.builder(2, 5)
                .add(() -> class_1802.field_8606, 1, 8, 10).add(() -> class_1802.field_8054, 1, 8, 10)
                .add(() -> class_1802.field_8276, 1, 8, 10).add(() -> class_1802.field_8229, 1, 1, 15)
                .add(() -> class_1802.field_8620, 1, 4, 10).add(() -> class_1802.field_8695, 1, 4, 5)
                .add(() -> class_1802.field_8463, 1, 1, 5).add(() -> class_1802.field_8175, 1, 1, 10)
                .add(() -> class_1802.field_8448, 1, 1, 10).add(() -> class_1802.field_8725, 1, 4, 10).build());
        class_52.register(field_16593, class_52.builder(2, 4)
                .add(() -> class_1802.field_8107, 2, 7, 10).add(() -> class_1802.field_8861, 3, 5, 7)
                .add(() -> class_1802.field_8179, 3, 5, 5).add(() -> class_1802.field_8567, 2, 5, 5)
                .add(() -> class_1802.field_8399, 1, 1, 3).add(() -> class_1802.field_8620, 1, 3, 3)
                .add(() -> class_1802.field_8287, 1, 1, 2).add(() -> class_1802.field_8276, 1, 6, 4).build());
        class_52.register(field_16748, class_52.builder(3, 8)
                .add(() -> class_1802.field_8229, 1, 4, 15).add(() -> class_1802.field_8279, 1, 5, 10)
                .add(() -> class_1802.field_8861, 1, 8, 10).add(() -> class_1802.field_8687, 1, 4, 2)
                .add(() -> class_1802.field_8397, 1, 3, 5).add(() -> class_1802.field_8153, 1, 1, 5)
                .add(() -> class_1802.field_8803, 1, 1, 8).add(() -> class_1802.field_8407, 1, 2, 5).build());
        class_52.register(field_16749, class_52.builder(3, 8)
                .add(() -> class_1802.field_8229, 1, 4, 10).add(() -> class_1802.field_8567, 1, 7, 10)
                .add(() -> class_1802.field_8397, 1, 3, 5).add(() -> class_1802.field_8600, 1, 5, 10)
                .add(() -> class_1802.field_8687, 1, 4, 2).add(() -> class_1802.field_8745, 1, 3, 5).build());
    }

    /** Makes sure the tables above are registered. */
    static void init() {}
}
