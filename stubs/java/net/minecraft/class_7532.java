/* Stand-in of Minecraft 1.21.1 (client.gui.PlayerSkinDrawer) for running Daltevel here. */
package net.minecraft;


/** client.gui.PlayerSkinDrawer */
public class class_7532 {
    public static void method_52722(class_332 a0, class_8685 a1, int a2, int a3, int a4) {  } // draw TODO-STUB
}
