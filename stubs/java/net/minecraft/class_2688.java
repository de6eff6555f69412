/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_2688<O,S> {
    public <T extends Comparable<T>> T method_11654(class_2769<T> a0) { return null; } // get TODO-STUB
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> a0, V a1) { return null; } // with TODO-STUB
}
