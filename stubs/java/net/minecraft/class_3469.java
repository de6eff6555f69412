/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_3469 {
    public <T> int method_15024(class_3448<T> a0, T a1) { return 0; } // getStat TODO-STUB
}
