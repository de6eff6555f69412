/* Stand-in of Minecraft 1.21.1 (util.math.Direction) for running Daltevel here. */
package net.minecraft;


/** util.math.Direction */
public enum class_2350 implements class_3542 {
    field_11033, field_11036, field_11043, field_11035, field_11039, field_11034;
    public static class_2350 method_10139(int a0) { return null; } // fromHorizontal TODO-STUB
    public int method_10148() { return 0; } // getOffsetX TODO-STUB
    public class_2350 method_10153() { return null; } // getOpposite TODO-STUB
    public int method_10164() { return 0; } // getOffsetY TODO-STUB
    public int method_10165() { return 0; } // getOffsetZ TODO-STUB

    /** util.math.Direction$Axis */
    public enum class_2351 implements class_3542 {
        field_11052;
    }

    /** util.math.Direction$Type */
    public enum class_2353 implements Iterable<class_2350> {
        field_11062;
        public java.util.Iterator<class_2350> iterator() { return null; } // TODO-STUB
        public class_2350 method_10183(class_5819 a0) { return null; } // random TODO-STUB
    }
}
