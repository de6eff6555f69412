/*
 * Shows what the player is doing in Discord through the local Discord client's IPC channel. start
 * runs one daemon thread that looks for the channel (a Unix domain socket discord-ipc-0..9 in the
 * runtime or temp directory, or the Windows pipe of the same name), sends the handshake, waits for
 * READY, then checks the game's state every CHECK_MS and sends SET_ACTIVITY whenever the activity
 * changed, and again every RESEND_MS. Every frame is a little-endian int32 opcode and int32 length
 * followed by UTF-8 JSON. While Discord is absent or the channel breaks the thread waits RETRY_MS
 * and tries again without logging; only a successful connection is logged.
 */
package com.daltevel.client.net;

import com.daltevel.Daltevel;
import com.daltevel.client.nav.DeathMarker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_638;

/**
 * Discord durumu: ana menü, lobi, mini oyun ya da dünyada.
 */
@Environment(EnvType.CLIENT)
public final class DiscordPresence {

    /** Discord uygulama kimliği. */
    private static final String CLIENT_ID = "1290000000000000000";
    /** Durum kontrol aralığı (ms). */
    private static final long CHECK_MS = 3_000;
    /** Değişmese de yeniden gönderme aralığı (ms). */
    private static final long RESEND_MS = 120_000;
    /** Discord yokken yeniden deneme aralığı (ms). */
    private static final long RETRY_MS = 15_000;
    /** Cevap bekleme süresi (ms). */
    private static final long REPLY_MS = 5_000;

    private static final int OP_HANDSHAKE = 0, OP_FRAME = 1, OP_CLOSE = 2, OP_PING = 3, OP_PONG = 4;

    private static volatile boolean started;

    private DiscordPresence() {}

    /** Durum iş parçacığını bir kez başlatır. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        Thread t = new Thread(DiscordPresence::run, "daltevel-discord");
        t.setDaemon(true);
        t.start();
    }

    /** What Discord shows: the first line (details) and the second (state, may be null). */
    private record Activity(String details, String state) {}

    private record Frame(int op, String json) {}

