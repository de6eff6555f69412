/* Stand-in of Minecraft 1.21.1 (registry.SimpleRegistry) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * registry.SimpleRegistry: values in insertion order with raw ids, a Reference per value, and tag
 * membership. With a default id it behaves as the game's defaulted registry: unknown ids give the
 * default value and unknown values the default id.
 */
public class class_2370<T> implements class_7922<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final List<class_6880.class_6883<T>> byRaw = new ArrayList<>();
    private final Map<class_2960, class_6880.class_6883<T>> byId = new HashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
    private final Map<T, Integer> rawIds = new IdentityHashMap<>();
    private final Map<class_6862<T>, Set<T>> tags = new LinkedHashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key) { this(key, null); }

    public class_2370(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    /** Registers the value under the id and returns it (helper; an id or value is registered once). */
    public synchronized T add(class_2960 id, T value) {
        // No frozen state is kept, so adds are never refused; the game's registry rejects adds
        // once frozen.
        if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.method_29177());
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.method_29177());
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(this, class_5321.method_29179(key, id), value);
        rawIds.put(value, byRaw.size());
        byRaw.add(ref);
        byId.put(id, ref);
        byValue.put(value, ref);
        return value;
    }

    /** The value's reference, or null when it is not registered (helper). */
    public class_6880.class_6883<T> getEntry(T value) { return byValue.get(value); }

    private T defaultValue() {
        class_6880.class_6883<T> d = defaultId == null ? null : byId.get(defaultId);
        return d == null ? null : d.comp_349();
    }

    @Override public class_5321<? extends class_2378<T>> method_30517() { return key; }
    @Override public class_2960 method_10137() { return defaultId; } // getDefaultId

    @Override public class_2960 method_10221(T a0) {
        class_6880.class_6883<T> r = byValue.get(a0);
        return r != null ? r.method_40237().method_29177() : defaultId;
    }

    @Override public T method_10223(class_2960 a0) {
        class_6880.class_6883<T> r = a0 == null ? null : byId.get(a0);
        return r != null ? r.comp_349() : defaultValue();
    }

    @Override public Optional<T> method_17966(class_2960 a0) {
        class_6880.class_6883<T> r = a0 == null ? null : byId.get(a0);
        return r == null ? Optional.empty() : Optional.of(r.comp_349());
    }

    @Override public boolean method_10250(class_2960 id) { return byId.containsKey(id); }
    @Override public Set<class_2960> method_10235() { return Collections.unmodifiableSet(byId.keySet()); }
    @Override public Optional<class_5321<T>> method_29113(T value) { return Optional.ofNullable(byValue.get(value)).map(class_6880.class_6883::method_40237); }
    /**
     * Only the key's value id is matched, so a key of another registry with the same id finds an
     * entry here; the game matches the whole key.
     */
    @Override public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> k) { return Optional.ofNullable(byId.get(k.method_29177())); }

    @Override public class_6880<T> method_47983(T value) {
        class_6880.class_6883<T> r = byValue.get(value);
        return r != null ? r : class_6880.method_40223(value);
    }

    @Override public int method_10206(T a0) { // getRawId
        Integer i = rawIds.get(a0);
        if (i != null) return i;
        T d = defaultValue();
        return d != null ? rawIds.get(d) : -1;
    }

    @Override public T method_10200(int index) { return index >= 0 && index < byRaw.size() ? byRaw.get(index).comp_349() : defaultValue(); } // get
    @Override public int method_10204() { return byRaw.size(); } // size

    @Override public Iterator<T> iterator() { return byRaw.stream().map(class_6880.class_6883::comp_349).iterator(); }

    @SafeVarargs
    @Override public final synchronized void tag(class_6862<T> tag, T... values) {
        Set<T> set = tags.computeIfAbsent(tag, t -> new LinkedHashSet<>());
        for (T v : values) if (v != null) set.add(v);
    }

    @Override public boolean isIn(T value, class_6862<T> tag) {
        Set<T> set = tags.get(tag);
        return set != null && set.contains(value);
    }

    @Override public List<T> tagMembers(class_6862<T> tag) { return List.copyOf(tags.getOrDefault(tag, Set.of())); }

    /** The tags that have members (helper). */
    public Set<class_6862<T>> tagKeys() { return Collections.unmodifiableSet(tags.keySet()); }

    @Override public String toString() { return "Registry[" + key.method_29177() + "]"; }
}
