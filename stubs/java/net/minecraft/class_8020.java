/* Stand-in of Minecraft 1.21.1 (client.gui.LogoDrawer) for running Daltevel here. */
package net.minecraft;


/** client.gui.LogoDrawer */
public class class_8020 {
    public void method_48210(class_332 a0, int a1, float a2, int a3) {  } // draw TODO-STUB
}
