/* Stand-in of Minecraft 1.21.1 (registry.RegistryKey) for running Daltevel here. */
package net.minecraft;


/** registry.RegistryKey */
public class class_5321<T> {
    public class_2960 method_29177() { return null; } // getValue TODO-STUB
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> a0, class_2960 a1) { return null; } // of TODO-STUB
}
