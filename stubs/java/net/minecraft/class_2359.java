/* Stand-in of Minecraft 1.21.1 (util.collection.IndexedIterable) for running Daltevel here. */
package net.minecraft;

/** util.collection.IndexedIterable: values with raw int ids. */
public interface class_2359<T> extends java.lang.Iterable<T> {

    int method_10206(T a0); // getRawId (-1 when absent)
    T method_10200(int index); // get (null when absent)
    int method_10204(); // size
}
