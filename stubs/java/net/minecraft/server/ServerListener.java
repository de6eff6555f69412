/* Stand-in of Minecraft 1.21.1's server network listener (server.ServerNetworkIo with the status and login handshakes, network.ServerQueryNetworkHandler), for running Daltevel here: the server-list exchange and the login on the server's TCP port. */
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import net.minecraft.class_2561;
import net.minecraft.class_2926;
import net.minecraft.class_4844;
import net.minecraft.class_8824;
import standin.link.ServerPort;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiFunction;

/**
 * Listens on loopback at a port: the socket that the stand-ins bound for it before naming it
 * ({@link ServerPort}), else its own (a free port when another program holds that one). Packets are
 * a VarInt length, a VarInt id and the fields. A connection starts with the handshake (id 0: VarInt
 * protocol, String address, unsigned short port, VarInt next state).
 * <ul>
 * <li>Next state 1: a status request (id 0) gets the server's status answer
 *     ({@link MinecraftServer#method_3765}) as JSON, and a ping (id 1, long) the same long back,
 *     after which the connection closes.</li>
 * <li>Next state 2: the login start (id 0: String name, UUID as two longs) goes to the server's
 *     thread, where the login taker (the console: the client process whose player has that name
 *     joins it, through the game's login checks) lets the player in or says why not. The answer is
 *     the login success (id 2: UUID, name, no properties, strict error handling) or the login
 *     disconnect (id 0: the reason, written with the texts' packet codec {@link class_8824}; the game
 *     writes it as JSON), after which the connection closes: what follows the login passes between
 *     the processes through the link.</li>
 * </ul>
 */
public final class ServerListener implements Closeable {
    /** Minecraft 1.21.1's protocol number. */
    public static final int PROTOCOL = 767;

    private final MinecraftServer server;
    private final ServerSocket socket;
    private final BiFunction<String, SocketAddress, class_2561> logins;

    private ServerListener(MinecraftServer server, ServerSocket socket, BiFunction<String, SocketAddress, class_2561> logins) {
        this.server = server;
        this.socket = socket;
        this.logins = logins;
    }

    /**
     * Listens on 127.0.0.1:port (the socket offered for it, else its own; a free port when that one
     * is taken) and starts answering on daemon threads; logins go to logins (name, client address:
     * null when the player got in, else why not), which runs on the server's thread.
     */
    public static ServerListener open(MinecraftServer server, int port, BiFunction<String, SocketAddress, class_2561> logins) throws IOException {
        ServerSocket socket = ServerPort.take(port);
        if (socket == null) {
            // A restart binds the port again, which its last server closed at its stop.
            socket = new ServerSocket();
            socket.setReuseAddress(true);
            try {
                socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
            } catch (BindException e) {
                socket.close();
                socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                server.logLine("**** FAILED TO BIND TO PORT " + port + ": " + e.getMessage() + "; using " + socket.getLocalPort());
            }
        }
        ServerListener l = new ServerListener(server, socket, logins);
        server.logLine("Starting Minecraft server on 127.0.0.1:" + socket.getLocalPort());
        Thread t = new Thread(l::accept, "Server listener");
        t.setDaemon(true);
        t.start();
        return l;
    }

