package com.daltevel.clientgame;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The world drawing: sky, lyrics, claim borders, tree falls, effects, waypoints and the trail. */
class ClientFxTest extends ClientGameTest {
    @Test
    void theModsSkyIsDrawnInsteadOfTheGames() {
        List<String> out = start(OPEN, "join Ali", "tick 1", "world");
        has(out, "tex=daltevel:sky_shape/");
        // The game's own sky op is skipped (SkyRendererMixin cancels WorldRenderer.renderSky).
        lacks(out, "]   sky @");
    }

    @Test
    void lyricsAreDrawnThroughWallsOnlyWhenSetSo() {
        startWith(OPEN, "{\"lyrics\":{\"throughWalls\":false}}", "join Ali", "tick 1");
        media("Barış Manço", "Gül Pembe", "[00:00.00]Gül pembe\n[01:00.00]Sarı sarı\n");
        List<String> normal = run("world");
        has(normal, "\"Sarı sarı\"");
        lacks(normal, "seethrough @");
        game.stop();
        startWith(OPEN, "{\"lyrics\":{\"throughWalls\":true}}", "join Ali", "tick 1");
        media("Barış Manço", "Gül Pembe", "[00:00.00]Gül pembe\n[01:00.00]Sarı sarı\n");
        List<String> through = run("world");
        assertTrue(through.stream().anyMatch(l -> l.contains("seethrough @") && l.contains("\"Sarı sarı\"")), String.join("\n", through));
    }

    @Test
    void whileDraftingAClaimOtherClaimBordersShowBeyondFortyBlocks() {
        // A 128-block claim from 436 to 563; Ali drafts a new one just outside its north side.
        start("{\"auth\":false,\"lobby\":false,\"claimStartBlocks\":20000}", "join Ali", "tp 500 64 500", "send ClaimAction 0 0 128 Uzun",
                "tp 500 64 434", "tick 40", "key key.daltevel.claim");
        String width = first(run("world"), "mesh @-?[\\d.]+,-?[\\d.]+ ([\\d.]+)x[\\d.]+ [^\"]*\"[^\"]*layer=debug_quads");
        // The near side shows about 64 blocks either way (fade 1.6 × 40), not just 40.
        assertTrue(Double.parseDouble(width) > 100, "border drawn " + width + " blocks wide");
    }

    @Test
    void aFelledTreeFallsOnTheClient() {
        start(OPEN, "join Ali", "tp 110 64 112", "setblock 110 64 110 oak_log", "setblock 110 65 110 oak_log", "setblock 110 66 110 oak_log");
        has(run("break 110 64 110", "tick 1", "world"), "TreeFall[base=BlockPos{x=110, y=64, z=110}", "layer=entity_solid[minecraft:block/oak_log]");
    }

    @Test
    void effectPayloadsAreHandledWithoutError() {
        List<String> out = start(OPEN, "join Ali", "op Ali 3", "tick 3", "tp 100 64 100", "give diamond_sword", "spawn zombie 101 64 100",
                "attack zombie", "tick 11", "attack zombie", "tick 11", "attack zombie", "/daltevel olay erzak", "/daltevel mevsim kis", "/kar",
                "tick 20", "/karfirtinasi durdur", "tick 5", "world", "hud");
        has(out, "SoulAbsorb[", "WorldEventFx[", "SeasonSync[season=3", "BlizzardSync[intensity=");
        lacks(out, "client] error", "no receiver");
    }

    @Test
    void aWaypointShowsItsMarkerInTheWorld() {
        start(OPEN, "join Ali", "tp 40 64 -20", "key key.daltevel.waypoint", "type Maden", "press enter", "tp 0 64 0", "tick 2");
        has(run("world"), "\"⚑ Maden\"", "\"45 m\"");
    }

    @Test
    void theTrailIsRecordedWhileWalkingAndClearedOnLeaving() {
        startWith(OPEN, "{\"nav\":{\"trailCavesOnly\":false}}", "join Ali", "tp 0 64 0", "tick 2");
        lacks(run("world"), "layer=debug_quads");
        for (int i = 1; i <= 8; i++) run("move " + (i * 2) + " 64 0", "tick 1");
        has(run("world"), "layer=debug_quads");
        run("leave Ali", "join Ali", "tick 2");
        lacks(run("world"), "layer=debug_quads");
    }
}
