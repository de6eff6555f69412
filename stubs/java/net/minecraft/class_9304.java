/* Stand-in of Minecraft 1.21.1 (component.type.ItemEnchantmentsComponent) for running Daltevel here. */
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import java.util.Set;

/** component.type.ItemEnchantmentsComponent: enchantments with their levels. */
public class class_9304 {
    public static final class_9304 field_49385 = new class_9304(new Object2IntOpenHashMap<>(), true); // DEFAULT

    private final Object2IntOpenHashMap<class_6880<class_1887>> enchantments;
    private final boolean showInTooltip;

    /** Levels below 1 are left out (helper constructor). */
    public class_9304(Object2IntMap<class_6880<class_1887>> enchantments, boolean showInTooltip) {
        this.enchantments = new Object2IntOpenHashMap<>();
        // Levels below 1 are dropped and levels above 255 are capped at 255 here, as the game's
        // component builder does, whereas the game's own constructor keeps the map it is given and
        // throws IllegalArgumentException for any level outside 0 to 255.
        for (Object2IntMap.Entry<class_6880<class_1887>> e : enchantments.object2IntEntrySet())
            if (e.getIntValue() > 0) this.enchantments.put(e.getKey(), Math.min(e.getIntValue(), 255));
        this.showInTooltip = showInTooltip;
    }

    public int method_57536(class_6880<class_1887> e) { return enchantments.getInt(e); } // getLevel (0 when absent)
    public Set<class_6880<class_1887>> method_57534() { return java.util.Collections.unmodifiableSet(enchantments.keySet()); } // getEnchantments
    public java.util.Set<it.unimi.dsi.fastutil.objects.Object2IntMap.Entry<class_6880<class_1887>>> method_57539() { return java.util.Collections.unmodifiableSet(enchantments.object2IntEntrySet()); } // getEnchantmentEntries
    public int method_57541() { return enchantments.size(); } // getSize
    public boolean method_57543() { return enchantments.isEmpty(); } // isEmpty
    public boolean showInTooltip() { return showInTooltip; }

    @Override public boolean equals(Object o) { return o instanceof class_9304 c && c.enchantments.equals(enchantments) && c.showInTooltip == showInTooltip; }
    @Override public int hashCode() { return enchantments.hashCode(); }
    @Override public String toString() { return "ItemEnchantments{" + enchantments + "}"; }
}
