/* Stand-in of Minecraft 1.21.1 (component.ComponentHolder) for running Daltevel here. */
package net.minecraft;

/** component.ComponentHolder: something carrying data components (an item stack). */
public interface class_9322 {
    <T> T method_57824(class_9331<? extends T> a0); // get (null when absent)
    boolean method_57826(class_9331<?> a0); // contains

    /** getOrDefault */
    default <T> T method_58695(class_9331<? extends T> type, T fallback) {
        T v = method_57824(type);
        return v != null ? v : fallback;
    }
}
