package com.daltevel.clientgame;

import java.util.List;

import org.junit.jupiter.api.Test;

/** What a player's client does in play as the game's does: swinging with each hit, flying, refusing a locked chest, dying and respawning. */
class ClientPlayTest extends ClientGameTest {
    @Test
    void hitsSwingTheArmSoTheAntiCheatLetsThemBe() {
        start(OPEN, "join Ali", "spawn zombie 2 64 0 Hedef", "look -90 0");
        for (int i = 0; i < 8; i++) run("attack Hedef", "tick 12");
        lacks(List.of(game.all()), "no-swing", "disconnected");
    }

    @Test
    void aFlyingFormStartsFlyingWithTwoTapsOfJump() {
        // A storm that an earlier test's server left in this JVM would keep forms off (Blizzard's state outlives its server).
        has(start("{\"auth\":false,\"lobby\":false,\"disasterNoMorph\":false}", "join Ali", "tick 3", "tp 100 64 100", "give diamond_sword",
                "spawn ghast 101 64 100", "tick 2", "attack ghast", "tick 11", "attack ghast", "send SelectMorph minecraft:ghast", "tick 2", "players"),
                "morph=minecraft:ghast]", ", may fly");
        has(run("keydown space", "keyup space", "keydown space", "keyup space", "tick 1", "players"), ", flying");
    }

    @Test
    void anotherPlayersLockedChestIsRefusedWithAHintRightAfterATeleport() {
        start(OPEN, "join Ali", "tp 518.5 64 502.5", "place 520 64 500 chest", "sneak on", "use 520 64 500", "sneak off", "join Veli");
        // The chunks in view still arrive after the teleport, so packets reach the client after its hint.
        has(run("tp 518.5 64 498.5", "tick 20", "use 520 64 500", "tick 1"), "[Veli client] actionbar: ⚿ Kilitli — sadece sahibi açabilir.");
    }

    @Test
    void aPlayerWhoFallsToDeathSeesTheDeathScreenAndRespawnsInTheLobby() {
        // Out of the lobby to the world's spawn, then (after the 60 ticks a joined player takes no harm) a fall from high up.
        // The anti-cheat is off: its timer check, which weighs movement packets against real time, would now and then set
        // the fast-run fall back.
        start("{\"auth\":false,\"lobby\":true,\"antiCheat\":false}", "join Ali", "tick 60");
        clickOn("Dünya başlangıcı");
        run("tp ~ 100 ~", "tick 60");
        has(run("screen"), "\"You Died!\"", "\"Respawn\"");
        has(clickOn("Respawn"), "[Ali] world minecraft:overworld");
        has(run("tick 5"), "[Ali] world daltevel:lobby");
    }
}
