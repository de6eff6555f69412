/* Stand-in of Minecraft 1.21.1 (item.Item) for running Daltevel here. */
package net.minecraft;


/** item.Item */
public class class_1792 implements class_1935 {
    public class_2561 method_7848() { return null; } // getName TODO-STUB
    public String method_7876() { return null; } // getTranslationKey TODO-STUB
    public static int method_7880(class_1792 a0) { return 0; } // getRawId TODO-STUB
    public int method_7882() { return 0; } // getMaxCount TODO-STUB
    public class_6880.class_6883 method_40131() { return null; } // getRegistryEntry TODO-STUB
}
