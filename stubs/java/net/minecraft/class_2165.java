/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_2165 {
    default void method_43496(class_2561 a0) {  } // sendMessage TODO-STUB
}
