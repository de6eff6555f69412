/* Stand-in of the game's console (the dedicated server's command line, with players' clients played by hand), for running Daltevel here. */
package standin.game;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.impl.networking.PayloadTransport;
import net.fabricmc.fabric.impl.networking.PayloadTypeRegistryImpl;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotStandin;
import standin.link.GameProcess;
import standin.link.Link;
import net.minecraft.*;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.RecordComponent;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The console of the stand-in game: one line at a time (typed, piped, or handed in by a test),
 * on the server thread, which the server only ticks when told (tick N). Players join through
 * loopback connections (a client's join from its title screen logs in over the server's port
 * first: ServerListener hands the login to {@link #portLogin} on this thread); what a player does
 * goes to the server as the packets its client would send, and what the server sends each player
 * is printed: "[Ali] system: ...", "[Ali] payload daltevel:claims ClaimSync[...]". "help" lists the
 * lines.
 * <p>
 * With {@code standin.client} true (run.sh sets it) each modded player who joins gets a game client
 * in a process of its own (GameProcess: its own loading of the game, Fabric and the mods;
 * {@link ClientPlayer}), which logs in to the server for real (the client mods' JOIN handlers run
 * and the mod sends its own ClientMods), gets every packet the server sends its player as encoded
 * bytes and handles them after the server's work of each line, ticks after each server tick, and
 * takes the client lines (key, keydown, keyup, frame, screen, hud, world, click, release, drag,
 * scroll, type, press, esc, open) of the acting player. What a client sends reaches the server as
 * encoded packets from its player; its lines are printed here. No object of one process is
 * reachable from another. Without a client, the console sends the packets a modded or vanilla
 * client would.
 */
public final class Console {
    /** The folder whose files each new client's run folder starts with (its settings), or null. */
    public static volatile Path clientDefaults = System.getProperty("standin.clientDefaults") == null ? null
            : Path.of(System.getProperty("standin.clientDefaults"));

    /** The mods a modded client lists in its ClientMods hello. */
    public static final List<String> CLIENT_MODS = List.of("minecraft", "fabricloader", "java", "fabric-api", "daltevel");

    private static Console current;

    private final class_3176 server;
    private final boolean echo;
    private final List<String> captured = new ArrayList<>();
    private final Map<String, Remote> remotes = new LinkedHashMap<>();
    private String acting;
    private int nextPort = 50001;
    private int sequence;
    private Map<class_2960, Class<?>> payloadClasses;
    private final List<String> muted = new ArrayList<>();
    private Path restartTo;

    /** One player's client end: its name, whether it has the mod, its connection, and its client process if it has one. */
    public final class Remote implements Link.Server {
        public final String name;
        public final boolean modded;
        public final List<String> mods;
        public volatile class_2535 connection;
        public volatile boolean online;
        /** While a login over the server's port runs (until the game join): why the server refused it. */
        private boolean loggingIn;
        private class_2561 refusal;
        public Link.Client client;
        /** The player's client process (for tests that look into it), or null. */
        public GameProcess process;
        /** The chunks (by chunk long) and later block updates this player's client got in its current world ("seen"). */
        final Map<Long, class_2672> chunks = new java.util.HashMap<>();
        final Map<class_2338, class_2680> updates = new java.util.HashMap<>();

        Remote(String name, boolean modded, List<String> mods) {
            this.name = name;
            this.modded = modded;
            this.mods = mods;
        }

        /** The server's player object for this client (a new one after each respawn), or null. */
        public class_3222 player() {
            return online ? server.method_3760().method_14566(name) : null;
        }

        /** The server sends this player a packet: it is printed (a mod's payload decoded), then goes to its client as bytes. */
        void packet(class_2596<?> packet) {
            String line = describe(packet);
            if (line != null) out("[" + name + "] " + line);
            if (packet instanceof class_2678) loggingIn = false;
            if (packet instanceof class_2661 d) {
                online = false;
                // A login over the server's port gets its refusal over that connection (ServerListener's login disconnect).
                if (loggingIn) {
                    refusal = d.comp_2275();
                    return;
                }
            }
            if (packet instanceof class_2724) {
                chunks.clear();
                updates.clear();
            } else if (packet instanceof class_2672 c) {
                chunks.put(class_1923.method_8331(c.method_11523(), c.method_11524()), c);
                updates.keySet().removeIf(u -> u.method_10263() >> 4 == c.method_11523() && u.method_10260() >> 4 == c.method_11524());
            } else if (packet instanceof class_2626 u) {
                updates.put(u.method_11309(), u.method_11308());
            } else if (packet instanceof class_2658 p && !p.id().equals(PayloadTransport.REGISTER)) {
                String shown;
                try {
                    shown = String.valueOf(decode(PayloadTypeRegistryImpl.PLAY_S2C, p.id(), p.data())).replaceAll("\\s*\n\\s*", " ");
                } catch (RuntimeException e) {
                    shown = "(" + p.data().length + " bytes, cannot decode: " + e + ")";
                }
                out("[" + name + "] payload " + p.id() + " " + shown + (modded ? "" : " (ignored: vanilla client)"));
            }
            if (client != null) client.packet(class_2535.Packets.encode(packet));
        }

        // ---- the server's end of the link, as this player's client process reaches it

        /** The client sends a packet: a mod's payload is printed; it reaches the server through the player's connection. */
        @Override public void packet(byte[] data) {
            GameProcess.in(Console.this, () -> {
                class_2596<?> packet = class_2535.Packets.decode(data, false);
                if (packet instanceof class_2817 p && !p.id().equals(PayloadTransport.REGISTER)) {
                    String shown;
                    try {
                        shown = String.valueOf(decode(PayloadTypeRegistryImpl.PLAY_C2S, p.id(), p.data())).replaceAll("\\s*\n\\s*", " ");
                    } catch (RuntimeException e) {
                        shown = "(" + p.data().length + " bytes)";
                    }
                    out("[" + name + " client] sends " + p.id() + " " + shown);
                    if (!PayloadTransport.hasServerReceiver(p.id())) out("[console] the server has no receiver for " + p.id());
                }
                if (connection != null && connection.method_10758()) {
                    connection.receive(data);
                    server.method_5383();
                }
            });
        }

        @Override public void out(String line) {
            Console.this.out(line);
        }

        @Override public void disconnect() {
            GameProcess.in(Console.this, () -> {
                if (online) quit(this);
            });
        }

        @Override public void network() {
            GameProcess.in(Console.this, server::method_5383);
        }
    }

    private Console(class_3176 server, boolean echo) {
        this.server = server;
        this.echo = echo;
    }

    // ------------------------------------------------------------------ starting

    /**
     * Starts a dedicated server in runDir (stopping one that runs) and makes it the console's;
     * returns the lines printed while starting. echo: also print every line on standard output.
     */
    public static synchronized List<String> start(String runDir, boolean echo) {
        if (current != null) current.stopServer();
        class_7923.bootstrap();
        class_3176 server = new class_3176(Path.of(runDir).toAbsolutePath());
        Console console = new Console(server, echo);
        current = console;
        server.setConsole(line -> console.out("[server] " + line));
        server.setLogins(console::portLogin);
        return console.capture(() -> {
            server.setupServer();
            console.out("[console] run folder " + server.getRunDirectory() + ", worlds " + console.worldNames()
                    + (server.squaremap() != null ? ", squaremap on" : ""));
        });
    }

    /** Runs one console line on the current console; returns the lines it printed. */
    public static synchronized List<String> line(String line) {
        if (current == null) throw new IllegalStateException("No server started");
        return current.run(line);
    }

    /**
     * After a "restart" or "start" line: the run folder, then the console's muted texts, for whoever
     * drives the console, which starts a new server process there (as the game starts anew) and its
     * console with those muted; null when no line asked for one. Asking ends this console.
     */
    public static synchronized List<String> takeRestart() {
        if (current == null || current.restartTo == null) return null;
        List<String> out = new ArrayList<>();
        out.add(current.restartTo.toString());
        out.addAll(current.muted);
        current = null;
        return out;
    }

    /** As {@link #start(String, boolean)}, with the lines containing these texts not shown. */
    public static synchronized List<String> start(String runDir, boolean echo, List<String> muted) {
        List<String> out = start(runDir, echo);
        current.muted.addAll(muted);
        return out;
    }

    /** Whether a server runs. */
    public static synchronized boolean running() {
        return current != null && current.server.isStarted();
    }

    /** Stops the current server (if any); returns the lines printed. */
    public static synchronized List<String> stop() {
        if (current == null) return List.of();
        Console c = current;
        current = null;
        return c.capture(c::stopServer);
    }

    /** The current console, or null. */
    public static synchronized Console current() { return current; }
    public class_3176 server() { return server; }
    /** The joined players' client ends by lower-case name. */
    public Map<String, Remote> remotes() { return remotes; }

    // ------------------------------------------------------------------ output

    void out(String line) {
        line = line.replaceAll("\\s*\n\\s*", " | ");
        for (String m : muted) if (line.contains(m) && !line.startsWith("[console]")) return;
        synchronized (captured) {
            captured.add(line);
        }
        if (echo) System.out.println(line);
    }

    private List<String> capture(Runnable r) {
        int from;
        synchronized (captured) {
            from = captured.size();
        }
        java.io.PrintStream err = System.err;
        LogTee tee = new LogTee(err);
        if (!echo) System.setErr(tee);
        try {
            server.setServerThread(Thread.currentThread());
            r.run();
        } catch (RuntimeException e) {
            out("[console] error: " + e);
            if (echo) e.printStackTrace(System.out);
            else for (StackTraceElement el : e.getStackTrace()) {
                if (el.getClassName().startsWith("standin.")) break;
                out("[console]     at " + el);
            }
        } finally {
            if (!echo) {
                System.setErr(err);
                tee.flushLine();
            }
        }
        synchronized (captured) {
            return List.copyOf(captured.subList(from, captured.size()));
        }
    }

    /** Passes the log through and keeps its lines in the output as "[log] ...". */
    private final class LogTee extends java.io.PrintStream {
        private final java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();

        LogTee(java.io.PrintStream to) {
            super(to, true, StandardCharsets.UTF_8);
        }

        @Override public synchronized void write(int b) {
            super.write(b);
            if (b == '\n') flushLine();
            else line.write(b);
        }

        @Override public synchronized void write(byte[] buf, int off, int len) {
            for (int i = 0; i < len; i++) write(buf[off + i]);
        }

        synchronized void flushLine() {
            if (line.size() == 0) return;
            String s = line.toString(StandardCharsets.UTF_8).stripTrailing();
            line.reset();
            if (!s.isEmpty()) {
                synchronized (captured) {
                    captured.add("[log] " + s);
                }
            }
        }
    }

    // ------------------------------------------------------------------ lines

    /** Runs one line; returns what it printed. */
    public List<String> run(String line) {
        String trimmed = line.strip();
        if (trimmed.isEmpty() || trimmed.startsWith("#")) return List.of();
        if (echo && !trimmed.isEmpty()) System.out.println("> " + trimmed);
        return capture(() -> {
            try {
                dispatch(trimmed);
            } finally {
                flushClients();
            }
        });
    }

    /** The server sends what changed (as it would within the moment), then each client handles what it got during the line. */
    private void flushClients() {
        if (server.isStarted()) for (class_3218 w : server.method_3738()) w.sendUpdates();
        for (Remote r : List.copyOf(remotes.values())) if (r.client != null) r.client.flush();
    }

    private void dispatch(String line) {
        String first = line.split("\\s+", 2)[0].toLowerCase(Locale.ROOT);
        if (!server.isStarted() && !List.of("start", "edit", "file", "help", "stop").contains(first)) {
            throw new IllegalStateException("The server is stopped; start, edit or file");
        }
        // A line that starts with a slash runs as the acting player's command, sent as that
        // player's client would send it. In the game's own dedicated-server console, a slash line
        // is still a command run by the server itself.
        if (line.startsWith("/")) {
            act(actingRemote(), new class_7472(line.substring(1)), "command " + line.substring(1));
            return;
        }
        String cmd = line.split("\\s+", 2)[0].toLowerCase(Locale.ROOT);
        String rest = line.length() > cmd.length() ? line.substring(cmd.length()).strip() : "";
        List<String> a = tokens(rest);
        switch (cmd) {
            case "help" -> help();
            case "join" -> join(a);
            case "leave" -> leave(a.isEmpty() ? acting : a.get(0));
            case "as" -> {
                need(a, 1, "as NAME");
                Remote r = remotes.get(a.get(0).toLowerCase(Locale.ROOT));
                if (r == null) throw new IllegalArgumentException("No player " + a.get(0) + " joined");
                acting = r.name;
                out("[console] acting as " + acting);
            }
            case "op" -> {
                need(a, 1, "op NAME [LEVEL]");
                int level = a.size() > 1 ? Integer.parseInt(a.get(1)) : server.method_3798();
                server.method_3760().setOperator(new com.mojang.authlib.GameProfile(class_4844.method_43344(a.get(0)), a.get(0)), level);
                out("[console] " + a.get(0) + " has operator level " + level);
            }
            // Only this line runs its text as a server command. The game's dedicated-server
            // console runs every typed line as a server command, while here other words are this
            // console's own lines.
            case "console" -> server.method_3734().method_44252(server.method_3739(), rest);
            case "say" -> act(actingRemote(), new class_2797(rest), "chat " + rest);
            case "tick" -> tick(a.isEmpty() ? 1 : Integer.parseInt(a.get(0)));
            case "tp" -> tp(a);
            case "move" -> move(a);
            case "look" -> {
                need(a, 2, "look YAW PITCH");
                class_3222 p = player();
                act(actingRemote(), new class_2828.class_2831(Float.parseFloat(a.get(0)), Float.parseFloat(a.get(1)), p.method_24828()), "look " + a.get(0) + " " + a.get(1));
                out("[console] " + p.method_7334().getName() + " looks yaw " + p.method_36454() + " pitch " + p.method_36455());
            }
            case "gamemode" -> {
                need(a, 1, "gamemode MODE");
                class_3222 p = player();
                p.method_7336(class_1934.method_8378(a.get(0).toLowerCase(Locale.ROOT), p.field_13974.method_14257()));
                out("[console] " + p.method_7334().getName() + " is in " + p.field_13974.method_14257().method_8381() + " mode");
            }
            case "sneak" -> {
                need(a, 1, "sneak on|off");
                boolean on = a.get(0).equalsIgnoreCase("on") || a.get(0).equals("true");
                class_3222 p = player();
                act(actingRemote(), new class_2848(p, on ? class_2848.class_2849.field_12979 : class_2848.class_2849.field_12984), on ? "sneak on" : "sneak off");
                out("[console] " + p.method_7334().getName() + (player().method_5715() ? " sneaks" : " stands"));
            }
            case "give" -> give(a);
            case "xp" -> {
                need(a, 1, "xp LEVELS");
                class_3222 p = player();
                p.method_7316(Integer.parseInt(a.get(0)));
                out("[console] " + p.method_7334().getName() + " has xp level " + p.field_7520);
            }
            case "slot" -> {
                need(a, 1, "slot N");
                act(actingRemote(), new class_2868(Integer.parseInt(a.get(0))), "slot " + a.get(0));
                class_3222 p = player();
                out("[console] " + p.method_7334().getName() + " holds slot " + p.method_31548().field_7545 + ": " + stack(p.method_6047()));
            }
            case "setblock" -> {
                need(a, 4, "setblock X Y Z BLOCK");
                class_3218 w = world();
                class_2338 pos = pos(a, 0);
                w.method_8652(pos, blockState(a.get(3)), 3);
                out("[console] " + xyz(pos) + " is " + w.method_8320(pos));
            }
            case "fill" -> fill(a);
            case "break" -> breakBlock(pos(a, 0));
            case "place" -> place(a);
            case "use" -> use(pos(a, 0));
            case "useitem" -> {
                class_3222 p = player();
                class_1703 before = p.field_7512;
                act(actingRemote(), new class_2886(class_1268.field_5808, ++sequence, p.method_36454(), p.method_36455()), "useItem");
                p = player();
                out("[console] " + p.method_7334().getName() + " holds " + stack(p.method_6047()));
                if (p.field_7512 != before && p.field_7512 != p.field_7498) printScreen(p.field_7512);
            }
            case "releaseuse" -> {
                // The client lets the use key go (a drawn bow shoots).
                act(actingRemote(), new class_2846(class_2846.class_2847.field_12974, class_2338.field_10980, class_2350.field_11033), "release");
                out("[console] " + player().method_7334().getName() + " let go of the use key");
            }
            case "close" -> {
                // The client closes its screen (the close-screen packet): the handler is told, the player's own returns.
                class_3222 p = player();
                if (p.field_7512 != p.field_7498) act(actingRemote(), new class_2815(p.field_7512.field_7763), "close");
                out("[console] " + p.method_7334().getName() + " has no screen open");
            }
            case "attack" -> {
                need(a, 1, "attack TARGET");
                class_1297 target = entity(a.get(0));
                class_3222 p = player();
                act(actingRemote(), class_2824.method_34206(target, p.method_5715()), "attack " + target.method_5628());
                out("[console] " + describe(target));
            }
            case "interact" -> {
                need(a, 1, "interact TARGET");
                class_1297 target = entity(a.get(0));
                class_3222 p = player();
                class_243 at = target.method_19538().method_1031(0, target.method_17682() / 2, 0);
                act(actingRemote(), class_2824.method_34208(target, p.method_5715(), class_1268.field_5808, at), "interactAt " + target.method_5628()
                        + " " + at.field_1352 + " " + at.field_1351 + " " + at.field_1350);
                out("[console] " + describe(target));
            }
            case "spawn" -> spawn(a);
            case "kill" -> kill(a.isEmpty() ? null : a.get(0));
            case "send" -> send(a);
            case "players" -> players();
            case "inv" -> inventory(a.isEmpty() ? null : a.get(0));
            case "block" -> {
                need(a, 3, "block X Y Z");
                class_3218 w = world();
                class_2338 pos = pos(a, 0);
                class_2586 be = w.method_8321(pos);
                out("[console] " + xyz(pos) + " in " + w.method_27983().method_29177() + ": " + w.method_8320(pos)
                        + (be != null ? " with " + be.getClass().getSimpleName() : ""));
            }
            case "entities" -> entities(a.isEmpty() ? -1 : Double.parseDouble(a.get(0)));
            case "effects" -> {
                for (class_1937.Effect e : world().drainEffects()) out("[console] " + e);
            }
            case "time" -> {
                if (a.size() >= 2 && a.get(0).equalsIgnoreCase("set")) {
                    for (class_3218 w : server.method_3738()) w.method_29199(Long.parseLong(a.get(1)));
                }
                out("[console] server tick " + server.method_3780());
                for (class_3218 w : server.method_3738()) {
                    out("[console] " + w.method_27983().method_29177() + ": time " + w.method_8510() + ", time of day " + w.method_8532()
                            + ", day " + (w.method_8532() / 24000) + (w.method_8419() ? ", raining" : "") + (w.method_8546() ? ", thunder" : ""));
                }
            }
            case "weather" -> weather(a);
            case "seen" -> seen(pos(a, 0));
            case "status" -> {
                class_2926 status = server.method_3765();
                class_2926.class_2927 pl = status.comp_1274().orElse(null);
                List<String> names = new ArrayList<>();
                if (pl != null) for (com.mojang.authlib.GameProfile g : pl.comp_1281()) names.add(g.getName());
                out("[console] status: " + class_3176.render(status.comp_1273()) + ", "
                        + (pl == null ? "no players part" : pl.comp_1280() + " of " + pl.comp_1279() + " online, sample " + names));
            }
            case "entity" -> {
                need(a, 1, "entity TARGET");
                class_1297 e = entity(a.get(0));
                class_243 v = e.method_18798();
                StringBuilder b = new StringBuilder("[console] " + describe(e));
                b.append(String.format(Locale.ROOT, ", velocity %.2f %.2f %.2f", v.field_1352, v.field_1351, v.field_1350));
                if (e instanceof class_1308 m) {
                    class_1309 t = m.method_5968();
                    b.append(", target ").append(t == null ? "none" : t instanceof class_3222 tp ? tp.method_7334().getName() : "#" + t.method_5628());
                }
                if (e instanceof class_1309 l && !l.method_6026().isEmpty()) b.append(", effects ").append(l.method_6026());
                out(b.toString());
            }
            case "put" -> {
                need(a, 4, "put X Y Z ITEM [N]");
                class_3218 w = world();
                class_2338 pos = pos(a, 0);
                if (!(w.method_8321(pos) instanceof class_1263 inv)) throw new IllegalArgumentException("No container at " + xyz(pos));
                class_1799 s = new class_1799(item(a.get(3)), a.size() > 4 ? Integer.parseInt(a.get(4)) : 1);
                int slot = -1;
                for (int i = 0; i < inv.method_5439() && slot < 0; i++) if (inv.method_5438(i).method_7960()) slot = i;
                if (slot < 0) throw new IllegalStateException("The container at " + xyz(pos) + " is full");
                inv.method_5447(slot, s);
                inv.method_5431();
                out("[console] put " + stack(s) + " into slot " + slot + " of the container at " + xyz(pos));
            }
            case "pickup" -> {
                need(a, 1, "pickup SLOT   (-999: outside the screen)");
                class_3222 p = player();
                class_1703 h = p.field_7512;
                act(actingRemote(), new class_2813(h.field_7763, h.getRevision(), Integer.parseInt(a.get(0)), 0, class_1713.field_7790,
                        class_1799.field_8037, new it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap<>()), "pickup " + a.get(0));
                p = player();
                out("[console] " + p.method_7334().getName() + " has on the cursor: " + stack(p.field_7512.method_34255()));
            }
            case "map" -> {
                if (server.squaremap() == null) out("[console] squaremap is not loaded");
                else for (String l : server.squaremap().toString().split("\n")) out("[console] " + l);
            }
            case "mods" -> {
                List<String> ids = new ArrayList<>();
                for (var m : FabricLoader.getInstance().getAllMods()) ids.add(m.getMetadata().getId());
                out("[console] mods: " + String.join(", ", ids));
            }
            case "payloads" -> {
                var s2c = PayloadTypeRegistryImpl.PLAY_S2C.ids();
                var c2s = PayloadTypeRegistryImpl.PLAY_C2S.ids();
                java.util.Set<class_2960> ids = new java.util.HashSet<>(s2c);
                ids.addAll(c2s);
                out("[console] payloads: " + ids.size() + " ids, " + s2c.size() + " S2C, " + c2s.size() + " C2S");
                out("[console] S2C: " + s2c);
                out("[console] C2S: " + c2s);
            }
            case "mixins" -> mixins();
            case "worlds" -> out("[console] worlds " + worldNames());
            case "file" -> file(rest);
            case "mute" -> {
                if (!rest.isEmpty()) muted.add(rest);
                out("[console] muted: " + muted);
            }
            case "unmute" -> {
                if (rest.isEmpty()) muted.clear();
                else muted.remove(rest);
                out("[console] muted: " + muted);
            }
            case "wait" -> {
                long ms = Math.min(10_000, Long.parseLong(a.get(0)));
                Remote r = acting == null ? null : actingRemote();
                if (r != null && r.client != null) {
                    r.client.idle(ms);
                } else {
                    try {
                        Thread.sleep(ms);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                out("[console] waited " + ms + " ms");
            }
            case "edit" -> edit(a);
            case "restart" -> {
                stopServer();
                restartTo = server.getRunDirectory();
            }
            case "start" -> {
                if (server.isStarted()) throw new IllegalStateException("The server runs; stop it first");
                restartTo = server.getRunDirectory();
            }
            // Here stop only stops the server and closes each player's client; the console object
            // stays and still takes start, edit, file and help. The game's own stop command shuts
            // the dedicated server down, and its console with it.
            case "stop" -> stopServer();
            default -> {
                Remote r = acting == null ? null : actingRemote();
                if (CLIENT_LINES.contains(cmd)) {
                    if (r == null || r.client == null) throw new IllegalStateException("No client: " + (r == null ? "join NAME first"
                            : r.name + " has none (a vanilla client, or a server-side launch)"));
                    r.client.line(cmd, a);
                } else if (r == null || r.client == null || !r.client.line(cmd, a)) {
                    throw new IllegalArgumentException("Unknown line '" + cmd + "'; type help");
                }
            }
        }
    }

    private void help() {
        for (String h : new String[]{
                "join NAME [vanilla] [mods=a,b] [proxy=IP[:PORT]]   a player connects (modded client by default, its client loads mods a,b too) and",
                "  logs in (a second connection under an online name tries too);",
                "  proxy: its connection first sends a PROXY v1 header with that client address",
                "leave [NAME] | as NAME | op NAME [LEVEL]",
                "/COMMAND   the acting player types a command; console COMMAND: as the server; say TEXT: chat",
                "tick [N]   N server ticks (20 a second)",
                "tp X Y Z [DIM] | move X Y Z | look YAW PITCH | gamemode MODE | sneak on|off",
                "give ITEM [N] | xp LEVELS | slot N | setblock X Y Z BLOCK[props] | fill X1 Y1 Z1 X2 Y2 Z2 BLOCK",
                "break X Y Z | place X Y Z BLOCK | use X Y Z | close (the open screen) | useitem | attack TARGET | interact TARGET",
                "releaseuse   the acting player lets the use key go (after useitem and ticks: a drawn bow shoots)",
                "spawn TYPE X Y Z [NAME] | kill [TARGET]   (TARGET: entity id, player or custom name, or type)",
                "send [PAYLOAD FIELD...]   a C2S payload from the acting player's client; no args: list them",
                "players | inv [NAME] | block X Y Z | entities [RADIUS] | entity TARGET | effects | time [set T] | map | worlds",
                "weather [clear|rain|thunder] | status (the server-list answer) | seen X Y Z (the block the acting player's client got)",
                "put X Y Z ITEM [N] (into a container) | pickup SLOT (click a slot of the open screen)",
                "mods | payloads | mixins | file PATH (under the world folder) | edit FILE REGEX REPLACEMENT",
                "mute TEXT | unmute [TEXT] (lines containing TEXT are not shown) | wait MS (the acting player's client draws meanwhile)",
                "stop (the server stops; standard input ends there) | start (again, same run folder, after stop) | restart   (a new server process)",
                "Client lines (a client-side launch: each modded player has a game client; the acting player's):",
                "key NAME   press a key binding once (key.daltevel.menu) or a key (m, right.shift, 77); one client tick follows",
                "keydown KEY | keyup KEY   hold or release a key (one client tick follows) | press KEY [MODS] | esc | type TEXT",
                "click X Y [BUTTON] | release X Y [BUTTON] | drag X Y (mouse move) | scroll X Y AMOUNT   (scaled GUI pixels)",
                "frame (draw one) | screen [all] | hud [all] | world   what the open screen, the HUD or the world drew",
                "particles   the particles the client was asked to show since the last particles line, by kind",
                "open title|inventory   (a container opens from the server: use X Y Z) | keys (the mods' key bindings)",
                "  with a client, use, break, place, attack, interact, useitem, slot, sneak, move and look go through it"}) {
            out("[console] " + h);
        }
    }

    private static final List<String> CLIENT_LINES = List.of("keys", "key", "keydown", "keyup", "press", "esc", "type", "click",
            "release", "drag", "scroll", "frame", "screen", "hud", "world", "open");

    private static void need(List<String> a, int n, String usage) {
        if (a.size() < n) throw new IllegalArgumentException("Usage: " + usage);
    }

    // ------------------------------------------------------------------ players

    private Remote actingRemote() {
        if (acting == null) throw new IllegalStateException("No player acts; join NAME first");
        return remotes.get(acting.toLowerCase(Locale.ROOT));
    }

    private class_3222 player() {
        Remote r = actingRemote();
        class_3222 p = r.player();
        if (p == null) throw new IllegalStateException(r.name + " is not online");
        return p;
    }

    private class_3218 world() {
        Remote r = acting == null ? null : actingRemote();
        class_3222 p = r == null ? null : r.player();
        return p != null ? p.method_51469() : server.method_30002();
    }

    private void join(List<String> a) {
        need(a, 1, "join NAME [vanilla] [mods=a,b] [proxy=IP[:PORT]]");
        String name = a.get(0);
        boolean modded = true;
        String proxy = null;
        List<String> mods = new ArrayList<>(CLIENT_MODS);
        for (String opt : a.subList(1, a.size())) {
            if (opt.equalsIgnoreCase("vanilla")) modded = false;
            else if (opt.startsWith("mods=")) mods.addAll(List.of(opt.substring(5).split(",")));
            else if (opt.startsWith("proxy=")) proxy = opt.substring(6);
            else throw new IllegalArgumentException("Unknown join option " + opt);
        }
        Remote old = remotes.get(name.toLowerCase(Locale.ROOT));
        // A second connection under a name that is online tries too: the server decides; the console keeps the one that is in.
        boolean second = old != null && old.online;
        if (old != null && !second && old.client != null) old.client.close();
        Remote r = new Remote(name, modded, List.copyOf(mods));
        if (!second) remotes.put(name.toLowerCase(Locale.ROOT), r);
        if (modded && Boolean.getBoolean("standin.client")) startClient(r);
        byte[] header = null;
        if (proxy != null) {
            // What a proxy in front of the server sends first: "PROXY TCP4 client server clientPort serverPort".
            int colon = proxy.lastIndexOf(':');
            String ip = colon > 0 && proxy.indexOf(':') == colon ? proxy.substring(0, colon) : proxy;
            String port = colon > 0 && proxy.indexOf(':') == colon ? proxy.substring(colon + 1) : "40000";
            header = ("PROXY " + (ip.contains(":") ? "TCP6 " : "TCP4 ") + ip + " " + InetAddress.getLoopbackAddress().getHostAddress() + " " + port
                    + " 25565\r\n").getBytes(StandardCharsets.US_ASCII);
        }
        if (login(r, header, null) && second) {
            if (old.client != null) old.client.close();
            remotes.put(name.toLowerCase(Locale.ROOT), r);
        } else if (second && r.client != null) {
            r.client.close();
        }
    }

    /**
     * A client process for the player: its own loading of the game, Fabric and the mods (those that
     * mods= named too), its run folder clients/NAME (starting with the files of clientDefaults when new).
     */
    private void startClient(Remote r) {
        Path dir = server.getRunDirectory().resolve("clients").resolve(r.name);
        try {
            if (clientDefaults != null && !Files.exists(dir)) {
                try (var walk = Files.walk(clientDefaults)) {
                    for (Path f : walk.toList()) {
                        Path to = dir.resolve(clientDefaults.relativize(f).toString());
                        if (Files.isDirectory(f)) Files.createDirectories(to);
                        else Files.copy(f, to);
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        List<String> extra = r.mods.stream().filter(m -> !CLIENT_MODS.contains(m)).toList();
        r.process = GameProcess.launch(true, dir, extra);
        String address = "127.0.0.1:" + server.port();
        r.client = (Link.Client) r.process.invokeStatic("standin.game.ClientPlayer", "start", r, r.name, dir.toString(), address);
    }

    /**
     * A login that reached the server's port (a client's join from its title screen, directly or
     * through a tunnel; ServerListener), on the server thread: the client process whose player has
     * that name logs in from that address, through the same checks as a console join. Null when the
     * player got in, else the reason the server gave.
     */
    private class_2561 portLogin(String name, SocketAddress from) {
        Remote r = remotes.get(name.toLowerCase(Locale.ROOT));
        if (r == null || r.client == null) return class_2561.method_43470("The stand-in game has no client for " + name);
        // A client has one connection: the one it had closes.
        if (r.online) quit(r);
        r.loggingIn = true;
        r.refusal = null;
        try {
            login(r, null, from);
            return r.refusal;
        } finally {
            r.loggingIn = false;
            r.refusal = null;
        }
    }

    /**
     * The player connects from from, or a new loopback address (after the header, if any): its client
     * sends its login (a modded one without a client process registers every mod payload and, once in,
     * sends its ClientMods; a vanilla one only logs in); the login is handled at once. True when the
     * player got in.
     */
    private boolean login(Remote r, byte[] header, SocketAddress from) {
        r.online = true;
        r.connection = server.openConnection(from != null ? from : new InetSocketAddress(InetAddress.getLoopbackAddress(), nextPort++), r::packet,
                header);
        if (r.client != null) {
            r.client.login();
        } else {
            r.connection.receive(class_2535.Packets.encode(new class_2915(r.name, class_4844.method_43344(r.name))));
            if (r.modded) {
                r.connection.receive(class_2535.Packets.encode(new class_2817(PayloadTransport.REGISTER,
                        PayloadTransport.channels(PayloadTypeRegistryImpl.PLAY_S2C.ids()))));
            }
        }
        class_3222 p = server.finishLogin(r.connection, r.name);
        server.method_5383();
        if (p == null) {
            r.online = false;
            out("[console] " + r.name + " could not join");
            return false;
        }
        acting = r.name;
        out("[console] " + r.name + " joined from " + r.connection.method_10755() + " with a " + (r.modded ? "modded" : "vanilla") + " client, at "
                + where(p));
        if (r.modded && r.client == null && PayloadTransport.hasServerReceiver(id("daltevel:client_mods"))) {
            // The mod's client answers the join with its mod list (ServerSession on ClientPlayConnectionEvents.JOIN).
            clientSend(r, "daltevel:client_mods", List.of(r.mods));
        }
        return true;
    }

    private void leave(String name) {
        if (name == null) throw new IllegalArgumentException("Usage: leave NAME");
        Remote r = remotes.get(name.toLowerCase(Locale.ROOT));
        if (r == null || !r.online || r.connection == null) throw new IllegalStateException(name + " is not online");
        if (r.client != null) r.client.disconnect();
        quit(r);
    }

    /** The player's connection ends (its client quit). */
    private void quit(Remote r) {
        r.online = false;
        r.connection.method_10747(class_2561.method_43471("disconnect.quitting"));
        r.connection.method_10768();
        server.method_5383();
        out("[console] " + r.name + " left");
    }

    /**
     * The player does something through its client (a Link.Client action); without a client (or when
     * its client cannot), the console sends the packet its client would. Then the server runs what it queued.
     */
    private void act(Remote r, class_2596<?> packet, String action) {
        if (r == null || !r.online || r.connection == null) throw new IllegalStateException("No online player acts");
        if (r.client == null || !r.client.act(List.of(action.split(" ")))) r.connection.receive(class_2535.Packets.encode(packet));
        server.method_5383();
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.method_3748(() -> true);
            for (Remote r : remotes.values()) {
                if (r.online && r.connection != null && !r.connection.method_10758()) r.online = false;
                if (r.client != null && r.online) r.client.tick();
            }
        }
        out("[console] tick " + server.method_3780());
    }

    private void tp(List<String> a) {
        need(a, 3, "tp X Y Z [DIM]");
        class_3222 p = player();
        class_3218 w = p.method_51469();
        if (a.size() > 3) {
            w = server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(a.get(3))));
            if (w == null) throw new IllegalArgumentException("No world " + a.get(3) + "; worlds " + worldNames());
        }
        double x = coord(a.get(0), p.method_23317()), y = coord(a.get(1), p.method_23318()), z = coord(a.get(2), p.method_23321());
        p.method_14251(w, x, y, z, p.method_36454(), p.method_36455());
        out("[console] " + p.method_7334().getName() + " at " + where(player()));
    }

    private void move(List<String> a) {
        need(a, 3, "move X Y Z");
        class_3222 p = player();
        double x = coord(a.get(0), p.method_23317()), y = coord(a.get(1), p.method_23318()), z = coord(a.get(2), p.method_23321());
        class_2338 below = class_2338.method_49637(x, y - 0.01, z);
        boolean ground = !p.method_37908().method_8320(below).method_26215();
        act(actingRemote(), new class_2828.class_2829(x, y, z, ground), "move " + x + " " + y + " " + z + " " + ground);
        out("[console] " + p.method_7334().getName() + " at " + where(player()));
    }

    private void give(List<String> a) {
        need(a, 1, "give ITEM [N]");
        class_3222 p = player();
        class_1792 item = item(a.get(0));
        int n = a.size() > 1 ? Integer.parseInt(a.get(1)) : 1;
        class_1799 s = new class_1799(item, n);
        boolean all = p.method_31548().method_7394(s);
        if (!all && !s.method_7960()) p.method_7328(s, false);
        out("[console] gave " + n + " " + idOf(item) + " to " + p.method_7334().getName() + (all ? "" : " (some dropped)"));
    }

    private void fill(List<String> a) {
        need(a, 7, "fill X1 Y1 Z1 X2 Y2 Z2 BLOCK");
        class_3218 w = world();
        class_2338 p1 = pos(a, 0), p2 = pos(a, 3);
        class_2680 state = blockState(a.get(6));
        int n = 0;
        for (int x = Math.min(p1.method_10263(), p2.method_10263()); x <= Math.max(p1.method_10263(), p2.method_10263()); x++)
            for (int y = Math.min(p1.method_10264(), p2.method_10264()); y <= Math.max(p1.method_10264(), p2.method_10264()); y++)
                for (int z = Math.min(p1.method_10260(), p2.method_10260()); z <= Math.max(p1.method_10260(), p2.method_10260()); z++) {
                    w.method_8652(new class_2338(x, y, z), state, 3);
                    n++;
                }
        out("[console] filled " + n + " blocks with " + state);
    }

    private void breakBlock(class_2338 pos) {
        class_3222 p = player();
        class_3218 w = p.method_51469();
        class_2680 before = w.method_8320(pos);
        reach(p, pos);
        act(actingRemote(), new class_2846(class_2846.class_2847.field_12968, pos, class_2350.field_11036, ++sequence), "startBreaking " + xyz(pos));
        p = player();
        if (pos.equals(p.field_13974.miningPos()) && !w.method_8320(pos).method_26215()) {
            // The client keeps digging until the block gives; the dig finishes as the game's does.
            p.field_13974.method_14266(pos);
        }
        class_2680 after = w.method_8320(pos);
        out("[console] " + xyz(pos) + ": " + before + (after == before ? " not broken" : " -> " + after));
    }

    private void place(List<String> a) {
        need(a, 4, "place X Y Z BLOCK");
        class_3222 p = player();
        class_2338 pos = pos(a, 0);
        class_3218 w = p.method_51469();
        class_1792 item = item(a.get(3));
        if (!w.method_8320(pos).method_45474()) {
            out("[console] " + xyz(pos) + " is taken by " + w.method_8320(pos));
            return;
        }
        class_1661 inv = p.method_31548();
        int slot = -1;
        for (int i = 0; i < 9; i++) if (inv.method_5438(i).method_7909() == item) { slot = i; break; }
        if (slot < 0) {
            slot = inv.method_5438(inv.field_7545).method_7960() ? inv.field_7545 : -1;
            for (int i = 0; i < 9 && slot < 0; i++) if (inv.method_5438(i).method_7960()) slot = i;
            if (slot < 0) slot = inv.field_7545;
            inv.method_5447(slot, new class_1799(item, 1));
            out("[console] gave 1 " + idOf(item) + " into slot " + slot);
        }
        if (slot != inv.field_7545) act(actingRemote(), new class_2868(slot), "slot " + slot);
        reach(p, pos);
        class_3965 hit = new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false);
        act(actingRemote(), new class_2885(class_1268.field_5808, hit, ++sequence), "useBlock " + xyz(pos));
        out("[console] " + xyz(pos) + " is " + w.method_8320(pos));
    }

    private void use(class_2338 pos) {
        class_3222 p = player();
        class_3218 w = p.method_51469();
        class_1703 before = p.field_7512;
        reach(p, pos);
        class_3965 hit = new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false);
        act(actingRemote(), new class_2885(class_1268.field_5808, hit, ++sequence), "useBlock " + xyz(pos));
        p = player();
        out("[console] " + xyz(pos) + " is " + w.method_8320(pos));
        if (p.field_7512 != before && p.field_7512 != p.field_7498) printScreen(p.field_7512);
    }

    /** weather [clear|rain|thunder]: sets the weather of every world (as the game's /weather does), then prints each world's rain and thunder. */
    private void weather(List<String> a) {
        if (!a.isEmpty()) {
            String kind = a.get(0).toLowerCase(Locale.ROOT);
            if (!List.of("clear", "rain", "thunder").contains(kind)) throw new IllegalArgumentException("Usage: weather [clear|rain|thunder]");
            boolean rain = !kind.equals("clear");
            for (class_3218 w : server.method_3738()) w.method_27910(rain ? 0 : 6000, rain ? 6000 : 0, rain, kind.equals("thunder"));
        }
        for (class_3218 w : server.method_3738()) {
            out(String.format(Locale.ROOT, "[console] %s: rain %.2f, thunder %.2f%s", w.method_27983().method_29177(), w.method_8430(1.0F),
                    w.method_8478(1.0F), w.isRainingFlag() ? w.isThunderingFlag() ? " (thunderstorm set)" : " (rain set)" : ""));
        }
    }

    /** seen X Y Z: the block at pos as the acting player's client got it (its chunk data, or a later block update). */
    private void seen(class_2338 pos) {
        Remote r = actingRemote();
        class_3218 w = player().method_51469();
        class_2680 state = r.updates.get(pos);
        String from = "a block update";
        if (state == null) {
            class_2672 c = r.chunks.get(class_1923.method_8331(pos.method_10263() >> 4, pos.method_10260() >> 4));
            if (c == null) {
                out("[console] " + r.name + " has not got the chunk of " + xyz(pos));
                return;
            }
            class_2540 buf = c.method_38598().getSectionsDataBuf();
            class_6880<class_1959> biome = w.method_8497(c.method_11523(), c.method_11524()).method_12006()[0].getBiome(0, 0, 0);
            int index = (pos.method_10264() >> 4) - (w.method_31607() >> 4);
            class_2826 section = null;
            for (int i = 0; i <= index; i++) {
                section = class_2826.empty(biome);
                section.fromPacket(buf);
            }
            state = section.method_12254(pos.method_10263(), pos.method_10264(), pos.method_10260());
            from = "chunk data";
        }
        out("[console] " + r.name + " sees " + xyz(pos) + ": " + state + " (from " + from + "; the world has " + w.method_8320(pos) + ")");
    }

    private void printScreen(class_1703 handler) {
        out("[console] screen " + handler.getClass().getSimpleName() + " #" + handler.field_7763 + " with " + handler.field_7761.size() + " slots");
        for (int i = 0; i < handler.field_7761.size(); i++) {
            class_1799 s = handler.field_7761.get(i).method_7677();
            if (!s.method_7960()) out("[console]   slot " + i + ": " + stack(s));
        }
    }

    private static void reach(class_3222 p, class_2338 pos) {
        if (p.method_33571().method_1025(class_243.method_24953(pos)) > 36.0) {
            Console c = current;
            if (c != null) c.out("[console] (" + xyz(pos) + " is out of " + p.method_7334().getName() + "'s reach)");
        }
    }

    private void spawn(List<String> a) {
        need(a, 4, "spawn TYPE X Y Z [NAME]");
        class_2960 id = class_2960.method_60654(a.get(0));
        class_1299<?> type = class_1299.method_5898(id.toString()).orElseThrow(() -> new IllegalArgumentException("No entity type " + id));
        class_3218 w = world();
        class_1297 e = type.method_5883(w);
        if (e == null) throw new IllegalArgumentException("Cannot make " + id);
        double x = coord(a.get(1), 0), y = coord(a.get(2), 0), z = coord(a.get(3), 0);
        if (acting != null && actingRemote().player() != null) {
            class_3222 p = player();
            x = coord(a.get(1), p.method_23317());
            y = coord(a.get(2), p.method_23318());
            z = coord(a.get(3), p.method_23321());
        }
        e.method_5808(x, y, z, 0.0F, 0.0F);
        if (a.size() > 4) e.method_5665(class_2561.method_43470(a.get(4)));
        w.method_8649(e);
        out("[console] spawned " + describe(e));
    }

    private void kill(String target) {
        class_1297 e = target == null ? player() : entity(target);
        String who = describe(e);
        e.method_5768();
        out("[console] killed " + who + (e.method_5805() ? " (still alive)" : ""));
        if (e instanceof class_3222 dead) {
            for (Remote r : remotes.values()) {
                if (r.online && r.name.equalsIgnoreCase(dead.method_7334().getName()) && dead.method_29504()) {
                    // The client shows the death screen; its player presses respawn.
                    act(r, new class_2799(class_2799.class_2800.field_12774), "respawn");
                    class_3222 fresh = r.player();
                    if (fresh != null) out("[console] " + r.name + " respawned at " + where(fresh));
                }
            }
        }
    }

    private void players() {
        for (class_3222 p : server.method_3760().method_14571()) {
            Remote r = remotes.get(p.method_7334().getName().toLowerCase(Locale.ROOT));
            out("[console] " + p.method_7334().getName() + " #" + p.method_5628() + " at " + where(p) + ", "
                    + p.field_13974.method_14257().method_8381() + ", health " + p.method_6032() + ", food " + p.method_7344().method_7586()
                    + ", xp level " + p.field_7520 + ", op " + server.method_3760().getOperatorLevel(p.method_7334())
                    + (r == null ? "" : r.modded ? ", modded" : ", vanilla") + (p.method_5715() ? ", sneaking" : "")
                    + (p.method_31549().field_7478 ? p.method_31549().field_7479 ? ", flying" : ", may fly" : ""));
        }
        if (server.method_3760().method_14571().isEmpty()) out("[console] no players online");
    }

    private void inventory(String name) {
        class_3222 p = name == null ? player() : server.method_3760().method_14566(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        class_1661 inv = p.method_31548();
        out("[console] " + p.method_7334().getName() + "'s inventory, selected slot " + inv.field_7545 + ":");
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            if (!s.method_7960()) out("[console]   slot " + i + ": " + stack(s));
        }
    }

    private void entities(double radius) {
        class_3218 w = world();
        class_3222 p = acting != null && actingRemote().player() != null ? player() : null;
        List<class_1297> list = new ArrayList<>(w.entities());
        if (p != null) list.sort(Comparator.comparingDouble(e -> e.method_5858(p)));
        int n = 0;
        for (class_1297 e : list) {
            if (e.method_31481()) continue;
            if (radius >= 0 && p != null && e.method_5858(p) > radius * radius) continue;
            out("[console] " + describe(e));
            n++;
        }
        out("[console] " + n + " entities in " + w.method_27983().method_29177());
    }

    // ------------------------------------------------------------------ payloads

    private static class_2960 id(String text) {
        return class_2960.method_60654(text);
    }

    private void send(List<String> a) {
        Map<class_2960, Class<?>> classes = payloadClasses();
        if (a.isEmpty()) {
            for (class_2960 id : PayloadTypeRegistryImpl.PLAY_C2S.ids()) {
                Class<?> c = classes.get(id);
                StringBuilder b = new StringBuilder("[console] " + id + " " + (c == null ? "?" : c.getSimpleName()) + "(");
                if (c != null) {
                    RecordComponent[] comps = c.getRecordComponents();
                    for (int i = 0; i < comps.length; i++) {
                        if (i > 0) b.append(", ");
                        b.append(typeName(comps[i].getGenericType())).append(' ').append(comps[i].getName());
                    }
                }
                out(b.append(')').toString());
            }
            return;
        }
        Class<?> c = null;
        class_2960 id = null;
        for (Map.Entry<class_2960, Class<?>> e : classes.entrySet()) {
            if (PayloadTypeRegistryImpl.PLAY_C2S.codec(e.getKey()) == null) continue;
            if (e.getValue().getSimpleName().equalsIgnoreCase(a.get(0)) || e.getKey().toString().equals(a.get(0))
                    || e.getKey().method_12832().equals(a.get(0))) {
                c = e.getValue();
                id = e.getKey();
            }
        }
        if (c == null) throw new IllegalArgumentException("No C2S payload " + a.get(0) + "; send lists them");
        RecordComponent[] comps = c.getRecordComponents();
        if (a.size() - 1 != comps.length) {
            throw new IllegalArgumentException(c.getSimpleName() + " takes " + comps.length + " fields, got " + (a.size() - 1));
        }
        Object[] values = new Object[comps.length];
        for (int i = 0; i < comps.length; i++) values[i] = parse(comps[i].getGenericType(), a.get(i + 1));
        clientSend(actingRemote(), id.toString(), List.of(values));
    }

    /** The acting player's client sends payload id with these component values (encoded, then received by the server). */
    private void clientSend(Remote r, String idText, List<Object> values) {
        class_2960 id = id(idText);
        Class<?> c = payloadClasses().get(id);
        if (c == null) throw new IllegalArgumentException("No payload class for " + id);
        Object payload;
        try {
            Class<?>[] types = java.util.Arrays.stream(c.getRecordComponents()).map(RecordComponent::getType).toArray(Class<?>[]::new);
            var ctor = c.getDeclaredConstructor(types);
            ctor.setAccessible(true);
            payload = ctor.newInstance(values.toArray());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + c.getSimpleName(), e);
        }
        @SuppressWarnings("unchecked")
        class_9139<class_9129, Object> codec = (class_9139<class_9129, Object>) (class_9139<?, ?>) PayloadTypeRegistryImpl.PLAY_C2S.require(id);
        class_9129 buf = new class_9129(Unpooled.buffer(), null);
        codec.encode(buf, payload);
        byte[] data = new byte[buf.readableBytes()];
        buf.getBytes(buf.readerIndex(), data);
        if (r == null || r.player() == null) throw new IllegalStateException("No online player acts");
        out("[" + r.name + "] sends " + id + " " + payload);
        if (!PayloadTransport.hasServerReceiver(id)) out("[console] the server has no receiver for " + id);
        r.connection.receive(class_2535.Packets.encode(new class_2817(id, data)));
        server.method_5383();
    }

    private static Object decode(PayloadTypeRegistryImpl<class_9129> registry, class_2960 id, byte[] data) {
        @SuppressWarnings("unchecked")
        class_9139<class_9129, Object> codec = (class_9139<class_9129, Object>) (class_9139<?, ?>) registry.require(id);
        return codec.decode(new class_9129(Unpooled.wrappedBuffer(data), null));
    }

    private Object parse(java.lang.reflect.Type type, String text) {
        Class<?> raw = type instanceof ParameterizedType pt ? (Class<?>) pt.getRawType() : (Class<?>) type;
        if (raw == String.class) return text;
        if (raw == int.class || raw == Integer.class) return Integer.parseInt(text);
        if (raw == long.class || raw == Long.class) return Long.parseLong(text);
        if (raw == double.class || raw == Double.class) return Double.parseDouble(text);
        if (raw == float.class || raw == Float.class) return Float.parseFloat(text);
        if (raw == boolean.class || raw == Boolean.class) return Boolean.parseBoolean(text);
        if (raw == short.class || raw == Short.class) return Short.parseShort(text);
        if (raw == byte.class || raw == Byte.class) return Byte.parseByte(text);
        if (raw == UUID.class) {
            class_3222 p = server.method_3760().method_14566(text);
            return p != null ? p.method_5667() : text.contains("-") ? UUID.fromString(text) : class_4844.method_43344(text);
        }
        if (raw == class_2338.class) {
            String[] xyz = text.split(",");
            return new class_2338(Integer.parseInt(xyz[0].trim()), Integer.parseInt(xyz[1].trim()), Integer.parseInt(xyz[2].trim()));
        }
        if (raw == class_1799.class) {
            String[] parts = text.split("\\*");
            return new class_1799(item(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
        }
        if (raw == class_2960.class) return id(text);
        if (List.class.isAssignableFrom(raw)) {
            java.lang.reflect.Type el = type instanceof ParameterizedType pt ? pt.getActualTypeArguments()[0] : String.class;
            List<Object> list = new ArrayList<>();
            if (text.isEmpty()) return list;
            String[] parts = text.split(",");
            if (el == class_2338.class) {
                for (int i = 0; i + 2 < parts.length; i += 3) list.add(parse(el, parts[i] + "," + parts[i + 1] + "," + parts[i + 2]));
            } else {
                for (String part : parts) list.add(parse(el, part.trim()));
            }
            return list;
        }
        throw new IllegalArgumentException("Cannot read a " + raw.getSimpleName() + " from '" + text + "'");
    }

    private static String typeName(java.lang.reflect.Type t) {
        if (t instanceof ParameterizedType pt) {
            StringBuilder b = new StringBuilder(((Class<?>) pt.getRawType()).getSimpleName()).append('<');
            for (java.lang.reflect.Type a : pt.getActualTypeArguments()) b.append(typeName(a));
            return b.append('>').toString();
        }
        if (t == class_2338.class) return "BlockPos(x,y,z)";
        if (t == class_1799.class) return "ItemStack(item*count)";
        return t instanceof Class<?> c ? c.getSimpleName() : t.getTypeName();
    }

    /** Each mod's payload records (classes implementing CustomPayload with a static Id), by payload id. */
    private Map<class_2960, Class<?>> payloadClasses() {
        if (payloadClasses != null) return payloadClasses;
        Map<class_2960, Class<?>> found = new TreeMap<>(Comparator.comparing(Object::toString));
        for (String name : modClasses()) {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) continue;
                ClassReader reader = new ClassReader(in);
                if (!"java/lang/Record".equals(reader.getSuperName())) continue;
                if (!List.of(reader.getInterfaces()).contains("net/minecraft/class_8710")) continue;
                Class<?> c = Class.forName(name, true, getClass().getClassLoader());
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == class_8710.class_9154.class) {
                        f.setAccessible(true);
                        found.put(((class_8710.class_9154<?>) f.get(null)).comp_2242(), c);
                    }
                }
            } catch (Exception | LinkageError e) {
                // not a payload record
            }
        }
        return payloadClasses = found;
    }

    /** The class names under each mod's fabric.mod.json folder or jar. */
    private static List<String> modClasses() {
        List<String> names = new ArrayList<>();
        for (KnotStandin.ModInfo mod : KnotStandin.mods()) {
            try {
                String src = mod.source().toString();
                String base = src.substring(0, src.length() - "fabric.mod.json".length());
                if (base.startsWith("jar:")) {
                    String jarPath = base.substring(4, base.indexOf("!/"));
                    try (var jar = new java.util.jar.JarFile(Path.of(java.net.URI.create(jarPath)).toFile())) {
                        jar.stream().map(java.util.jar.JarEntry::getName).filter(n -> n.endsWith(".class"))
                                .forEach(n -> names.add(n.substring(0, n.length() - 6).replace('/', '.')));
                    }
                } else {
                    Path root = Path.of(java.net.URI.create(base));
                    String pkg = mod.entrypoints().values().stream().flatMap(List::stream).findFirst()
                            .map(e -> e.substring(0, e.indexOf('.') + 1)).orElse("");
                    try (var walk = Files.walk(root)) {
                        walk.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                            String n = root.relativize(p).toString().replace('\\', '/');
                            n = n.substring(0, n.length() - 6).replace('/', '.');
                            if (n.startsWith(pkg)) names.add(n);
                        });
                    }
                }
            } catch (Exception e) {
                // a mod that cannot be read adds nothing
            }
        }
        return names;
    }

    // ------------------------------------------------------------------ mixins

    /** Each server mixin of each mod, and whether it was applied to its targets. */
    private void mixins() {
        ClassLoader loader = getClass().getClassLoader();
        int total = 0, applied = 0;
        for (KnotStandin.ModInfo mod : KnotStandin.mods()) {
            for (String entry : mod.mixinConfigs()) {
                String env = entry.substring(0, entry.indexOf(':'));
                String config = entry.substring(entry.indexOf(':') + 1);
                if (env.equals("client")) continue;
                com.google.gson.JsonObject json;
                try (InputStream in = loader.getResourceAsStream(config)) {
                    json = com.google.gson.JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (Exception e) {
                    out("[console] cannot read " + config + ": " + e);
                    continue;
                }
                String pkg = json.get("package").getAsString();
                List<String> names = new ArrayList<>();
                for (String key : new String[]{"mixins", "server"}) {
                    if (json.get(key) instanceof com.google.gson.JsonArray arr) arr.forEach(e -> names.add(pkg + "." + e.getAsString()));
                }
                for (String mixin : names) {
                    total++;
                    List<String> targets = mixinTargets(loader, mixin);
                    List<String> missing = new ArrayList<>();
                    for (String target : targets) if (!appliedTo(loader, mixin, target)) missing.add(target);
                    if (missing.isEmpty() && !targets.isEmpty()) applied++;
                    else out("[console] mixin " + mixin + " NOT applied to " + (targets.isEmpty() ? "(no targets)" : missing));
                }
                out("[console] " + config + " (" + mod.id() + "): " + names.size() + " mixins");
            }
        }
        out("[console] mixins applied: " + applied + " of " + total);
    }

    private static List<String> mixinTargets(ClassLoader loader, String mixin) {
        List<String> targets = new ArrayList<>();
        try (InputStream in = loader.getResourceAsStream(mixin.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    if (!desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override public AnnotationVisitor visitArray(String name) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override public void visit(String n, Object value) {
                                    if (value instanceof Type t) targets.add(t.getClassName());
                                    else if (value instanceof String s) targets.add(s.replace('/', '.'));
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        } catch (Exception e) {
            // unreadable: no targets
        }
        return targets;
    }

    private static boolean appliedTo(ClassLoader loader, String mixin, String target) {
        try {
            Class<?> c = Class.forName(target, true, loader);
            for (Class<?> i : c.getInterfaces()) if (i.getName().equals(mixin)) return true;
            for (var m : c.getDeclaredMethods()) {
                var merged = m.getAnnotation(org.spongepowered.asm.mixin.transformer.meta.MixinMerged.class);
                if (merged != null && merged.mixin().equals(mixin)) return true;
            }
            for (var f : c.getDeclaredFields()) {
                var merged = f.getAnnotation(org.spongepowered.asm.mixin.transformer.meta.MixinMerged.class);
                if (merged != null && merged.mixin().equals(mixin)) return true;
            }
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
        return false;
    }

    // ------------------------------------------------------------------ files and stopping

    private void file(String rel) {
        Path world = server.method_27050(class_5218.field_24188);
        Path f = world.resolve(rel).normalize();
        if (!Files.exists(f)) f = server.getRunDirectory().resolve(rel).normalize();
        if (!Files.isRegularFile(f)) {
            out("[console] no file " + rel);
            return;
        }
        try {
            out("[console] file " + server.getRunDirectory().relativize(f) + " (" + Files.size(f) + " bytes):");
            for (String l : Files.readAllLines(f, StandardCharsets.UTF_8)) out("[file] " + l);
        } catch (java.io.IOException | java.io.UncheckedIOException e) {
            out("[console] file " + rel + " is not text: " + e);
        }
    }

    /** edit FILE REGEX REPLACEMENT: replaces every match in a file under the world folder (as an admin editing a save). */
    private void edit(List<String> a) {
        need(a, 3, "edit FILE REGEX REPLACEMENT");
        Path f = server.method_27050(class_5218.field_24188).resolve(a.get(0)).normalize();
        if (!Files.isRegularFile(f)) f = server.getRunDirectory().resolve(a.get(0)).normalize();
        try {
            String text = Files.readString(f, StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile(a.get(1)).matcher(text);
            int n = 0;
            StringBuilder b = new StringBuilder();
            while (m.find()) {
                m.appendReplacement(b, a.get(2));
                n++;
            }
            m.appendTail(b);
            Files.writeString(f, b.toString(), StandardCharsets.UTF_8);
            out("[console] edited " + server.getRunDirectory().relativize(f) + ": " + n + " replacements");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private void stopServer() {
        if (!server.isStarted()) return;
        server.stopServer();
        for (Remote r : remotes.values()) {
            if (r.client != null) r.client.close();
            r.online = false;
        }
    }

    // ------------------------------------------------------------------ describing

    private String worldNames() {
        List<String> names = new ArrayList<>();
        for (class_3218 w : server.method_3738()) names.add(w.method_27983().method_29177().toString());
        return String.join(", ", names);
    }

    private static String where(class_1297 e) {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f in %s", e.method_23317(), e.method_23318(), e.method_23321(),
                e.method_37908().method_27983().method_29177());
    }

    private static String describe(class_1297 e) {
        StringBuilder b = new StringBuilder("#" + e.method_5628() + " " + class_1299.method_5890(e.method_5864()));
        if (e instanceof class_3222 p) b.append(" ").append(p.method_7334().getName());
        else if (e.method_16914()) b.append(" '").append(class_3176.render(e.method_5797())).append("'");
        if (e instanceof class_1542 item) b.append(" ").append(stack(item.method_6983()));
        b.append(" at ").append(where(e));
        if (e instanceof class_1309 l) b.append(String.format(Locale.ROOT, ", health %.1f", l.method_6032()));
        if (!e.method_5805()) b.append(", dead");
        return b.toString();
    }

    private static String stack(class_1799 s) {
        return s.method_7960() ? "empty" : s.method_7947() + " " + idOf(s.method_7909());
    }

    private static String xyz(class_2338 pos) {
        return pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
    }

    private static String idOf(class_1792 item) {
        return String.valueOf(class_7923.field_41178.method_10221(item));
    }

    /** A line for a game packet the player receives, or null for packets not shown. */
    private static String describe(class_2596<?> packet) {
        if (packet instanceof class_7439 m) return (m.comp_764() ? "actionbar: " : "system: ") + class_3176.render(m.comp_763());
        if (packet instanceof class_5904 t) return "title: " + class_3176.render(t.method_34238());
        if (packet instanceof class_5903 t) return "subtitle: " + class_3176.render(t.method_34234());
        if (packet instanceof class_2661 d) return "disconnected: " + class_3176.render(d.comp_2275());
        if (packet instanceof class_2724 r) return "world " + r.dimension().method_29177();
        if (packet instanceof class_2703 l) return "tab list " + l.method_46327() + ": " + l.method_46329();
        if (packet instanceof class_2708 t) {
            return String.format(Locale.ROOT, "position %.2f %.2f %.2f", t.method_11734(), t.method_11735(), t.method_11738());
        }
        return null;
    }

    private class_1297 entity(String target) {
        class_3218 w = world();
        if (target.matches("\\d+")) {
            for (class_3218 any : server.method_3738()) {
                class_1297 e = any.method_8469(Integer.parseInt(target));
                if (e != null) return e;
            }
            throw new IllegalArgumentException("No entity #" + target);
        }
        class_3222 p = server.method_3760().method_14566(target);
        if (p != null) return p;
        class_3222 me = acting != null ? actingRemote().player() : null;
        class_1297 best = null;
        // A custom name need not be an identifier.
        class_2960 type = class_2960.method_12829(target.contains(":") ? target : "minecraft:" + target);
        for (class_1297 e : w.entities()) {
            if (e.method_31481() || e instanceof class_1309 l && l.method_29504()) continue;
            boolean named = e.method_16914() && class_3176.render(e.method_5797()).equalsIgnoreCase(target);
            boolean typed = class_1299.method_5890(e.method_5864()).equals(type);
            if (!named && !typed) continue;
            if (named) return e;
            if (best == null || me != null && e.method_5858(me) < best.method_5858(me)) best = e;
        }
        if (best == null) throw new IllegalArgumentException("No entity " + target + " in " + w.method_27983().method_29177());
        return best;
    }

    // ------------------------------------------------------------------ parsing

    private static class_1792 item(String text) {
        class_2960 id = id(text);
        if (!class_7923.field_41178.method_10250(id)) throw new IllegalArgumentException("No item " + id);
        return class_7923.field_41178.method_10223(id);
    }

    /** BLOCK or BLOCK[prop=value,...] */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static class_2680 blockState(String text) {
        int bracket = text.indexOf('[');
        class_2960 id = id(bracket < 0 ? text : text.substring(0, bracket));
        if (!class_7923.field_41175.method_10250(id)) throw new IllegalArgumentException("No block " + id);
        class_2680 state = class_7923.field_41175.method_10223(id).method_9564();
        if (bracket >= 0) {
            for (String pair : text.substring(bracket + 1, text.length() - (text.endsWith("]") ? 1 : 0)).split(",")) {
                String[] kv = pair.split("=", 2);
                class_2769 prop = null;
                for (class_2769<?> p : state.getEntries().keySet()) if (p.getName().equals(kv[0].trim())) prop = p;
                if (prop == null) throw new IllegalArgumentException(id + " has no property " + kv[0]);
                java.util.Optional<?> parsed = prop.parse(kv[1].trim());
                if (parsed.isEmpty()) throw new IllegalArgumentException("Bad value " + pair);
                Object value = parsed.get();
                state = (class_2680) state.method_11657(prop, (Comparable) value);
            }
        }
        return state;
    }

    private class_2338 pos(List<String> a, int from) {
        if (a.size() < from + 3) throw new IllegalArgumentException("Needs X Y Z");
        class_3222 p = acting != null && actingRemote().player() != null ? actingRemote().player() : null;
        double x = coord(a.get(from), p == null ? 0 : p.method_23317());
        double y = coord(a.get(from + 1), p == null ? 0 : p.method_23318());
        double z = coord(a.get(from + 2), p == null ? 0 : p.method_23321());
        return class_2338.method_49637(x, y, z);
    }

    /** A number, or ~ / ~N relative to base. */
    private static double coord(String text, double base) {
        if (text.startsWith("~")) return base + (text.length() > 1 ? Double.parseDouble(text.substring(1)) : 0);
        return Double.parseDouble(text);
    }

    /** Words, with "double quoted" strings as one word ("" is an empty word). */
    static List<String> tokens(String text) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) { i++; continue; }
            StringBuilder b = new StringBuilder();
            if (c == '"') {
                i++;
                while (i < text.length() && text.charAt(i) != '"') {
                    if (text.charAt(i) == '\\' && i + 1 < text.length()) i++;
                    b.append(text.charAt(i++));
                }
                i++;
            } else {
                while (i < text.length() && !Character.isWhitespace(text.charAt(i))) b.append(text.charAt(i++));
            }
            out.add(b.toString());
        }
        return out;
    }
}
