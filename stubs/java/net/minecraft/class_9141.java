/* Stand-in of Minecraft 1.21.1 (network.codec.PacketDecoder) for running Daltevel here. */
package net.minecraft;

/** network.codec.PacketDecoder: reads a value from a buffer. */
@FunctionalInterface
public interface class_9141<I, T> {
    T decode(I buf);
}
