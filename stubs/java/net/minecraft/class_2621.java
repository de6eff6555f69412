/* Stand-in of Minecraft 1.21.1 (block.entity.LootableContainerBlockEntity) for running Daltevel here. */
package net.minecraft;

/**
 * block.entity.LootableContainerBlockEntity: a container that may hold a loot table key and seed;
 * reading or changing its slots generates the loot first.
 */
public abstract class class_2621 extends class_2624 implements class_8934 {
    protected class_5321<class_52> lootTable;
    protected long lootTableSeed;

    protected class_2621(class_2338 pos, class_2680 state) { super(pos, state); }

    @Override public class_5321<class_52> method_54869() { return lootTable; } // getLootTable
    @Override public void setLootTable(class_5321<class_52> lootTable) { this.lootTable = lootTable; }
    @Override public long getLootTableSeed() { return lootTableSeed; }
    @Override public void setLootTableSeed(long seed) { this.lootTableSeed = seed; }

    @Override public boolean method_5442() { // isEmpty
        generateLoot(null);
        return super.method_5442();
    }
    @Override public class_1799 method_5438(int slot) { // getStack
        generateLoot(null);
        return super.method_5438(slot);
    }
    @Override public void method_5447(int slot, class_1799 stack) { // setStack
        generateLoot(null);
        super.method_5447(slot, stack);
    }
    @Override public class_1799 method_5434(int slot, int amount) { // removeStack
        generateLoot(null);
        return super.method_5434(slot, amount);
    }

    /**
     * The items are read through super even when a loot table key is saved, unlike the game's
     * chest, which then skips them; writeNbt below likewise always writes them.
     */
    @Override public void readNbt(class_2487 nbt, class_7225.class_7874 registries) {
        super.readNbt(nbt, registries);
        if (nbt.method_10545("LootTable")) {
            lootTable = class_5321.method_29179(class_52.REGISTRY_KEY, class_2960.method_60654(nbt.method_10558("LootTable")));
            lootTableSeed = nbt.method_10537("LootTableSeed");
        } else {
            lootTable = null;
        }
    }

    @Override public void writeNbt(class_2487 nbt, class_7225.class_7874 registries) {
        super.writeNbt(nbt, registries);
        if (lootTable != null) {
            nbt.method_10582("LootTable", lootTable.method_29177().toString());
            if (lootTableSeed != 0) nbt.method_10544("LootTableSeed", lootTableSeed);
        }
    }
}
