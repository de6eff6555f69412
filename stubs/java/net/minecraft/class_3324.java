/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public abstract class class_3324 {
    public class_3335 method_14563() { return null; } // getUserBanList TODO-STUB
    public class_3222 method_14566(String a0) { return null; } // getPlayer TODO-STUB
    public java.util.List<class_3222> method_14571() { return null; } // getPlayerList TODO-STUB
    public class_3222 method_14602(java.util.UUID a0) { return null; } // getPlayer TODO-STUB
}
