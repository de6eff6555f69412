/* Stand-in of Minecraft 1.21.1 (registry.DefaultedRegistry) for running Daltevel here. */
package net.minecraft;

/** registry.DefaultedRegistry: a registry with a default value for unknown ids. */
public interface class_7922<T> extends class_2378<T> {
    class_2960 method_10137(); // getDefaultId
}
