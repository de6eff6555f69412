/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_5268 {
    default String method_150() { return null; } // getLevelName TODO-STUB
}
