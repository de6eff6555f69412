/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_8021 {
    default void method_46419(int a0) {  } // setY TODO-STUB
    default void method_46421(int a0) {  } // setX TODO-STUB
    default int method_46426() { return 0; } // getX TODO-STUB
    default int method_46427() { return 0; } // getY TODO-STUB
}
