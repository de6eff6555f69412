/* Stand-in of Minecraft 1.21.1 (network.packet.Packet) for running Daltevel here. */
package net.minecraft;


/** network.packet.Packet: a message for a listener of type T; apply hands it to the listener's handler. */
public interface class_2596<T> {
    /** apply(listener) */
    default void method_11054(T listener) {}
}
