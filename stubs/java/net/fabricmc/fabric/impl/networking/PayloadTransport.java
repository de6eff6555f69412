/*
 * Stand-in of Fabric API (fabric-networking-api-v1) for running Daltevel here.
 *
 * The wire between the Fabric networking API and the stand-in game. Payloads travel as the bytes
 * their registered codec writes into a class_9129; the game only moves (player, id, bytes).
 *
 * The game installs:
 *   setServerToClient(ServerToClient)  carries encoded S2C payloads to a player's client
 *                                      (ServerPlayNetworking.send throws while none is set)
 *   setClientToServer(ClientToServer)  carries encoded C2S payloads to the server
 *                                      (ClientPlayNetworking.send throws while none is set)
 *   setClientAccepts(BiPredicate)      ServerPlayNetworking.canSend(player, id): whether that
 *                                      player's client registers id; default false, a vanilla client
 *   setServerAccepts(Predicate)        ClientPlayNetworking.canSend(id); default: a server receiver
 *                                      is registered for id (hasServerReceiver)
 *
 * The game calls, when bytes arrive (on the receiving side's main thread):
 *   receiveOnServer(player, id, data)  decodes with the playC2S codec and runs the server receiver
 *   receiveOnClient(id, data)          decodes with the playS2C codec and runs the client receiver
 * Both return false when no receiver is registered for id, and throw when id has no codec, when
 * decoding fails or when the codec leaves bytes unread.
 *
 * For the connection events: serverSender(player) and clientSender() make the PacketSender that
 * ServerPlayConnectionEvents.JOIN and ClientPlayConnectionEvents.JOIN pass on;
 * hasServerReceiver(id) and hasClientReceiver(id) tell what each side registered.
 */
