/*
 * Stand-in of Fabric API (fabric-key-binding-api-v1) for running Daltevel here.
 *
 * The key bindings mods registered, in registration order; the game reads registered() to add
 * them to its options, tick them and save them.
 */
package net.fabricmc.fabric.impl.client.keybinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_304;

public final class KeyBindingRegistryImpl {
    private KeyBindingRegistryImpl() {}

    private static final List<class_304> BINDINGS = new ArrayList<>();

    public static synchronized class_304 register(class_304 binding) {
        Objects.requireNonNull(binding, "binding");
        for (class_304 existing : BINDINGS) {
            if (existing == binding) throw new IllegalArgumentException("Key binding registered twice");
        }
        BINDINGS.add(binding);
        return binding;
    }

    public static synchronized List<class_304> registered() {
        return Collections.unmodifiableList(new ArrayList<>(BINDINGS));
    }
}
