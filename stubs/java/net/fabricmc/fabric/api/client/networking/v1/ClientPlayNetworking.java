/* Stand-in of Fabric API (fabric-networking-api-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.impl.networking.PayloadTransport;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

/** Client side of play-phase payloads: receivers for server payloads and sending to the server. */
public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    /**
     * Sets the one receiver for a server to client payload; the id must already be registered in
     * PayloadTypeRegistry.playS2C(). Returns false, keeping the old one, when id already has one.
     */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
            PlayPayloadHandler<T> handler) {
        return PayloadTransport.registerClientReceiver(type, handler);
    }

    /** Whether the server can receive payloads with this id. */
    public static boolean canSend(class_8710.class_9154<?> type) {
        return PayloadTransport.serverCanReceive(type.comp_2242());
    }

    /** Encodes the payload with its playC2S codec and hands the bytes to the connection. */
    public static void send(class_8710 payload) {
        PayloadTransport.sendToServer(payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        /** Runs on the client thread. */
        void receive(T payload, Context context);
    }

    /** The client a payload arrived at. */
    public interface Context {
        class_310 client();

        class_746 player();
    }
}
