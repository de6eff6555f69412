/*
 * Exercises the morph feature: killing a mob unlocks its form, a SelectMorph packet then applies
 * it, and both survive a relog. Other tests cover the disasters that end or block morphs, a
 * tornado left over from a stopped server, and how chosen forms behave: where a ghast's fireball
 * starts, whom zombies target and how spiders climb. unlock spawns a mob beside the player and
 * strikes it three times, 11 ticks apart. It needs the player to be already at 100 64 100 with a
 * sword.
 */
package com.daltevel.game;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Morphs through the stand-in game. */
class MorphJobsTest extends GameTest {
    @Test
    void killingAMobUnlocksItsFormWhichCanThenBeSelected() {
        start(OPEN, "join Ali", "tick 3", "tp 100 64 100", "give diamond_sword", "spawn zombie 101 64 100");
        // Selecting a form that has not been unlocked sends no sync.
        lacks(run("send SelectMorph minecraft:zombie"), "MorphSync[");
        // Three sword hits 11 ticks apart kill the zombie. The kill unlocks the form and reports
        // an absorb marked fresh=true.
        has(run("attack zombie", "tick 11", "attack zombie", "tick 11", "attack zombie"),
                "Unlocked[types=[minecraft:zombie]]", "SoulAbsorb[", "fresh=true]");
        has(run("send SelectMorph minecraft:zombie"), "MorphSync[entityId=", "morph=minecraft:zombie]");
    }

    @Test
    void aTornadoLeftOnAStoppedServerDoesNotBlockMorphsOnTheNextOne() {
        start(OPEN, "join Ali", "op Ali 3", "tick 3", "/hortum burada", "tick 5");
        // The server is stopped while a tornado is still active; the next start must not treat it
        // as a running disaster.
        game.stop();
        start(OPEN, "join Ali", "tick 3", "tp 100 64 100", "give diamond_sword", "spawn zombie 101 64 100",
                "attack zombie", "tick 11", "attack zombie", "tick 11", "attack zombie");
        List<String> out = run("send SelectMorph minecraft:zombie");
        // The message that refuses a morph during a disaster must not appear.
        lacks(out, "Afet sürerken");
        has(out, "morph=minecraft:zombie]");
    }

    /** Ali (at 100 64 100 with a diamond sword) kills a mob of the given type to unlock its form. */
    @Test
    void unlockedAndChosenFormsAreKeptOverARelog() {
        start(OPEN, "join Ali", "tick 3", "tp 100 64 100", "give diamond_sword");
        unlock("zombie");
        run("send SelectMorph minecraft:zombie");
        // Leaving and joining again resends both the unlocked list and the chosen form.
        has(run("leave Ali", "join Ali"), "Unlocked[types=[minecraft:zombie]]", "morph=minecraft:zombie]");
    }

    private void unlock(String type) {
        // The mob spawns one block from the player's spot at 100 64 100, so the attacks reach it.
        run("spawn " + type + " 101 64 100", "attack " + type, "tick 11", "attack " + type, "tick 11", "attack " + type);
    }

    @Test
    void aDisasterCountsDownThenEndsMorphsWithSlowFallingAndBlocksNewOnes() {
        start(OPEN, "join Ali", "op Ali 3", "tick 3", "tp 100 64 100", "give diamond_sword");
        unlock("zombie");
        // The snow command warns that the form ends in 10 seconds.
        has(run("send SelectMorph minecraft:zombie", "/kar", "tick 20"), "morph=minecraft:zombie]",
                "Kar fırtınası geliyor! 10 sn sonra insan formuna döneceksin");
        // After 200 ticks, with the player 6 blocks up, the form has ended and slow falling has
        // been given. A new selection during the storm is refused.
        List<String> out = run("tp 100 70 100", "tick 200", "entity Ali", "send SelectMorph minecraft:zombie");
        has(out, "1 sn sonra insan formuna", "morph=]", "Kar fırtınası — insan formuna döndün", "effects [minecraft:slow_falling",
                "Afet sürerken dönüşemezsin! (Kar fırtınası)");
        lacks(out, ", morph=minecraft:zombie]");
        // Stops the storm so that it does not keep running after the test.
        run("/kar durdur", "tick 1");
    }

    @Test
    void aGhastFormShootsItsFireballFromTheGhastsEyes() {
        start(OPEN, "join Ali", "tick 3", "tp 100 64 100", "give diamond_sword");
        // Two hits kill the ghast. Facing yaw 0 (toward +z), the fireball is expected at 64 + 2.6
        // − 0.2 = 66.4 high and 100 + 1.5 = 101.5 along z.
        run("spawn ghast 101 64 100", "attack ghast", "tick 11", "attack ghast");
        // A ghast's eyes are 2.6 above its feet; the fireball starts 0.2 below them, 1.5 ahead.
        has(run("send SelectMorph minecraft:ghast", "look 0 0", "send UseAbility", "entities 5"), "minecraft:fireball at 100.00 66.40 101.50");
    }

    @Test
    void aZombieDoesNotTargetAZombieMorphedPlayerUntilHitByIt() {
        start(OPEN, "join Ali", "tick 3", "tp 100 64 100", "give diamond_sword");
        unlock("zombie");
        String first = value(run("spawn zombie 104 64 104"), "spawned #(\\d+)");
        // In human form, a zombie four blocks away targets the player within 20 ticks.
        has(run("tick 20", "entity " + first), "target Ali");
        run("kill " + first, "send SelectMorph minecraft:zombie");
        String second = value(run("spawn zombie 104 64 104"), "spawned #(\\d+)");
        // Once the player is in zombie form, a new zombie still has no target after 40 ticks.
        has(run("tick 40", "entity " + second), "target none");
        // Hit by that player, it hits back.
        has(run("tp 103 64 104", "attack " + second, "tick 1", "entity " + second), "target Ali");
    }

    @Test
    void aSpiderMorphedPlayerClimbsSoSlidingDownAWallDoesNoFallDamage() {
        start(OPEN, "join Ali", "tick 3", "tp 100 64 100", "give diamond_sword");
        unlock("spider");
        // A spider form is 1.4 wide: at x 102.2 it clears the wall at x 103 and at 102.5 it touches it.
        run("send SelectMorph minecraft:spider", "tick 60", "fill 103 64 98 103 80 102 stone", "tp 102.2 80 100",
                "move 102.2 74 100", "move 102.2 68 100", "move 102.5 64 100");
        // Sliding down against the wall leaves the player at 16 health.
        has(run("entity Ali"), "health 16.0");
        run("tp 110.5 80 100", "move 110.5 74 100", "move 110.5 68 100", "move 110.5 64 100");
        // The same drop in open air at x 110.5 leaves 7 health, so climbing spared 9 points.
        has(run("entity Ali"), "health 7.0");
    }
}
