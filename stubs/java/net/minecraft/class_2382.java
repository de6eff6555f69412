/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_2382 implements java.lang.Comparable<class_2382> {
    public class_2382(int x, int y, int z) {} // TODO-STUB
    public int method_10260() { return 0; } // getZ TODO-STUB
    public int method_10263() { return 0; } // getX TODO-STUB
    public int method_10264() { return 0; } // getY TODO-STUB
    public String method_23854() { return null; } // toShortString TODO-STUB
    public double method_40081(double a0, double a1, double a2) { return 0; } // getSquaredDistance TODO-STUB
    @Override public int compareTo(class_2382 o) { return 0; } // TODO-STUB
}
