/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_320 {
    public String method_1676() { return null; } // getUsername TODO-STUB
}
