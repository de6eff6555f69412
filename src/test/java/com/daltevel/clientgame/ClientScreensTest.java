package com.daltevel.clientgame;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.List;

import com.daltevel.testing.StandInGame;
import org.junit.jupiter.api.Test;

/** The mod's screens, opened from their keys or payloads, sending what the player chose. */
class ClientScreensTest extends ClientGameTest {
    /** Claims may be made from here (far enough from spawn). */
    private static final String FAR = "tp 500 64 500";

    @Test
    void nOpensTheMarketWhichAsksForAndShowsTheListings() {
        // Veli puts up his 10 diamonds through a MarketAction before Ali joins, so Ali's market
        // has one listing.
        start(OPEN, "join Veli", "tick 3", "give diamond 10", "send MarketAction 2 0 0 minecraft:emerald 3", "join Ali", "tick 3");
        List<String> out = run("key key.daltevel.market", "screen");
        // The market key makes Ali's client ask with action 0, and the MarketData answer fills the
        // screen.
        has(out, "[Ali client] sends daltevel:market_action MarketAction[action=0", "MarketData[open=false, listings=[MarketEntry[id=1, item=10 minecraft:diamond",
                "screen MarketScreen", "\"1 ilan\"", "\"minecraft:diamond x10\"", "\"10 adet · Veli · az önce\"");
    }

    @Test
    void kOpensTheClaimScreenWhichCreatesAClaimWhoseBorderIsDrawn() {
        start(OPEN, "join Ali", FAR, "tick 40", "key key.daltevel.claim");
        // The click on the field's hint text comes before the type line, so that the typed text
        // fills the name.
        clickOn("Alan adı (örn. Ev)");
        run("type Ev");
        // The screen asks for 32 blocks, and the server's notice confirms a 32×32 claim.
        has(clickOn("Burada oluştur"), "[Ali client] sends daltevel:claim_action ClaimAction[action=0, id=0, value=32, text=Ev]",
                "Notice[text=⚑ \"Ev\" alanı oluşturuldu (32×32)");
        // 40 ticks later, the ClaimInfo and a 32-wide border mesh on the debug_quads layer are in
        // the world print.
        has(run("tick 40", "world"), "ClaimInfo[id=1, name=Ev, owner=Ali", "mesh @-16.0,", " 32.0x", "layer=debug_quads");
    }

    @Test
    void gOpensTheTravelMenuWhichSendsTravel() {
        start("{\"auth\":false}", "join Ali", "tick 20", "esc", "key key.daltevel.travel");
        // Choice 2 sends Ali out of the lobby to the overworld.
        has(clickOn("Dünya başlangıcı"), "[Ali client] sends daltevel:travel Travel[choice=2]", "[Ali] world minecraft:overworld");
    }

    @Test
    void bAddsAWaypointSavedForThisWorldAndDimension() {
        start(OPEN, "join Ali", "tp 40 64 -20", "key key.daltevel.waypoint", "type Maden", "press enter");
        List<String> out = run("file clients/Ali/config/daltevel.json");
        // The file print puts a [file] tag on each line; joining the lines and swapping those tags
        // for spaces lets one text span the JSON's lines.
        has(List.of(String.join(" ", out).replaceAll("\\s*\\[file]\\s*", " ")),
                "\"mp:daltevel\": [ { \"name\": \"Maden\", \"dim\": \"minecraft:overworld\", \"x\": 40.0, \"y\": 64.0, \"z\": -20.0");
        // The new waypoint is listed under the travel screen's Yer imleri tab.
        has(run("tick 5", "key key.daltevel.travel"), "screen TravelScreen");
        clickOn("Yer imleri");
        has(run("screen"), "\"Maden\"");
    }

    @Test
    void mAndTheWheelSelectAnUnlockedForm() {
        start(OPEN, "join Ali", "tick 3", "tp 100 64 100", "give diamond_sword", "spawn zombie 101 64 100",
                "attack zombie", "tick 11", "attack zombie", "tick 11", "attack zombie", "tick 3", "slot 1", "key key.daltevel.morph");
        run("click " + at("entity.minecraft.zombie") + " 1");
        has(clickOn("entity.minecraft.zombie"), "[Ali client] sends daltevel:select_morph SelectMorph[morph=minecraft:zombie]", "morph=minecraft:zombie]");
        // The screen fades out while the player looks on.
        run("wait 300", "key key.daltevel.morph");
        // İnsan clears the form, which is sent as an empty morph.
        has(clickOn("İnsan"), "SelectMorph[morph=]");
        // The wheel: hold Z, point at the top slot (the zombie), let go.
        run("wait 300", "keydown z", "drag 320 90", "frame");
        has(run("keyup z", "frame"), "SelectMorph[morph=minecraft:zombie]", "morph=minecraft:zombie]");
    }

    @Test
    void theLoginScreenFromAuthRequestRegistersThePlayer() {
        // With login on, the server asks Ali, who is not yet registered, and the client opens
        // LoginScreen.
        has(start("{\"lobby\":false}", "join Ali", "tick 3"), "AuthRequest[registered=false", "screen LoginScreen");
        // The password goes in twice, once to register and once to confirm.
        List<String> out = run("type gizli123", "press enter", "type gizli123", "press enter");
        has(out, "[Ali client] sends daltevel:auth_submit AuthSubmit[password=gizli123, confirm=gizli123]",
                "AuthResult[ok=true, message=Kayıt oldun", "[Ali client] no screen open");
    }

