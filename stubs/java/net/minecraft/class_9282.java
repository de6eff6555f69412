/* Stand-in of Minecraft 1.21.1 (component.type.DyedColorComponent) for running Daltevel here. */
package net.minecraft;


/** component.type.DyedColorComponent */
public class class_9282 {
    public class_9282(int rgb, boolean showInTooltip) {} // TODO-STUB
}
