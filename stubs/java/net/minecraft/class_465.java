/* Stand-in of Minecraft 1.21.1 (client.gui.screen.ingame.HandledScreen) for running Daltevel here. */
package net.minecraft;


/** client.gui.screen.ingame.HandledScreen */
public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    public int field_2776; // x 
    public int field_2779; // backgroundHeight 
    public int field_2792; // backgroundWidth 
    public int field_2800; // y 
}
