/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_7522<T> {
    default T method_12321(int a0, int a1, int a2) { return null; } // get TODO-STUB
}
