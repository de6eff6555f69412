/*
 * Drives a client-side game through console lines and checks what happens around the client start:
 * key registration and the mod list sent on join, the anti-cheat kick for a banned mod, the shader
 * audit, the title screen with its route chip, the settings screen and where it saves, and joins
 * from the title screen that succeed, fail or are banned. Each test opens a fresh game with start
 * or startWith, then acts on it with run, clickOn and route and searches the printed lines with
 * has and lacks. Tests that change the daltevel.server.address system property put it back in a
 * finally block, because other tests read it to build their expected lines.
 */
package com.daltevel.clientgame;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** The client start, the title screen and the settings screen on a client-side launch. */
class ClientStartTest extends ClientGameTest {
    @Test
    void theClientRegistersItsKeysWithTheirNamesAndSendsItsModsOnJoin() {
        // The keys line prints every registered binding with its id, translated name and default
        // key; only the menu key's line is also checked for its category.
        List<String> out = start(OPEN, "join Ali", "keys");
        has(out, "[Ali client] screen DaltevelTitleScreen", "[Ali client] sends daltevel:client_mods ClientMods[mods=[minecraft, fabricloader, fabric-api, daltevel]]",
                "key key.daltevel.menu \"Daltevel menüsü\" = key.keyboard.right.shift, in \"Daltevel\"",
                "key key.daltevel.wheel \"Dönüşüm çarkı\" = key.keyboard.z", "key key.daltevel.playpause \"Müzik: oynat / duraklat\" = key.keyboard.unknown");
        // Counts lines holding "] key key.daltevel.", so adding or removing a binding changes this
        // number from 13.
        assertEquals(13, out.stream().filter(l -> l.contains("] key key.daltevel.")).count());
        // A client with only allowed mods must stay connected after joining.
        lacks(out, "kicked", "disconnected");
    }

    @Test
    void aClientWithABannedModIsKickedByTheAntiCheat() {
        // The extra mod shows up in the sent list between fabric-api and daltevel, and the server
        // answers with the anti-cheat disconnect that names it.
        has(start(OPEN, "join Can mods=wurst"), "[Can client] sends daltevel:client_mods ClientMods[mods=[minecraft, fabricloader, fabric-api, wurst, daltevel]]",
                "[Can] disconnected: Daltevel hile koruması | İzin verilmeyen mod: wurst");
    }

    @Test
    void theAuditCompilesTheLookShaderWhenTheClientStarts() {
        // The audit runs only while this property is set; clearing it in finally keeps it from
        // reaching later tests in the same JVM.
        System.setProperty("daltevel.audit", "true");
        try {
            has(start(OPEN, "join Ali"), "DALTEVEL_SHADER_OK", "DALTEVEL_AUDIT_OK");
        } finally {
            System.clearProperty("daltevel.audit");
        }
    }

    @Test
    void theTitleScreenIsTheModsWithItsServerRouteChip() {
        // Leaving puts the client back on the title screen, which the screen line below then
        // prints.
        start(OPEN, "join Ali", "leave Ali");
        has(run("screen"), "screen DaltevelTitleScreen", "\"Daltevel Sunucusu\"", "\"SUNUCUYA GİR\"");
        // Picking the direct route is stored in the client's settings file as forcedRoute 0.
        route("Doğrudan");
        has(run("file clients/Ali/config/daltevel.json"), "\"forcedRoute\": 0");
    }

    @Test
    void rightShiftOpensTheSettingsWithNineTabsAndClosingSavesTheClientSettings() {
        // The menu key opens DaltevelScreen; the row line gives the toggle's position that clickOn
        // uses below.
        List<String> out = start(OPEN, "join Ali", "key key.daltevel.menu", "screen");
        has(out, "screen DaltevelScreen", "\"Müzik\"", "\"Şarkı Sözleri\"", "\"Gökyüzü\"", "\"Atmosfer\"", "\"Dünya\"", "\"Gezinme\"",
                "\"Görünüm\"", "\"Morph\"", "\"Performans\"", "row Toggle @174,208 label=\"Müzik kontrolü\"");
        // Clicking the toggle turns music off; pressing right shift again closes the screen, and
        // closing is what writes the file.
        clickOn("Müzik kontrolü");
        run("key right.shift");
        String file = String.join("\n", run("file clients/Ali/config/daltevel.json"));
        // The file comes back split over several lines prefixed with [file]; the replace joins
        // them with single spaces so "music" and its enabled value can be matched on one line.
        has(List.of(file.replaceAll("\\s*\\n\\[file]\\s*", " ")), "\"music\": { \"enabled\": false,");
    }

