/* Stand-in of Minecraft 1.21.1 (client.util.InputUtil) for running Daltevel here. */
package net.minecraft;


/** client.util.InputUtil */
public class class_3675 {
    public static class_3675.class_306 method_15985(int a0, int a1) { return null; } // fromKeyCode TODO-STUB
    public static boolean method_15987(long a0, int a1) { return false; } // isKeyPressed TODO-STUB

    /** ? */
    public static class class_306 {
        public class_3675.class_307 method_1442() { return null; } // getCategory TODO-STUB
        public int method_1444() { return 0; } // getCode TODO-STUB
    }

    /** client.util.InputUtil$Type */
    public enum class_307 {
        field_1668, field_1672;
    }
}
