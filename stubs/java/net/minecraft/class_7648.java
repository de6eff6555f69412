/* Stand-in of Minecraft 1.21.1 (network.PacketCallbacks) for running Daltevel here. */
package net.minecraft;


/** network.PacketCallbacks */
public interface class_7648 {
}
