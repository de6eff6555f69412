/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_3542 {
    default String method_15434() { return null; } // asString TODO-STUB
}
