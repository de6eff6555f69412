/*
 * Runs the server through console lines and checks the land features: claims and their trust,
 * villages from draft to disbanding, rent with overdue and forfeited claims, the market, the web
 * status and village files, locks, entry alerts, claim protection from explosions, fire, fluids
 * and trampling, and hiding players from the web map. Most tests start through claim, which leaves
 * the claiming player at 500 500 with claim 1, and then act with run. Values the server picks,
 * such as the rent item, a listing id or a UUID, are read out of printed lines with first or value
 * and fed into later commands. Two tests stop the server, edit the claims file and start it again
 * before checking rent.
 */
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
        // Both players join before the claim so either can be switched to with as later; the extra
        // lines run after the claim exists.
        start(OPEN, "join Veli", "join Ali", "tick 3", "tp 500 64 500", "send ClaimAction 0 0 16 Ev");
        run(more);
    }

    /**
     * Returns group 1 of the first line matching the regex, and fails the test when no line
     * matches.
     */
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
        // Going by the expected messages, action 0 creates the 16×16 claim, 2 trusts a player, 4
        // renames it and 1 deletes it; the file is printed before the delete so the new name can
        // be seen.
        List<String> out = run("send ClaimAction 0 0 16 Ev", "tick 20", "send ClaimAction 2 1 0 Veli", "send ClaimAction 4 1 0 Yuva",
                "file daltevel_claims.json", "send ClaimAction 1 1 0 \"\"");
        has(out, "\"Ev\" alanı oluşturuldu (16×16)", "ClaimInfo[id=1, name=Ev, owner=Ali", "Veli artık \"Ev\" alanında yapı yapabilir",
                "\"name\": \"Yuva\"", "\"Yuva\" alanı silindi.");
    }

    @Test
    void othersCannotBreakOrPlaceInAClaimUntilTrusted() {
        claim("as Veli", "tp 502 64 502");
        // Outside trust, the break is refused with an actionbar notice and the placed stone does
        // not appear.
        has(run("break 500 63 500", "tick 1", "place 501 64 501 stone"), "[Veli] actionbar: ⚑ Burası Ali adlı oyuncunun alanı.",
                "500 63 500: Block{minecraft:grass_block} not broken", "501 64 501 is Block{minecraft:air}");
        // Once trusted, the same break goes through.
        has(run("as Ali", "send ClaimAction 2 1 0 Veli", "as Veli", "break 500 63 500"), "500 63 500: Block{minecraft:grass_block} -> Block{minecraft:air}");
    }

    @Test
    void aVillageIsFoundedAroundTheFoundersClaimAndInvitesResidents() {
        claim();
        // A new village starts as a 96×96 draft with its founder as mayor and single resident.
        has(run("/koy kur Koyum", "/koy davet Veli", "/koy bilgi", "/koy liste"), "Koyum köy taslağı açıldı (96×96)",
                "Veli davet edildi.", "Muhtar: Ali · Boyut: 96×96", "Koyum [taslak] · muhtar Ali · 1 sakin");
        has(run("as Veli", "/koy kabul", "/koy bilgi"), "Sakinler (2): Ali (muhtar), Veli");
    }

    @Test
    void aVillageCanBeFoundedFarFromSpawn() {
        // Founding a village far from spawn must work as well.
        start(OPEN, "join Ali", "tick 3", "tp 40000 64 40000", "send ClaimAction 0 0 16 Uzak");
        has(run("/koy kur Uzakkoy"), "Uzakkoy köy taslağı açıldı");
    }

    @Test
    void joiningSavesTheResidentsLastSeenToTheVillageFile() {
        claim("/koy kur Koyum", "wait 5", "leave Ali");
        // lastSeen is read from the village file after leaving; the wait lines keep the two
        // readings from landing on the same millisecond.
        long left = Long.parseLong(first(run("file daltevel_koyler.json"), "\"lastSeen\": (\\d+)"));
        long joined = Long.parseLong(first(run("wait 5", "join Ali", "file daltevel_koyler.json"), "\"lastSeen\": (\\d+)"));
        assertTrue(joined > left, "lastSeen " + left + " then " + joined);
    }

    @Test
    void rentIsListedAndPaidWithTheRentItem() {
        claim("op Ali 3");
        // Sets a rent of 2 on claim 1, which /kira then lists with its pay button.
        has(run("/kirayonet alan 1 2", "/kira"), "kirası 2 ", "kaldı [Öde]");
        // The rent item is read from the claims file instead of being written into the test.
        String item = first(run("file daltevel_claims.json"), "\"rentItem\": \"([a-z_:]+)\"");
        has(run("give " + item + " 2", "/kira ode 1"), "\"Ev\" kirası ödendi");
    }

    @Test
    void aClaimWhoseRentIsDueIsOverdueAndThenForfeitedToADebt() {
        // With the server stopped, rentDue is set to 1000 milliseconds after the epoch, long
        // overdue, and the server is started again.
        claim("stop", "edit daltevel_claims.json (rentDue.):.\\d+ $1:1000", "start", "join Ali", "tick 3");
        // Going by the messages, action 7 tries to sell the claim and is refused; the 100 ticks
        // let the claim be forfeited and turned into a debt.
        List<String> out = run("send ClaimAction 7 1 5 minecraft:diamond", "tick 100", "/kira borc");
        has(out, "Kirası gecikmiş alan satılamaz", "\"Ev\" alanı kira ödenmediği için gitti", "Ali · \"Ev\" borcu");
    }

    @Test
    void marketListsBuysAndDeliversThroughMarketAction() {
        // 70 diamonds take two slots (64 and 6); Veli sells the held one.
        start(OPEN, "join Ali", "join Veli", "tick 3", "give diamond 70");
        // Action 2 lists the held stack of 64 diamonds for 3 emeralds.
        has(run("send MarketAction 2 0 0 minecraft:emerald 3"), "Satışa koyuldu: 64×");
        // The listing id is taken from the market data so the buyer can name it.
        String id = first(run("as Ali", "give emerald 5", "/pazar"), "MarketData\\[open=true, listings=\\[MarketEntry\\[id=(\\d+), item=64 minecraft:diamond");
        // Buying with 5 emeralds leaves 2 and puts the 64 diamonds in the buyer's inventory.
        has(run("send MarketAction 1 " + id + " 0 \"\" 0", "inv"), "Satın alındı", "64 minecraft:diamond", "2 minecraft:emerald");
        // The seller's delivery brings the 3 emeralds.
        has(run("as Veli", "send MarketAction 4 0 0 \"\" 0", "inv"), "Teslimatların alındı", "3 minecraft:emerald");
    }

    @Test
    void theWebStatusFileSummarizesClaimsAndArenas() {
        claim("tick 600");
        // One 16×16 claim gives an area of 256.
        has(run("file daltevel_web.json"), "\"claims\":1,\"claimArea\":256", "\"arenas\":[{\"id\":\"saklambac\"");
    }

    @Test
    void aClaimWhoseRentIsOverdueWarnsItsOwnerOfMeteors() {
        // rentDue is set one minute in the past, overdue but not long enough to forfeit the claim.
        claim("stop", "edit daltevel_claims.json (rentDue.):.\\d+ $1:" + (System.currentTimeMillis() - 60_000), "start", "join Ali", "tick 3");
        has(run("tick 100"), "\"Ev\" kirası gecikti! Alana meteor düşüyor");
    }

    @Test
    void sneakingWithAnEmptyHandLocksDoorsAndContainersAgainstOthers() {
        // Sneaking with an empty hand and using the chest locks it.
        claim("place 500 64 503 chest", "sneak on");
        has(run("use 500 64 503"), "⚿ Kilitlendi — artık sadece sen açabilirsin.");
        has(run("sneak off", "tp 530 64 534", "place 530 64 532 oak_door", "sneak on", "use 530 64 532", "sneak off"), "⚿ Kilitlendi");
        List<String> out = run("as Veli", "tp 530 64 530", "use 530 64 532", "tick 20");
        // The other player is refused, the door stays closed, and their client is told which
        // blocks to refuse.
        has(out, "⚿ Bu kapı Ali tarafından kilitli.", "530 64 532 is Block{minecraft:oak_door}[half=lower,facing=south,open=false",
                "[Veli] payload daltevel:lock_deny LockDeny[blocks=[BlockPos{x=530, y=64, z=532}");
        // A level-3 admin in creative may remove the door's lock (outside claims), so his client is not told to refuse it.
        has(run("join Cem", "op Cem 3", "gamemode creative", "tp 515 64 515", "tick 10"),
                "[Cem] payload daltevel:lock_deny LockDeny[blocks=[BlockPos{x=500, y=64, z=503}]]");
        // The owner uses the door sneaking again to unlock it, after which the other player opens
        // it.
        has(run("as Ali", "sneak on", "use 530 64 532", "sneak off", "as Veli", "use 530 64 532"), "⚿ Kilit açıldı.", "open=true");
    }

    @Test
    void membersAreAlertedWhenSomeoneEntersTheirClaim() {
        // A newcomer (the alert for one player and claim comes at most every two minutes).
        claim("join Emre", "tp 520 64 500", "tick 20");
        // The newcomer moves from outside the claim into it; only the owner is alerted.
        List<String> out = run("tp 506 64 500", "tick 20");
        has(out, "[Ali] payload daltevel:notice Notice[text=⚠ Emre \"Ev\" alanına girdi");
        // Neither the second player nor the newcomer gets an alert.
        lacks(out, "[Veli] payload daltevel:notice", "[Emre] payload daltevel:notice");
    }

    @Test
    void explosionsFireFarmlandAndFluidsSpareAClaim() {
        // Ali stands far away, so the creeper goes for Veli, who stands in Ali's claim (492..507).
        claim("tp 600 64 600", "as Veli", "tick 60", "tp 495 64 495", "spawn creeper 496 64 495");
        // The creeper kills the player standing in the claim.
        has(run("tick 60"), "death.attack.explosion.player(Veli");
        // Both ground blocks under the explosion are still grass.
        has(run("block 495 63 495", "block 496 63 496"), "495 63 495 in minecraft:overworld: Block{minecraft:grass_block}",
                "496 63 496 in minecraft:overworld: Block{minecraft:grass_block}");
        // Fire and farmland are set inside the claim and outside it; the water is set just outside
        // its edge at 508.
        List<String> out = run("setblock 500 64 500 fire", "setblock 530 64 530 fire", "setblock 508 64 500 water",
                "setblock 502 63 502 farmland", "setblock 530 63 533 farmland", "tick 40",
                "block 500 64 500", "block 530 64 530", "block 507 64 500", "block 509 64 500");
        // Fire in the claim is gone while fire outside burns on; water spreads to 509 outside but
        // not to 507 inside.
        has(out, "500 64 500 in minecraft:overworld: Block{minecraft:air}", "530 64 530 in minecraft:overworld: Block{minecraft:fire}",
                "507 64 500 in minecraft:overworld: Block{minecraft:air}", "509 64 500 in minecraft:overworld: Block{minecraft:water}");
        // Falling two blocks onto farmland always tramples it.
        out = run("join Cem", "tp 502 68 502", "move 502 66 502", "move 502 64 502", "tp 530 68 533", "move 530 66 533", "move 530 64 533",
                "block 502 63 502", "block 530 63 533");
        // Farmland in the claim stays, while farmland outside is trampled to dirt.
        has(out, "502 63 502 in minecraft:overworld: Block{minecraft:farmland}", "530 63 533 in minecraft:overworld: Block{minecraft:dirt}");
    }

    @Test
    void aVillageLogsItsCommonGroundAndItsMayorRunsIt() {
        // The founder is level 3 here, and the first /koy ekle brings the village to enough
        // residents to be founded at once.
        claim("join Cem", "as Ali", "op Ali 3");
        has(run("/koy kur Koyum", "/koy ekle Veli", "/koy ekle Cem"), "Koyum köyü kuruldu! Muhtar: Ali", "Cem köye eklendi.");
        run("as Veli", "tp 530 64 530", "break 530 63 530");
        // The village log lists the block another resident broke on the common ground at 530 530.
        has(run("as Ali", "/koy kayit Veli"), "Koyum ortak alan kaydı (son 1):", "Veli kırdı: block.minecraft.grass_block (530 63 530)");
        List<String> out = run("/koy ad Yenikoy", "/koy cikar Cem", "/koy muhtar Veli", "/koy liste");
        has(out, "Köyün yeni adı: Yenikoy", "Cem köyden çıkarıldı.", "Yenikoy köyünün yeni muhtarı: Veli", "Yenikoy · muhtar Veli · 2 sakin");
        // Disbanding is done by the new mayor after the handover, and every member is told.
        has(run("as Veli", "/koy dagit onay", "/koy liste"), "[Ali] system: 🏘 Yenikoy köyü dağıtıldı.", "Henüz köy yok.");
    }

    @Test
    void mapHideKeepsAPlayerOffTheWebMap() {
        claim();
        // Asking to be hidden puts the player's UUID in the hidden list, read out for the map
        // check below.
        String ali = value(run("send MapHide true"), "MapHidden\\[players=\\[([0-9a-f-]+)]]");
        // Everyone is hidden for 200 ticks after joining; then only those who asked stay hidden.
        has(run("tick 200", "map"), "squaremap: hidden players [" + ali + "]");
        // Asking to be shown again empties both the player's list and the map's.
        has(run("send MapHide false", "map"), "MapHidden[players=[]]", "squaremap: hidden players []");
    }

    @Test
    void aVillageDraftTakesRequestsAndInvitesAndItsMayorResizesIt() {
        claim("/koy kur Koyum", "as Veli");
        // A join request for a draft is sent to its mayor.
        has(run("/koy katil Koyum"), "[Ali] system: 🏘 Veli Koyum köyüne katılmak istiyor.");
        has(run("as Ali", "/koy onayla Veli", "join Cem", "/koy katil Koyum", "as Ali", "/koy reddet Cem"), "Veli artık Koyum köyünün sakini!",
                "Koyum: kurulması için 1 sakin daha lazım.", "Koyum köyüne katılma isteğin reddedildi.");
        has(run("/koy davet Cem", "as Cem", "/koy red"), "Ali seni Koyum köyüne davet ediyor.", "[Ali] system: 🏘 Cem köy davetini reddetti.");
        // The new bounds 440..560 cover 121 blocks per side, and the draft shows 2 of 3 residents.
        has(run("as Ali", "/koy boyut 440 440 560 560", "/koy bilgi", "/koy yardim"), "Koyum köyünün yeni sınırı: 440 440 → 560 560 (121×121)",
                "[TASLAK: 2/3 sakin]", "Sakinler (2): Ali (muhtar), Veli", "/koy katil <köy>");
        // The mayor is told when a resident leaves, and the list drops back to the mayor alone.
        has(run("as Veli", "/koy ayril", "as Ali", "/koy bilgi"), "[Ali] system: 🏘 Veli köyden ayrıldı.", "Sakinler (1): Ali (muhtar)");
    }
}
