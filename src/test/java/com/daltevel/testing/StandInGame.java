package com.daltevel.testing;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.link.GameProcess;

/**
 * The stand-in game (the dedicated server's process with Daltevel and its mixins, and its console)
 * run in this JVM for tests. The server process is launched once per JVM (and again at a restart);
 * each {@link #start} makes a fresh server in it, in a fresh run folder (its config folder holding the given common settings
 * and no accounts). The server runs on the calling thread and only ticks on "tick" lines, so a test
 * is deterministic.
 * <p>
 * {@link #startClient} lets every modded player who joins get a game client in a process of its
 * own, driven by the console's client lines and starting with the given client settings; in the
 * JVM of the client game tests the stand-ins of the outside programs and servers that the mod
 * reaches run on this machine as run.sh starts them ({@code standin.StandIns}, in target/standins).
 */
public final class StandInGame {
    private static Path base;
    private static int servers;
    private static GameProcess server;
    private final List<String> all = new ArrayList<>();
    private Path runDir;

    private StandInGame() {
    }

    /** The run folder of this game's server. */
    public Path runDir() {
        return runDir;
    }

    /** The server's process. */
    public GameProcess server() {
        return server;
    }

    /** The process of a joined player's game client. */
    public GameProcess client(String name) {
        try {
            Object console = server.invokeStatic("standin.game.Console", "current");
            Object remote = ((Map<?, ?>) console.getClass().getMethod("remotes").invoke(console)).get(name.toLowerCase(Locale.ROOT));
            return (GameProcess) remote.getClass().getField("process").get(remote);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fresh server whose daltevel-common.json is {@code config} (JSON; missing settings take their defaults). */
    public static synchronized StandInGame start(String config) {
        return start(config, null);
    }

    /**
     * A fresh server as {@link #start}, where each modded player that joins has a game client whose
     * client settings (daltevel.json) are {@code clientConfig} (JSON).
     */
    public static synchronized StandInGame startClient(String config, String clientConfig) {
        return start(config, clientConfig == null ? "{}" : clientConfig);
    }

    private static StandInGame start(String config, String clientConfig) {
        try {
            if (base == null) {
                base = Files.createTempDirectory("daltevel-game");
                Path dir = base;
                Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(dir)));
                // The stand-ins of the outside programs and servers, started and pointed at as run.sh does (in the client game tests' JVM).
                if (clientConfig != null) standin.StandIns.start(Path.of("target", "standins"));
                server = GameProcess.launch(false, base.resolve("launch"), List.of("squaremap"));
            }
            Path run = base.resolve("server-" + ++servers);
            Files.createDirectories(run.resolve("config"));
            Files.writeString(run.resolve("server.properties"), "level-seed=1\nmotd=Daltevel test\n");
            Files.writeString(run.resolve("config/daltevel-common.json"), config);
            Files.writeString(run.resolve("config/daltevel-accounts.json"), "{}");
            Class<?> loader = server.loadClass("net.fabricmc.loader.impl.FabricLoaderImpl");
            loader.getMethod("setGameDir", Path.class).invoke(loader.getField("INSTANCE").get(null), run);
            server.invokeStatic("com.daltevel.config.CommonConfig", "load");
            server.invokeStatic("com.daltevel.server.Accounts", "load");
            System.setProperty("standin.client", String.valueOf(clientConfig != null));
            Path defaults = null;
            if (clientConfig != null) {
                defaults = run.resolve("client-defaults");
                Files.createDirectories(defaults.resolve("config"));
                Files.writeString(defaults.resolve("config/daltevel.json"), clientConfig);
            }
            server.loadClass("standin.game.Console").getField("clientDefaults").set(null, defaults);
            StandInGame game = new StandInGame();
            game.runDir = run;
            game.all.addAll(lines(server.invokeStatic("standin.game.Console", "start", run.toString(), false)));
            return game;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot start the stand-in game", e);
        }
    }

    /** Runs console lines; returns what they printed. A restart (or a start after a stop) is a new server process, as in the game. */
    public List<String> run(String... lines) {
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            out.add("> " + line);
            out.addAll(lines(server.invokeStatic("standin.game.Console", "line", line)));
            List<String> restart = lines(server.invokeStatic("standin.game.Console", "takeRestart"));
            if (restart != null) {
                server = GameProcess.launch(false, runDir, List.of("squaremap"));
                out.addAll(lines(server.invokeStatic("standin.game.Console", "start", restart.get(0), false, restart.subList(1, restart.size()))));
            }
        }
        all.addAll(out);
        return out;
    }

    /** Everything printed since start, one line each. */
    public String all() {
        return String.join("\n", all);
    }

    public void stop() {
        all.addAll(lines(server.invokeStatic("standin.game.Console", "stop")));
    }

    /** The printed lines that contain text. */
    public static List<String> find(List<String> out, String text) {
        return out.stream().filter(l -> l.contains(text)).toList();
    }

    private static void delete(Path dir) {
        try (var walk = Files.walk(dir)) {
            walk.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (java.io.IOException e) {
            // left for the system's temp cleaning
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> lines(Object result) {
        return (List<String>) result;
    }
}
