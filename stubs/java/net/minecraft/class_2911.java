/* Stand-in of Minecraft 1.21.1 (network.listener.ServerLoginPacketListener) for running Daltevel here. */
package net.minecraft;


/** network.listener.ServerLoginPacketListener */
public interface class_2911 {
    void method_12641(class_2915 a0); // onHello
}
