/* Stand-in of the game's client side (a player's Minecraft client, in a process of its own that the console starts), for running Daltevel here. */
package standin.game;

import net.fabricmc.fabric.impl.networking.PayloadTransport;
import net.minecraft.*;
import net.minecraft.server.ServerListener;
import org.lwjgl.glfw.GLFW;
import standin.link.GameProcess;
import standin.link.Link;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One joined player's game client, in a process of its own (its own loading of the game, Fabric and
 * the mods: GameProcess) that the server's console starts for each modded player: a class_310 with
 * its own run folder (clients/NAME under the server's), started on the title screen. When the player
 * connects (login: the console's join, or a join from the title screen, which first logs in over a
 * TCP connection to the address it names: the server's port, or a tunnel's that carries it there),
 * the client opens its connection and sends its login hello and Fabric's channel registration; from
 * then on what the server sends (game packets as their encoded bytes) waits in the client's inbox
 * and is handled after the server's work of each console line, and each console tick ticks the
 * client after the server.
 * What the client sends goes to the server as encoded packets. The console's client lines (key,
 * keydown, keyup, frame, screen, hud, world, particles, click, release, drag, scroll, type, press,
 * esc, open) and the player's actions act on it; changes of screen, connect requests, and chat or
 * action-bar lines that the client shows by itself (not from a server message) are printed as
 * "[NAME client] ...". "world" ends with the camera the frame was seen from.
 */
public final class ClientPlayer implements Link.Client {
    /** The game window's size; a new client's options have GUI scale 2, so screens are 640x360 GUI pixels. */
    public static final int WIDTH = 1280, HEIGHT = 720;

    private final Link.Server server;
    private final String name, address;
    private final class_310 client;
    private final ArrayDeque<byte[]> inbox = new ArrayDeque<>();
    private class_2535 connection;
    private class_634 handler;
    private boolean flushing, stale = true;
    private Object shownScreen;
    private long screenSince;
    private int seenMessages, seenParticles;
    private Object particleWorld;
    private class_2561 seenOverlay;

    /**
     * Starts a player's client in this process (the console calls it through GameProcess): its run
     * folder is dir (options.txt with GUI scale 2 when new), the server it joins is at address (HOST:PORT).
     */
    public static Link.Client start(Link.Server server, String name, String dir, String address) {
        ClientPlayer player = new ClientPlayer(server, name, Path.of(dir), address);
        // A connect request (the title screen's join, a server list entry) opens a connection to its address and logs in over it.
        class_412.setConnector(r -> player.connect(r.address().method_2952(), r.address().method_2954(), r.info()));
        return player;
    }

