/* Stand-in of Minecraft 1.21.1 (network.packet.Packet) for running Daltevel here. */
package net.minecraft;


/** network.packet.Packet */
public interface class_2596<T> {
}
