/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_2371<E> extends java.util.AbstractList<E> {
    private final java.util.List<E> list = new java.util.ArrayList<>();
    @Override public E get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
}
