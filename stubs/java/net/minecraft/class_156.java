/* Stand-in of Minecraft 1.21.1 (util.Util) for running Daltevel here. */
package net.minecraft;


/** util.Util */
public class class_156 {
    public static class_156.class_158 method_668() { return null; } // getOperatingSystem TODO-STUB

    /** util.Util$OperatingSystem */
    public enum class_158 {
        field_1133;
    }
}
