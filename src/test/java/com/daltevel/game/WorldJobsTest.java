/*
 * Checks world features end to end: loading at startup, world events, seasons, weather disasters,
 * tree felling and vein mining, doors that close by themselves, settings reload, meteors, the kill
 * fling and the dry lobby worlds. Each test starts a fresh server, with OPEN or a JSON config that
 * turns the lobby off and sets one limit, and then reads the reported lines. Several tests pull
 * coordinates or ids out of the output with regexes and then probe blocks or entities at those
 * values.
 */
package com.daltevel.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** World jobs through the stand-in game: start, events, seasons, disasters, tree felling, vein mining, doors. */
class WorldJobsTest extends GameTest {
    @Test
    void startLoadsTheModItsPayloadsMixinsAndDimensions() {
        List<String> out = start(OPEN, "mods", "payloads", "mixins", "worlds");
        has(out, "mods: minecraft, fabricloader, fabric-api, squaremap, daltevel", "payloads: 43 ids, 27 S2C, 17 C2S",
                "daltevel:lobby, daltevel:oyunlar");
        // The back-reference \1 matches only when the applied count equals the total: "12 of 12"
        // passes and "11 of 12" fails.
        assertTrue(out.stream().anyMatch(l -> l.matches(".*mixins applied: (\\d+) of \\1")), String.join("\n", out));
        // The protection notice is searched in all of the game's output, not just in the lines
        // returned by start.
        assertTrue(game.all().contains("Daltevel sunucu koruması açık"), game.all());
    }

    @Test
    void worldEventsStartByCommand() {
        // 105 ticks after the supply event starts, its chest and campfire are placed, and then the
        // events file is read.
        List<String> out = start(OPEN, "join Ali", "op Ali 2", "tick 5", "/daltevel olay erzak", "tick 105",
                "file daltevel_events.json", "/daltevel olay kervan", "/daltevel olay yagmaci", "/daltevel olay kamp");
        has(out, "WorldEventFx[type=0", "Olay başlatıldı: erzak", "minecraft:chest", "minecraft:campfire",
                "Olay başlatıldı: kervan", "Olay başlatıldı: yagmaci", "Olay başlatıldı: kamp");
    }

    @Test
    void anOldSupplyLayoutIsAdoptedWhenItsSavedChunkLoadsAfterARestart() {
        // The hand-built hay, signal campfire and chest form the old supply layout. The restart
        // makes the chunk load again from disk.
        start(OPEN, "join Ali", "tp 200 64 200", "setblock 200 64 200 hay_block", "setblock 200 65 200 campfire[signal_fire=true]",
                "setblock 199 65 200 chest", "restart");
        // Joining loads that chunk, and the layout is recognised as an old supply chest.
        has(run("join Ali", "tick 3"), "eski erzak sandığı bulundu");
    }

    @Test
    void seasonCommandSetsTheSeasonAndSyncsIt() {
        List<String> out = start(OPEN, "join Ali", "op Ali 2", "tick 3", "/daltevel mevsim kis", "tick 40", "/daltevel mevsim");
        // Winter is synced to clients as season 3.
        has(out, "Mevsim değiştirildi: Kış", "SeasonSync[season=3", "Şu anki mevsim: Kış");
    }

    @Test
    void tornadoCommand() {
        // After "durdur" it fades for 200 ticks, then it is gone.
        List<String> out = start(OPEN, "join Ali", "op Ali 3", "tick 3", "/hortum burada", "tick 20", "/hortum durdur", "tick 201");
        has(out, "Notice[text=🌪 Hortum oluşuyor!", "Hortumlar dağılıyor.");
    }

    @Test
    void tsunamiCommand() {
        // The sea 6 blocks east of Ali sends the wave west; its lanes, 80 blocks to each side, reach chunks 5 from Ali's.
        List<String> out = start(OPEN, "join Ali", "op Ali 3", "tp 1000 64 1000", "fill 1004 63 996 1012 63 1004 water", "tick 3",
                "/tsunami simdi", "tick 170", "block 1004 64 1075", "/tsunami durdur");
        has(out, "TSUNAMİ UYARISI!", "1004 64 1075 in minecraft:overworld: Block{minecraft:water}", "Tsunami durduruldu, sular çekildi.");
    }

    @Test
    void volcanoCommand() {
        List<String> out = start(OPEN, "join Ali", "op Ali 3", "tick 3", "/volkan simdi", "tick 20", "/volkan durdur", "tick 20");
        has(out, "VOLKAN!", "Volkan sönüyor.", "Volkan söndü");
    }

    @Test
    void leatherArmourPutOnByUsingItSlowsTheBlizzardsCold() {
        start(OPEN, "join Veli", "join Ali", "op Ali 3", "tick 3");
        // Using each leather piece puts it on, so the player ends up wearing all four.
        for (String piece : new String[]{"helmet", "chestplate", "leggings", "boots"}) run("give leather_" + piece, "useitem");
        // In 400 ticks of storm Veli's cold passes 5 % and shows; Ali's, a third as fast in four leather pieces, does not.
        List<String> out = run("/karfirtinasi", "tick 400", "/karfirtinasi durdur");
        has(out, "[Veli] actionbar: ❄ Donma %");
        lacks(out, "[Ali] actionbar: ❄ Donma %");
    }

