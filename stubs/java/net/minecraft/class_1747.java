/* Stand-in of Minecraft 1.21.1 (item.BlockItem) for running Daltevel here. */
package net.minecraft;


/** item.BlockItem */
public class class_1747 extends class_1792 {
    public class_2248 method_7711() { return null; } // getBlock TODO-STUB
    public class_1269 method_7712(class_1750 a0) { return null; } // place TODO-STUB
}
