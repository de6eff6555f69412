/* Stand-in of Minecraft 1.21.1 (client.gui.screen.multiplayer.MultiplayerWarningScreen) for running Daltevel here. */
package net.minecraft;


/** client.gui.screen.multiplayer.MultiplayerWarningScreen */
public class class_4749 extends class_437 {
    public class_4749(class_437 parent) {} // TODO-STUB
}
