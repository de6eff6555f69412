/* Stand-in of Minecraft 1.21.1 (network.NetworkSide) for running Daltevel here. */
package net.minecraft;


/** network.NetworkSide */
public enum class_2598 {
    field_11941;
}
