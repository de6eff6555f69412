/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_2361<T> implements class_2359<T> {
    @Override public java.util.Iterator<T> iterator() { return null; } // TODO-STUB
}
