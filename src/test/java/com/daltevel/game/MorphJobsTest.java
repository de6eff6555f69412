package com.daltevel.game;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Morphs through the stand-in game. */
class MorphJobsTest extends GameTest {
    @Test
    void killingAMobUnlocksItsFormWhichCanThenBeSelected() {
        start(OPEN, "join Ali", "tick 3", "tp 100 64 100", "give diamond_sword", "spawn zombie 101 64 100");
        lacks(run("send SelectMorph minecraft:zombie"), "MorphSync[");
        has(run("attack zombie", "tick 11", "attack zombie", "tick 11", "attack zombie"),
                "Unlocked[types=[minecraft:zombie]]", "SoulAbsorb[", "fresh=true]");
        has(run("send SelectMorph minecraft:zombie"), "MorphSync[entityId=", "morph=minecraft:zombie]");
    }

    @Test
    void aTornadoLeftOnAStoppedServerDoesNotBlockMorphsOnTheNextOne() {
        start(OPEN, "join Ali", "op Ali 3", "tick 3", "/hortum burada", "tick 5");
        game.stop();
        start(OPEN, "join Ali", "tick 3", "tp 100 64 100", "give diamond_sword", "spawn zombie 101 64 100",
                "attack zombie", "tick 11", "attack zombie", "tick 11", "attack zombie");
        List<String> out = run("send SelectMorph minecraft:zombie");
        lacks(out, "Afet sürerken");
        has(out, "morph=minecraft:zombie]");
    }
}