    /**
     * The loop behind start. since, the start of the shown elapsed time, moves only when the
     * activity changes, so a reconnect keeps the running clock.
     */
    private static void run() {
        Activity shown = null;
        long since = System.currentTimeMillis();
        while (true) {
            Conn c = null;
            try {
                c = connect();
                if (c != null) {
                    handshake(c);
                    Daltevel.LOG.info("Discord durumu bağlandı");
                    Activity sent = null;
                    long sentAt = 0;
                    while (true) {
                        Activity now;
                        // The game's state is read from this thread; a read that races a world
                        // change and fails just counts as the menu for this round.
                        try {
                            now = current();
                        } catch (RuntimeException e) {
                            now = new Activity("Ana menüde", "Daltevel");
                        }
                        if (!now.equals(shown)) {
                            shown = now;
                            since = System.currentTimeMillis();
                        }
                        if (!now.equals(sent) || System.currentTimeMillis() - sentAt >= RESEND_MS) {
                            setActivity(c, now, since);
                            sent = now;
                            sentAt = System.currentTimeMillis();
                        }
                        Thread.sleep(CHECK_MS);
                    }
                }
            } catch (InterruptedException e) {
                return;
            } catch (Exception ignored) {
                // Discord closed, refused the handshake or never answered: try again later.
            } finally {
                if (c != null) try { c.close(); } catch (IOException ignored) {}
            }
            try {
                Thread.sleep(RETRY_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Oyuncunun şu anki etkinliği. */
    private static Activity current() {
        class_310 mc = class_310.method_1551();
        class_638 world = mc == null ? null : mc.field_1687;
        if (world == null || mc.field_1724 == null) return new Activity("Ana menüde", "Daltevel");
        String dim = world.method_27983().method_29177().toString();
        if (dim.equals("daltevel:lobby")) return new Activity("Lobide", "Daltevel sunucusu");
        if (dim.equals("daltevel:oyunlar")) return new Activity("Mini oyunda", "Daltevel sunucusu");
        String where;
        if (mc.method_1496()) {
            where = "Tek oyunculu dünyada";
        } else {
            // Other servers' addresses are not shown, only that it is some other server.
            var entry = mc.method_1558();
            where = entry != null && DeathMarker.isDaltevel(entry.field_3761)
                    ? "Daltevel sunucusunda" : "Çok oyunculu sunucuda";
        }
        String place = switch (dim) {
            case "minecraft:overworld" -> "Yer üstü";
            case "minecraft:the_nether" -> "Nether";
            case "minecraft:the_end" -> "End";
            default -> dim.substring(dim.indexOf(':') + 1);
        };
        return new Activity(where, place);
    }

    // ---- protocol ----------------------------------------------------------

    private static void handshake(Conn c) throws IOException {
        JsonObject hs = new JsonObject();
        hs.addProperty("v", 1);
        hs.addProperty("client_id", CLIENT_ID);
        write(c, OP_HANDSHAKE, hs.toString());
        long deadline = System.currentTimeMillis() + REPLY_MS;
        while (true) {
            Frame f = read(c, deadline);
            if (f.op() == OP_FRAME) {
                JsonObject o = JsonParser.parseString(f.json()).getAsJsonObject();
                if (o.has("evt") && "READY".equals(o.get("evt").getAsString())) return;
                throw new IOException("Discord el sıkışmayı reddetti");
            }
        }
    }

    private static void setActivity(Conn c, Activity a, long since) throws IOException {
        JsonObject act = new JsonObject();
        act.addProperty("details", a.details());
        if (a.state() != null) act.addProperty("state", a.state());
        JsonObject ts = new JsonObject();
        ts.addProperty("start", since);
        act.add("timestamps", ts);
        JsonObject assets = new JsonObject();
        assets.addProperty("large_image", "daltevel");
        assets.addProperty("large_text", "Daltevel");
        act.add("assets", assets);

        JsonObject args = new JsonObject();
        args.addProperty("pid", ProcessHandle.current().pid());
        args.add("activity", act);
        JsonObject cmd = new JsonObject();
        cmd.addProperty("cmd", "SET_ACTIVITY");
        cmd.add("args", args);
        String nonce = UUID.randomUUID().toString();
        cmd.addProperty("nonce", nonce);
        write(c, OP_FRAME, cmd.toString());

        // Frames other than the reply (events, a ping) are handled and skipped.
        long deadline = System.currentTimeMillis() + REPLY_MS;
        while (true) {
            Frame f = read(c, deadline);
            if (f.op() != OP_FRAME) continue;
            JsonObject o = JsonParser.parseString(f.json()).getAsJsonObject();
            if (o.has("nonce") && !o.get("nonce").isJsonNull() && nonce.equals(o.get("nonce").getAsString())) return;
        }
    }

    private static void write(Conn c, int op, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(op).putInt(body.length).put(body);
        c.write(b.array());
    }

    /** Reads one frame; answers a ping with a pong, and a close frame ends the connection. */
    private static Frame read(Conn c, long deadline) throws IOException {
        while (true) {
            byte[] head = new byte[8];
            c.read(head, deadline);
            ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            int op = h.getInt(), len = h.getInt();
            if (len < 0 || len > (1 << 20)) throw new IOException("geçersiz Discord çerçevesi");
            byte[] body = new byte[len];
            c.read(body, deadline);
            String json = new String(body, StandardCharsets.UTF_8);
            if (op == OP_PING) { write(c, OP_PONG, json); continue; }
            if (op == OP_CLOSE) throw new EOFException("Discord bağlantıyı kapattı");
            return new Frame(op, json);
        }
    }

    // ---- channel -----------------------------------------------------------

    /** One open IPC channel. */
    private interface Conn extends Closeable {
        void write(byte[] b) throws IOException;

        /** Fills b completely before the deadline or throws. */
        void read(byte[] b, long deadline) throws IOException;
    }

    /** The first channel that opens, or null when Discord is not running. */
    private static Conn connect() {
        if (System.getProperty("os.name", "").startsWith("Windows")) {
            for (int i = 0; i < 10; i++) {
                try {
                    return new PipeConn(new RandomAccessFile("\\\\?\\pipe\\discord-ipc-" + i, "rw"));
                } catch (IOException ignored) {
                }
            }
            return null;
        }
        for (Path dir : dirs()) {
            for (int i = 0; i < 10; i++) {
                Path p = dir.resolve("discord-ipc-" + i);
                if (!Files.exists(p)) continue;
                try {
                    return new UnixConn(p);
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Where the socket may be: the daltevel.discord.dir property alone when set, otherwise the
     * runtime and temp directories and the subfolders the Flatpak and Snap builds of Discord use.
     */
    private static List<Path> dirs() {
        List<Path> out = new ArrayList<>();
        String forced = System.getProperty("daltevel.discord.dir");
        if (forced != null && !forced.isBlank()) {
            out.add(Path.of(forced));
            return out;
        }
        List<String> bases = new ArrayList<>();
        for (String env : new String[]{"XDG_RUNTIME_DIR", "TMPDIR", "TMP", "TEMP"}) bases.add(System.getenv(env));
        bases.add("/tmp");
        for (String b : bases) {
            if (b == null || b.isBlank()) continue;
            Path base = Path.of(b);
            for (Path p : new Path[]{base, base.resolve("app/com.discordapp.Discord"), base.resolve("snap.discord")}) {
                if (!out.contains(p)) out.add(p);
            }
        }
        return out;
    }

    /** Unix domain socket, non-blocking so reads can give up at a deadline. */
    private static final class UnixConn implements Conn {
        private final SocketChannel ch;
        private final Selector sel;

        UnixConn(Path p) throws IOException {
            ch = SocketChannel.open(StandardProtocolFamily.UNIX);
            try {
                ch.connect(UnixDomainSocketAddress.of(p));
                ch.configureBlocking(false);
                sel = Selector.open();
                ch.register(sel, SelectionKey.OP_READ);
            } catch (IOException e) {
                ch.close();
                throw e;
            }
        }

        @Override
        public void write(byte[] b) throws IOException {
            ByteBuffer bb = ByteBuffer.wrap(b);
            long deadline = System.currentTimeMillis() + REPLY_MS;
            while (bb.hasRemaining()) {
                if (ch.write(bb) == 0) {
                    if (System.currentTimeMillis() > deadline) throw new SocketTimeoutException();
                    pause();
                }
            }
        }

        @Override
        public void read(byte[] b, long deadline) throws IOException {
            ByteBuffer bb = ByteBuffer.wrap(b);
            while (bb.hasRemaining()) {
                int n = ch.read(bb);
                if (n < 0) throw new EOFException();
                if (n > 0) continue;
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) throw new SocketTimeoutException();
                sel.select(left);
                sel.selectedKeys().clear();
            }
        }

        @Override
        public void close() throws IOException {
            try {
                sel.close();
            } finally {
                ch.close();
            }
        }
    }

    /** Waits a moment inside a read or write loop. */
    private static void pause() throws IOException {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /**
     * Windows named pipe. Reads poll length(), the bytes waiting in the pipe, so they can give up
     * at the deadline; where length() is refused they fall back to blocking reads, which is safe
     * because reads and writes happen on the same thread, one after the other.
     */
    private static final class PipeConn implements Conn {
        private final RandomAccessFile f;
        private boolean blocking;

        PipeConn(RandomAccessFile f) {
            this.f = Objects.requireNonNull(f);
        }

        @Override
        public void write(byte[] b) throws IOException {
            f.write(b);
        }

        @Override
        public void read(byte[] b, long deadline) throws IOException {
            int off = 0;
            while (off < b.length) {
                if (!blocking) {
                    long waiting;
                    try {
                        waiting = f.length();
                    } catch (IOException e) {
                        blocking = true;
                        continue;
                    }
                    if (waiting <= 0) {
                        if (System.currentTimeMillis() > deadline) throw new SocketTimeoutException();
                        pause();
                        continue;
                    }
                }
                int n = f.read(b, off, b.length - off);
                if (n < 0) throw new EOFException();
                off += n;
            }
        }

        @Override
        public void close() throws IOException {
            f.close();
        }
    }
}
