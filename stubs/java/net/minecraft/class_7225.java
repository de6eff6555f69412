/* Stand-in of Minecraft 1.21.1 (registry.RegistryWrapper) for running Daltevel here. */
package net.minecraft;

/** registry.RegistryWrapper: read access to a registry's entries. */
public interface class_7225<T> {

    /** registry.RegistryWrapper$WrapperLookup: registries by key (passed to item and block entity NBT code). */
    public interface class_7874 {
    }
}
