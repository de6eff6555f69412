/* Stand-in of Fabric API (fabric-networking-api-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_8710;

/**
 * Sends payloads to the other end of one connection. The connection events hand one to their
 * listeners; PayloadTransport.serverSender(player) and clientSender() make them.
 */
public interface PacketSender {
    void sendPacket(class_8710 payload);
}
