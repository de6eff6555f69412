/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_809 {
    public class_804 method_3503(class_811 a0) { return null; } // getTransformation TODO-STUB
}
