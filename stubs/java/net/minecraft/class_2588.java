/* Stand-in of Minecraft 1.21.1 (text.TranslatableTextContent) for running Daltevel here. */
package net.minecraft;


/** text.TranslatableTextContent */
public class class_2588 implements class_7417 {
    public String method_11022() { return null; } // getKey TODO-STUB
    public Object[] method_11023() { return null; } // getArgs TODO-STUB
}
