/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_9673 {
    default boolean method_59758(it.unimi.dsi.fastutil.floats.FloatConsumer a0) { return false; } // read TODO-STUB
}
