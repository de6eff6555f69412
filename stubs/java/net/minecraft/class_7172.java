/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_7172<T> {
    public T method_41753() { return null; } // getValue TODO-STUB
}
