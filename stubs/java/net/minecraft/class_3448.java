/* Stand-in of Minecraft 1.21.1 (stat.StatType) for running Daltevel here. */
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** stat.StatType: a family of stats keyed by the values of a registry (custom stat ids, blocks, ...). */
public class class_3448<T> {
    private final class_2378<T> registry;
    private final class_2960 id;
    private final Map<T, class_3445<T>> stats = new ConcurrentHashMap<>();

    public class_3448(class_2378<T> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    public class_2378<T> method_14959() { return registry; } // getRegistry
    public boolean method_14957(T key) { return stats.containsKey(key); } // hasStat
    public class_3445<T> method_14956(T key) { return stats.computeIfAbsent(key, k -> new class_3445<>(this, k)); } // getOrCreateStat

    /** The type's id, e.g. minecraft:custom (helper). */
    public class_2960 id() { return id; }
    /** The id of a key in the type's registry (helper). */
    public class_2960 idOf(T key) { return registry.method_10221(key); }

    @Override public String toString() { return id.toString(); }
}
