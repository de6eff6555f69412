/* Stand-in of Minecraft 1.21.1 (inventory.LootableInventory) for running Daltevel here. */
package net.minecraft;

/**
 * inventory.LootableInventory: an inventory that fills itself from a loot table the first time it
 * is looked into; the table key is cleared once the loot is generated.
 */
public interface class_8934 extends class_1263 {
    class_5321<class_52> method_54869(); // getLootTable
    void setLootTable(class_5321<class_52> lootTable);
    long getLootTableSeed();
    void setLootTableSeed(long seed);

    default void method_54867(class_5321<class_52> lootTable, long seed) { // setLootTable
        setLootTable(lootTable);
        setLootTableSeed(seed);
    }

    /** Fills the inventory from its loot table (if any) and forgets the table. */
    default void generateLoot(class_1657 player) {
        class_5321<class_52> key = method_54869();
        if (key == null) return;
        setLootTable(null);
        class_52.get(key).supplyInventory(this, getLootTableSeed());
        method_5431();
    }
}
