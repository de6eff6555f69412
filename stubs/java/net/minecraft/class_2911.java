/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_2911 {
    default void method_12641(class_2915 a0) {  } // onHello TODO-STUB
}
