/* Stand-in of Minecraft 1.21.1 (state.State) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * state.State: one combination of property values of an owner (a block or a fluid). All states of
 * an owner are made together by {@link #createStates}, which also links each state to its
 * neighbours so {@code with} is a table lookup.
 */
public class class_2688<O,S> {
    protected final O owner;
    private final Map<class_2769<?>, Comparable<?>> entries;
    private Map<class_2769<?>, Map<Comparable<?>, S>> withTable = Map.of();

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) {
        this.owner = owner;
        this.entries = entries;
    }

    public O getOwner() { return owner; }
    public Map<class_2769<?>, Comparable<?>> getEntries() { return entries; }
    public Collection<class_2769<?>> getProperties() { return entries.keySet(); }
    public boolean contains(class_2769<?> property) { return entries.containsKey(property); }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) { // get
        Comparable<?> v = entries.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.getType().cast(v);
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) { // with
        Comparable<?> cur = entries.get(property);
        if (cur == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (cur.equals(value)) { @SuppressWarnings("unchecked") S self = (S) this; return self; }
        S s = withTable.get(property).get(value);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
        return s;
    }

    /** Cycles the property to its next value (wrapping around). */
    public <T extends Comparable<T>> S cycle(class_2769<T> property) {
        List<T> values = property.getValues();
        int i = values.indexOf(method_11654(property));
        return method_11657(property, values.get((i + 1) % values.size()));
    }

    /**
     * Makes every combination of the properties' values for one owner, in order (the last property
     * varies fastest), and fills each state's lookup table.
     */
    public static <O, S extends class_2688<O, S>> List<S> createStates(O owner, List<class_2769<?>> properties,
            BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        // Properties combine in the order they are given here, unlike Minecraft, which sorts a
        // block's properties by name before building its states, so the order of the states can
        // differ.
        for (class_2769<?> p : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.getValues()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> byEntries = new HashMap<>();
        List<S> states = new ArrayList<>();
        for (Map<class_2769<?>, Comparable<?>> c : combos) {
            S s = factory.apply(owner, java.util.Collections.unmodifiableMap(c));
            byEntries.put(c, s);
            states.add(s);
        }
        for (S s : states) {
            Map<class_2769<?>, Map<Comparable<?>, S>> table = new HashMap<>();
            for (class_2769<?> p : properties) {
                Map<Comparable<?>, S> row = new HashMap<>();
                for (Comparable<?> v : p.getValues()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(s.getEntries());
                    m.put(p, v);
                    row.put(v, byEntries.get(m));
                }
                table.put(p, row);
            }
            ((class_2688<O, S>) s).withTable = table;
        }
        return states;
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder(String.valueOf(owner));
        if (!entries.isEmpty()) {
            b.append('[');
            boolean first = true;
            for (Map.Entry<class_2769<?>, Comparable<?>> e : entries.entrySet()) {
                if (!first) b.append(',');
                first = false;
                b.append(e.getKey().getName()).append('=').append(nameOf(e.getKey(), e.getValue()));
            }
            b.append(']');
        }
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String nameOf(class_2769<T> p, Comparable<?> v) { return p.name((T) v); }
}