    private ClientPlayer(Link.Server server, String name, Path dir, String address) {
        this.server = server;
        this.name = name;
        this.address = address;
        try {
            java.nio.file.Files.createDirectories(dir);
            if (!java.nio.file.Files.exists(dir.resolve("options.txt"))) java.nio.file.Files.writeString(dir.resolve("options.txt"), "guiScale:2\n");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        this.client = new class_310(dir.toFile(), name, WIDTH, HEIGHT);
        as(client::onStarted);
        out("started in clients/" + dir.getFileName());
        report();
    }

    private void out(String line) {
        server.out("[" + name + " client] " + line);
    }

    /** Runs r as this client's process does (its class loader as the thread's context loader). */
    private void as(Runnable r) {
        GameProcess.in(this, r);
    }

    // ------------------------------------------------------------------ connecting

    @Override public void login() {
        as(() -> {
            connection = new class_2535(class_2598.field_11942);
            connection.setPacketHook(packet -> server.packet(class_2535.Packets.encode(packet)));
            java.util.UUID id = class_4844.method_43344(name);
            handler = new class_634(client, connection, new com.mojang.authlib.GameProfile(id, name));
            client.setCurrentServerEntry(new class_642("Daltevel", address, class_642.class_8678.field_45611));
            connection.method_10743(new class_2915(name, id));
            connection.method_10743(new class_2817(PayloadTransport.REGISTER, PayloadTransport.channels(false)));
        });
    }

    /**
     * The client connects to host:port and logs in over that connection (whichever route it is: the
     * server's port, or a tunnel's that carries it there); when the server lets the player in, what
     * follows reaches the client through the link. Else the disconnected screen shows why not.
     */
    private void connect(String host, int port, class_642 info) {
        out("connects to " + host + ":" + port + (info == null ? "" : " (" + info.field_3752 + ")"));
        class_2561 reason = logIn(host, port);
        if (reason == null) return;
        // A refused login leaves nothing of the connection it opened.
        connection = null;
        handler = null;
        client.method_1507(new class_419(new class_442(), class_2561.method_43470("Failed to connect to the server"), reason));
    }

    /**
     * Opens a connection to host:port and sends the handshake (next state 2, login) and the login start
     * (name, UUID); while it waits for the answer, the server takes what reached it. Null for the login
     * success, else the login disconnect's reason, "Connection closed" when the connection ends without
     * an answer, "Timed out" after 30 s, or why the connection could not be opened.
     */
    private class_2561 logIn(String host, int port) {
        try (java.net.Socket socket = new java.net.Socket()) {
            try {
                socket.connect(new java.net.InetSocketAddress(host, port), 2000);
            } catch (java.io.IOException e) {
                return class_2561.method_43470(e.getMessage() == null ? e.toString() : e.getMessage());
            }
            java.io.OutputStream out = socket.getOutputStream();
            java.io.ByteArrayOutputStream fields = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream d = new java.io.DataOutputStream(fields);
            ServerListener.writeVarInt(d, ServerListener.PROTOCOL);
            ServerListener.writeString(d, host);
            d.writeShort(port);
            ServerListener.writeVarInt(d, 2);
            ServerListener.send(out, 0, fields.toByteArray());
            fields.reset();
            java.util.UUID id = class_4844.method_43344(name);
            ServerListener.writeString(d, name);
            d.writeLong(id.getMostSignificantBits());
            d.writeLong(id.getLeastSignificantBits());
            ServerListener.send(out, 0, fields.toByteArray());

            java.io.InputStream in = new java.io.BufferedInputStream(socket.getInputStream());
            socket.setSoTimeout(20);
            long end = System.nanoTime() + 30_000_000_000L;
            while (true) {
                in.mark(1);
                try {
                    if (in.read() < 0) return class_2561.method_43470("Connection closed");
                    in.reset();
                    break;
                } catch (java.net.SocketTimeoutException e) {
                    if (System.nanoTime() > end) return class_2561.method_43470("Timed out");
                    server.network();
                }
            }
            socket.setSoTimeout(30_000);
            java.io.DataInputStream answer = ServerListener.packet(in);
            int packet = ServerListener.varInt(answer);
            if (packet == 2) return null;
            if (packet != 0) return class_2561.method_43470("Connection closed");
            return class_8824.PACKET_CODEC.decode(io.netty.buffer.Unpooled.wrappedBuffer(answer.readAllBytes()));
        } catch (java.io.IOException e) {
            // The other end closed (or reset) the connection before its answer.
            return class_2561.method_43470("Connection closed");
        }
    }

    /** When the client closed its connection itself (a menu's quit), the server hears of it. */
    private void checkClosed() {
        if (connection != null && !connection.method_10758()) {
            connection = null;
            server.disconnect();
        }
    }

    // ------------------------------------------------------------------ from the server

    @Override public void packet(byte[] data) {
        inbox.add(data);
    }

    /** Handles what arrived, in order (and what arrives meanwhile), as this client. */
    @Override public void flush() {
        if (flushing) return;
        flushing = true;
        try {
            as(() -> {
                byte[] data;
                while ((data = inbox.poll()) != null) {
                    class_2596<?> packet = null;
                    try {
                        packet = class_2535.Packets.decode(data, true);
                        deliver(packet);
                    } catch (RuntimeException e) {
                        error("handling " + (packet == null ? "a packet" : packet instanceof class_2658 p ? "payload " + p.id() : packet.getClass().getSimpleName()), e);
                    }
                }
            });
        } finally {
            flushing = false;
        }
        report();
        checkClosed();
    }

    private void deliver(class_2596<?> packet) {
        stale = true;
        if (handler == null) return;
        if (packet instanceof class_2658 p && !p.id().equals(PayloadTransport.REGISTER) && !PayloadTransport.hasClientReceiver(p.id())) {
            out("no receiver for " + p.id());
        }
        // What the client showed by itself before this packet is printed; what the packet brings was printed by the console already.
        reportLines();
        handler.onPacket(packet);
        if (packet instanceof class_2678) out("joined " + client.field_1687.method_27983().method_29177());
        seenMessages = client.messages().size();
        if (client.field_1724 != null) seenOverlay = client.field_1724.overlayMessage();
    }

    @Override public boolean act(List<String> action) {
        flush();
        class_636 im = client.field_1761;
        class_746 p = client.field_1724;
        if (im == null || p == null || client.method_1562() == null) return false;
        boolean[] done = {true};
        as(() -> {
            List<String> a = action.subList(1, action.size());
            switch (action.get(0)) {
                case "useBlock" -> {
                    class_2338 pos = new class_2338(Integer.parseInt(a.get(0)), Integer.parseInt(a.get(1)), Integer.parseInt(a.get(2)));
                    im.method_2896(p, class_1268.field_5808, new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
                }
                case "useItem" -> im.method_2919(p, class_1268.field_5808);
                case "release" -> im.method_2897(p);
                case "startBreaking" -> im.method_2910(new class_2338(Integer.parseInt(a.get(0)), Integer.parseInt(a.get(1)), Integer.parseInt(a.get(2))),
                        class_2350.field_11036);
                case "attack", "interact", "interactAt" -> {
                    class_1297 target = client.field_1687.method_8469(Integer.parseInt(a.get(0)));
                    if (target == null) {
                        done[0] = false;
                    } else if (action.get(0).equals("attack")) {
                        // The attack key: the hit, then the swing.
                        im.method_2918(p, target);
                        p.method_6104(class_1268.field_5808);
                    } else if (action.get(0).equals("interact")) {
                        im.method_2905(p, target, class_1268.field_5808);
                    } else {
                        // The use key on an entity: at the spot first, then the entity itself.
                        class_243 at = new class_243(Double.parseDouble(a.get(1)), Double.parseDouble(a.get(2)), Double.parseDouble(a.get(3)));
                        if (!im.method_2917(p, target, new class_3966(target, at), class_1268.field_5808).method_23665()) im.method_2905(p, target, class_1268.field_5808);
                    }
                }
                case "slot" -> {
                    p.method_31548().field_7545 = Integer.parseInt(a.get(0));
                    im.method_2927();
                }
                case "sneak" -> {
                    // The sneak key goes down or up; the client tells the server on its tick.
                    class_3675.class_306 key = client.field_1690.key("key.sneak").field_1655;
                    client.field_1774.method_1466(client.method_22683().method_4490(), key.method_1444(), 0, a.get(0).equals("on") ? 1 : 0, 0);
                    client.tick();
                }
                case "move" -> {
                    p.method_5814(Double.parseDouble(a.get(0)), Double.parseDouble(a.get(1)), Double.parseDouble(a.get(2)));
                    p.method_24830(Boolean.parseBoolean(a.get(3)));
                    p.field_3944.method_52787(new class_2828.class_2829(p.method_23317(), p.method_23318(), p.method_23321(), p.method_24828()));
                    p.markSent();
                }
                case "look" -> {
                    p.method_36456(Float.parseFloat(a.get(0)));
                    p.method_36457(Float.parseFloat(a.get(1)));
                    p.field_3944.method_52787(new class_2828.class_2831(p.method_36454(), p.method_36455(), p.method_24828()));
                    p.markSent();
                }
                case "pickup" -> im.method_2906(p.field_7512.field_7763, Integer.parseInt(a.get(0)), 0, class_1713.field_7790, p);
                case "command" -> client.method_1562().method_45730(String.join(" ", a));
                case "chat" -> client.method_1562().method_45729(String.join(" ", a));
                case "respawn" -> {
                    // The client shows its player dead for a tick (the death screen), then the player presses respawn.
                    client.tick();
                    if (client.field_1755 instanceof class_418 death) click(death, "Respawn");
                    else done[0] = false;
                }
                case "close" -> {
                    if (p.field_7512 != p.field_7498) p.method_7346();
                    else done[0] = false;
                }
                default -> done[0] = false;
            }
        });
        stale = true;
        checkClosed();
        return done[0];
    }

    /** Presses the screen's button with that text. */
    private static void click(class_437 screen, String text) {
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_4185 b && b.method_25369().getString().equals(text)) b.method_25306();
        }
    }

