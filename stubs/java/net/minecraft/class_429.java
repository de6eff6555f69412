/* Stand-in of Minecraft 1.21.1 (client.gui.screen.option.OptionsScreen) for running Daltevel here. */
package net.minecraft;


/** client.gui.screen.option.OptionsScreen */
public class class_429 extends class_437 {
    public class_429(class_437 parent, class_315 options) {} // TODO-STUB
}
