/* Stand-in of Minecraft 1.21.1 (server.MinecraftServer) for running Daltevel here. */
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;

/**
 * server.MinecraftServer: worlds by key, the player manager, the tick counter, the command
 * manager, the scoreboard, a task queue for other threads (run at the start of each tick), the
 * connections, the status answer, and a run folder holding the world folder. The concrete
 * server (dedicated or integrated) subclasses it; the game drives it by calling tick.
 */
public abstract class MinecraftServer extends class_1255 implements class_2165, class_2994 {
    private final java.nio.file.Path runDirectory;
    private final String levelName;
    private volatile Thread serverThread;
    private final java.util.Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();
    private final java.util.Map<class_5321<class_1937>, class_3218> worlds = new java.util.LinkedHashMap<>();
    private final java.util.List<class_2535> connections = new java.util.concurrent.CopyOnWriteArrayList<>();
    private class_3324 playerManager;
    private class_2170 commandManager;
    private class_2995 scoreboard;
    private class_1928 fallbackGameRules;
    private class_5455.class_6890 registryManager;
    private class_5219 saveProperties;
    private int ticks;
    private final long[] tickTimes = new long[100];
    private float averageTickTime;
    private class_2926 metadata;
    private long lastPlayerSampleUpdate;
    private String motd = "A Minecraft Server";
    private int maxPlayers = 20;
    private int opPermissionLevel = 4;
    private volatile boolean running = true;
    private java.util.function.Consumer<String> console = System.out::println;

    protected MinecraftServer(java.nio.file.Path runDirectory) {
        this(runDirectory, "world");
    }

    protected MinecraftServer(java.nio.file.Path runDirectory, String levelName) {
        this.runDirectory = runDirectory;
        this.levelName = levelName;
        this.serverThread = Thread.currentThread();
        this.saveProperties = new class_5219() {
            @Override public String method_150() { return levelName; }
        };
    }

    // ------------------------------------------------------------------ setup helpers for the game

    /** Stand-in helper: adds a world (keyed by its registry key); the first overworld is the overworld. */
    public void addWorld(class_3218 world) {
        synchronized (worlds) {
            worlds.put(world.method_27983(), world);
        }
    }

    /** Stand-in helper: where console output (and messages sent to the server) go. */
    public void setConsole(java.util.function.Consumer<String> console) { this.console = console; }
    /** Stand-in helper: prints a line on the console. */
    public void logLine(String line) { console.accept(line); }
    /** Stand-in helper: the registry manager item stacks and codecs use. */
    public void setRegistryManager(class_5455.class_6890 registryManager) { this.registryManager = registryManager; }
    /** Stand-in helper: the save properties (level name and more). */
    public void setSaveProperties(class_5219 saveProperties) { this.saveProperties = saveProperties; }
    /** Stand-in helper: the run folder (the world folder is inside it). */
    public java.nio.file.Path getRunDirectory() { return runDirectory; }
    /** getLevelName */
    public String levelName() { return levelName; }
    /** setMotd */
    public void method_3834(String motd) { this.motd = motd; }
    /** getServerMotd */
    public String method_3818() { return motd; }
    /** Stand-in helper: the player limit. */
    public void setMaxPlayerCount(int max) { this.maxPlayers = max; }
    /** getMaxPlayerCount */
    public int method_3802() { return maxPlayers; }
    /** getCurrentPlayerCount */
    public int method_3788() { return playerManager == null ? 0 : playerManager.method_14574(); }
    /** getOpPermissionLevel */
    public int method_3798() { return opPermissionLevel; }
    /** getVersion */
    public String method_3827() { return "1.21.1"; }
    /** isOnlineMode */
    public boolean method_3828() { return false; }

    /** createPlayerManager: made on first use. */
    protected class_3324 createPlayerManager() { return new class_3324(this, maxPlayers) {}; }

    /** Stand-in helper: the stat handler of a new player object (one per player, kept by the player manager). */
    public class_3442 createStatHandler(class_3222 player) { return method_3760().method_14583(player); }

    // ------------------------------------------------------------------ threads and tasks

    @Override public boolean method_18854() { return Thread.currentThread() == serverThread; } // isOnThread
    /** getThread */
    public Thread method_3777() { return serverThread; }
    /** Stand-in helper: the thread that ticks the server (set by every tick as well). */
    public void setServerThread(Thread thread) { this.serverThread = thread; }

    @Override public void execute(Runnable r) {
        if (method_18854() && running) r.run();
        else tasks.add(r);
    }

    /** submit(runnable): runs on the server thread; completes when done. */
    public java.util.concurrent.CompletableFuture<Void> method_20493(Runnable task) {
        if (method_18854()) {
            task.run();
            return java.util.concurrent.CompletableFuture.completedFuture(null);
        }
        java.util.concurrent.CompletableFuture<Void> f = new java.util.concurrent.CompletableFuture<>();
        tasks.add(() -> {
            try {
                task.run();
                f.complete(null);
            } catch (RuntimeException e) {
                f.completeExceptionally(e);
            }
        });
        return f;
    }

