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
 */
public final class StandInGame {
    private static Path base;
    private static int servers;
    private final List<String> all = new ArrayList<>();

    private StandInGame() {
    }

    /** A fresh server whose daltevel-common.json is {@code config} (JSON; missing settings take their defaults). */
    public static synchronized StandInGame start(String config) {
        try {
            if (base == null) {
                base = Files.createTempDirectory("daltevel-game");
                Path dir = base;
                Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(dir)));
                KnotStandin.init(false, true, base.resolve("launch"));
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
            StandInGame game = new StandInGame();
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
