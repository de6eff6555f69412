/* Stand-in of Minecraft 1.21.1 (registry.entry.RegistryEntry) for running Daltevel here. */
package net.minecraft;

import java.util.Optional;

/** registry.entry.RegistryEntry: a value as held by a registry (a Reference) or on its own (Direct). */
public interface class_6880<T> {
    T comp_349(); // value
    boolean method_40220(class_6862 a0); // isIn
    Optional<class_5321<T>> method_40230(); // getKey
    boolean method_40225(class_5321<T> key); // matchesKey
    boolean method_40226(class_2960 id); // matchesId

    /** of: a direct entry, in no registry and no tag. */
    static <T> class_6880<T> method_40223(T value) { return new class_6881<>(value); }

    /** registry.entry.RegistryEntry$Reference: a registered value with its key; tags come from its registry. */
    public static class class_6883<T> implements class_6880<T> {
        private final class_2378<T> owner;
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_2378<T> owner, class_5321<T> key, T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        @Override public T comp_349() { return value; } // value
        public class_5321<T> method_40237() { return key; } // registryKey
        @Override public Optional<class_5321<T>> method_40230() { return Optional.of(key); } // getKey
        @Override public boolean method_40225(class_5321<T> k) { return key == k; } // matchesKey
        @Override public boolean method_40226(class_2960 id) { return key.method_29177().equals(id); } // matchesId
        @SuppressWarnings("unchecked")
        @Override public boolean method_40220(class_6862 a0) { return owner.isIn(value, (class_6862<T>) a0); } // isIn
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }

    /** registry.entry.RegistryEntry$Direct */
    record class_6881<T>(T comp_349) implements class_6880<T> {
        @Override public boolean method_40220(class_6862 a0) { return false; }
        @Override public Optional<class_5321<T>> method_40230() { return Optional.empty(); }
        @Override public boolean method_40225(class_5321<T> key) { return false; }
        @Override public boolean method_40226(class_2960 id) { return false; }
        @Override public String toString() { return "Direct{" + comp_349 + "}"; }
    }
}