    @Override public void tick() {
        flush();
        as(client::tick);
        stale = true;
        flush();
    }

    @Override public void disconnect() {
        flush();
        as(() -> {
            if (client.method_1562() != null) client.method_18099();
            // The game goes on drawing the menu: what the disconnect queued runs.
            client.runTasks();
        });
        connection = null;
        report();
    }

    @Override public void close() {
        flush();
        as(() -> {
            if (client.method_1562() != null) client.method_18099();
            client.runTasks();
            client.stop();
        });
        connection = null;
    }

    /** Prints a change of screen and the chat and action-bar lines the client showed by itself. */
    private void report() {
        as(() -> {
            reportLines();
            Object screen = client.field_1755;
            if (screen != shownScreen) {
                shownScreen = screen;
                screenSince = System.nanoTime();
                out(screen == null ? "no screen open" : "screen " + screen.getClass().getSimpleName());
            }
        });
    }

    private void reportLines() {
        List<class_2561> messages = client.messages();
        for (int i = seenMessages; i < messages.size(); i++) out("chat: " + class_3176.render(messages.get(i)));
        seenMessages = messages.size();
        class_2561 overlay = client.field_1724 == null ? null : client.field_1724.overlayMessage();
        if (overlay != null && overlay != seenOverlay) out("actionbar: " + class_3176.render(overlay));
        seenOverlay = overlay;
    }

