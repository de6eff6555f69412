/* Stand-in of Minecraft 1.21.1 (client.resource.language.I18n) for running Daltevel here. */
package net.minecraft;


/** client.resource.language.I18n */
public class class_1074 {
    public static String method_4662(String a0, Object... a1) { return null; } // translate TODO-STUB
}