    @Test
    void aChestInTheOwnClaimGetsItsSettingsScreen() {
        // The 16-block claim at 500,500 holds the chest at 502,64,500.
        start(OPEN, "join Ali", FAR, "send ClaimAction 0 0 16 Ev", "setblock 502 64 500 chest", "use 502 64 500");
        has(clickOn("Ad & Kural"), "screen ChestConfigScreen");
        has(run("type Erzak", "press enter"), "[Ali client] sends daltevel:chest_cfg ChestConfig[pos=BlockPos{x=502, y=64, z=500}, name=Erzak");
        // The chest's screen is titled with the name the server gives it.
        has(run("close", "use 502 64 500", "screen"), "screen class_476 \"Erzak\"");
    }

    @Test
    void eachPlayersClaimScreenShowsHisOwnClaims() {
        // Only Ali makes a claim, though both players stand at the same far spot.
        start(OPEN, "join Veli", FAR, "join Ali", FAR, "send ClaimAction 0 0 16 Ev", "tick 40", "key key.daltevel.claim");
        has(run("screen"), "\"Senin alanın: Ev\"");
        run("esc", "as Veli", "key key.daltevel.claim");
        has(run("screen"), "\"Henüz alanın yok.\"");
    }

    @Test
    void theLyricsEditorOpensFromTheLyricsTab() {
        start(OPEN, "join Ali", "key key.daltevel.menu");
        clickOn("Şarkı Sözleri");
        has(clickOn("Sözleri Düzenle"), "screen LyricsEditorScreen");
    }

    @Test
    void jOpensTheWorldMapWhichSavesTheExploredMapPerWorld() {
        start(OPEN, "join Ali", "tick 20");
        has(run("key key.daltevel.worldmap"), "screen WorldMapScreen");
        run("esc", "leave Ali");
        // The paths are joined into one line so that has can find the saved tile's relative path.
        has(List.of(String.join(" ", files("clients/Ali/config/daltevel/maps"))), "minecraft_overworld/0_0.png");
    }

    /** The files under a folder of the run folder. */
    private List<String> files(String dir) {
        // The walk includes the folder itself and is closed by try-with-resources.
        try (var walk = java.nio.file.Files.walk(game.runDir().resolve(dir))) {
            return walk.map(Object::toString).toList();
        } catch (java.io.IOException e) {
            // A missing folder yields the exception's text as the only entry, so the test's check
            // fails and shows it.
            return List.of(e.toString());
        }
    }

    @Test
    void aWaypointIsTeleportedToHiddenAndDeletedFromTheMenus() {
        start(OPEN, "join Ali", "tp 40 64 -20", "key key.daltevel.waypoint", "type Maden", "press enter", "tp 0 64 0", "tick 5",
                "key key.daltevel.travel");
        clickOn("Yer imleri");
        // The teleport lands at the block's middle: x 40 and z -20 each gain 0.5.
        has(clickOn("Maden"), "[Ali client] sends daltevel:tp_waypoint TpWaypoint[dim=minecraft:overworld, x=40.0, y=64.0, z=-20.0, name=Maden]",
                "[Ali] position 40.50 64.00 -19.50");
        // The navigation tab's eye hides its marker from the world.
        run("tp 0 64 0", "tick 2");
        has(run("world"), "\"⚑ Maden\"");
        run("key key.daltevel.menu");
        clickOn("Gezinme");
        // The waypoint rows are at the bottom of the tab: scrolled to, and the list eases there.
        for (int i = 0; i < 20 && StandInGame.find(run("screen"), "\"◉\"").isEmpty(); i++) run("scroll 400 200 -1", "wait 400");
        // The eye turns the waypoint's marker off.
        clickOn("◉");
        run("esc", "tick 2");
        lacks(run("world"), "\"⚑ Maden\"");
        // The travel screen's ✕ Sil deletes it once confirmed.
        run("key key.daltevel.travel");
        clickOn("Yer imleri");
        clickOn("✕ Sil");
        // Deleting takes two clicks: ✕ Sil, then Emin?.
        clickOn("Emin?");
        lacks(run("screen"), "\"Maden\"");
        // The waypoint is gone from the saved settings too.
        lacks(run("file clients/Ali/config/daltevel.json"), "Maden");
    }

    @Test
    void f3AndTReloadTheLookShader() {
        start(OPEN, "join Ali", "frame");
        // Reflection reads LookShader's static processor field in Ali's client.
        Object before = field("com.daltevel.client.fx.LookShader", "processor");
        has(run("keydown f3", "press t", "keyup f3"), "[Ali client] chat: debug.reload_resourcepacks.message");
        // A frame is drawn once more after the reload, before the field is read again.
        run("frame");
        Object after = field("com.daltevel.client.fx.LookShader", "processor");
        assertNotNull(before);
        assertNotNull(after);
        assertNotSame(before, after, "the look shader's post chain was not built anew");
    }
}