    private void error(String what, Throwable e) {
        out("error " + what + ": " + e);
        int n = 0;
        for (StackTraceElement el : e.getStackTrace()) {
            if (el.getClassName().startsWith("standin.") || ++n > 6) break;
            out("    at " + el);
        }
    }

    // ------------------------------------------------------------------ console lines

    /** The client lines; returns false for any other line. */
    @Override public boolean line(String cmd, List<String> a) {
        switch (cmd) {
            case "key" -> {
                need(a, 1, "key NAME (a key binding's translation key, a key name or a key code)");
                class_304 binding = binding(a.get(0));
                class_3675.class_306 key = binding != null ? binding.field_1655 : key(a.get(0));
                if (key.method_1444() == -1) throw new IllegalArgumentException(a.get(0) + " is not bound to a key");
                out("key " + (binding != null ? binding.method_1431() + " (" + key.method_1441() + ")" : key.method_1441()));
                input(() -> {
                    if (key.method_1442() == class_3675.class_307.field_1672) {
                        client.mouseClick(client.mouseX(), client.mouseY(), key.method_1444());
                        client.mouseRelease(client.mouseX(), client.mouseY(), key.method_1444());
                    } else {
                        client.pressKey(key.method_1444(), 0);
                    }
                });
                tick();
            }
            case "keydown", "keyup" -> {
                need(a, 1, cmd + " CODE");
                class_3675.class_306 key = key(a.get(0));
                boolean down = cmd.equals("keydown");
                out((down ? "holds " : "releases ") + key.method_1441());
                input(() -> client.field_1774.method_1466(client.method_22683().method_4490(), key.method_1444(), 0, down ? 1 : 0, 0));
                tick();
            }
            case "press" -> {
                need(a, 1, "press KEY [MODIFIERS]");
                class_3675.class_306 key = key(a.get(0));
                int mods = a.size() > 1 ? Integer.parseInt(a.get(1)) : 0;
                input(() -> client.pressKey(key.method_1444(), mods));
            }
            case "esc" -> input(() -> client.pressKey(GLFW.GLFW_KEY_ESCAPE, 0));
            case "type" -> input(() -> client.typeText(String.join(" ", a)));
            case "click" -> {
                need(a, 2, "click X Y [BUTTON]");
                int button = a.size() > 2 ? Integer.parseInt(a.get(2)) : 0;
                input(() -> client.mouseClick(num(a, 0), num(a, 1), button));
            }
            case "release" -> {
                need(a, 2, "release X Y [BUTTON]");
                int button = a.size() > 2 ? Integer.parseInt(a.get(2)) : 0;
                input(() -> client.mouseRelease(num(a, 0), num(a, 1), button));
            }
            case "drag" -> {
                need(a, 2, "drag X Y");
                input(() -> client.mouseMove(num(a, 0), num(a, 1)));
            }
            case "scroll" -> {
                need(a, 3, "scroll X Y AMOUNT");
                input(() -> client.mouseScroll(num(a, 0), num(a, 1), 0, num(a, 2)));
            }
            case "open" -> {
                need(a, 1, "open title|inventory");
                switch (a.get(0).toLowerCase(Locale.ROOT)) {
                    case "title" -> input(() -> client.method_1507(new class_442()));
                    case "inventory" -> {
                        class_304 inv = client.field_1690.key("key.inventory");
                        out("key " + inv.method_1431() + " (" + inv.field_1655.method_1441() + ")");
                        input(() -> client.pressKey(inv.field_1655.method_1444(), 0));
                        tick();
                    }
                    default -> throw new IllegalArgumentException("open title or inventory; a container opens from the server (use X Y Z)");
                }
            }
            case "keys" -> {
                for (class_304 b : net.fabricmc.fabric.impl.client.keybinding.KeyBindingRegistryImpl.registered()) {
                    out("key " + b.method_1431() + " \"" + class_1074.method_4662(b.method_1431()) + "\" = "
                            + b.field_1655.method_1441() + ", in \"" + class_1074.method_4662(b.method_1423()) + "\"");
                }
            }
            case "frame" -> {
                frame();
                out("frame: world " + size(client.lastWorldFrame()) + " draws, hud " + size(client.lastHudFrame())
                        + " draws, screen " + size(client.lastScreenFrame()) + " draws");
            }
            case "particles" -> {
                // The particles the client world was asked to show since the last "particles" line, by kind.
                List<class_638.Particle> all = client.field_1687 == null ? List.of() : client.field_1687.particles();
                if (client.field_1687 != particleWorld) seenParticles = 0;
                particleWorld = client.field_1687;
                Map<String, Integer> counts = new java.util.TreeMap<>();
                for (class_638.Particle p : all.subList(Math.min(seenParticles, all.size()), all.size())) {
                    counts.merge(String.valueOf(p.type()), 1, Integer::sum);
                }
                seenParticles = all.size();
                out("particles: " + (counts.isEmpty() ? "none" : counts.toString()));
            }
            case "screen" -> printScreen(a.contains("all"));
            case "hud" -> printFrame("hud", fresh().lastHudFrame(), a.contains("all"));
            case "world" -> {
                printFrame("world", fresh().lastWorldFrame(), true);
                if (client.lastWorldFrame() != null) printCamera();
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    private static void need(List<String> a, int n, String usage) {
        if (a.size() < n) throw new IllegalArgumentException("Usage: " + usage);
    }

    private static double num(List<String> a, int i) {
        return Double.parseDouble(a.get(i));
    }

    /**
     * Hands an input event to the client (after a frame, when something changed since the last
     * one: the player sees the screen before acting on it), then what it sent is answered and shown.
     */
    private void input(Runnable event) {
        fresh();
        as(event);
        stale = true;
        flush();
    }

    private void frame() {
        flush();
        as(() -> client.renderFrame(1f));
        stale = false;
        flush();
    }

    /**
     * The client, after drawing a frame if something changed since the last one. A screen that
     * opened a moment ago is first drawn for a while (a frame each 40 ms until it has been open
     * for SETTLE_MS), as the game draws it while the player looks at it: screens ease in.
     */
    private class_310 fresh() {
        if (!stale && client.lastHudFrame() != null) return client;
        frame();
        while (client.field_1755 != null && System.nanoTime() - screenSince < SETTLE_MS * 1_000_000L) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            frame();
        }
        return client;
    }

    /** Time passes: a frame each 40 ms (screens that fade in or out finish doing so). */
    @Override public void idle(long ms) {
        long end = System.nanoTime() + ms * 1_000_000L;
        do {
            frame();
            try {
                Thread.sleep(Math.max(0, Math.min(40, (end - System.nanoTime()) / 1_000_000L)));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.nanoTime() < end);
        frame();
    }

    /** How long a newly opened screen is drawn before the player acts on it or it is printed. */
    public static final long SETTLE_MS = 350;

    private static int size(class_332 frame) {
        return frame == null ? 0 : frame.recorded().size();
    }

    /** A key binding by translation key (key.daltevel.menu), or null. */
    private static class_304 binding(String name) {
        for (class_304 b : class_304.all()) if (b.method_1431().equals(name)) return b;
        return null;
    }

    /** A key by code (77), name (m, right.shift, key.keyboard.m, key.mouse.left) or binding. */
    private static class_3675.class_306 key(String text) {
        if (text.matches("-?\\d+")) return class_3675.method_15985(Integer.parseInt(text), 0);
        class_304 b = binding(text);
        if (b != null) return b.field_1655;
        String name = text.toLowerCase(Locale.ROOT);
        return class_3675.method_15981(name.startsWith("key.") ? name : "key.keyboard." + name);
    }

    // ------------------------------------------------------------------ printing frames

    private void printFrame(String what, class_332 frame, boolean all) {
        if (frame == null) {
            out(what + ": nothing drawn");
            return;
        }
        out(what + ": " + frame.recorded().size() + " draws");
        for (class_332.Op op : frame.recorded()) {
            if (all || op.kind().startsWith("text") || op.kind().equals("item")) out("  " + op);
        }
    }

    /** Where the last world frame was seen from: the camera, the field of view and the view's tilt (degrees about x, y, z). */
    private void printCamera() {
        class_4184 camera = client.field_1773.method_19418();
        class_243 pos = camera.method_19326();
        org.joml.Vector3f tilt = client.field_1773.lastViewTilt().getEulerAnglesXYZ(new org.joml.Vector3f());
        out(String.format(Locale.ROOT, "  camera @%.2f,%.2f,%.2f yaw %.1f pitch %.1f fov %.2f tilt %.2f,%.2f,%.2f", pos.field_1352, pos.field_1351,
                pos.field_1350, camera.method_19330(), camera.method_19329(), client.field_1773.lastFov(), Math.toDegrees(tilt.x),
                Math.toDegrees(tilt.y), Math.toDegrees(tilt.z)));
    }

    private static final Map<Class<?>, String> WIDGET_NAMES = Map.of(class_342.class, "TextField", class_4185.class, "Button",
            class_7529.class, "EditBox");

    private void printScreen(boolean all) {
        fresh();
        class_437 screen = client.field_1755;
        if (screen == null) {
            out("no screen open");
            return;
        }
        out("screen " + screen.getClass().getSimpleName() + " \"" + class_3176.render(screen.method_25440()) + "\" "
                + screen.field_22789 + "x" + screen.field_22790);
        class_332 frame = client.lastScreenFrame();
        if (frame != null) {
            for (class_332.Op op : frame.recorded()) {
                if (all || op.kind().startsWith("text") || op.kind().equals("item")) out("  " + op);
            }
        }
        for (class_364 child : screen.method_25396()) {
            if (!(child instanceof class_339 w)) continue;
            StringBuilder b = new StringBuilder("  widget ").append(WIDGET_NAMES.getOrDefault(w.getClass(), w.getClass().getSimpleName()))
                    .append(String.format(Locale.ROOT, " @%d,%d %dx%d \"%s\"", w.method_46426(), w.method_46427(),
                            w.method_25368(), w.method_25364(), class_3176.render(w.method_25369())));
            if (w instanceof class_342 field) b.append(" value \"").append(field.method_1882()).append('"');
            if (w instanceof class_7529 box) b.append(" value \"").append(box.method_44405()).append('"');
            if (!w.field_22763) b.append(" inactive");
            if (!w.field_22764) b.append(" hidden");
            out(b.toString());
        }
        Map<Object, Boolean> seen = new IdentityHashMap<>();
        for (Object row : rows(screen, seen)) {
            // Rows scrolled out of the window are not shown.
            float y = 0;
            try {
                y = field(row.getClass(), "y").getFloat(row);
            } catch (IllegalAccessException | RuntimeException e) {
                // shown
            }
            if (all || y >= 0 && y < screen.field_22790) out("  row " + describeRow(row, 0));
        }
    }

    /**
     * The screen's own row objects (settings rows and such: objects with float x and y kept in a
     * list the screen or one of its parts holds), found by reflection.
     */
    private static List<Object> rows(Object screen, Map<Object, Boolean> seen) {
        List<Object> out = new ArrayList<>();
        for (Object value : fieldValues(screen, class_437.class)) {
            if (value instanceof Collection<?> c) {
                addRows(c, out, seen);
            } else if (value != null && !value.getClass().getName().startsWith("java.") && !(value instanceof class_364)
                    && !value.getClass().getName().startsWith("net.minecraft.")) {
                for (Object inner : fieldValues(value, Object.class)) if (inner instanceof Collection<?> c) addRows(c, out, seen);
            }
        }
        return out;
    }

    private static void addRows(Collection<?> c, List<Object> out, Map<Object, Boolean> seen) {
        for (Object o : List.copyOf(c)) if (isRow(o) && seen.put(o, true) == null) out.add(o);
    }

    private static boolean isRow(Object o) {
        if (o == null || o instanceof class_364 || o.getClass().getName().startsWith("java.")) return false;
        return field(o.getClass(), "x") != null && field(o.getClass(), "y") != null;
    }

    private static Field field(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                return f.getType() == float.class ? f : null;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static List<Object> fieldValues(Object o, Class<?> stop) {
        List<Object> values = new ArrayList<>();
        for (Class<?> c = o.getClass(); c != null && c != stop && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
                try {
                    f.setAccessible(true);
                    values.add(f.get(o));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // not readable: skipped
                }
            }
        }
        return values;
    }

    /** A row: its class, place, texts and the current values its getters give. */
    private static String describeRow(Object row, int depth) {
        StringBuilder b = new StringBuilder(row.getClass().getSimpleName());
        try {
            b.append(String.format(Locale.ROOT, " @%.0f,%.0f", field(row.getClass(), "x").getFloat(row), field(row.getClass(), "y").getFloat(row)));
        } catch (IllegalAccessException | RuntimeException e) {
            // position unknown
        }
        for (Class<?> c = row.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(row);
                    String shown = value(v);
                    if (shown != null) b.append(' ').append(f.getName()).append('=').append(shown);
                    else if (depth < 2 && isRow(v)) b.append(' ').append(f.getName()).append("=[").append(describeRow(v, depth + 1)).append(']');
                    else if (v instanceof List<?> l && !l.isEmpty() && depth < 2) {
                        List<String> parts = new ArrayList<>();
                        for (Object e : l) parts.add(isRow(e) ? describeRow(e, depth + 1) : describeButton(e));
                        b.append(' ').append(f.getName()).append('=').append(parts);
                    }
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // not readable: skipped
                }
            }
        }
        return b.toString();
    }

    /** A small object (a button of a row): its text fields. */
    private static String describeButton(Object o) {
        if (o == null) return "null";
        StringBuilder b = new StringBuilder(o.getClass().getSimpleName());
        for (Field f : o.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.getType() != String.class) continue;
            try {
                f.setAccessible(true);
                b.append(' ').append(f.getName()).append("=\"").append(f.get(o)).append('"');
            } catch (ReflectiveOperationException | RuntimeException e) {
                // skipped
            }
        }
        return b.toString();
    }

    /** Texts and the values of getters, as shown; null for anything else. */
    private static String value(Object v) {
        if (v instanceof String s) return '"' + s + '"';
        if (v instanceof String[] s) return java.util.Arrays.toString(s);
        if (v instanceof class_2561 t) return '"' + class_3176.render(t) + '"';
        if (v instanceof java.util.function.BooleanSupplier s) return String.valueOf(s.getAsBoolean());
        if (v instanceof java.util.function.DoubleSupplier s) return String.valueOf(s.getAsDouble());
        if (v instanceof java.util.function.IntSupplier s) return String.format("#%08X", s.getAsInt());
        if (v instanceof java.util.function.Supplier<?> s) return String.valueOf(s.get());
        return null;
    }
}
