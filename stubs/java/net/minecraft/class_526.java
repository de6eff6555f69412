/* Stand-in of Minecraft 1.21.1 (client.gui.screen.world.SelectWorldScreen) for running Daltevel here. */
package net.minecraft;


/** client.gui.screen.world.SelectWorldScreen */
public class class_526 extends class_437 {
    public class_526(class_437 parent) {} // TODO-STUB
}
