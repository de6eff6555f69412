package com.daltevel.game;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.daltevel.testing.StandInGame;
import org.junit.jupiter.api.AfterEach;

/** A test on a fresh stand-in game, driven by console lines. */
abstract class GameTest {
    /** No login and no lobby: joined players start in the overworld. */
    static final String OPEN = "{\"auth\":false,\"lobby\":false}";

    StandInGame game;

    List<String> start(String config, String... lines) {
        game = StandInGame.start(config);
        return game.run(lines);
    }

    List<String> run(String... lines) {
        return game.run(lines);
    }

    @AfterEach
    void stopGame() {
        if (game != null) game.stop();
    }

    /** Every text is in some printed line. */
    void has(List<String> out, String... texts) {
        for (String t : texts) assertTrue(!StandInGame.find(out, t).isEmpty(), "no line with '" + t + "' in:\n" + String.join("\n", out));
    }

    /** The first group of regex in the first printed line that has it. */
    static String value(List<String> out, String regex) {
        for (String l : out) {
            Matcher m = Pattern.compile(regex).matcher(l);
            if (m.find()) return m.group(1);
        }
        throw new AssertionError("no " + regex + " in:\n" + String.join("\n", out));
    }

    /** No printed line has any of the texts. */
    void lacks(List<String> out, String... texts) {
        for (String t : texts) assertTrue(StandInGame.find(out, t).isEmpty(), "a line has '" + t + "' in:\n" + String.join("\n", out));
    }
}
