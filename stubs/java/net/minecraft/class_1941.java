/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_1941 {
    default boolean method_8587(class_1297 a0, class_238 a1) { return false; } // isSpaceEmpty TODO-STUB
    default class_2784 method_8621() { return null; } // getWorldBorder TODO-STUB
}
