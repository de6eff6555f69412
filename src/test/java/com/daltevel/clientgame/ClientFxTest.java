package com.daltevel.clientgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.daltevel.testing.StandInGame;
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
        playing();
        startWith(OPEN, "{\"lyrics\":{\"throughWalls\":false}}", "join Ali");
        // until redraws every 200 ms until the first lyric line is printed; only the lines holding
        // that lyric are searched for a seethrough draw.
        assertTrue(StandInGame.find(until("\"Yayla yolu uzun yol\""), "\"Yayla yolu uzun yol\"").stream().noneMatch(l -> l.contains("seethrough @")));
        // Stopped here because startWith below replaces game, and the after-each step would stop
        // only the second one.
        game.stop();
        playing();
        startWith(OPEN, "{\"lyrics\":{\"throughWalls\":true}}", "join Ali");
        assertTrue(StandInGame.find(until("\"Yayla yolu uzun yol\""), "\"Yayla yolu uzun yol\"").stream().anyMatch(l -> l.contains("seethrough @")));
    }

    @Test
    void whileDraftingAClaimOtherClaimBordersShowBeyondFortyBlocks() {
        // A 128-block claim from 436 to 563; Ali drafts a new one just outside its north side.
        start("{\"auth\":false,\"lobby\":false,\"claimStartBlocks\":20000}", "join Ali", "tp 500 64 500", "send ClaimAction 0 0 128 Uzun",
                "tp 500 64 434", "tick 40", "key key.daltevel.claim");
        // Group 1 is the first size number of the first mesh line drawn on the debug_quads layer.
        // A width over 100 rules out 40 blocks either way, which would give at most 80.
        String width = first(run("world"), "mesh @-?[\\d.]+,-?[\\d.]+ ([\\d.]+)x[\\d.]+ [^\"]*\"[^\"]*layer=debug_quads");
        // The near side shows about 64 blocks either way (fade 1.6 × 40), not just 40.
        assertTrue(Double.parseDouble(width) > 100, "border drawn " + width + " blocks wide");
    }

    @Test
    void aFelledTreeFallsOnTheClient() {
        start(OPEN, "join Ali", "tp 110 64 112", "setblock 110 64 110 oak_log", "setblock 110 65 110 oak_log", "setblock 110 66 110 oak_log");
        // Breaking the bottom log makes the client print a TreeFall at that base and draw oak_log
        // as an entity within one tick.
        has(run("break 110 64 110", "tick 1", "world"), "TreeFall[base=BlockPos{x=110, y=64, z=110}", "layer=entity_solid[minecraft:block/oak_log]");
    }

    @Test
    void effectPayloadsAreHandledWithoutError() {
        // Three sword hits 11 ticks apart, then the olay, mevsim, kar and karfirtinasi commands,
        // so each kind of effect payload reaches the client.
        List<String> out = start(OPEN, "join Ali", "op Ali 3", "tick 3", "tp 100 64 100", "give diamond_sword", "spawn zombie 101 64 100",
                "attack zombie", "tick 11", "attack zombie", "tick 11", "attack zombie", "/daltevel olay erzak", "/daltevel mevsim kis", "/kar",
                "tick 20", "/karfirtinasi durdur", "tick 5", "world", "hud");
        has(out, "SoulAbsorb[", "WorldEventFx[", "SeasonSync[season=3", "BlizzardSync[intensity=");
        // No client error and no missing-receiver line means every payload had a handler.
        lacks(out, "client] error", "no receiver");
    }

    @Test
    void aWaypointShowsItsMarkerInTheWorld() {
        start(OPEN, "join Ali", "tp 40 64 -20", "key key.daltevel.waypoint", "type Maden", "press enter", "tp 0 64 0", "tick 2");
        // From 0,64,0 to 40,64,-20 is √(1600+400) ≈ 44.7 blocks, printed as 45 m.
        has(run("world"), "\"⚑ Maden\"", "\"45 m\"");
    }

    @Test
    void theTrailIsRecordedWhileWalkingAndClearedOnLeaving() {
        startWith(OPEN, "{\"nav\":{\"trailCavesOnly\":false}}", "join Ali", "tp 0 64 0", "tick 2");
        lacks(run("world"), "layer=debug_quads");
        // Eight steps of 2 blocks along x, from 2 to 16, each followed by a tick.
        for (int i = 1; i <= 8; i++) run("move " + (i * 2) + " 64 0", "tick 1");
        has(run("world"), "layer=debug_quads");
        run("leave Ali", "join Ali", "tick 2");
        lacks(run("world"), "layer=debug_quads");
    }

    @Test
    void autumnTintsGrassAndFoliageAndIsAnnounced() {
        start(OPEN, "op Ali 3", "join Ali", "tick 3", "tp 100 64 100", "fill 96 69 96 104 69 104 oak_leaves");
        // Grass and foliage colours are taken as one string, so a change in either one makes the
        // two strings differ.
        String summer = first(run("world"), "terrain .*(grass=#\\w+ foliage=#\\w+)");
        run("/daltevel mevsim sonbahar", "tick 5");
        String autumn = first(run("world"), "terrain .*(grass=#\\w+ foliage=#\\w+)");
        assertNotEquals(summer, autumn);
        has(run("hud"), "\"❦ Sonbahar başladı\"");
        // Leaves fall from the undersides of leaf blocks.
        has(run("particles", "tick 10", "particles"), "minecraft:falling_dust{Block{minecraft:");
    }

    @Test
    void aBlizzardPullsTheFogInAndSnows() {
        start(OPEN, "op Ali 3", "join Ali", "tick 3", "tp 100 64 100");
        double clear = fogEnd(run("world"));
        run("/karfirtinasi", "tick 60");
        // The storm must bring the fog end at least 5 blocks nearer after 60 ticks.
        assertTrue(fogEnd(run("world")) < clear - 5, "fog not pulled in");
        has(run("particles"), "minecraft:snowflake");
    }

    private static double fogEnd(List<String> out) {
        return Double.parseDouble(first(out, "fog=[\\d.]+-([\\d.]+)"));
    }

    @Test
    void aHitMobBleeds() {
        start(OPEN, "join Ali", "tick 3", "tp 100 64 100", "give diamond_sword", "spawn zombie 102 64 100", "tick 2", "particles");
        // The bleed shows as redstone_block particles and as dust of the colour 0.55, 0.02, 0.02.
        has(run("attack zombie", "tick 2", "particles"), "minecraft:block{Block{minecraft:redstone_block}}=", "dust{0.55, 0.02, 0.02");
    }

    @Test
    void aHitShakesTheViewAndFallingWidensIt() {
        // requireClientMod false lets Veli join with a vanilla client; 60 ticks pass before he
        // joins.
        start("{\"auth\":false,\"lobby\":false,\"requireClientMod\":false}", "join Ali", "tp 100 64 100", "tick 60");
        // Veli, with a vanilla client, hits Ali once the join protection is over.
        run("join Veli vanilla", "tp 101 64 100", "give diamond_sword", "attack Ali", "tick 1", "as Ali");
        // as Ali makes the prints come from Ali's client; camera indexes 6 and 7 are the tilt
        // about x and y.
        double[] cam = camera(run("world"));
        // The game's own hurt tilt is a roll (z); the shake also turns the view about x and y.
        assertTrue(Math.abs(cam[6]) + Math.abs(cam[7]) > 0.1, "no shake");
        run("tp 100 100 100");
        double widest = 0;
        double[] falling;
        // Samples the camera every 2 ticks and keeps the widest fov (index 5), until camera y is
        // 80 or lower.
        do {
            falling = camera(run("tick 2", "world"));
            widest = Math.max(widest, falling[5]);
        } while (falling[1] > 80);
        assertTrue(widest > 70.1, "no wider view while falling");
    }

    @Test
    void aHeldTorchLightsTheGroundAround() {
        start(OPEN, "join Ali", "tp 100 64 100", "tick 2");
        // Empty-handed, the ground has block light 0; a held torch raises it to 13 within 3 ticks.
        has(run("world"), "light(block=0 sky=15)");
        has(run("give torch", "tick 3", "world"), "light(block=13 sky=15)");
    }

    @Test
    void aTorchGlowsWaterGlintsAndLavaHeatsTheLook() {
        // Facing yaw 0, the torch at z 108 is 8 blocks ahead of Ali at z 100.
        start(OPEN, "join Ali", "tp 100 64 100", "look 0 0", "setblock 100 64 108 torch", "tick 20");
        // A glow quad at the torch 8 blocks ahead (hidden behind walls: drawn with the depth test).
        List<String> out = run("world");
        has(out, "\"QUADS 4 vertices, 1 primitives, position_texture_color shader=position_tex_color blend nocull tex=daltevel:sky_shape/glow\"");
        lacks(out, "FFF6D8 \"QUADS");
        // Open water nearby gets short sunlit glints.
        has(run("fill 96 63 104 104 63 112 water", "tick 10", "world"), "FFF6D8 \"QUADS");
        assertEquals("0.0", first(run("world"), "Heat=([\\d.E-]+)"));
        // Lava 2 to 4 blocks east of Ali, then 20 ticks and 500 ms of waiting before Heat is read
        // again.
        run("fill 102 63 99 104 63 101 lava", "tick 20", "wait 500");
        assertTrue(Double.parseDouble(first(run("world"), "Heat=([\\d.E-]+)")) > 0.05, "no heat");
    }

    @Test
    void iInspectsTheHeldItemAfterASwing() {
        start(OPEN, "join Ali", "tp 100 64 100", "give diamond_sword", "spawn zombie 102 64 100 Hedef", "look -90 0", "attack Hedef", "tick 10");
        String sword = "mesh (@\\S+ \\S+) #FFFFFFFF \"QUADS 4 vertices[^\"]*layer=text\\[minecraft:item/diamond_sword]";
        String still = first(run("world"), sword);
        // After the inspect key and 400 ms, the sword is drawn at another position or size.
        assertNotEquals(still, first(run("key key.daltevel.inspect", "wait 400", "world"), sword));
    }

    @Test
    void aDroppedStackLiesAsSeveralCopies() {
        start(OPEN, "join Ali", "tp 100 64 100", "give dirt 20", "tick 1", "open inventory");
        // Control + Q over the stack throws all 20.
        run("drag " + item("minecraft:dirt x20"), "keydown left.control", "press q", "keyup left.control", "esc", "tick 30");
        // 18 quads (72 vertices at 4 each) with the dirt item texture are drawn for the thrown
        // stack.
        has(run("world"), "\"QUADS 72 vertices, 18 primitives", "layer=text[minecraft:item/dirt]");
    }

    @Test
    void eachClientDrawsAnEventsMarkerOnce() {
        start(OPEN, "op Ali 3", "join Veli", "tp 100 64 100", "join Ali", "tp 100 64 100", "/daltevel olay erzak", "tick 20");
        // Both clients stand at the event's site, and each one draws its marker text exactly once.
        for (String player : List.of("Ali", "Veli")) assertEquals(1, StandInGame.find(run("as " + player, "world"), "⬇ Erzak sandığı").size(), player);
    }

    @Test
    void deathAndEventSitesAreMarked() {
        // Ali is killed at 100,64,100 and then moved to 130,64,100, 30 blocks away.
        start(OPEN, "op Ali 3", "join Ali", "tp 100 64 100", "kill", "tick 5", "tp 130 64 100", "tick 3");
        has(run("world"), "\"☠ Ölüm noktası\"", "\"30 m\"");
        run("/daltevel olay erzak", "tick 20");
        has(run("world"), "\"⬇ Erzak sandığı (iniyor…)\"");
    }

    @Test
    void aMorphedPlayerIsDrawnAsItsFormWithItsEyes() {
        // Creative mode, a blaze form and the third-person view, so that Ali's own body is drawn.
        start(OPEN, "join Ali", "tick 3", "tp 100 64 100", "gamemode creative", "send SelectMorph minecraft:blaze", "tick 2", "key key.togglePerspective");
        List<String> out = run("world");
        has(out, "layer=entity_solid[minecraft:textures/entity/blaze.png]");
        lacks(out, "entity/player/");
        // The form's size: a blaze's eyes are 1.53 above its feet (a player's 1.62).
        assertEquals(65.53, camera(out)[1], 0.005);
    }
}
