/* Stand-in of the Discord client's local IPC endpoint (the discord-ipc-N Unix domain socket), for running Daltevel here: it takes the handshake and command frames, answers them, and keeps what it received. */
package standin.discord;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Listens on dir/discord-ipc-N (the first free N of 0..9). Frames are a little-endian int32
 * opcode (0 handshake, 1 frame, 2 close, 3 ping, 4 pong), an int32 length and UTF-8 JSON. A
 * handshake {"v":1,"client_id":...} is answered with a READY dispatch, any later command with a
 * reply carrying the same nonce (SET_ACTIVITY echoes the activity back as its data), a ping with a
 * pong. Every frame received is kept in order; the last SET_ACTIVITY's activity is kept apart.
 *
 * <pre>
 * DiscordIpcServer d = DiscordIpcServer.start(dir);   // client: -Ddaltevel.discord.dir=dir
 * String act = d.awaitActivity(a -> a.contains("Lobide"), 10_000);
 * d.clientId(); d.frames(); d.activity(); d.close();
 * </pre>
 * Run alone ({@code java standin.discord.DiscordIpcServer DIR}) it prints each activity it gets.
 */
public final class DiscordIpcServer implements Closeable {

    /** One frame as received: opcode and JSON text. */
    public record Received(int op, String json) {}

    private final Path socket;
    private final ServerSocketChannel server;
    private final List<Received> frames = new ArrayList<>();
    private final List<SocketChannel> clients = new ArrayList<>();
    private String clientId;
    private String activity;
    private int activityCount;
    private volatile boolean verbose;
    private volatile boolean closed;

    private DiscordIpcServer(Path socket, ServerSocketChannel server) {
        this.socket = socket;
        this.server = server;
    }

    /** Binds the first free discord-ipc-N in dir (created if missing) and starts accepting. */
    public static DiscordIpcServer start(Path dir) throws IOException {
        Files.createDirectories(dir);
        for (int i = 0; i < 10; i++) {
            Path p = dir.resolve("discord-ipc-" + i);
            if (Files.exists(p)) continue;
            ServerSocketChannel ch = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
            ch.bind(UnixDomainSocketAddress.of(p));
            DiscordIpcServer s = new DiscordIpcServer(p, ch);
            Thread t = new Thread(s::acceptLoop, "discord-ipc-standin");
            t.setDaemon(true);
            t.start();
            return s;
        }
        throw new IOException("no free discord-ipc-N in " + dir);
    }

    /** Path of the bound socket. */
    public Path socket() {
        return socket;
    }

    /** Prints each activity set (SET_ACTIVITY) to standard error when on. */
    public DiscordIpcServer verbose(boolean on) {
        verbose = on;
        return this;
    }

    /** Every frame received so far, in order, from all connections. */
    public synchronized List<Received> frames() {
        return List.copyOf(frames);
    }

    /** client_id of the last handshake, or null before any. */
    public synchronized String clientId() {
        return clientId;
    }

    /** JSON of the activity of the last SET_ACTIVITY, or null when none was set or it was cleared. */
    public synchronized String activity() {
        return activity;
    }

    /** Number of SET_ACTIVITY commands received. */
    public synchronized int activityCount() {
        return activityCount;
    }

    /** Number of connections accepted that are still open. */
    public synchronized int connections() {
        return clients.size();
    }

    /**
     * Waits until the current activity's JSON satisfies test and returns it, or returns null
     * after timeoutMs.
     */
    public synchronized String awaitActivity(Predicate<String> test, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (activity == null || !test.test(activity)) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return null;
            wait(left);
        }
        return activity;
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                SocketChannel c = server.accept();
                synchronized (this) {
                    clients.add(c);
                }
                Thread t = new Thread(() -> serve(c), "discord-ipc-standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!closed) System.err.println("[discord stand-in] accept failed: " + e);
                return;
            }
        }
    }

    private void serve(SocketChannel c) {
        boolean ready = false;
        try (c) {
            while (true) {
                ByteBuffer head = readFully(c, 8);
                int op = head.getInt(), len = head.getInt();
                if (len < 0 || len > (1 << 20)) return;
                String json = StandardCharsets.UTF_8.decode(readFully(c, len)).toString();
                record(op, json);
                switch (op) {
                    case 0 -> {
                        JsonObject hs = JsonParser.parseString(json).getAsJsonObject();
                        if (!hs.has("client_id") || !hs.has("v") || hs.get("v").getAsInt() != 1) {
                            send(c, 2, "{\"code\":4000,\"message\":\"Invalid client ID\"}");
                            return;
                        }
                        synchronized (this) {
                            clientId = hs.get("client_id").getAsString();
                        }
                        ready = true;
                        send(c, 1, "{\"cmd\":\"DISPATCH\",\"evt\":\"READY\",\"data\":{\"v\":1,"
                                + "\"user\":{\"id\":\"0\",\"username\":\"oyuncu\",\"global_name\":\"Oyuncu\"}},"
                                + "\"nonce\":null}");
                    }
                    case 1 -> {
                        if (!ready) return;
                        JsonObject cmd = JsonParser.parseString(json).getAsJsonObject();
                        String name = cmd.has("cmd") ? cmd.get("cmd").getAsString() : "";
                        JsonElement nonce = cmd.has("nonce") ? cmd.get("nonce") : JsonNull.INSTANCE;
                        JsonElement data = new JsonObject();
                        if (name.equals("SET_ACTIVITY")) {
                            JsonObject args = cmd.has("args") && cmd.get("args").isJsonObject()
                                    ? cmd.getAsJsonObject("args") : new JsonObject();
                            data = args.has("activity") ? args.get("activity") : JsonNull.INSTANCE;
                            synchronized (this) {
                                activity = data.isJsonNull() ? null : data.toString();
                                activityCount++;
                                notifyAll();
                            }
                            if (verbose) System.err.println("[discord stand-in] activity " + activity);
                        }
                        JsonObject reply = new JsonObject();
                        reply.addProperty("cmd", name);
                        reply.add("data", data);
                        reply.add("evt", JsonNull.INSTANCE);
                        reply.add("nonce", nonce);
                        send(c, 1, reply.toString());
                    }
                    case 3 -> send(c, 4, json);
                    case 2 -> { return; }
                    default -> { }
                }
            }
        } catch (IOException | RuntimeException e) {
            // The client went away or sent something unreadable; the connection just ends.
        } finally {
            synchronized (this) {
                clients.remove(c);
            }
        }
    }

    private synchronized void record(int op, String json) {
        frames.add(new Received(op, json));
        notifyAll();
    }

    private static ByteBuffer readFully(SocketChannel c, int n) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
        while (b.hasRemaining()) if (c.read(b) < 0) throw new EOFException();
        return b.flip();
    }

    private static void send(SocketChannel c, int op, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(op).putInt(body.length).put(body).flip();
        while (b.hasRemaining()) c.write(b);
    }

    /** Stops listening, closes open connections and removes the socket file. */
    @Override
    public void close() throws IOException {
        closed = true;
        server.close();
        synchronized (this) {
            for (SocketChannel c : clients) c.close();
            clients.clear();
        }
        Files.deleteIfExists(socket);
    }

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args.length > 0 ? args[0] : System.getProperty("java.io.tmpdir"));
        DiscordIpcServer s = start(dir).verbose(true);
        System.out.println("[discord stand-in] listening on " + s.socket());
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try { s.close(); } catch (IOException ignored) { }
        }));
        Thread.currentThread().join();
    }
}
