/* Stand-in of Minecraft 1.21.1's server network listener (server.ServerNetworkIo with the status handler, network.ServerQueryNetworkHandler), for running Daltevel here: the server-list exchange on the server's TCP port. */
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.class_2926;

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
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Listens on loopback at a port (a free one when another program holds it). Packets are a VarInt
 * length, a VarInt id and the fields. A connection starts with the handshake (id 0: VarInt
 * protocol, String address, unsigned short port, VarInt next state); with next state 1 a status
 * request (id 0) gets the server's status answer ({@link MinecraftServer#method_3765}) as JSON,
 * and a ping (id 1, long) the same long back, after which the connection closes. Logins (next
 * state 2) are not taken here: players join through the console.
 */
public final class ServerListener implements Closeable {
    private final MinecraftServer server;
    private final ServerSocket socket;

    private ServerListener(MinecraftServer server, ServerSocket socket) {
        this.server = server;
        this.socket = socket;
    }

    /** Binds 127.0.0.1:port, or a free port when that one is taken, and starts answering on daemon threads. */
    public static ServerListener open(MinecraftServer server, int port) throws IOException {
        ServerSocket socket;
        try {
            socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (BindException e) {
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            server.logLine("**** FAILED TO BIND TO PORT " + port + ": " + e.getMessage() + "; using " + socket.getLocalPort());
        }
        ServerListener l = new ServerListener(server, socket);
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
                Thread t = new Thread(() -> serve(c), "Server status");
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
            handshake.skipNBytes(varInt(handshake));
            handshake.readUnsignedShort();
            if (varInt(handshake) != 1) return;
            while (true) {
                DataInputStream p = packet(in);
                int id = varInt(p);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                writeVarInt(body, id);
                if (id == 0) {
                    byte[] json = status().getBytes(StandardCharsets.UTF_8);
                    writeVarInt(body, json.length);
                    body.write(json);
                } else if (id == 1) {
                    new DataOutputStream(body).writeLong(p.readLong());
                } else {
                    return;
                }
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                writeVarInt(frame, body.size());
                body.writeTo(frame);
                out.write(frame.toByteArray());
                out.flush();
                if (id == 1) return;
            }
        } catch (IOException | RuntimeException e) {
            // The client went away or sent something unreadable: the connection just ends.
        }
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

    private static DataInputStream packet(InputStream in) throws IOException {
        int n = varInt(in);
        if (n <= 0 || n > 1 << 16) throw new IOException("bad packet length " + n);
        return new DataInputStream(new ByteArrayInputStream(in.readNBytes(n)));
    }

    private static int varInt(InputStream in) throws IOException {
        int v = 0;
        for (int i = 0; i < 5; i++) {
            int b = in.read();
            if (b < 0) throw new EOFException();
            v |= (b & 0x7F) << 7 * i;
            if ((b & 0x80) == 0) return v;
        }
        throw new IOException("VarInt too long");
    }

    private static void writeVarInt(OutputStream out, int v) throws IOException {
        while ((v & ~0x7F) != 0) {
            out.write(v & 0x7F | 0x80);
            v >>>= 7;
        }
        out.write(v);
    }

    @Override public void close() throws IOException {
        socket.close();
    }
}
