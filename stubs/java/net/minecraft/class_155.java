/* Stand-in of Minecraft 1.21.1 (SharedConstants) for running Daltevel here. */
package net.minecraft;


/** SharedConstants */
public class class_155 {
    public static class_6489 method_16673() { return null; } // getGameVersion TODO-STUB
}
