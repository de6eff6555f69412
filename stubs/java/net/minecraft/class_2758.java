/* Stand-in of Minecraft 1.21.1 (state.property.IntProperty) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** state.property.IntProperty: the integers min..max. */
public class class_2758 extends class_2769<java.lang.Integer> {
    private final int min, max;
    private final List<Integer> values;

    protected class_2758(String name, int min, int max) {
        super(name, Integer.class);
        if (min < 0 || max <= min) throw new IllegalArgumentException("Bad range for " + name + ": " + min + ".." + max);
        this.min = min;
        this.max = max;
        List<Integer> v = new ArrayList<>();
        for (int i = min; i <= max; i++) v.add(i);
        this.values = Collections.unmodifiableList(v);
    }

    public static class_2758 of(String name, int min, int max) { return new class_2758(name, min, max); }

    public int getMin() { return min; }
    public int getMax() { return max; }
    @Override public List<Integer> getValues() { return values; }
    @Override public String name(Integer value) { return value.toString(); }
}
