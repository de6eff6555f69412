/* Stand-in of Fabric API (fabric-key-binding-api-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.fabricmc.fabric.impl.client.keybinding.KeyBindingRegistryImpl;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/** Adds mod key bindings to the game's controls. */
public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    /** Registers the binding (once) and returns it. */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return KeyBindingRegistryImpl.register(keyBinding);
    }

    /** The key the binding is bound to now. */
    public static class_3675.class_306 getBoundKeyOf(class_304 keyBinding) {
        return keyBinding.field_1655;
    }
}
