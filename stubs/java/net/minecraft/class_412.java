/* Stand-in of Minecraft 1.21.1 (client.gui.screen.multiplayer.ConnectScreen) for running Daltevel here. */
package net.minecraft;


/** client.gui.screen.multiplayer.ConnectScreen */
public class class_412 extends class_437 {
    public static void method_36877(class_437 a0, class_310 a1, class_639 a2, class_642 a3, boolean a4, class_9112 a5) {  } // connect TODO-STUB
}
