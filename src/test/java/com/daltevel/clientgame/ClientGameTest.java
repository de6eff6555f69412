package com.daltevel.clientgame;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.daltevel.testing.StandInGame;
import org.junit.jupiter.api.AfterEach;

/**
 * A test on a fresh stand-in game launched on the client side: each modded player who joins has a
 * game client, driven by the console's client lines (key, screen, click, ...).
 */
abstract class ClientGameTest {
    /** No login and no lobby: joined players start in the overworld. */
    static final String OPEN = "{\"auth\":false,\"lobby\":false}";

    StandInGame game;

    List<String> start(String config, String... lines) {
        return startWith(config, "{}", lines);
    }

    /** A game whose client settings (daltevel.json) are clientConfig. */
    List<String> startWith(String config, String clientConfig, String... lines) {
        game = StandInGame.startClient(config, clientConfig);
        return game.run(lines);
    }

    List<String> run(String... lines) {
        return game.run(lines);
    }

    @AfterEach
    void stopGame() {
        System.clearProperty("standin.os");
        if (game != null) game.stop();
    }

    /**
     * The next client to start reports Windows, so the mod runs Windows' media session (its stand-in,
     * as run.sh starts it), which plays the sample playlist: "Yayla Yolu" by Daltevel Korosu first.
     */
    void playing() {
        System.setProperty("standin.os", "windows");
    }

    /** What was printed while the client drew again (screen, HUD and world) every 200 ms until it had every text (15 s at most). */
    List<String> until(String... texts) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 75 && !Stream.of(texts).allMatch(t -> !StandInGame.find(out, t).isEmpty()); i++) {
            out.addAll(run("wait 200", "tick 1", "screen", "hud", "world"));
        }
        has(out, texts);
        return out;
    }

    /** Every text is in some printed line. */
    static void has(List<String> out, String... texts) {
        for (String t : texts) assertTrue(!StandInGame.find(out, t).isEmpty(), "no line with '" + t + "' in:\n" + String.join("\n", out));
    }

    /** No printed line has any of the texts. */
    static void lacks(List<String> out, String... texts) {
        for (String t : texts) assertTrue(StandInGame.find(out, t).isEmpty(), "a line has '" + t + "' in:\n" + String.join("\n", out));
    }

    /** "X Y": the middle of where the open screen drew text, or of the widget with that message (a "screen" print). */
    String at(String text) {
        List<String> out = run("screen");
        Pattern p = Pattern.compile("(?:text\\S*|widget \\S+) @(-?[\\d.]+),(-?[\\d.]+) ([\\d.]+)x([\\d.]+) .*?\"" + Pattern.quote(text) + "\"");
        for (String l : out) {
            Matcher m = p.matcher(l);
            if (m.find()) {
                double x = Double.parseDouble(m.group(1)) + Double.parseDouble(m.group(3)) / 2;
                double y = Double.parseDouble(m.group(2)) + Double.parseDouble(m.group(4)) / 2;
                return (int) x + " " + (int) y;
            }
        }
        throw new AssertionError("the screen drew no '" + text + "':\n" + String.join("\n", out));
    }

    /** The player clicks where the open screen drew text. */
    List<String> clickOn(String text) {
        return run("click " + at(text));
    }

    /** Clicks the title screen's server card, which forces the next route each time (then none), until its chip names route. */
    void route(String route) {
        List<String> out;
        int clicks = 0;
        do {
            clickOn("Daltevel Sunucusu");
            out = run("screen");
        } while (++clicks < 5 && StandInGame.find(out, "\"" + route + "\"").isEmpty());
        has(out, "\"" + route + "\"");
    }

    /** "X Y": the middle of the open screen's drawn item whose text is given ("minecraft:dirt x10"). */
    String item(String text) {
        String[] xy = first(run("screen"), "item @(-?[\\d.]+,-?[\\d.]+) 16\\.0x16\\.0 \"" + Pattern.quote(text) + "\"").split(",");
        return (int) (Double.parseDouble(xy[0]) + 8) + " " + (int) (Double.parseDouble(xy[1]) + 8);
    }

    /** The value of a (private) static field of a class of the game or the mod, in Ali's client. */
    Object field(String className, String name) {
        try {
            var f = game.client("Ali").loadClass(className).getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The numbers of a printed camera line: x, y, z, yaw, pitch, fov, tilt x, y, z. */
    static double[] camera(List<String> out) {
        String line = first(out, "(camera @.*)");
        Matcher m = Pattern.compile("-?\\d+\\.\\d+").matcher(line);
        List<Double> v = new java.util.ArrayList<>();
        while (m.find()) v.add(Double.parseDouble(m.group()));
        return v.stream().mapToDouble(Double::doubleValue).toArray();
    }

    /** The first group of regex in the printed lines. */
    static String first(List<String> out, String regex) {
        for (String l : out) {
            Matcher m = Pattern.compile(regex).matcher(l);
            if (m.find()) return m.group(1);
        }
        throw new AssertionError("no " + regex + " in:\n" + String.join("\n", out));
    }
}
