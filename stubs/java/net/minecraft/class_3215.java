/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_3215 extends class_2802 {
    public void method_14128(class_2338 a0) {  } // markForUpdate TODO-STUB
}