    /** submit(supplier) */
    public <V> java.util.concurrent.CompletableFuture<V> method_5385(java.util.function.Supplier<V> task) {
        if (method_18854()) return java.util.concurrent.CompletableFuture.completedFuture(task.get());
        java.util.concurrent.CompletableFuture<V> f = new java.util.concurrent.CompletableFuture<>();
        tasks.add(() -> {
            try {
                f.complete(task.get());
            } catch (RuntimeException e) {
                f.completeExceptionally(e);
            }
        });
        return f;
    }

    /** submitAndJoin: runs now on the server thread, else queues it (a tick will run it). */
    public void submitAndJoin(Runnable task) {
        if (method_18854()) task.run();
        else tasks.add(task);
    }

    /** runTasks: runs every queued task. */
    public void method_5383() {
        Runnable r;
        while ((r = tasks.poll()) != null) {
            try {
                r.run();
            } catch (RuntimeException e) {
                logLine("Error executing task: " + e);
                e.printStackTrace();
            }
        }
    }

    // ------------------------------------------------------------------ ticking

    /**
     * tick: runs the queued tasks, ticks every world (END_WORLD_TICK after each), the connections
     * (logins join here, closed ones are handled), refreshes the status answer every 100 ticks,
     * then fires END_SERVER_TICK.
     */
    public void method_3748(java.util.function.BooleanSupplier shouldKeepTicking) {
        serverThread = Thread.currentThread();
        long start = System.nanoTime();
        method_5383();
        ticks++;
        for (class_3218 world : method_3738()) {
            world.method_18765(shouldKeepTicking);
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
        tickNetwork();
        method_5383();
        if (ticks % 100 == 0) metadata = method_49387();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        long took = System.nanoTime() - start;
        tickTimes[ticks % tickTimes.length] = took;
        long sum = 0;
        int n = Math.min(ticks, tickTimes.length);
        for (int i = 0; i < n; i++) sum += tickTimes[i];
        averageTickTime = n == 0 ? 0.0F : (float) (sum / (double) n / 1_000_000.0);
    }

    private void tickNetwork() {
        for (class_2535 c : connections) {
            if (c.method_10758()) {
                try {
                    c.method_10754();
                } catch (RuntimeException e) {
                    logLine("Failed to handle packet for " + c.method_10755() + ": " + e);
                    c.method_10747(class_2561.method_43471("multiplayer.disconnect.generic"));
                }
            } else {
                connections.remove(c);
                c.method_10768();
            }
        }
    }

    public int method_3780() { return ticks; } // getTicks
    public float method_54832() { return averageTickTime; } // getAverageTickTime
    /** isRunning */
    public boolean method_3806() { return running; }

    /** Stand-in helper: fires SERVER_STARTED (the server is set up and about to tick). */
    public void startServer() {
        serverThread = Thread.currentThread();
        metadata = method_49387();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** shutdown: SERVER_STOPPING, players saved and disconnected, worlds and level data saved, SERVER_STOPPED. */
    public void method_3782() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        running = false;
        if (playerManager != null) {
            playerManager.method_14617();
            playerManager.method_14597();
        }
        tickNetwork();
        method_5383();
        saveAll();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    /** Stand-in helper (the game's saveAll): every world's chunks, then the overworld's level data into world/level.dat. */
    public void saveAll() {
        for (class_3218 world : method_3738()) world.method_14178().saveAll();
        class_3218 overworld = method_30002();
        if (overworld == null) return;
        class_2487 root = new class_2487();
        root.method_10566("Data", new class_2487());
        overworld.writeLevelData(root.method_10562("Data"));
        try {
            class_2507.method_30614(root, method_27050(class_5218.field_24188).resolve("level.dat"));
        } catch (java.io.IOException e) {
            logLine("Failed to save the level data: " + e);
        }
    }

    /** Stand-in helper: world/level.dat's Data, or null for a new world. */
    protected class_2487 readLevelData() {
        java.nio.file.Path file = method_27050(class_5218.field_24188).resolve("level.dat");
        if (!java.nio.file.Files.isRegularFile(file)) return null;
        try {
            return class_2507.method_30613(file, class_2505.method_53898()).method_10562("Data");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    // ------------------------------------------------------------------ worlds

    public Iterable<class_3218> method_3738() { // getWorlds
        synchronized (worlds) {
            return java.util.List.copyOf(worlds.values());
        }
    }

    public class_3218 method_3847(class_5321 a0) { // getWorld
        synchronized (worlds) {
            return worlds.get(a0);
        }
    }

    public class_3218 method_30002() { return method_3847(class_1937.field_25179); } // getOverworld
    /** getWorldRegistryKeys */
    public java.util.Set<class_5321<class_1937>> method_29435() {
        synchronized (worlds) {
            return java.util.Set.copyOf(worlds.keySet());
        }
    }

    public class_1928 method_3767() { // getGameRules
        class_3218 overworld = method_30002();
        if (overworld != null) return overworld.method_8450();
        if (fallbackGameRules == null) fallbackGameRules = new class_1928();
        return fallbackGameRules;
    }

    public java.nio.file.Path method_27050(class_5218 a0) { // getSavePath
        return runDirectory.resolve(levelName).resolve(a0.method_27423()).normalize();
    }

    public class_5219 method_27728() { return saveProperties; } // getSaveProperties
    public class_5455.class_6890 method_30611() { return registryManager; } // getRegistryManager

    // ------------------------------------------------------------------ players, commands, scoreboard

    public class_3324 method_3760() { // getPlayerManager
        if (playerManager == null) playerManager = createPlayerManager();
        return playerManager;
    }

    @Override public String[] method_3858() { return method_3760().method_14580(); } // getPlayerNames

    /** getPermissionLevel(profile): an operator's level, else 0. */
    public int method_3835(com.mojang.authlib.GameProfile profile) { return method_3760().getOperatorLevel(profile); }

    /** getCommandManager: made on first use (Fabric command registration fires then). */
    public class_2170 method_3734() {
        if (commandManager == null) {
            commandManager = new class_2170(method_3816() ? class_2170.class_5364.field_25421 : class_2170.class_5364.field_25420,
                    new class_7157() {});
        }
        return commandManager;
    }

    /** getCommandSource: the console's source (level 4, at the overworld spawn). */
    public class_2168 method_3739() {
        class_3218 overworld = method_30002();
        class_243 pos = overworld == null ? new class_243(0, 0, 0) : class_243.method_24955(overworld.method_43126());
        return new class_2168(this, pos, 0.0F, 0.0F, overworld, 4, "Server", class_2561.method_43470("Server"), this, null);
    }

    public class_2995 method_3845() { // getScoreboard
        if (scoreboard == null) scoreboard = new class_2995(this);
        return scoreboard;
    }

    public abstract boolean method_3816(); // isDedicated

    @Override public void method_43496(class_2561 a0) { logLine(a0.getString()); } // sendMessage
    @Override public boolean method_9200() { return true; }
    @Override public boolean method_9202() { return true; }
    @Override public boolean method_9201() { return true; }

    // ------------------------------------------------------------------ connections

    /** Stand-in helper: takes a new connection; it starts in the login phase. */
    public class_3248 acceptConnection(class_2535 connection) {
        class_3248 login = new class_3248(this, connection);
        connection.setPacketListener(login);
        connections.add(connection);
        return login;
    }

    /**
     * Stand-in helper: a client connects from address; the first bytes it sends (a PROXY header), if
     * any, arrive. Packets sent to it go to hook. Its login hello follows on the connection.
     */
    public class_2535 openConnection(java.net.SocketAddress address, java.util.function.Consumer<class_2596<?>> hook, byte[] first) {
        class_2535 connection = class_2535.open(class_2598.field_11941, address);
        if (hook != null) connection.setPacketHook(hook);
        acceptConnection(connection);
        if (first != null) connection.receiveBytes(first);
        return connection;
    }

    /**
     * Stand-in helper: after the client's login hello arrived, (on the server thread) the login is
     * handled at once. Returns the player named name, or null when the login was refused or will
     * finish on the next tick.
     */
    public class_3222 finishLogin(class_2535 connection, String name) {
        if (method_18854() && connection.method_10758()) connection.method_10754();
        if (!connection.method_10758()) {
            connections.remove(connection);
            connection.method_10768();
            return null;
        }
        class_3222 player = method_3760().method_14566(name);
        return player != null && player.field_13987 != null && player.field_13987.connection() == connection ? player : null;
    }

    /** Stand-in helper: the open connections. */
    public java.util.List<class_2535> connections() { return java.util.List.copyOf(connections); }

    // ------------------------------------------------------------------ status

    /** getServerMetadata: the status answer (refreshed every 5 seconds). */
    public class_2926 method_3765() {
        long now = System.nanoTime();
        if (metadata == null || now - lastPlayerSampleUpdate >= 5_000_000_000L) {
            lastPlayerSampleUpdate = now;
            metadata = method_49387();
        }
        return metadata;
    }

    /** createMetadata */
    protected class_2926 method_49387() {
        return new class_2926(class_2561.method_43470(motd), java.util.Optional.of(method_49386()),
                java.util.Optional.of(new class_2926.class_2930(method_3827(), ServerListener.PROTOCOL)), false);
    }

    public class_2926.class_2927 method_49386() { // createMetadataPlayers
        java.util.List<class_3222> players = new java.util.ArrayList<>(method_3760().method_14571());
        java.util.Collections.shuffle(players);
        java.util.List<com.mojang.authlib.GameProfile> sample = new java.util.ArrayList<>();
        for (int i = 0; i < Math.min(players.size(), 12); i++) sample.add(players.get(i).method_7334());
        return new class_2926.class_2927(method_3802(), method_3788(), sample);
    }

    @Override public String toString() { return getClass().getSimpleName() + "[" + levelName + ", tick " + ticks + "]"; }
}
