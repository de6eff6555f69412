/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_9015 {
    default String method_5820() { return null; } // getNameForScoreboard TODO-STUB
}
