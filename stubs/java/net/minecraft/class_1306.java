/* Stand-in of Minecraft 1.21.1 (util.Arm) for running Daltevel here. */
package net.minecraft;


/** util.Arm */
public enum class_1306 {
    field_6182, // LEFT
    field_6183; // RIGHT

    /** getOpposite */
    public class_1306 method_5928() { return this == field_6182 ? field_6183 : field_6182; }
}
