/* Stand-in of Minecraft 1.21.1 (text.TextColor) for running Daltevel here. */
package net.minecraft;


/** text.TextColor */
public class class_5251 {
    public static class_5251 method_27717(int a0) { return null; } // fromRgb TODO-STUB
}
