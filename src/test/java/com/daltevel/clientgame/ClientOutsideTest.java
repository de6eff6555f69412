package com.daltevel.clientgame;

import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.daltevel.testing.StandInGame;
import org.junit.jupiter.api.Test;

/**
 * Jobs that reach programs and servers outside the game, through their stand-ins as run.sh starts
 * them: the game server's status through each route, Discord, a web image host, Windows' media
 * session and LRCLIB.
 */
class ClientOutsideTest extends ClientGameTest {
    @Test
    void theTitleScreenCardShowsTheServersPlayersThroughTheDirectRouteAndEachTunnel() {
        // The server's status answer is made again every 100 ticks: then it has Tunelci.
        start(OPEN, "join Tunelci", "tick 100", "open title");
        for (String route : List.of("Doğrudan", "Web tüneli", "Sabit IP", "Sabit IP · ws")) {
            route(route);
            has(until("\"" + route + "\"", "\"1/20 çevrimiçi"), "\"Tunelci\"");
            // The mod's tunnel listens on fixed ports: while another game on this machine holds them, its tunnels answer there.
            assumeTrue(Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("daltevel-web-tunnel-accept")).count() >= 3,
                    "another program on this machine holds the web tunnel's ports 25597-25599");
        }
        // One click more: the automatic choice again.
        clickOn("Daltevel Sunucusu");
        has(run("screen"), "\"Oto");
    }

    @Test
    void theTitleScreensJoinThroughTheWebTunnelPutsThePlayerBackIntoTheGame() {
        start(OPEN, "join Ali", "leave Ali");
        route("Web tüneli");
        assumeTrue(Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("daltevel-web-tunnel-accept")).count() >= 3,
                "another program on this machine holds the web tunnel's ports 25597-25599");
        // The tunnel carries the login over a WebSocket to the tunnel server, and on to the server's port that the stand-ins named.
        has(clickOn("SUNUCUYA GİR"), "[Ali client] connects to 127.0.0.1:25599 (Daltevel)", "[console] Ali joined from /127.0.0.1:",
                "[Ali client] joined minecraft:overworld");
    }

    @Test
    void discordShowsWhereThePlayerIs() {
        start(OPEN, "join Ali", "tick 1");
        // The presence looks at the game every 3 s and sends what changed.
        has(run("tp 0 70 0 minecraft:the_nether", "wait 4000"), "[discord stand-in] activity {\"details\":\"", "\"state\":\"Nether\"");
    }

    @Test
    void aPaintingGetsItsImageFromTheWebCroppedAndDrawnOnClients() {
        start(OPEN, "join Veli", "tp 11 64 10", "join Ali", "fill 10 64 5 12 66 5 stone", "spawn painting 11 65 6", "tp 11 64 9", "sneak on");
        has(run("interact painting"), "screen PaintingUrlScreen");
        has(run("type http://resim.test/genis.png", "press enter"), "url=http://resim.test/genis.png", "Resim indiriliyor…");
        has(until("layer=entity_solid[daltevel:painting/"), "✔ Resim tabloya kondu.");
        // Veli's client, a process of its own, draws it too.
        run("as Veli");
        until("layer=entity_solid[daltevel:painting/");
    }

    @Test
    void theMediaSessionPlaysWithItsCoverNextKeyAndLyricsFromLrclib() throws Exception {
        playing();
        // The media keys have no default: Ali's options.txt binds "next" to F8.
        startWith(OPEN, "{\"lyrics\":{\"mode\":\"HUD\"}}");
        Files.writeString(game.runDir().resolve("client-defaults/options.txt"), "guiScale:2\nkey_key.daltevel.next:key.keyboard.f8\n");
        run("join Ali");
        has(until("\"Yayla Yolu\"", "\"Yayla yolu uzun yol\""), "\"Daltevel Korosu\"", "daltevel:dynamic/cover");
        has(run("key key.daltevel.next"), "key key.daltevel.next (key.keyboard.f8)");
        has(until("\"Deniz Feneri\"", "Fener yanar gece boyu"), "\"Mavi Kayık\"");
    }
}
