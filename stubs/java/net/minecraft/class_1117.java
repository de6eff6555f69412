/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_1117 extends class_1113 {
    default boolean method_4793() { return false; } // isDone TODO-STUB
    default void method_16896() {  } // tick TODO-STUB
}
