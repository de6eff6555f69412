package com.daltevel.clientgame;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The development tools: -Ddaltevel.film (a scripted camera film) and -Ddaltevel.shots
 * (screenshots at listed points) are read when the client starts (as the player joins).
 */
class ClientDevToolsTest extends ClientGameTest {
    @Test
    void aFilmScriptMovesTheCameraAndSavesItsFramesAndAShotIsSaved() throws Exception {
        Path scripts = Files.createTempDirectory("daltevel-dev");
        Files.writeString(scripts.resolve("film.txt"), "# a take of 3 frames from x 100 to x 110\nshot yol 3 minecraft:overworld 100 70 100 0 0 ; 110 70 100 90 0\n");
        Files.writeString(scripts.resolve("shots.txt"), "bakis:100,70,100,0,0\n");
        System.setProperty("daltevel.film", scripts.resolve("film.txt").toString());
        System.setProperty("daltevel.shots", scripts.resolve("shots.txt").toString());
        // Both tools wait 100 ticks in the world; the take then holds its first pose for 80 ticks.
        try {
            start(OPEN, "op Ali 2", "join Ali");
        } finally {
            System.clearProperty("daltevel.film");
            System.clearProperty("daltevel.shots");
        }
        run("tick 100", "tick 2", "tick 80");
        double[] xs = new double[3];
        for (int i = 0; i < 3; i++) xs[i] = camera(run("frame", "world"))[0];
        assertArrayEquals(new double[] {100, 105, 110}, xs, 0.01);
        Path client = game.runDir().resolve("clients/Ali");
        run("tick 20");
        for (String file : new String[] {"film/yol/00000.png", "film/yol/00002.png", "screenshots/bakis.png"}) {
            long end = System.currentTimeMillis() + 5000;
            while (!Files.exists(client.resolve(file)) && System.currentTimeMillis() < end) Thread.sleep(20);
            assertTrue(Files.size(client.resolve(file)) > 0, file);
        }
        // The tools' commands (a developer's, level 2) put the player there as a spectator: the shot's camera stood at y 70.
        has(run("players"), " 70.00 1", "in minecraft:overworld, spectator");
    }
}
