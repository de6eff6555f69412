/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_3936<T extends class_1703> {
    default class_1703 method_17577() { return null; } // getScreenHandler TODO-STUB
}
