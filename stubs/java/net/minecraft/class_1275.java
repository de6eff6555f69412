/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_1275 {
    default class_2561 method_5477() { return null; } // getName TODO-STUB
    default class_2561 method_5797() { return null; } // getCustomName TODO-STUB
    default boolean method_16914() { return false; } // hasCustomName TODO-STUB
}
