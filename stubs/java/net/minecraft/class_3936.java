/* Stand-in of Minecraft 1.21.1 (client.gui.screen.ingame.ScreenHandlerProvider) for running Daltevel here. */
package net.minecraft;

/** client.gui.screen.ingame.ScreenHandlerProvider: a screen showing a screen handler. */
public interface class_3936<T extends class_1703> {
    T method_17577(); // getScreenHandler
}