package net.fabricmc.fabric.impl.networking;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class PayloadTransport {
    private PayloadTransport() {}

    @FunctionalInterface
    public interface ServerToClient {
        void serverToClient(class_3222 player, class_2960 id, byte[] data);
    }

    @FunctionalInterface
    public interface ClientToServer {
        void clientToServer(class_2960 id, byte[] data);
    }

    private static final Map<class_2960, ServerPlayNetworking.PlayPayloadHandler<?>> SERVER_RECEIVERS =
            new ConcurrentHashMap<>();
    private static final Map<class_2960, ClientPlayNetworking.PlayPayloadHandler<?>> CLIENT_RECEIVERS =
            new ConcurrentHashMap<>();

    private static volatile ServerToClient serverToClient;
    private static volatile ClientToServer clientToServer;
    private static volatile BiPredicate<class_3222, class_2960> clientAccepts = (player, id) -> false;
    private static volatile Predicate<class_2960> serverAccepts = PayloadTransport::hasServerReceiver;

    // ---- hooks the game installs

    public static void setServerToClient(ServerToClient hook) {
        serverToClient = hook;
    }

    public static void setClientToServer(ClientToServer hook) {
        clientToServer = hook;
    }

    public static void setClientAccepts(BiPredicate<class_3222, class_2960> predicate) {
        clientAccepts = Objects.requireNonNull(predicate);
    }

    public static void setServerAccepts(Predicate<class_2960> predicate) {
        serverAccepts = Objects.requireNonNull(predicate);
    }

    // ---- entry points the game calls

    public static boolean receiveOnServer(class_3222 player, class_2960 id, byte[] data) {
        class_8710 payload = decode(PayloadTypeRegistryImpl.PLAY_C2S, id, data);
        @SuppressWarnings("unchecked")
        ServerPlayNetworking.PlayPayloadHandler<class_8710> handler =
                (ServerPlayNetworking.PlayPayloadHandler<class_8710>) SERVER_RECEIVERS.get(id);
        if (handler == null) return false;
        handler.receive(payload, new ServerContext(player));
        return true;
    }

    public static boolean receiveOnClient(class_2960 id, byte[] data) {
        class_8710 payload = decode(PayloadTypeRegistryImpl.PLAY_S2C, id, data);
        @SuppressWarnings("unchecked")
        ClientPlayNetworking.PlayPayloadHandler<class_8710> handler =
                (ClientPlayNetworking.PlayPayloadHandler<class_8710>) CLIENT_RECEIVERS.get(id);
        if (handler == null) return false;
        class_310 client = class_310.method_1551();
        handler.receive(payload, new ClientContext(client, client.field_1724));
        return true;
    }

    public static PacketSender serverSender(class_3222 player) {
        Objects.requireNonNull(player, "player");
        return payload -> sendToClient(player, payload);
    }

    public static PacketSender clientSender() {
        return PayloadTransport::sendToServer;
    }

    public static boolean hasServerReceiver(class_2960 id) {
        return SERVER_RECEIVERS.containsKey(id);
    }

    public static boolean hasClientReceiver(class_2960 id) {
        return CLIENT_RECEIVERS.containsKey(id);
    }

    // ---- used by ServerPlayNetworking and ClientPlayNetworking

    public static <T extends class_8710> boolean registerServerReceiver(class_8710.class_9154<T> type,
            ServerPlayNetworking.PlayPayloadHandler<T> handler) {
        Objects.requireNonNull(handler, "handler");
        class_2960 id = type.comp_2242();
        PayloadTypeRegistryImpl.PLAY_C2S.require(id);
        return SERVER_RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static <T extends class_8710> boolean registerClientReceiver(class_8710.class_9154<T> type,
            ClientPlayNetworking.PlayPayloadHandler<T> handler) {
        Objects.requireNonNull(handler, "handler");
        class_2960 id = type.comp_2242();
        PayloadTypeRegistryImpl.PLAY_S2C.require(id);
        return CLIENT_RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static boolean clientCanReceive(class_3222 player, class_2960 id) {
        return clientAccepts.test(player, id);
    }

    public static boolean serverCanReceive(class_2960 id) {
        return serverAccepts.test(id);
    }

    public static void sendToClient(class_3222 player, class_8710 payload) {
        class_2960 id = payload.method_56479().comp_2242();
        byte[] data = encode(PayloadTypeRegistryImpl.PLAY_S2C, id, payload);
        ServerToClient hook = serverToClient;
        if (hook == null) throw new IllegalStateException("No server to client transport installed");
        hook.serverToClient(player, id, data);
    }

    public static void sendToServer(class_8710 payload) {
        class_2960 id = payload.method_56479().comp_2242();
        byte[] data = encode(PayloadTypeRegistryImpl.PLAY_C2S, id, payload);
        ClientToServer hook = clientToServer;
        if (hook == null) throw new IllegalStateException("No client to server transport installed");
        hook.clientToServer(id, data);
    }

    // ---- codec work

    @SuppressWarnings("unchecked")
    private static byte[] encode(PayloadTypeRegistryImpl<class_9129> registry, class_2960 id, class_8710 payload) {
        class_9139<? super class_9129, class_8710> codec =
                (class_9139<? super class_9129, class_8710>) registry.require(id);
        class_9129 buf = newBuf(Unpooled.buffer());
        codec.encode(buf, payload);
        byte[] data = new byte[buf.readableBytes()];
        buf.getBytes(buf.readerIndex(), data);
        return data;
    }

    private static class_8710 decode(PayloadTypeRegistryImpl<class_9129> registry, class_2960 id, byte[] data) {
        class_9139<? super class_9129, ? extends class_8710> codec = registry.require(id);
        class_9129 buf = newBuf(Unpooled.wrappedBuffer(data));
        class_8710 payload = codec.decode(buf);
        if (buf.isReadable()) {
            throw new IllegalStateException("Payload " + id + " (" + registry.name() + ") left "
                    + buf.readableBytes() + " of " + data.length + " bytes unread");
        }
        return payload;
    }

    /**
     * A RegistryByteBuf over raw, through the game's RegistryByteBuf(ByteBuf, DynamicRegistryManager)
     * constructor, with no registry manager. It is itself a ByteBuf; its own indices are the ones read.
     */
    private static class_9129 newBuf(ByteBuf raw) {
        return new class_9129(raw, null);
    }

    private record ServerContext(class_3222 player) implements ServerPlayNetworking.Context {
        @Override
        public MinecraftServer server() {
            return player.method_5682();
        }
    }

    private record ClientContext(class_310 client, class_746 player) implements ClientPlayNetworking.Context {
    }
}
