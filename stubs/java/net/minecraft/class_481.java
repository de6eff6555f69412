/* Stand-in of Minecraft 1.21.1 (client.gui.screen.ingame.CreativeInventoryScreen) for running Daltevel here. */
package net.minecraft;


/** client.gui.screen.ingame.CreativeInventoryScreen */
public class class_481 extends class_465<class_1703> {
}
