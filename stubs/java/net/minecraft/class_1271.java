/* Stand-in of Minecraft 1.21.1 (util.TypedActionResult) for running Daltevel here. */
package net.minecraft;

/** util.TypedActionResult: an ActionResult with a value (the stack in hand after use). */
public class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    public class_1269 method_5467() { return result; } // getResult
    public T method_5466() { return value; } // getValue
    /** The same as method_5466 (helper). */
    public T getValue() { return value; }

    public static <T> class_1271<T> method_22427(T a0) { return new class_1271<>(class_1269.field_5812, a0); } // success
    public static <T> class_1271<T> method_22428(T a0) { return new class_1271<>(class_1269.field_21466, a0); } // consume
    public static <T> class_1271<T> method_22430(T a0) { return new class_1271<>(class_1269.field_5811, a0); } // pass
    public static <T> class_1271<T> method_22431(T a0) { return new class_1271<>(class_1269.field_5814, a0); } // fail
    public static <T> class_1271<T> method_29237(T a0, boolean swing) { return new class_1271<>(class_1269.method_29236(swing), a0); } // success

    @Override public String toString() { return "TypedActionResult{" + result + ", " + value + "}"; }
}
