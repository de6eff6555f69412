/* Stand-in of Minecraft 1.21.1 (registry.entry.RegistryEntry) for running Daltevel here. */
package net.minecraft;


/** registry.entry.RegistryEntry */
public interface class_6880<T> {
    T comp_349(); // value
    default boolean method_40220(class_6862 a0) { return false; } // isIn TODO-STUB
    default java.util.Optional<class_5321<T>> method_40230() { return null; } // getKey TODO-STUB

    /** ? */
    public static class class_6883<T> implements class_6880<T> {
        public T comp_349() { return null; } // value TODO-STUB
    }
}
