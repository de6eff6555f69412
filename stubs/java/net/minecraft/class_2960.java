/* Stand-in of Minecraft 1.21.1 (util.Identifier) for running Daltevel here. */
package net.minecraft;


/** util.Identifier */
public class class_2960 implements java.lang.Comparable<class_2960> {
    public static class_2960 method_12829(String a0) { return null; } // tryParse TODO-STUB
    public String method_12832() { return null; } // getPath TODO-STUB
    public String method_12836() { return null; } // getNamespace TODO-STUB
    public static class_2960 method_60654(String a0) { return null; } // of TODO-STUB
    public static class_2960 method_60655(String a0, String a1) { return null; } // of TODO-STUB
    public static class_2960 method_60656(String a0) { return null; } // ofVanilla TODO-STUB
    @Override public int compareTo(class_2960 o) { return toString().compareTo(o.toString()); }
}
