/* Stand-in of Minecraft 1.21.1 (state.property.Property) for running Daltevel here. */
package net.minecraft;

import java.util.List;
import java.util.Optional;

/** state.property.Property: a named block/fluid state property with a fixed list of values. */
public abstract class class_2769<T extends java.lang.Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() { return name; }
    public Class<T> getType() { return type; }
    /** Every allowed value, in the property's order (the first is the default in a fresh state table). */
    public abstract List<T> getValues();
    /** The value's name as written in state strings, e.g. "true", "7", "north". */
    public abstract String name(T value);

    public Optional<T> parse(String text) {
        for (T v : getValues()) if (name(v).equals(text)) return Optional.of(v);
        return Optional.empty();
    }

    @Override public String toString() { return "Property{name=" + name + ", values=" + getValues() + "}"; }
}
