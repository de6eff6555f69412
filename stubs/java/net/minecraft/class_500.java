/* Stand-in of Minecraft 1.21.1 (client.gui.screen.multiplayer.MultiplayerScreen) for running Daltevel here. */
package net.minecraft;


/** client.gui.screen.multiplayer.MultiplayerScreen */
public class class_500 extends class_437 {
    public class_500(class_437 parent) {} // TODO-STUB
}
