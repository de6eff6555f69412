/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_1945 {
    default boolean method_8649(class_1297 a0) { return false; } // spawnEntity TODO-STUB
    default boolean method_8650(class_2338 a0, boolean a1) { return false; } // removeBlock TODO-STUB
    default boolean method_8652(class_2338 a0, class_2680 a1, int a2) { return false; } // setBlockState TODO-STUB
    default boolean method_22352(class_2338 a0, boolean a1) { return false; } // breakBlock TODO-STUB
}
