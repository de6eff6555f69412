/* Stand-in of Minecraft 1.21.1 (loot.LootTable) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * loot.LootTable: a few rolls over weighted item entries. Tables are kept by their key's id
 * ({@link class_39} registers the game's chest tables); an unknown key gives the empty table.
 */
public class class_52 {
    public static final class_5321<class_2378<class_52>> REGISTRY_KEY = class_5321.method_29180(class_2960.method_60656("loot_table"));
    public static final class_52 EMPTY = new class_52(0, 0, List.of());
    private static final Map<class_2960, class_52> TABLES = new HashMap<>();

    /** One weighted entry: count min..max of an item. */
    public record Entry(Supplier<? extends class_1935> item, int min, int max, int weight) {}

    private final int minRolls, maxRolls;
    private final List<Entry> entries;

    public class_52(int minRolls, int maxRolls, List<Entry> entries) {
        this.minRolls = minRolls;
        this.maxRolls = maxRolls;
        this.entries = List.copyOf(entries);
    }

    public List<Entry> getEntries() { return entries; }

    public static class_52 register(class_5321<class_52> key, class_52 table) {
        TABLES.put(key.method_29177(), table);
        return table;
    }

    public static class_52 get(class_5321<class_52> key) {
        class_39.init();
        class_52 t = key == null ? null : TABLES.get(key.method_29177());
        return t != null ? t : EMPTY;
    }

    /** The stacks of one generation (rolls times a weighted pick). */
    public List<class_1799> generateLoot(class_5819 random) {
        List<class_1799> out = new ArrayList<>();
        int total = 0;
        for (Entry e : entries) total += e.weight();
        if (total <= 0) return out;
        int rolls = minRolls + (maxRolls > minRolls ? random.method_43048(maxRolls - minRolls + 1) : 0);
        for (int r = 0; r < rolls; r++) {
            int pick = random.method_43048(total);
            for (Entry e : entries) {
                pick -= e.weight();
                if (pick >= 0) continue;
                int n = e.min() + (e.max() > e.min() ? random.method_43048(e.max() - e.min() + 1) : 0);
                if (n > 0) out.add(new class_1799(e.item().get(), n));
                break;
            }
        }
        return out;
    }

    /** Puts one generation into random empty slots of inv (seed 0 means any random). */
    public void supplyInventory(class_1263 inv, long seed) {
        class_5819 random = class_5819.method_43049(seed != 0 ? seed : System.nanoTime());
        List<Integer> free = new ArrayList<>();
        for (int i = 0; i < inv.method_5439(); i++) if (inv.method_5438(i).method_7960()) free.add(i);
        Collections.shuffle(free, new java.util.Random(random.method_43055()));
        int k = 0;
        for (class_1799 s : generateLoot(random)) {
            if (k >= free.size()) break;
            inv.method_5447(free.get(k++), s);
        }
    }

    public static Builder builder(int minRolls, int maxRolls) { return new Builder(minRolls, maxRolls); }

    public static final class Builder {
        private final int minRolls, maxRolls;
        private final List<Entry> entries = new ArrayList<>();
        Builder(int minRolls, int maxRolls) { this.minRolls = minRolls; this.maxRolls = maxRolls; }
        public Builder add(Supplier<? extends class_1935> item, int min, int max, int weight) {
            entries.add(new Entry(item, min, max, weight));
            return this;
        }
        public class_52 build() { return new class_52(minRolls, maxRolls, entries); }
    }
}
