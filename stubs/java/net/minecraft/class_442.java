/* Stand-in of Minecraft 1.21.1 (client.gui.screen.TitleScreen) for running Daltevel here. */
package net.minecraft;


/** client.gui.screen.TitleScreen */
public class class_442 extends class_437 {
    public class_442() {} // TODO-STUB
}
