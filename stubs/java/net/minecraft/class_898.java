/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_898 {
    public class_897 method_3953(class_1297 a0) { return null; } // getRenderer TODO-STUB
}
