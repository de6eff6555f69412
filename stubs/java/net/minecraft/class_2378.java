/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_2378<T> extends class_2359<T> {
    default java.util.stream.Stream<T> method_10220() { return null; } // stream TODO-STUB
    default class_2960 method_10221(T a0) { return null; } // getId TODO-STUB
    default T method_10223(class_2960 a0) { return null; } // get TODO-STUB
    default java.util.Optional<T> method_17966(class_2960 a0) { return null; } // getOrEmpty TODO-STUB
}
