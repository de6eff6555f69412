/* Stand-in of Minecraft 1.21.1 (entity.attribute.EntityAttributeInstance) for running Daltevel here. */
package net.minecraft;


/**
 * entity.attribute.EntityAttributeInstance: one entity's value of an attribute: a base value and
 * modifiers by id. The value is (base + adds) * (1 + sum of base multipliers), then multiplied by
 * (1 + each total multiplier), clamped to the attribute's range.
 */
public class class_1324 {
    private final class_6880<class_1320> type;
    private final java.util.Map<class_2960, class_1322> modifiers = new java.util.LinkedHashMap<>();
    private final java.util.Set<class_2960> persistent = new java.util.HashSet<>();
    private final java.util.function.Consumer<class_1324> updateCallback;
    private double baseValue;
    private double value;
    private boolean dirty = true;

    public class_1324(class_6880<class_1320> type, java.util.function.Consumer<class_1324> updateCallback) {
        this.type = type;
        this.updateCallback = updateCallback;
        this.baseValue = type.comp_349().method_6228();
    }

    /** getAttribute */
    public class_6880<class_1320> method_6198() { return type; }
    public double method_6201() { return baseValue; } // getBaseValue

    /** setBaseValue */
    public void method_6192(double base) {
        if (base == baseValue) return;
        baseValue = base;
        changed();
    }

    /** getModifiers */
    public java.util.Set<class_1322> method_6195() { return java.util.Set.copyOf(modifiers.values()); }
    /** getModifier(id) */
    public class_1322 method_6199(class_2960 id) { return modifiers.get(id); }
    /** hasModifier(id) */
    public boolean method_6196(class_2960 id) { return modifiers.containsKey(id); }

    private void add(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.comp_2447(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        changed();
    }

    public void method_26835(class_1322 a0) { add(a0); } // addTemporaryModifier

    /** addPersistentModifier */
    public void method_26837(class_1322 modifier) {
        add(modifier);
        persistent.add(modifier.comp_2447());
    }

    /** overwritePersistentModifier */
    public void method_55696(class_1322 modifier) {
        modifiers.put(modifier.comp_2447(), modifier);
        persistent.add(modifier.comp_2447());
        changed();
    }

    public boolean method_6200(class_2960 a0) { // removeModifier
        persistent.remove(a0);
        if (modifiers.remove(a0) == null) return false;
        changed();
        return true;
    }

    /** clearModifiers */
    public void method_6203() {
        modifiers.clear();
        persistent.clear();
        changed();
    }

    /** getValue */
    public double method_6194() {
        if (dirty) {
            value = compute();
            dirty = false;
        }
        return value;
    }

    private double compute() {
        double d = baseValue;
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6328) d += m.comp_2449();
        double e = d;
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6330) e += d * m.comp_2449();
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6331) e *= 1.0 + m.comp_2449();
        return type.comp_349().method_6165(e);
    }

    private void changed() {
        dirty = true;
        if (updateCallback != null) updateCallback.accept(this);
    }

    /** setFrom(other): copies base value and persistent modifiers (respawn). */
    public void method_26838(class_1324 other) {
        // Only ids marked persistent are carried over; Minecraft's setFrom copies every modifier,
        // as copyAllFrom does here.
        baseValue = other.baseValue;
        modifiers.clear();
        persistent.clear();
        for (class_2960 id : other.persistent) {
            modifiers.put(id, other.modifiers.get(id));
            persistent.add(id);
        }
        changed();
    }

    /** Copies base value and every modifier. */
    public void copyAllFrom(class_1324 other) {
        baseValue = other.baseValue;
        modifiers.clear();
        modifiers.putAll(other.modifiers);
        persistent.clear();
        persistent.addAll(other.persistent);
        changed();
    }

    @Override public String toString() { return type.comp_349() + "=" + method_6194() + " (base " + baseValue + ", " + modifiers.values() + ")"; }
}
