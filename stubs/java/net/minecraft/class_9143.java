/* Stand-in of Minecraft 1.21.1 (network.codec.ValueFirstEncoder) for running Daltevel here. */
package net.minecraft;

/** network.codec.ValueFirstEncoder: writes a value to a buffer, the value first. */
@FunctionalInterface
public interface class_9143<O, T> {
    void encode(T value, O buf);
}
