/* Stand-in of Minecraft 1.21.1 (registry.RegistryKey) for running Daltevel here. */
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** registry.RegistryKey: a registry's id and a value id, interned (equal keys are the same object). */
public class class_5321<T> {
    private static final class_2960 ROOT = class_2960.method_60656("root");
    private static final Map<String, class_5321<?>> INSTANCES = new ConcurrentHashMap<>();

    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> intern(class_2960 registry, class_2960 value) {
        return (class_5321<T>) INSTANCES.computeIfAbsent(registry + " / " + value, k -> new class_5321<>(registry, value));
    }

    /** of(registry key, value id) */
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> a0, class_2960 a1) { return intern(a0.value, a1); }

    /** ofRegistry: the key of a registry itself. */
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 id) { return intern(ROOT, id); }

    public class_2960 method_29177() { return value; } // getValue
    public class_2960 method_41185() { return registry; } // getRegistry
    public boolean method_31163(class_5321<? extends class_2378<?>> registryKey) { return registry.equals(registryKey.value); } // isOf

    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
