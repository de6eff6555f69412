/*
 * Lists the ways to reach the Daltevel server and checks them with the game's own server-list
 * ping. Route 0 is the direct address; the others are WebTunnel's loopback ports, which carry the
 * game connection over a WebSocket. refresh starts one daemon thread per route, at most every
 * INTERVAL_MS unless forced and never while a round is still running; each thread opens a TCP
 * connection, sends the handshake (next state 1) and a status request, reads the JSON status,
 * then times a ping/pong exchange. A finished Result replaces the route's previous one in a single
 * step, so readers see either the old or the new answer, never a half-filled one. best picks the
 * answering route with the lowest ping.
 */
package com.daltevel.client.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_639;

/**
 * Sunucuya giden yollar ve durumları (sunucu listesi pingi).
 */
@Environment(EnvType.CLIENT)
public final class ServerRoutes {

    /** Bir bağlantı yolu: görünen ad ve "sunucu[:port]" adresi. */
    @Environment(EnvType.CLIENT)
    public record Route(String name, String address) {}

    /**
     * One check of a route. done is written last, so a reader that sees done also sees the other
     * fields; a Result is never changed after that.
     */
    @Environment(EnvType.CLIENT)
    public static final class Result {
        public volatile boolean done;
        public boolean ok;
        public int online, max;
        /** Gidiş-dönüş süresi (ms). */
        public long ping;
        /** Görünen oyuncu adları, virgülle; boş olabilir. */
        public String players = "";
    }

    /**
     * Route 0 is the direct server, which the daltevel.server.address property can replace; the
     * rest are the loopback ends of WebTunnel.
     */
    public static final Route[] ROUTES = {
            new Route("Doğrudan", System.getProperty("daltevel.server.address", "oyun-sunucu.example")),
            new Route("Web tüneli", "127.0.0.1:" + WebTunnel.PORT),
            new Route("Sabit IP", "127.0.0.1:" + WebTunnel.PORT_IP_TLS),
            new Route("Sabit IP · ws", "127.0.0.1:" + WebTunnel.PORT_IP_PLAIN)};

    /** Minecraft 1.21.1 protokol numarası. */
    private static final int PROTOCOL = 767;
    /** En sık kontrol aralığı (ms). */
    private static final long INTERVAL_MS = 10_000;
    /** A tunnel first has to open its WebSocket, which WebTunnel allows 12 s for. */
    private static final int TIMEOUT_MS = 5_000, TUNNEL_TIMEOUT_MS = 16_000;
    /** Durum cevabı için üst sınır (favicon dahil). */
    private static final int MAX_PACKET = 1 << 21;

    private static final AtomicReferenceArray<Result> RESULTS = new AtomicReferenceArray<>(ROUTES.length);
    private static final AtomicInteger RUNNING = new AtomicInteger();
    private static volatile long lastStart;

    private ServerRoutes() {}

    /**
     * Starts a new round of checks unless one is running or, when not forced, the last one began
     * less than INTERVAL_MS ago. Routes keep their previous answer until the new one arrives; a
     * route never checked shows a pending Result meanwhile.
     */
    public static synchronized void refresh(boolean force) {
        long now = System.currentTimeMillis();
        if (RUNNING.get() > 0 || (!force && now - lastStart < INTERVAL_MS)) return;
        lastStart = now;
        for (int i = 0; i < ROUTES.length; i++) {
            int idx = i;
            if (RESULTS.get(idx) == null) RESULTS.set(idx, new Result());
            RUNNING.incrementAndGet();
            Thread t = new Thread(() -> {
                try {
                    RESULTS.set(idx, ping(ROUTES[idx].address()));
                } finally {
                    RUNNING.decrementAndGet();
                }
            }, "daltevel-route-ping-" + idx);
            t.setDaemon(true);
            t.start();
        }
    }

    /**
     * The answering route with the lowest ping (the lower index on a tie); -2 while no route has
     * answered and some are still being checked; -1 when every route failed.
     */
    public static int best() {
        int best = -1;
        boolean pending = false;
        for (int i = 0; i < ROUTES.length; i++) {
            Result r = RESULTS.get(i);
            if (r == null || !r.done) { pending = true; continue; }
            if (r.ok && (best < 0 || r.ping < RESULTS.get(best).ping)) best = i;
        }
        return best >= 0 ? best : pending ? -2 : -1;
    }

    /** Yolun son sonucu; hiç kontrol edilmediyse null. */
    public static Result result(int route) {
        return route < 0 || route >= ROUTES.length ? null : RESULTS.get(route);
    }

    // ---- server-list ping --------------------------------------------------

