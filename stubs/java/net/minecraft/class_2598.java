/* Stand-in of Minecraft 1.21.1 (network.NetworkSide) for running Daltevel here. */
package net.minecraft;


/** network.NetworkSide: which way packets flow into this end. */
public enum class_2598 {
    field_11941, // SERVERBOUND
    field_11942; // CLIENTBOUND

    /** getOpposite */
    public class_2598 method_36577() { return this == field_11941 ? field_11942 : field_11941; }
}
