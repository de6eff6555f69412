/* Stand-in of Minecraft 1.21.1 (util.Arm) for running Daltevel here. */
package net.minecraft;


/** util.Arm */
public enum class_1306 {
    field_6183;
}