    @Test
    void blizzardCommandSyncsItsIntensity() {
        List<String> out = start(OPEN, "join Ali", "op Ali 3", "tick 3", "/karfirtinasi", "tick 40", "/karfirtinasi durdur");
        // Within 40 ticks the blizzard's intensity is synced as 10.
        has(out, "Kar fırtınası başlatıldı", "BlizzardSync[intensity=10]", "Kar fırtınası durduruldu.");
    }

    @Test
    void breakingALogFellsTheTreeUpToTreeMaxLogsAndSendsTreeFall() {
        // With a limit of 3, the broken log at y 64 goes and the logs at y 65 to 67 fall, so y 68
        // is the first log left. While sneaking, the second tree at x 20 is not felled.
        List<String> out = start("{\"auth\":false,\"lobby\":false,\"treeMaxLogs\":3}", "join Ali", "tick 3",
                "fill 10 64 10 10 69 10 oak_log", "setblock 11 66 10 oak_leaves", "tp 10 64 12", "break 10 64 10",
                "block 10 67 10", "block 10 68 10", "block 11 66 10",
                "sneak on", "fill 20 64 20 20 65 20 oak_log", "tp 20 64 22", "break 20 64 20", "block 20 65 20");
        has(out, "10 67 10 in minecraft:overworld: Block{minecraft:air}", "10 68 10 in minecraft:overworld: Block{minecraft:oak_log}",
                "20 65 20 in minecraft:overworld: Block{minecraft:oak_log}", "11 66 10 in minecraft:overworld: Block{minecraft:air}");
        // Three logs and the leaves beside them fall.
        assertTrue(out.stream().anyMatch(l -> l.matches(".*TreeFall\\[base=BlockPos\\{x=10, y=64, z=10}.*positions=\\[\\d+, \\d+, \\d+, \\d+].*")),
                String.join("\n", out));
    }

    @Test
    void whenTheAxeBreaksTheFellingStopsAndTreeFallListsOnlyTheFallenLogs() {
        List<String> out = start(OPEN, "join Ali", "tick 3", "give wooden_axe", "fill 10 64 10 10 126 10 oak_log", "tp 10 64 12",
                "break 10 64 10", "block 10 123 10", "block 10 124 10");
        // A wooden axe lasts 59 uses: 59 of the 62 logs above the broken one fall.
        has(out, "10 123 10 in minecraft:overworld: Block{minecraft:air}", "10 124 10 in minecraft:overworld: Block{minecraft:oak_log}");
        // TreeFall must list exactly 59 positions, one for each fallen log, and none for the logs
        // the broken axe left standing.
        assertEquals(59, value(out, "TreeFall\\[.*positions=\\[([^]]*)]").split(", ").length);
    }

    @Test
    void sneakingBreaksTheConnectedOreVein() {
        // The ore at 44 63 40 is broken without sneaking, so its neighbour stays. After sneak on,
        // breaking 40 63 40 also takes the connected ores beside and below it.
        List<String> out = start(OPEN, "join Ali", "tick 3", "give iron_pickaxe", "setblock 40 63 40 iron_ore",
                "setblock 41 63 40 iron_ore", "setblock 41 62 40 iron_ore", "setblock 44 63 40 iron_ore", "setblock 45 63 40 iron_ore",
                "tp 42 64 42", "break 44 63 40", "block 45 63 40", "sneak on", "break 40 63 40", "block 41 63 40", "block 41 62 40");
        has(out, "45 63 40 in minecraft:overworld: Block{minecraft:iron_ore}", "41 63 40 in minecraft:overworld: Block{minecraft:air}",
                "41 62 40 in minecraft:overworld: Block{minecraft:air}");
    }

    @Test
    void aPlacedLogIsNotFelled() {
        List<String> out = start(OPEN, "join Ali", "tick 3", "tp 30 64 32", "place 30 64 30 oak_log", "tick 1",
                "place 30 65 30 oak_log", "tick 1", "break 30 64 30", "block 30 65 30");
        // Logs a player placed are not felled, so only the broken one goes and no TreeFall is
        // sent.
        has(out, "30 64 30: Block{minecraft:oak_log}[axis=y] -> Block{minecraft:air}", "30 65 30 in minecraft:overworld: Block{minecraft:oak_log}");
        lacks(out, "TreeFall");
    }