    @Test
    void clientSettingsThatCannotBeReadAreKeptAsideBeforeTheDefaultsAreSaved() throws IOException {
        // The unclosed JSON text is given as the client's settings, so reading it fails.
        startWith(OPEN, "{\"music\": {", "join Ali");
        // Files.list holds a directory handle, hence the try-with-resources.
        try (Stream<Path> files = Files.list(game.runDir().resolve("clients/Ali/config"))) {
            // Only the daltevel.json.bad- prefix is checked; orElseThrow fails the test when no
            // file was set aside.
            Path kept = files.filter(f -> f.getFileName().toString().startsWith("daltevel.json.bad-")).findFirst().orElseThrow();
            // The set-aside file keeps the unreadable text byte for byte, so nothing was lost when
            // the defaults were written.
            assertEquals("{\"music\": {", Files.readString(kept));
        }
    }

    @Test
    void aLevelThreePlayerPushesTheServerSettingsToEveryone() {
        // The second player joins first so there is someone else to receive the broadcast; op
        // level 3 is what lets the settings be pushed.
        start(OPEN, "op Ali 3", "join Veli", "join Ali", "key key.daltevel.menu");
        clickOn("Dünya");
        clickOn("Ağaç kesme");
        // Closing the screen with esc is what sends the changed server settings.
        List<String> out = run("esc");
        has(out, "[Ali client] sends daltevel:server_config_set ServerConfigSet[json=", "Ali sunucu ayarlarını değiştirdi.",
                "[Veli] payload daltevel:server_config ServerConfigSync[json={ \"treeEnabled\": false");
        // The server's own settings file keeps it after the admin leaves.
        has(run("leave Ali", "file config/daltevel-common.json"), "\"treeEnabled\": false");
    }

    @Test
    void theTitleScreensJoinPutsThePlayerBackIntoTheGame() {
        // Leaving puts the client on the title screen, where the join button below is clicked.
        start(OPEN, "join Ali", "leave Ali");
        route("Doğrudan");
        // The expected address is read from the same system property the client was started with.
        has(clickOn("SUNUCUYA GİR"), "[Ali client] connects to " + System.getProperty("daltevel.server.address") + " (Daltevel)",
                "[console] Ali joined", "[Ali client] joined minecraft:overworld");
    }

    @Test
    void aJoinWhereNothingAnswersEndsOnTheDisconnectedScreen() {
        String address = System.getProperty("daltevel.server.address");
        // Ali's client has the direct route at a port where nothing listens.
        System.setProperty("daltevel.server.address", "127.0.0.1:9");
        try {
            start(OPEN, "join Ali", "leave Ali");
        } finally {
            // Restored right after start, so a failing assertion below cannot leave the unused
            // port in the property for other tests.
            System.setProperty("daltevel.server.address", address);
        }
        route("Doğrudan");
        // The refused connection ends on the screen class_419, and the next line checks the reason
        // it shows.
        has(clickOn("SUNUCUYA GİR"), "[Ali client] connects to 127.0.0.1:9 (Daltevel)", "[Ali client] screen class_419");
        has(run("screen"), "\"Failed to connect to the server\"", "\"Connection refused\"");
    }

    @Test
    void aJoinWhoseConnectionClosesWithoutALoginAnswerEndsOnTheDisconnectedScreen() throws IOException {
        String address = System.getProperty("daltevel.server.address");
        // Ali's client has the direct route at a port where a program takes each connection and closes it.
        try (ServerSocket closing = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                try {
                    while (true) closing.accept().close();
                } catch (IOException e) {
                    // closed at the test's end
                }
            });
            // A daemon thread cannot keep the JVM alive if the loop has not ended yet.
            t.setDaemon(true);
            t.start();
            System.setProperty("daltevel.server.address", "127.0.0.1:" + closing.getLocalPort());
            try {
                start(OPEN, "join Ali", "leave Ali");
            } finally {
                System.setProperty("daltevel.server.address", address);
            }
            route("Doğrudan");
            has(clickOn("SUNUCUYA GİR"), "[Ali client] connects to 127.0.0.1:" + closing.getLocalPort(), "[Ali client] screen class_419");
            // Here the reason is a closed connection rather than a refused one, because the socket
            // accepted and then closed.
            has(run("screen"), "\"Failed to connect to the server\"", "\"Connection closed\"");
        }
    }

    @Test
    void aBannedPlayersJoinFromTheTitleScreenEndsOnTheDisconnectedScreenWithTheBan() {
        // The admin bans the second player with the reason kavga; as switches to that player and
        // open title puts the client on the title screen.
        start(OPEN, "join Veli", "join Ali", "op Ali 3", "/daltevel yasakla Veli kavga", "as Veli", "open title");
        route("Doğrudan");
        List<String> out = clickOn("SUNUCUYA GİR");
        has(out, "[Veli client] connects to " + System.getProperty("daltevel.server.address"),
                "[Veli] disconnected: multiplayer.disconnect.banned.reason(kavga)", "[Veli client] screen class_419");
        // The banned player must never get as far as joining.
        lacks(out, "Veli joined");
        // The client has no translation of the game's own texts: it shows the reason's key.
        has(run("screen"), "\"Failed to connect to the server\"", "\"multiplayer.disconnect.banned.reason\"");
    }
}
