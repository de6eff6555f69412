/* Stand-in of Minecraft 1.21.1 (client.gui.screen.ingame.ShulkerBoxScreen) for running Daltevel here. */
package net.minecraft;


/** client.gui.screen.ingame.ShulkerBoxScreen */
public class class_495 extends class_465<class_1703> {
}
