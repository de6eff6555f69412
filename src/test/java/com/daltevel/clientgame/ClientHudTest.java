package com.daltevel.clientgame;

import java.nio.file.Files;
import java.nio.file.Path;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The HUD parts, shown from what the server sends and what the player does. */
class ClientHudTest extends ClientGameTest {
    @Test
    void aNoticeFromTheServerShowsOnTheHud() {
        // A 16-block claim made at 500,500 sends Ali a notice that the HUD shows.
        start(OPEN, "join Ali", "tp 500 64 500", "send ClaimAction 0 0 16 Ev");
        has(run("hud"), "alanı oluşturuldu (16×16)\"");
    }

    @Test
    void theMinimapShowsNorthAndTheCoordinates() {
        start(OPEN, "join Ali", "tp 100 64 -40", "tick 2");
        // "K" is drawn as the north mark, and the coordinates are joined by two spaces.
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
        // From the hud print on, R is gone, but some white text sits exactly where R was drawn,
        // matched by its position.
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
        // The zombie's health of 20, less the 6.9 damage shown, leaves 13.1.
        has(run("world"), "\"♥ 13.1 / 20\"", "+seethrough @", "\"6.9\"");
    }

    @Test
    void lyricsFromTheTracksLocalFileShowOnTheHud() throws Exception {
        playing();
        startWith(OPEN, "{\"lyrics\":{\"mode\":\"HUD\"}}");
        // The track's local lyrics file (the mod reads it before any lookup on the web), in Ali's settings folder.
        Path file = game.runDir().resolve("client-defaults/config/daltevel/lyrics/Daltevel Korosu - Yayla Yolu.lrc");
        // The file is written before Ali joins, so it is already there when the track starts.
        Files.createDirectories(file.getParent());
        Files.writeString(file, "[00:00.00]Yerel dosyadan yayla\n");
        run("join Ali");
        has(until("\"Yerel dosyadan yayla\""));
    }
}
