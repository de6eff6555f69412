/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_2359<T> extends java.lang.Iterable<T> {
    default int method_10206(T a0) { return 0; } // getRawId TODO-STUB
}
