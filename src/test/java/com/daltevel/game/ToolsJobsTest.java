/*
 * Checks the player tools through commands and client packets: tpa requests, chest sorting with
 * /duzenle and the per-chest settings, the operator commands for time, weather and worlds, the
 * trash slot and the lobby TV. Each test starts its own server with the OPEN config. The TV test
 * also stops and restarts the server after editing its saved file.
 */
package com.daltevel.game;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Player tools through the stand-in game. */
class ToolsJobsTest extends GameTest {
    @Test
    void tpaTeleportsTheAskerToThePlayerWhoAccepts() {
        start(OPEN, "join Ali", "join Veli", "tick 3", "as Veli", "tp 40 64 40", "as Ali");
        // The target gets a TpaIncoming packet that names the asker.
        has(run("/tpa Veli"), "TpaIncoming[from=Ali, here=false]", "İstek gönderildi: Veli");
        // Accepting moves the asker to the target's position, 40 64 40.
        has(run("as Veli", "/tpkabul"), "[Ali] position 40.00 64.00 40.00", "Veli yanına ışınlandın.");
    }

    @Test
    void duzenleSortsTheChestsAroundByCategoryKeepingAChestSetToFood() {
        // The area is claimed first because sorting only works inside the player's own claims, as
        // the last check shows.
        start(OPEN, "join Ali", "tick 3", "tp 500 64 500", "send ClaimAction 0 0 16 Ev", "place 500 64 503 chest", "place 503 64 503 chest",
                "put 500 64 503 diamond 5", "put 500 64 503 bread 3", "put 503 64 503 cobblestone 10", "put 503 64 503 apple 2");
        // Mode 2 (fixed) with the food bit (1 << FOOD) of the category mask.
        has(run("send ChestConfig 500,64,503 Yiyecek 2 4 true", "send ChestConfigGet 500,64,503"), "Sandık ayarı kaydedildi: Yiyecek",
                "payload daltevel:chest_cfg ChestConfig[pos=BlockPos{x=500, y=64, z=503}, name=Yiyecek, mode=2, mask=4, canEdit=true]");
        // Both chests are sorted: the food chest takes the bread and apples, and the other takes
        // every other item.
        has(run("/duzenle"), "2 sandık düzenlendi: Yemekler, Bloklar");
        List<String> food = run("use 500 64 503", "close"), rest = run("use 503 64 503", "close");
        has(food, "3 minecraft:bread", "2 minecraft:apple");
        has(rest, "10 minecraft:cobblestone", "5 minecraft:diamond");
        // No block or ore item may stay in the food chest.
        lacks(food, "minecraft:diamond", "minecraft:cobblestone");
        // The chest button (OrganizeHome) sorts the same way, but only in one's own claims (after a 3 s pause).
        has(run("tp 600 64 600", "wait 3000", "send OrganizeHome 16"), "Sandık düzenleme sadece kendi alanında");
    }

    @Test
    void duzenleSortsABarrelInTheGamesItemOrder() {
        // Cem: /duzenle waits 3 s per player, and the other /duzenle test's player is Ali.
        start(OPEN, "join Cem", "tick 3", "tp 500 64 500", "send ClaimAction 0 0 16 Ev", "place 500 64 503 barrel",
                "place 503 64 503 barrel", "put 500 64 503 cobblestone 10", "put 503 64 503 dirt 5");
        // The barrels follow the game's item order, dirt before cobblestone, although the
        // cobblestone was stored first.
        has(run("/duzenle", "use 500 64 503"), "slot 0: 5 minecraft:dirt", "slot 1: 10 minecraft:cobblestone");
    }

    @Test
    void theDevToolsCommandsSetTheTimeClearTheWeatherAndTeleportIntoAWorld() {
        start(OPEN, "join Ali", "op Ali 2", "tick 3", "weather rain");
        List<String> out = run("/time set 6000", "/weather clear", "/execute in minecraft:the_nether run tp @s 10.00 70.00 -5.00 90.0 0.0",
                "time", "weather", "players");
        // A time of day of 6000 with a game time of 3 shows that /time set changes only the day
        // clock.
        has(out, "minecraft:overworld: time 3, time of day 6000", "[Ali] world minecraft:the_nether",
                "[Ali] position 10.00 70.00 -5.00", " at 10.00 70.00 -5.00 in minecraft:the_nether");
        // After /weather clear no rain is reported as set.
        lacks(out, "(rain set)");
    }

    @Test
    void aStackThrownInTheTrashCanBeTakenBack() {
        start(OPEN, "join Ali", "tick 3", "give diamond 4");
        // Slot 36 of the player's own screen is the first hotbar slot.
        has(run("pickup 36", "send TrashAction 0", "inv"), "Ali has on the cursor: 4 minecraft:diamond");
        // The thrown stack is gone from the inventory.
        lacks(run("inv"), "minecraft:diamond");
        // Trash action 1 gives the stack back on the cursor, and putting it down fills inventory
        // slot 0, the first hotbar slot.
        has(run("send TrashAction 1", "pickup 36", "inv"), "Ali has on the cursor: empty", "slot 0: 4 minecraft:diamond");
    }

    @Test
    void tvPlaysPausesResumesRestartsAndTurnsOffTheLobbyScreen() {
        // Without the video helper, /tv with a link is refused, and turning the TV off sends a
        // state with an empty id.
        has(start(OPEN, "join Ali", "op Ali 2", "tick 3", "/tv https://video.example/v", "/tv kapat"), "Bu sunucuda video hazırlayıcı yok.",
                "TvState[base=https://media.example/tv/, id=, ");
        // A video the helper program prepared earlier, as it is saved.
        run("stop", "edit daltevel_tv.json (id.:.) $1abc", "start", "join Ali", "op Ali 2");
        // Each subcommand sends a TvState update: pausing sets playing=false, and resuming or
        // restarting plays again.
        List<String> out = run("tick 1", "/tv", "/tv dur", "/tv devam", "/tv basa", "/tv kapat");
        has(out, "TvState[base=https://media.example/tv/, id=abc, elapsed=", "playing=true]", "oynuyor", "[TV] Durduruldu.", "playing=false]",
                "[TV] Devam ediyor.", "[TV] Baştan başladı.", "[TV] Ekran kapatıldı.");
    }
}
