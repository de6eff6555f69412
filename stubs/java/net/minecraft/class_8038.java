/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_8038<T> implements class_2596<T> {
    public Iterable<class_2596<? super T>> method_48324() { return null; } // getPackets TODO-STUB
}
