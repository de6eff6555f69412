/* Stand-in of a Minecraft 1.21.1 game server's status answer (the server-list ping over TCP), for running Daltevel here: it answers the handshake, status request and ping with values it is given. */
package standin.status;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Listens on a loopback TCP port. Packets are a VarInt length, a VarInt id and the fields. A
 * connection starts with the handshake (id 0: VarInt protocol, String address, unsigned short
 * port, VarInt next state); with next state 1 a status request (id 0) gets the status JSON (id 0,
 * String) built from the current values, and a ping (id 1, long) gets the same long back as the
 * pong, after which the connection closes. Other next states (login) are not served: the
 * connection is closed. Every handshake is kept.
 *
 * <pre>
 * StatusServer s = StatusServer.start(0);                 // 0 = any free port
 * s.set(3, 20, List.of("Ali", "Veli", "Ayşe"));
 * String addr = s.address();                              // "127.0.0.1:PORT"
 * s.handshakes(); s.statusRequests(); s.pings(); s.close();
 * </pre>
 * Run alone: {@code java standin.status.StatusServer PORT MAX [NAME...]}.
 */
public final class StatusServer implements Closeable {

    /** A handshake as received. */
    public record Handshake(int protocol, String address, int port, int nextState) {}

    /** At most this many names go into players.sample, as on a real server. */
    private static final int SAMPLE = 12;

    private final ServerSocket server;
    private final List<Handshake> handshakes = new ArrayList<>();
    private int statusRequests, pings;
    private int online, max = 20;
    private List<String> players = List.of();
    private String motd = "Daltevel";
    private String versionName = "1.21.1";
    private int protocol = 767;
    private volatile boolean closed;

    private StatusServer(ServerSocket server) {
        this.server = server;
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and starts answering on daemon threads. */
    public static StatusServer start(int port) throws IOException {
        StatusServer s = new StatusServer(new ServerSocket(port, 16, InetAddress.getLoopbackAddress()));
        Thread t = new Thread(s::acceptLoop, "status-standin");
        t.setDaemon(true);
        t.start();
        return s;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** "127.0.0.1:port", the form a route or server entry takes. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    /** Sets the player counts and the names; online is what players.online reports. */
    public synchronized StatusServer set(int online, int max, List<String> names) {
        this.online = online;
        this.max = max;
        this.players = List.copyOf(names);
        return this;
    }

    /** The description text. */
    public synchronized StatusServer motd(String text) {
        this.motd = text;
        return this;
    }

    /** The version name and protocol number reported. */
    public synchronized StatusServer version(String name, int protocol) {
        this.versionName = name;
        this.protocol = protocol;
        return this;
    }

    public synchronized List<Handshake> handshakes() {
        return List.copyOf(handshakes);
    }

    public synchronized int statusRequests() {
        return statusRequests;
    }

    public synchronized int pings() {
        return pings;
    }

    /** The status JSON as it would be sent now. */
    public synchronized String statusJson() {
        JsonObject root = new JsonObject();
        JsonObject version = new JsonObject();
        version.addProperty("name", versionName);
        version.addProperty("protocol", protocol);
        root.add("version", version);
        JsonObject pl = new JsonObject();
        pl.addProperty("max", max);
        pl.addProperty("online", online);
        JsonArray sample = new JsonArray();
        for (String n : players.subList(0, Math.min(SAMPLE, players.size()))) {
            JsonObject p = new JsonObject();
            p.addProperty("name", n);
            // Offline-mode id: a name-based UUID of "OfflinePlayer:" + name.
            p.addProperty("id", UUID.nameUUIDFromBytes(("OfflinePlayer:" + n).getBytes(StandardCharsets.UTF_8)).toString());
            sample.add(p);
        }
        pl.add("sample", sample);
        root.add("players", pl);
        JsonObject desc = new JsonObject();
        desc.addProperty("text", motd);
        root.add("description", desc);
        root.addProperty("enforcesSecureChat", false);
        return root.toString();
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket c = server.accept();
                Thread t = new Thread(() -> serve(c), "status-standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!closed) System.err.println("[status stand-in] accept failed: " + e);
                return;
            }
        }
    }

    private void serve(Socket c) {
        try (c) {
            c.setSoTimeout(10_000);
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            DataInputStream hs = new DataInputStream(new ByteArrayInputStream(readPacket(in)));
            if (readVarInt(hs) != 0) return;
            Handshake h = new Handshake(readVarInt(hs), readString(hs), hs.readUnsignedShort(), readVarInt(hs));
            synchronized (this) {
                handshakes.add(h);
            }
            if (h.nextState() != 1) return;
            while (true) {
                DataInputStream p = new DataInputStream(new ByteArrayInputStream(readPacket(in)));
                int id = readVarInt(p);
                if (id == 0) {
                    synchronized (this) {
                        statusRequests++;
                    }
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    writeVarInt(b, 0);
                    writeString(b, statusJson());
                    sendPacket(out, b.toByteArray());
                } else if (id == 1) {
                    long payload = p.readLong();
                    synchronized (this) {
                        pings++;
                    }
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    writeVarInt(b, 1);
                    new DataOutputStream(b).writeLong(payload);
                    sendPacket(out, b.toByteArray());
                    return;
                } else {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // The pinger went away or sent something unreadable; the connection just ends.
        }
    }

    private static int readVarInt(InputStream in) throws IOException {
        int v = 0;
        for (int i = 0; i < 5; i++) {
            int b = in.read();
            if (b < 0) throw new EOFException();
            v |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) return v;
        }
        throw new IOException("VarInt too long");
    }

    private static void writeVarInt(OutputStream out, int v) throws IOException {
        while ((v & ~0x7F) != 0) {
            out.write((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        out.write(v);
    }

    private static String readString(DataInputStream in) throws IOException {
        int n = readVarInt(in);
        if (n < 0 || n > 32767 * 4) throw new IOException("bad string length");
        byte[] b = new byte[n];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static void writeString(OutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(out, b.length);
        out.write(b);
    }

    private static byte[] readPacket(InputStream in) throws IOException {
        int n = readVarInt(in);
        if (n <= 0 || n > (1 << 21)) throw new IOException("bad packet length");
        byte[] b = new byte[n];
        new DataInputStream(in).readFully(b);
        return b;
    }

    private static void sendPacket(OutputStream out, byte[] body) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        writeVarInt(frame, body.length);
        frame.write(body);
        out.write(frame.toByteArray());
        out.flush();
    }

    @Override
    public void close() throws IOException {
        closed = true;
        server.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 25565;
        int max = args.length > 1 ? Integer.parseInt(args[1]) : 20;
        List<String> names = new ArrayList<>();
        for (int i = 2; i < args.length; i++) names.add(args[i]);
        StatusServer s = start(port).set(names.size(), max, names);
        System.out.println("[status stand-in] answering on " + s.address() + ": " + s.statusJson());
        Thread.currentThread().join();
    }
}
