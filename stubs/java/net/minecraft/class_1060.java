/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_1060 {
    public void method_4615(class_2960 a0) {  } // destroyTexture TODO-STUB
    public void method_4616(class_2960 a0, class_1044 a1) {  } // registerTexture TODO-STUB
}
