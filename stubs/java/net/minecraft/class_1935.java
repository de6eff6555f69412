/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_1935 {
    default class_1792 method_8389() { return null; } // asItem TODO-STUB
}