    /** Pings one address; failures of any kind give a done Result with ok false. */
    static Result ping(String address) {
        Result r = new Result();
        try {
            // Parsed as the title screen parses it to connect, so the ping goes where joining goes.
            class_639 at = class_639.method_2950(address);
            String host = at.method_2952();
            int port = at.method_2954();
            boolean tunnel = WebTunnel.isTunnelPort(port)
                    && (host.equals("127.0.0.1") || host.equalsIgnoreCase("localhost"));
            // The tunnel's listeners must be up before a ping can go through them.
            if (tunnel) WebTunnel.start();
            int timeout = tunnel ? TUNNEL_TIMEOUT_MS : TIMEOUT_MS;
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress(host, port), timeout);
                s.setSoTimeout(timeout);
                s.setTcpNoDelay(true);
                OutputStream out = s.getOutputStream();
                InputStream in = s.getInputStream();

                ByteArrayOutputStream hs = new ByteArrayOutputStream();
                writeVarInt(hs, 0x00);
                writeVarInt(hs, PROTOCOL);
                writeString(hs, host);
                hs.write(port >> 8 & 0xFF);
                hs.write(port & 0xFF);
                writeVarInt(hs, 1);
                sendPacket(out, hs.toByteArray());
                long t0 = System.nanoTime();
                sendPacket(out, new byte[]{0x00});

                DataInputStream status = new DataInputStream(new ByteArrayInputStream(readPacket(in)));
                if (readVarInt(status) != 0x00) throw new IOException("beklenmeyen durum paketi");
                fill(r, readString(status));
                long statusMs = (System.nanoTime() - t0) / 1_000_000L;

                long payload = System.currentTimeMillis();
                ByteArrayOutputStream pp = new ByteArrayOutputStream();
                writeVarInt(pp, 0x01);
                new DataOutputStream(pp).writeLong(payload);
                long t1 = System.nanoTime();
                sendPacket(out, pp.toByteArray());
                long ping = statusMs;
                // A server that skips the pong still answered the status, so the status round
                // trip stands in for the ping.
                try {
                    DataInputStream pong = new DataInputStream(new ByteArrayInputStream(readPacket(in)));
                    if (readVarInt(pong) == 0x01 && pong.readLong() == payload) {
                        ping = (System.nanoTime() - t1) / 1_000_000L;
                    }
                } catch (IOException ignored) {
                }
                r.ping = ping;
                r.ok = true;
            }
        } catch (Exception e) {
            r.ok = false;
        }
        r.done = true;
        return r;
    }

    /** Reads players.online, players.max and the sample names from the status JSON. */
    private static void fill(Result r, String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        JsonObject players = root.has("players") && root.get("players").isJsonObject()
                ? root.getAsJsonObject("players") : new JsonObject();
        r.online = players.has("online") ? players.get("online").getAsInt() : 0;
        r.max = players.has("max") ? players.get("max").getAsInt() : 0;
        List<String> names = new ArrayList<>();
        if (players.has("sample") && players.get("sample").isJsonArray()) {
            JsonArray sample = players.getAsJsonArray("sample");
            for (JsonElement e : sample) {
                if (!e.isJsonObject() || !e.getAsJsonObject().has("name")) continue;
                // Formatting codes (§ and one character) are dropped from the shown names.
                String n = e.getAsJsonObject().get("name").getAsString().replaceAll("§.", "").strip();
                if (!n.isEmpty()) names.add(n);
            }
        }
        String list = String.join(", ", names);
        // Players the sample leaves out are counted at the end: "Ali, Veli +3".
        if (!names.isEmpty() && r.online > names.size()) list += " +" + (r.online - names.size());
        r.players = list;
    }

    private static void writeVarInt(OutputStream out, int v) throws IOException {
        while ((v & ~0x7F) != 0) {
            out.write((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        out.write(v);
    }

    private static int readVarInt(InputStream in) throws IOException {
        int v = 0;
        for (int i = 0; i < 5; i++) {
            int b = in.read();
            if (b < 0) throw new EOFException();
            v |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) return v;
        }
        throw new IOException("VarInt çok uzun");
    }

    private static void writeString(OutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(out, b.length);
        out.write(b);
    }

    private static String readString(DataInputStream in) throws IOException {
        int n = readVarInt(in);
        if (n < 0 || n > MAX_PACKET) throw new IOException("geçersiz yazı uzunluğu");
        byte[] b = new byte[n];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** Writes the VarInt length of body, then body (packet id and fields), in one flush. */
    private static void sendPacket(OutputStream out, byte[] body) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream(body.length + 5);
        writeVarInt(frame, body.length);
        frame.write(body);
        out.write(frame.toByteArray());
        out.flush();
    }

    private static byte[] readPacket(InputStream in) throws IOException {
        int n = readVarInt(in);
        if (n <= 0 || n > MAX_PACKET) throw new IOException("geçersiz paket uzunluğu");
        byte[] b = new byte[n];
        new DataInputStream(in).readFully(b);
        return b;
    }
}
