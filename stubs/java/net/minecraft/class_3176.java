/* Stand-in of the Minecraft 1.21.1 dedicated server (server.dedicated.MinecraftDedicatedServer), for running Daltevel here. */
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * server.dedicated.MinecraftDedicatedServer: the server of a run folder. {@link #setupServer}
 * reads server.properties (written with defaults the first time), makes the overworld, the
 * nether, the end and every dimension found as data/NAMESPACE/dimension/NAME.json on the class
 * path, makes the command manager (Fabric's CommandRegistrationCallback fires there with the
 * DEDICATED environment), listens on loopback at server-port for the server list's status and ping
 * and for logins ({@link net.minecraft.server.ServerListener}) and fires SERVER_STARTED. Whoever drives it calls the tick
 * (method_3748) and, at the end, {@link #stopServer}. The world folder is RUN/level-name; a saved
 * world's seed, time and weather come from its level.dat.
 */
public class class_3176 extends net.minecraft.server.MinecraftServer {
    private final Properties properties;
    private long seed;
    private boolean started;
    private boolean stopped;
    private final List<String> dimensionFiles = new ArrayList<>();
    private xyz.jpenilla.squaremap.common.SquaremapState squaremap;
    private net.minecraft.server.ServerListener listener;
    private java.util.function.BiFunction<String, java.net.SocketAddress, class_2561> logins;

    public class_3176(Path runDirectory) {
        this(runDirectory, readProperties(runDirectory));
    }

    private class_3176(Path runDirectory, Properties properties) {
        super(runDirectory, properties.getProperty("level-name", "world"));
        this.properties = properties;
    }

    @Override public boolean method_3816() { return true; } // isDedicated

    /** The server.properties values (read at construction). */
    public Properties properties() { return properties; }
    /** The world seed. */
    public long seed() { return seed; }
    /** The dimension files the worlds were made from (resource names). */
    public List<String> dimensionFiles() { return List.copyOf(dimensionFiles); }
    public boolean isStarted() { return started && !stopped; }
    /** The squaremap state when squaremap is loaded, else null. */
    public xyz.jpenilla.squaremap.common.SquaremapState squaremap() { return squaremap; }

    // ------------------------------------------------------------------ server.properties

    private static Properties defaults() {
        Properties p = new Properties();
        p.setProperty("level-name", "world");
        p.setProperty("level-seed", "");
        p.setProperty("motd", "A Minecraft Server");
        p.setProperty("max-players", "20");
        p.setProperty("online-mode", "false");
        p.setProperty("server-port", "25565");
        p.setProperty("op-permission-level", "4");
        return p;
    }

    private static Properties readProperties(Path runDirectory) {
        Properties p = defaults();
        Path file = runDirectory.resolve("server.properties");
        try {
            Files.createDirectories(runDirectory);
            if (Files.isRegularFile(file)) {
                try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    p.load(r);
                }
            }
            try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                p.store(w, "Minecraft server properties");
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException("Cannot use " + file, e);
        }
        return p;
    }

    private static long parseSeed(String text) {
        if (text == null || text.isBlank()) return new java.util.Random().nextLong();
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return text.trim().hashCode();
        }
    }

    // ------------------------------------------------------------------ start and stop

    /**
     * setupServer: worlds, command manager (commands registered for DEDICATED), then SERVER_STARTED.
     * Runs on the calling thread, which becomes the server thread.
     */
    public void setupServer() {
        if (started) throw new IllegalStateException("Server already started");
        started = true;
        setServerThread(Thread.currentThread());
        class_2487 level = readLevelData();
        seed = level != null ? level.method_10562("WorldGenSettings").method_10537("seed") : parseSeed(properties.getProperty("level-seed"));
        method_3834(properties.getProperty("motd", "A Minecraft Server"));
        setMaxPlayerCount(Integer.parseInt(properties.getProperty("max-players", "20").trim()));
        setRegistryManager(class_5455.BUILTIN);
        logLine("Starting minecraft server version 1.21.1");
        try {
            Files.createDirectories(method_27050(class_5218.field_24188));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        addWorld(class_3218.create(this, class_1937.field_25179, seed));
        addWorld(class_3218.create(this, class_1937.field_25180, seed));
        addWorld(class_3218.create(this, class_1937.END, seed));
        for (Map.Entry<class_2960, JsonObject> e : findDimensions().entrySet()) {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, e.getKey());
            if (method_3847(key) != null) continue;
            addWorld(dimensionWorld(key, e.getValue()));
        }
        if (level != null) for (class_3218 w : method_3738()) w.readLevelData(level);
        class_3218 overworld = method_30002();
        overworld.method_8497(0, 0);
        int y = overworld.method_8624(class_2902.class_2903.field_13203, 0, 0);
        overworld.method_8554(new class_2338(0, Math.max(y, overworld.method_31607() + 1), 0), 0.0F);
        if (net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded("squaremap")) {
            // squaremap (a server mod) renders every world and offers its API from the start.
            squaremap = new xyz.jpenilla.squaremap.common.SquaremapState();
            for (class_5321<class_1937> key : method_29435()) squaremap.enableWorld(key.method_29177().toString());
            xyz.jpenilla.squaremap.api.SquaremapProvider.register(squaremap);
        }
        method_3734(); // CommandRegistrationCallback fires here, DEDICATED
        try {
            // The stand-in setting standin.server.port (the stand-in services set it) wins over server-port.
            listener = net.minecraft.server.ServerListener.open(this,
                    Integer.getInteger("standin.server.port", Integer.parseInt(properties.getProperty("server-port", "25565").trim())), logins);
        } catch (IOException e) {
            logLine("**** FAILED TO BIND A PORT: " + e);
        }
        logLine("Preparing level \"" + levelName() + "\" (seed " + seed + "): " + method_29435().size() + " dimensions");
        startServer();
        logLine("Done! For help, type \"help\"");
    }

    /**
     * Stand-in helper: what takes the logins that reach the server's port (set before setupServer),
     * on the server's thread: (name, client address) to null when the player got in, else why not.
     */
    public void setLogins(java.util.function.BiFunction<String, java.net.SocketAddress, class_2561> logins) {
        this.logins = logins;
    }

    /** Stand-in helper: the port the server listens on (server-port, or a free one), or -1. */
    public int port() {
        return listener == null ? -1 : listener.port();
    }

    /** stop: saves the players, disconnects them, saves the worlds and fires the stop events (once). */
    public void stopServer() {
        if (!started || stopped) return;
        stopped = true;
        logLine("Stopping server");
        if (listener != null) {
            try {
                listener.close();
            } catch (IOException e) {
                // already closed
            }
        }
        method_3782();
        if (squaremap != null) xyz.jpenilla.squaremap.api.SquaremapProvider.unregister();
        logLine("Saved the game");
    }

    // ------------------------------------------------------------------ dimensions from data packs

    /** A world for a dimension JSON: its dimension type, and a flat generator's layers (none: void). */
    private class_3218 dimensionWorld(class_5321<class_1937> key, JsonObject json) {
        String type = json.has("type") ? json.get("type").getAsString() : "minecraft:overworld";
        class_2874 dimType = switch (type) {
            case "minecraft:the_nether" -> class_2874.NETHER;
            case "minecraft:the_end" -> class_2874.END;
            default -> class_2874.OVERWORLD;
        };
        class_1937.Terrain terrain = class_1937.Terrain.VOID;
        JsonObject generator = json.has("generator") ? json.getAsJsonObject("generator") : new JsonObject();
        String genType = generator.has("type") ? generator.get("type").getAsString() : "";
        if (genType.equals("minecraft:flat")) {
            JsonObject settings = generator.has("settings") ? generator.getAsJsonObject("settings") : new JsonObject();
            List<class_2680> layers = new ArrayList<>();
            if (settings.get("layers") instanceof JsonArray array) {
                for (JsonElement el : array) {
                    JsonObject layer = el.getAsJsonObject();
                    class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60654(layer.get("block").getAsString()));
                    int height = layer.has("height") ? layer.get("height").getAsInt() : 1;
                    for (int i = 0; i < height; i++) layers.add(block.method_9564());
                }
            }
            class_1959 biome = class_1959.PLAINS;
            if (settings.has("biome")) {
                class_1959 b = class_1959.REGISTRY.method_10223(class_2960.method_60654(settings.get("biome").getAsString()));
                if (b != null) biome = b;
            }
            if (!layers.isEmpty()) terrain = class_1937.Terrain.flat(layers, biome);
        } else if (genType.equals("minecraft:noise")) {
            terrain = switch (type) {
                case "minecraft:the_nether" -> class_1937.Terrain.nether();
                case "minecraft:the_end" -> class_1937.Terrain.end();
                default -> class_1937.Terrain.overworld();
            };
        }
        return new class_3218(this, key, dimType, terrain, seed);
    }

    /** Every data/NAMESPACE/dimension/NAME.json on the class path, by dimension id. */
    private Map<class_2960, JsonObject> findDimensions() {
        Map<class_2960, JsonObject> found = new TreeMap<>(java.util.Comparator.comparing(Object::toString));
        ClassLoader loader = getClass().getClassLoader();
        List<String> names = new ArrayList<>();
        for (URL url : classPath(loader)) {
            try {
                if ("file".equals(url.getProtocol())) {
                    Path root = Path.of(url.toURI());
                    if (Files.isDirectory(root)) {
                        Path data = root.resolve("data");
                        if (!Files.isDirectory(data)) continue;
                        try (var walk = Files.walk(data, 3)) {
                            walk.filter(p -> p.getNameCount() == data.getNameCount() + 3 && p.toString().endsWith(".json")
                                            && p.getParent().getFileName().toString().equals("dimension"))
                                    .forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
                        }
                    } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                        try (JarFile jar = new JarFile(root.toFile())) {
                            Enumeration<JarEntry> entries = jar.entries();
                            while (entries.hasMoreElements()) {
                                String n = entries.nextElement().getName();
                                if (n.matches("data/[^/]+/dimension/[^/]+\\.json")) names.add(n);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logLine("Cannot look for dimensions in " + url + ": " + e);
            }
        }
        for (String name : names) {
            String[] parts = name.split("/");
            class_2960 id = class_2960.method_60655(parts[1], parts[3].substring(0, parts[3].length() - 5));
            if (found.containsKey(id)) continue;
            try (InputStream in = loader.getResourceAsStream(name)) {
                if (in == null) continue;
                found.put(id, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                dimensionFiles.add(name);
            } catch (Exception e) {
                logLine("Cannot read dimension " + name + ": " + e);
            }
        }
        return found;
    }

    private static List<URL> classPath(ClassLoader loader) {
        List<URL> urls = new ArrayList<>();
        for (ClassLoader l = loader; l != null; l = l.getParent()) {
            if (l instanceof URLClassLoader u) urls.addAll(List.of(u.getURLs()));
        }
        if (urls.isEmpty()) {
            for (String entry : System.getProperty("java.class.path", "").split(java.io.File.pathSeparator)) {
                try {
                    if (!entry.isEmpty()) urls.add(Path.of(entry).toUri().toURL());
                } catch (java.net.MalformedURLException e) {
                    // skipped
                }
            }
        }
        return urls;
    }

    /** sendMessage: the server's own messages go to its console, rendered. */
    @Override public void method_43496(class_2561 text) { logLine(render(text)); }

    /** Console phrasing of a few vanilla keys; other untranslated keys show as key(arguments). */
    private static final Map<String, String> CONSOLE_PHRASES = Map.of(
            "chat.type.text", "<%s> %s",
            "multiplayer.player.joined", "%s joined",
            "multiplayer.player.left", "%s left",
            "chat.type.admin", "[%s: %s]");

    /**
     * Stand-in helper: a Text as the console shows it: literal and translated parts as the game
     * renders them; a translation key the language does not know as key(arg, arg).
     */
    public static String render(class_2561 text) {
        if (text == null) return "null";
        StringBuilder b = new StringBuilder();
        class_7417 content = text.method_10851();
        if (content instanceof class_2588 t && !class_2477.method_10517().method_4678(t.method_11022())) {
            String phrase = CONSOLE_PHRASES.get(t.method_11022());
            Object[] args = t.method_11023();
            List<String> shown = new ArrayList<>();
            for (Object a : args) shown.add(a instanceof class_2561 at ? render(at) : String.valueOf(a));
            if (phrase != null && phrase.split("%s", -1).length - 1 == shown.size()) {
                b.append(String.format(java.util.Locale.ROOT, phrase, shown.toArray()));
            } else if (t.method_48322() != null) {
                b.append(content.asString());
            } else {
                b.append(t.method_11022());
                if (!shown.isEmpty()) b.append('(').append(String.join(", ", shown)).append(')');
            }
        } else {
            b.append(content.asString());
        }
        for (class_2561 sibling : text.method_10855()) b.append(render(sibling));
        return b.toString();
    }

    @Override public String toString() { return "DedicatedServer[" + getRunDirectory() + ", tick " + method_3780() + "]"; }
}
