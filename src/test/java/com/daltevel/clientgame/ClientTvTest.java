package com.daltevel.clientgame;

import java.util.ArrayList;
import java.util.List;

import com.daltevel.testing.StandInGame;
import org.junit.jupiter.api.Test;

/**
 * The lobby TV: /tv has the helper program (its stand-in, as run.sh starts it) prepare the linked
 * video on the media host, and the clients in the lobby play it on the wall.
 */
class ClientTvTest extends ClientGameTest {
    @Test
    void tvPreparesTheLinkedVideoAndTheLobbyWallPlaysIt() {
        start("{\"auth\":false}", "join Ali", "op Ali 2", "tick 20", "esc");
        // A link with no frame to read is refused.
        run("/tv http://resim.test/genis.png");
        until("[TV] Olmadı: videoda kare yok");
        has(run("/tv http://resim.test/hareketli.gif"), "Video indiriliyor ve hazırlanıyor");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 75 && StandInGame.find(out, "layer=text[daltevel:lobby_tv]").isEmpty(); i++) {
            out.addAll(run("wait 200", "tick 1", "world"));
        }
        has(out, "[TV] Hazır, lobide oynuyor: \"hareketli\"", "TvState[base=http://127.0.0.1:", "playing=true]",
                "mesh @-7.5,2.4 16.0x9.0 #FFFFFFFF", "layer=text[daltevel:lobby_tv]");
    }
}
