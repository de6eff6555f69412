/* Stand-in of Minecraft 1.21.1 (util.TypedActionResult) for running Daltevel here. */
package net.minecraft;


/** util.TypedActionResult */
public class class_1271<T> {
    public static <T> class_1271<T> method_22430(T a0) { return null; } // pass TODO-STUB
    public class_1269 method_5467() { return null; } // getResult TODO-STUB
    public static <T> class_1271<T> method_22431(T a0) { return null; } // fail TODO-STUB
}
