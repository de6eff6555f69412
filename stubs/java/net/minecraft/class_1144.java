/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_1144 {
    public void method_4873(class_1113 a0) {  } // play TODO-STUB
}
