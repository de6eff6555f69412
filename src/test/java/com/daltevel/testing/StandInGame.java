package com.daltevel.testing;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotStandin;

/**
 * The stand-in game (dedicated server, Daltevel with its mixins, the console) run in this JVM for
 * tests. The launch happens once per JVM; each {@link #start} makes a fresh server in a fresh run
 * folder (its config folder holding the given common settings and no accounts). The server runs
 * on the calling thread and only ticks on "tick" lines, so a test is deterministic.
 * <p>
 * {@link #startClient} launches the client side instead (the mod's client entrypoint and client
 * mixins too; a JVM launches one side only, so client game tests run in a surefire execution of
 * their own): every modded player that joins gets a game client, driven by the console's client
 * lines, with the stand-ins of the outside programs and servers that the mod reaches started on this
 * machine as run.sh starts them ({@code standin.StandIns}).
 */
public final class StandInGame {
    private static Path base;
    private static int servers;
    private final List<String> all = new ArrayList<>();
    private Path runDir;

    private StandInGame() {
    }

    /** The run folder of this game's server. */
    public Path runDir() {
        return runDir;
    }

    /** A fresh server whose daltevel-common.json is {@code config} (JSON; missing settings take their defaults). */
    public static synchronized StandInGame start(String config) {
        return start(config, null);
    }

    /**
     * A fresh server as {@link #start}, on a client-side launch: each modded player that joins has a
     * game client. Its client settings (daltevel.json) are {@code clientConfig} (JSON).
     */
    public static synchronized StandInGame startClient(String config, String clientConfig) {
        return start(config, clientConfig == null ? "{}" : clientConfig);
    }

    private static StandInGame start(String config, String clientConfig) {
        boolean client = clientConfig != null;
        try {
            if (base == null) {
                base = Files.createTempDirectory("daltevel-game");
                Path dir = base;
                Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(dir)));
                // The stand-ins of the outside programs and servers, started and pointed at as run.sh does.
                if (client) standin.StandIns.start(base.resolve("standins"));
                KnotStandin.init(client, true, base.resolve("launch"));
                if (client) KnotStandin.invokeStatic("standin.game.ClientPlayer", "install");
            }
            if (KnotStandin.isClient() != client) {
                throw new IllegalStateException("This JVM launched the " + (client ? "server" : "client") + " side; client game tests run in their own surefire execution");
            }
            Path run = base.resolve("server-" + ++servers);
            Files.createDirectories(run.resolve("config"));
            Files.writeString(run.resolve("server.properties"), "level-seed=1\nmotd=Daltevel test\n");
            Files.writeString(run.resolve("config/daltevel-common.json"), config);
            Files.writeString(run.resolve("config/daltevel-accounts.json"), "{}");
            Class<?> loader = KnotStandin.loadClass("net.fabricmc.loader.impl.FabricLoaderImpl");
            loader.getMethod("setGameDir", Path.class).invoke(loader.getField("INSTANCE").get(null), run);
            KnotStandin.invokeStatic("com.daltevel.config.CommonConfig", "load");
            KnotStandin.invokeStatic("com.daltevel.server.Accounts", "load");
            if (client) {
                Files.writeString(run.resolve("config/daltevel.json"), clientConfig);
                KnotStandin.invokeStatic("com.daltevel.client.config.ClientConfig", "load");
            }
            StandInGame game = new StandInGame();
            game.runDir = run;
            game.all.addAll(lines(KnotStandin.invokeStatic("standin.game.Console", "start", run.toString(), false)));
            return game;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot start the stand-in game", e);
        }
    }

    /** Runs console lines; returns what they printed. */
    public List<String> run(String... lines) {
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            out.add("> " + line);
            out.addAll(lines(KnotStandin.invokeStatic("standin.game.Console", "line", line)));
        }
        all.addAll(out);
        return out;
    }

    /** Everything printed since start, one line each. */
    public String all() {
        return String.join("\n", all);
    }

    public void stop() {
        all.addAll(lines(KnotStandin.invokeStatic("standin.game.Console", "stop")));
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
