/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_1838 {
    public class_1657 method_8036() { return null; } // getPlayer TODO-STUB
    public class_2338 method_8037() { return null; } // getBlockPos TODO-STUB
    public class_1937 method_8045() { return null; } // getWorld TODO-STUB
}
