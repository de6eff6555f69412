/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_9322 {
    default <T> T method_57824(class_9331<? extends T> a0) { return null; } // get TODO-STUB
    default boolean method_57826(class_9331<?> a0) { return false; } // contains TODO-STUB
}
