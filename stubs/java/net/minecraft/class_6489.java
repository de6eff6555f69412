/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_6489 {
    default String method_48019() { return null; } // getName TODO-STUB
}
