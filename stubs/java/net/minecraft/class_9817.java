/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_9817 {
    default void method_60964(class_1297 a0, boolean a1) {  } // attachLeash TODO-STUB
}
