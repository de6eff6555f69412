/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_4068 {
    default void method_25394(class_332 a0, int a1, int a2, float a3) {  } // render TODO-STUB
}
