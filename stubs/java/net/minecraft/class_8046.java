/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_8046 {
    default class_1297 method_24921() { return null; } // getOwner TODO-STUB
}
