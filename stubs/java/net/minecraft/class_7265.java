/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_7265 {
    default class_238 method_5829() { return null; } // getBoundingBox TODO-STUB
}
