package com.daltevel.clientgame;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The HUD parts, shown from what the server sends and what the player does. */
class ClientHudTest extends ClientGameTest {
    @Test
    void aNoticeFromTheServerShowsOnTheHud() {
        start(OPEN, "join Ali", "tp 500 64 500", "send ClaimAction 0 0 16 Ev");
        has(run("hud"), "alanı oluşturuldu (16×16)\"");
    }

    @Test
    void theMinimapShowsNorthAndTheCoordinates() {
        start(OPEN, "join Ali", "tp 100 64 -40", "tick 2");
        has(run("hud"), "\"K\"", "100  64  -40\"");
    }

    @Test
    void theAbilityDialCountsDownAfterTheAbilityKey() {
        start(OPEN, "join Ali", "tick 3", "gamemode creative", "send SelectMorph minecraft:blaze", "tick 2");
        List<String> ready = run("hud");
        has(ready, "\"R\"");
        List<String> out = run("key key.daltevel.ability", "hud");
        has(out, "[Ali client] sends daltevel:use_ability UseAbility[]", "AbilityCooldown[");
        // The dial shows the seconds left instead of the key.
        List<String> dial = out.subList(out.indexOf("> hud"), out.size());
        lacks(dial, "\"R\"");
        has(dial, first(ready, "@([\\d.]+,[\\d.]+) [\\d.x]+ #FFFFFFFF \"R\""));
    }

    @Test
    void theLobbyHintShowsInTheLobby() {
        start("{\"auth\":false}", "join Ali", "tick 20", "esc");
        has(run("hud"), "\"➹ Işınlanma menüsü için [G] tuşuna bas\"");
    }

    @Test
    void hittingAMobShowsItsHealthBarAndTheDamage() {
        start(OPEN, "join Ali", "tick 3", "tp 100 64 100", "look -90 0", "give diamond_sword", "spawn zombie 103 64 100", "tick 2", "attack zombie", "tick 1");
        has(run("world"), "\"♥ 13.1 / 20\"", "+seethrough @", "\"6.9\"");
    }

    @Test
    void theMusicCardShowsTheTrackTheMediaSessionReports() {
        start(OPEN, "join Ali", "tick 1");
        media("Barış Manço", "Gül Pembe", null);
        // The card fades in over the frames drawn meanwhile.
        has(run("wait 100", "hud"), "\"Gül Pembe\"", "\"Barış Manço\"");
    }

    @Test
    void lyricsFromTheTracksLocalFileShowOnTheHud() {
        startWith(OPEN, "{\"lyrics\":{\"mode\":\"HUD\"}}", "join Ali", "tick 1");
        // The session reports the track at 1:01.5: the line from 1:00 is the current one.
        media("Barış Manço", "Gül Pembe", "[00:00.00]Gül pembe\n[01:00.00]Sarı sarı\n");
        has(run("wait 100", "hud"), "\"Sarı sarı\"");
    }
}
