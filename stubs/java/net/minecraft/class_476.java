/* Stand-in of Minecraft 1.21.1 (client.gui.screen.ingame.GenericContainerScreen) for running Daltevel here. */
package net.minecraft;


/** client.gui.screen.ingame.GenericContainerScreen */
public class class_476 extends class_465<class_1703> {
}
