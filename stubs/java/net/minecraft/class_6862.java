/* Stand-in of Minecraft 1.21.1 (registry.tag.TagKey) for running Daltevel here. */
package net.minecraft;

/** registry.tag.TagKey: a tag's registry and id; the members are kept by the registry. */
public final class class_6862<T> {
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) { // of
        return new class_6862<>(registry, id);
    }

    public class_5321<? extends class_2378<T>> comp_326() { return registry; } // registry
    public class_2960 comp_327() { return id; } // id

    @Override public boolean equals(Object o) { return o instanceof class_6862<?> t && t.registry.equals(registry) && t.id.equals(id); }
    @Override public int hashCode() { return registry.hashCode() * 31 + id.hashCode(); }
    @Override public String toString() { return "TagKey[" + registry.method_29177() + " / " + id + "]"; }
}
