/* Stand-in of Fabric API (fabric-networking-api-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.PayloadTransport;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/** Server side of play-phase payloads: receivers for client payloads and sending to players. */
public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    /**
     * Sets the one receiver for a client to server payload; the id must already be registered in
     * PayloadTypeRegistry.playC2S(). Returns false, keeping the old one, when id already has one.
     */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
            PlayPayloadHandler<T> handler) {
        return PayloadTransport.registerServerReceiver(type, handler);
    }

    /** Whether the player's client says it can receive payloads with this id. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return PayloadTransport.clientCanReceive(player, type.comp_2242());
    }

    /** Encodes the payload with its playS2C codec and hands the bytes to the player's connection. */
    public static void send(class_3222 player, class_8710 payload) {
        PayloadTransport.sendToClient(player, payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        /** Runs on the server thread. */
        void receive(T payload, Context context);
    }

    /** Where a received payload came from. */
    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }
}
