/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_7471 {
    public class_2561 method_46291() { return null; } // getContent TODO-STUB
}
