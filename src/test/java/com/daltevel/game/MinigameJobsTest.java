package com.daltevel.game;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Minigames through the stand-in game. */
class MinigameJobsTest extends GameTest {
    @Test
    void oyunJoinsAGameFromTheLobbyAndLeavingRestoresTheInventory() {
        has(start("{\"auth\":false}", "join Ali", "tick 3", "give diamond 3", "/oyun"), "parkur · Parkur");
        List<String> in = run("/oyun parkur", "inv");
        has(in, "[Ali] world daltevel:oyunlar", "Parkur", "minecraft:barrier");
        lacks(in, "minecraft:diamond");
        has(run("/oyun ayril", "inv"), "[Ali] world daltevel:lobby", "3 minecraft:diamond");
        has(run("/oyun siralama"), "Mini oyun galibiyetleri");
    }
}
