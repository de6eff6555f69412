package com.daltevel.game;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Claims, villages, rent, market and the web status file through the stand-in game. */
class LandJobsTest extends GameTest {
    /** Ali joins (with Veli) and claims a 16×16 square around 500 500, claim 1. */
    private void claim(String... more) {
        start(OPEN, "join Veli", "join Ali", "tick 3", "tp 500 64 500", "send ClaimAction 0 0 16 Ev");
        run(more);
    }

    private static String first(List<String> out, String regex) {
        for (String l : out) {
            Matcher m = Pattern.compile(regex).matcher(l);
            if (m.find()) return m.group(1);
        }
        throw new AssertionError("no " + regex + " in:\n" + String.join("\n", out));
    }

    @Test
    void claimActionsCreateShareRenameAndDeleteAClaim() {
        start(OPEN, "join Veli", "join Ali", "tick 3", "tp 500 64 500");
        List<String> out = run("send ClaimAction 0 0 16 Ev", "tick 20", "send ClaimAction 2 1 0 Veli", "send ClaimAction 4 1 0 Yuva",
                "file daltevel_claims.json", "send ClaimAction 1 1 0 \"\"");
        has(out, "\"Ev\" alanı oluşturuldu (16×16)", "ClaimInfo[id=1, name=Ev, owner=Ali", "Veli artık \"Ev\" alanında yapı yapabilir",
                "\"name\": \"Yuva\"", "\"Yuva\" alanı silindi.");
    }

    @Test
    void othersCannotBreakOrPlaceInAClaimUntilTrusted() {
        claim("as Veli", "tp 502 64 502");
        has(run("break 500 63 500", "tick 1", "place 501 64 501 stone"), "[Veli] actionbar: ⚑ Burası Ali adlı oyuncunun alanı.",
                "500 63 500: Block{minecraft:grass_block} not broken", "501 64 501 is Block{minecraft:air}");
        has(run("as Ali", "send ClaimAction 2 1 0 Veli", "as Veli", "break 500 63 500"), "500 63 500: Block{minecraft:grass_block} -> Block{minecraft:air}");
    }

    @Test
    void aVillageIsFoundedAroundTheFoundersClaimAndInvitesResidents() {
        claim();
        has(run("/koy kur Koyum", "/koy davet Veli", "/koy bilgi", "/koy liste"), "Koyum köy taslağı açıldı (96×96)",
                "Veli davet edildi.", "Muhtar: Ali · Boyut: 96×96", "Koyum [taslak] · muhtar Ali · 1 sakin");
        has(run("as Veli", "/koy kabul", "/koy bilgi"), "Sakinler (2): Ali (muhtar), Veli");
    }

    @Test
    void joiningSavesTheResidentsLastSeenToTheVillageFile() {
        claim("/koy kur Koyum", "wait 5", "leave Ali");
        long left = Long.parseLong(first(run("file daltevel_koyler.json"), "\"lastSeen\": (\\d+)"));
        long joined = Long.parseLong(first(run("wait 5", "join Ali", "file daltevel_koyler.json"), "\"lastSeen\": (\\d+)"));
        assertTrue(joined > left, "lastSeen " + left + " then " + joined);
    }

    @Test
    void rentIsListedAndPaidWithTheRentItem() {
        claim("op Ali 3");
        has(run("/kirayonet alan 1 2", "/kira"), "kirası 2 ", "kaldı [Öde]");
        String item = first(run("file daltevel_claims.json"), "\"rentItem\": \"([a-z_:]+)\"");
        has(run("give " + item + " 2", "/kira ode 1"), "\"Ev\" kirası ödendi");
    }

    @Test
    void aClaimWhoseRentIsDueIsOverdueAndThenForfeitedToADebt() {
        claim("stop", "edit daltevel_claims.json (rentDue.):.\\d+ $1:1000", "start", "join Ali", "tick 3");
        List<String> out = run("send ClaimAction 7 1 5 minecraft:diamond", "tick 100", "/kira borc");
        has(out, "Kirası gecikmiş alan satılamaz", "\"Ev\" alanı kira ödenmediği için gitti", "Ali · \"Ev\" borcu");
    }

    @Test
    void marketListsBuysAndDeliversThroughMarketAction() {
        start(OPEN, "join Ali", "join Veli", "tick 3", "give diamond 10");
        has(run("send MarketAction 2 0 0 minecraft:emerald 3"), "Satışa koyuldu: 10×");
        String id = first(run("as Ali", "give emerald 5", "/pazar"), "MarketData\\[open=true, listings=\\[MarketEntry\\[id=(\\d+), item=10 minecraft:diamond");
        has(run("send MarketAction 1 " + id + " 0 \"\" 0", "inv"), "Satın alındı", "10 minecraft:diamond", "2 minecraft:emerald");
        has(run("as Veli", "send MarketAction 4 0 0 \"\" 0", "inv"), "Teslimatların alındı", "3 minecraft:emerald");
    }

    @Test
    void theWebStatusFileSummarizesClaimsAndArenas() {
        claim("tick 600");
        has(run("file daltevel_web.json"), "\"claims\":1,\"claimArea\":256", "\"arenas\":[{\"id\":\"saklambac\"");
    }
}