    @Test
    void anOpenedDoorClosesAfterDoorCloseSeconds() {
        // With doorCloseSeconds 2 (40 ticks), the door is still open after 30 ticks and closed
        // after 15 more, 45 in all.
        List<String> out = start("{\"auth\":false,\"lobby\":false,\"doorCloseSeconds\":2}", "join Ali", "tick 3", "tp 50 64 50",
                "place 50 64 52 oak_door", "use 50 64 52", "tick 30", "block 50 64 52");
        has(out, "50 64 52 is Block{minecraft:oak_door}[half=lower,facing=south,open=true");
        // Only the last line, the probe after 30 ticks, is checked, so an open state reported
        // earlier cannot satisfy it.
        has(out.subList(out.size() - 1, out.size()), "open=true");
        has(run("tick 15", "block 50 64 52"), "open=false");
    }

    @Test
    void yenileReloadsTheCommonSettingsFromTheirFile() {
        has(start(OPEN, "join Ali", "op Ali 2", "tick 3", "/daltevel mevsim"), "Şu anki mevsim: İlkbahar");
        // The edit sets the seasons flag in the common config file to false while the server is
        // running.
        List<String> out = run("edit config/daltevel-common.json (seasons.):.true $1:false", "/daltevel mevsim", "/daltevel yenile",
                "tick 1", "/daltevel mevsim");
        has(out, "Daltevel ayarları yeniden yüklendi.", "SeasonSync[season=-1", "Mevsimler kapalı.");
        // Editing the file alone changes nothing until yenile.
        has(out.subList(0, 4), "Şu anki mevsim: İlkbahar");
    }

    @Test
    void aMeteorFallsOnAClearNightAndLeavesAnOreCore() {
        // A very high meteor rate, with clear weather at time 14000, lets a meteor appear within
        // the 20 ticks read next.
        start("{\"auth\":false,\"lobby\":false,\"meteorsPerNight\":10000}", "join Ali", "tick 3", "weather clear", "time set 14000");
        List<String> out = run("tick 20", "time set 1000");
        Matcher m = Pattern.compile("MeteorFx\\[.*ex=(\\S+), ey=(\\S+), ez=(\\S+), ticks=50]").matcher(String.join("\n", out));
        assertTrue(m.find(), String.join("\n", out));
        // The impact coordinates are floored to block coordinates, so -3.2 becomes -4.
        int x = (int) Math.floor(Double.parseDouble(m.group(1))), z = (int) Math.floor(Double.parseDouble(m.group(3).replace(",", "")));
        run("tick 50");
        List<String> column = new java.util.ArrayList<>();
        // Probes the column from y 52 to 66 at the impact point for any block of the ore core.
        for (int y = 52; y <= 66; y++) column.addAll(run("block " + x + " " + y + " " + z));
        assertTrue(column.stream().anyMatch(l -> l.matches(".*(ancient_debris|diamond_ore|gold_ore|iron_ore|magma_block|basalt|blackstone).*")),
                String.join("\n", column));
        // With the time set to day, no new meteor effect is sent in the next 100 ticks.
        lacks(run("tick 100"), "MeteorFx");
    }

    @Test
    void karStartsABlizzardThatIsSyncedToClients() {
        List<String> out = start(OPEN, "join Ali", "op Ali 3", "tick 3", "/kar", "tick 40", "/kar durdur", "tick 1");
        // The snow command starts the same blizzard as /karfirtinasi, for 5 minutes, and syncs
        // intensity 10.
        has(out, "Kar fırtınası başlatıldı (5 dk).", "KAR FIRTINASI BAŞLADI!", "BlizzardSync[intensity=10]", "Kar fırtınası durduruldu.");
    }

    @Test
    void aKilledMobIsFlungAwayFromItsKiller() {
        start(OPEN, "join Ali", "tick 3", "tp 100 64 100", "give diamond_sword", "spawn zombie 101 64 100",
                "attack zombie", "tick 11", "attack zombie", "tick 11");
        // The third hit kills the zombie; its id is read from the line that reports it dead.
        String id = value(run("attack zombie"), "#(\\d+) minecraft:zombie .*dead");
        Matcher v = Pattern.compile("velocity (\\S+) (\\S+) (\\S+)").matcher(String.join("\n", run("entity " + id)));
        // The first velocity line of the dead zombie gives its x, y and z motion.
        assertTrue(v.find());
        // The hit's knockback alone gives about 0.4 each way; the fling adds as much again, away from Ali (+x).
        assertTrue(Double.parseDouble(v.group(1)) > 0.6 && Double.parseDouble(v.group(2)) > 0.6, v.group());
    }

    @Test
    void theLobbyAndGamesWorldsStayDryAndFoodIsEatenAtOnce() {
        start(OPEN, "join Ali", "tick 3", "weather thunder", "tick 100");
        // Thunder applies to the overworld only; the lobby and games worlds keep rain and thunder
        // at zero.
        has(run("weather"), "minecraft:overworld: rain 1.00, thunder 1.00", "daltevel:lobby: rain 0.00, thunder 0.00 (thunderstorm set)",
                "daltevel:oyunlar: rain 0.00, thunder 0.00 (thunderstorm set)");
        // Eating takes 32 ticks in the game; here the apple is eaten on the next tick.
        has(run("give golden_apple 2", "useitem", "tick 2", "inv"), "slot 0: 1 minecraft:golden_apple");
    }
}