    /** The port it listens on. */
    public int port() {
        return socket.getLocalPort();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                Thread t = new Thread(() -> serve(c), "Server connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket c) {
        try (c) {
            c.setSoTimeout(30_000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            DataInputStream handshake = packet(in);
            if (varInt(handshake) != 0) return;
            varInt(handshake);
            readString(handshake);
            handshake.readUnsignedShort();
            int next = varInt(handshake);
            if (next == 2) {
                login(c, in, out);
                return;
            }
            if (next != 1) return;
            while (true) {
                DataInputStream p = packet(in);
                int id = varInt(p);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (id == 0) {
                    writeString(new DataOutputStream(body), status());
                } else if (id == 1) {
                    new DataOutputStream(body).writeLong(p.readLong());
                } else {
                    return;
                }
                send(out, id, body.toByteArray());
                if (id == 1) return;
            }
        } catch (IOException | RuntimeException e) {
            // The client went away or sent something unreadable: the connection just ends.
        }
    }

    /** The login start, taken on the server's thread; the answer is the login success or the login disconnect. */
    private void login(Socket c, InputStream in, OutputStream out) throws IOException {
        DataInputStream start = packet(in);
        if (varInt(start) != 0) return;
        String name = readString(start);
        class_2561 refusal;
        try {
            refusal = server.method_5385(() -> logins == null ? class_2561.method_43470("This server takes no logins") : logins.apply(name,
                    c.getRemoteSocketAddress())).get(30, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            server.logLine("Failed to log " + name + " in: " + e.getCause());
            return;
        } catch (InterruptedException | TimeoutException e) {
            return;
        }
        if (refusal != null) {
            ByteBuf text = Unpooled.buffer();
            class_8824.PACKET_CODEC.encode(text, refusal);
            send(out, 0, ByteBufUtil.getBytes(text));
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream fields = new DataOutputStream(body);
        UUID id = class_4844.method_43344(name);
        fields.writeLong(id.getMostSignificantBits());
        fields.writeLong(id.getLeastSignificantBits());
        writeString(fields, name);
        writeVarInt(fields, 0);
        fields.writeBoolean(true);
        send(out, 2, body.toByteArray());
    }

    /** The status answer as the game writes it (ServerMetadata's codec). */
    private String status() {
        class_2926 m = server.method_3765();
        JsonObject o = new JsonObject();
        JsonObject description = new JsonObject();
        description.addProperty("text", m.comp_1273().getString());
        o.add("description", description);
        m.comp_1274().ifPresent(p -> {
            JsonObject players = new JsonObject();
            players.addProperty("max", p.comp_1279());
            players.addProperty("online", p.comp_1280());
            JsonArray sample = new JsonArray();
            for (com.mojang.authlib.GameProfile g : p.comp_1281()) {
                JsonObject s = new JsonObject();
                s.addProperty("name", g.getName());
                s.addProperty("id", String.valueOf(g.getId()));
                sample.add(s);
            }
            players.add("sample", sample);
            o.add("players", players);
        });
        m.comp_1275().ifPresent(v -> {
            JsonObject version = new JsonObject();
            version.addProperty("name", v.comp_1282());
            version.addProperty("protocol", v.comp_1283());
            o.add("version", version);
        });
        o.addProperty("enforcesSecureChat", m.comp_1277());
        return o.toString();
    }

    // ---- Stand-in helpers: the protocol's framing, for the client's side of a login too

    /** One packet: its length, then its id and fields, which the returned stream reads. */
    public static DataInputStream packet(InputStream in) throws IOException {
        int n = varInt(in);
        if (n <= 0 || n > 1 << 21) throw new IOException("bad packet length " + n);
        byte[] data = in.readNBytes(n);
        if (data.length < n) throw new EOFException();
        return new DataInputStream(new ByteArrayInputStream(data));
    }

    /** Writes the packet id with these fields. */
    public static void send(OutputStream out, int id, byte[] fields) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeVarInt(body, id);
        body.write(fields);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        writeVarInt(frame, body.size());
        body.writeTo(frame);
        out.write(frame.toByteArray());
        out.flush();
    }

    public static int varInt(InputStream in) throws IOException {
        int v = 0;
        for (int i = 0; i < 5; i++) {
            int b = in.read();
            if (b < 0) throw new EOFException();
            v |= (b & 0x7F) << 7 * i;
            if ((b & 0x80) == 0) return v;
        }
        throw new IOException("VarInt too long");
    }

    public static void writeVarInt(OutputStream out, int v) throws IOException {
        while ((v & ~0x7F) != 0) {
            out.write(v & 0x7F | 0x80);
            v >>>= 7;
        }
        out.write(v);
    }

    /** A String: its UTF-8 length as a VarInt, then the bytes. */
    public static String readString(DataInputStream in) throws IOException {
        int n = varInt(in);
        if (n < 0 || n > 1 << 21) throw new IOException("bad string length " + n);
        return new String(in.readNBytes(n), StandardCharsets.UTF_8);
    }

    public static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(out, b.length);
        out.write(b);
    }

    @Override public void close() throws IOException {
        socket.close();
    }
}
