/*
 * Stand-in of Fabric API (fabric-networking-api-v1) for running Daltevel here.
 *
 * The wire between the Fabric networking API and the game's connection. Payloads travel as the
 * bytes their registered codec writes into a class_9129, inside the game's custom payload packets
 * (class_2658 to a client, class_2817 to the server), through the player's connection.
 *
 * Channel registration (Fabric's minecraft:register): each side tells the other the ids it has
 * receivers for, as the ids separated by NUL. The client sends its own as it logs in, the server
 * its own as the player joins; canSend answers from what the other side registered:
 *   channels(server)                    the registration payload of this side's receivers
 *   registerClientChannels(conn, data)  (server) what the client on that connection registered
 *   registerServerChannels(data)        (client) what the server registered
 *
 * The game calls, when a payload arrives (on the receiving side's main thread):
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
import java.util.Set;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2658;
import net.minecraft.class_2817;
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

    private static final Map<class_2960, ServerPlayNetworking.PlayPayloadHandler<?>> SERVER_RECEIVERS =
            new ConcurrentHashMap<>();
    private static final Map<class_2960, ClientPlayNetworking.PlayPayloadHandler<?>> CLIENT_RECEIVERS =
            new ConcurrentHashMap<>();

    /** Fabric's channel registration payload id. */
    public static final class_2960 REGISTER = class_2960.method_60655("minecraft", "register");
    /** Server side: the ids each client registered, by its connection. */
    private static final Map<Object, Set<class_2960>> CLIENT_CHANNELS = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    /** Client side: the ids the server registered. */
    private static volatile Set<class_2960> serverChannels = Set.of();

    /** The registration payload: the ids of this side's receivers (the server's or the client's), separated by NUL. */
    public static byte[] channels(boolean server) {
        return channels((server ? SERVER_RECEIVERS : CLIENT_RECEIVERS).keySet());
    }

    /** The registration payload of these ids. */
    public static byte[] channels(java.util.Collection<class_2960> ids) {
        StringBuilder b = new StringBuilder();
        for (class_2960 id : ids) b.append(b.length() == 0 ? "" : "\0").append(id);
        return b.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static Set<class_2960> parseChannels(byte[] data) {
        Set<class_2960> ids = new java.util.HashSet<>();
        for (String id : new String(data, java.nio.charset.StandardCharsets.UTF_8).split("\0")) if (!id.isEmpty()) ids.add(class_2960.method_60654(id));
        return ids;
    }

    /** Server side: the client on connection registered these ids. */
    public static void registerClientChannels(Object connection, byte[] data) {
        CLIENT_CHANNELS.put(connection, parseChannels(data));
    }

    /** Client side: the server registered these ids. */
    public static void registerServerChannels(byte[] data) {
        serverChannels = parseChannels(data);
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
        Set<class_2960> ids = player.field_13987 == null ? null : CLIENT_CHANNELS.get(player.field_13987.connection());
        return ids != null && ids.contains(id);
    }

    public static boolean serverCanReceive(class_2960 id) {
        return serverChannels.contains(id);
    }

    public static void sendToClient(class_3222 player, class_8710 payload) {
        class_2960 id = payload.method_56479().comp_2242();
        if (player.field_13987 == null) throw new IllegalStateException(player.method_7334().getName() + " has no connection");
        player.field_13987.method_14364(new class_2658(id, encode(PayloadTypeRegistryImpl.PLAY_S2C, id, payload)));
    }

    public static void sendToServer(class_8710 payload) {
        class_2960 id = payload.method_56479().comp_2242();
        class_310 client = class_310.method_1551();
        if (client == null || client.method_1562() == null) throw new IllegalStateException("Cannot send " + id + ": not connected to a server");
        client.method_1562().method_52787(new class_2817(id, encode(PayloadTypeRegistryImpl.PLAY_C2S, id, payload)));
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
