/* Stand-in of Minecraft 1.21.1 (registry.DynamicRegistryManager) for running Daltevel here. */
package net.minecraft;

import java.util.Optional;

/** registry.DynamicRegistryManager: registries by key; here the recorded ones of Registries. */
public interface class_5455 extends class_7225.class_7874 {
    /** A manager over every registry recorded in Registries (helper; the server hands this out). */
    class_5455.class_6890 BUILTIN = new class_5455.class_6890() {};

    /** getOptional */
    default <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key) { return class_7923.lookup(key); }

    /** get: the registry, or an error when there is none. */
    default <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        return this.<E>method_33310(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    /** toImmutable */
    default class_5455.class_6890 method_40316() { return this instanceof class_6890 i ? i : BUILTIN; }

    /** registry.DynamicRegistryManager$Immutable */
    public interface class_6890 extends class_5455, class_7225.class_7874 {
    }
}
