/* Stand-in of Minecraft 1.21.1 (stat.StatHandler) for running Daltevel here. */
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntMaps;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

/** stat.StatHandler: a player's stat values (0 until first counted). */
public class class_3469 {
    protected final Object2IntMap<class_3445<?>> field_15431 = Object2IntMaps.synchronize(new Object2IntOpenHashMap<>()); // statMap

    public class_3469() {}

    /** increaseStat: adds, stopping at Integer.MAX_VALUE. */
    public void method_15022(class_1657 player, class_3445<?> stat, int value) {
        method_15023(player, stat, (int) Math.min((long) method_15025(stat) + value, Integer.MAX_VALUE));
    }

    public void method_15023(class_1657 player, class_3445<?> stat, int value) { field_15431.put(stat, value); } // setStat
    public int method_15025(class_3445<?> stat) { return field_15431.getInt(stat); } // getStat
    public <T> int method_15024(class_3448<T> a0, T a1) { return a0.method_14957(a1) ? method_15025(a0.method_14956(a1)) : 0; } // getStat

    /** Adds to the stat of type and key (helper). */
    public <T> void increase(class_3448<T> type, T key, int amount) { method_15022(null, type.method_14956(key), amount); }
}
