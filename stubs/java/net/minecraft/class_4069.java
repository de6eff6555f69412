/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_4069 extends class_364 {
    default void method_25395(class_364 a0) {  } // setFocused TODO-STUB
    default class_364 method_25399() { return null; } // getFocused TODO-STUB
}
