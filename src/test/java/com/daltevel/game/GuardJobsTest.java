/*
 * Runs the server through console lines and checks the guard features: the client mod check,
 * password login and recovery codes, the lobby, admin commands gated by op level, watching
 * players, the anti-cheat with its logs and position set-back, graves, ores hidden in chunk data,
 * login filtering, tips and the panel files. Each test opens a fresh game with start from GameTest
 * and then feeds more lines to it with run. has and lacks search the printed lines, and value
 * pulls a regex group out of them so a code or id can be reused in a later command. The
 * announcements helper adds up the tip and site messages that the last test counts.
 */
package com.daltevel.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.daltevel.testing.StandInGame;

import org.junit.jupiter.api.Test;

/** Client mod check, login, lobby, admin commands, watching, anti-cheat, graves and tips through the stand-in game. */
class GuardJobsTest extends GameTest {
    @Test
    void aClientWithoutTheModIsKickedWithInstructions() {
        // The empty config leaves login and lobby on; the client without the mod is kicked and the
        // player list ends up empty.
        has(start("{}", "join Veli vanilla", "tick 3", "players"),
                "[Veli] disconnected: Bu sunucuya girmek için Daltevel modu gerekli.", "no players online");
    }

    @Test
    void loginRegistersThenAsksAgainAndKicksAfterFiveWrongPasswords() {
        // Chat sent before logging in must not appear; a mismatched pair is refused and a matching
        // pair registers.
        List<String> out = start("{}", "join Ali", "tick 3", "say merhaba", "send AuthSubmit sifre1 sifre2", "send AuthSubmit sifre1 sifre1");
        has(out, "AuthRequest[registered=false, seconds=90]", "Şifreler aynı değil.", "AuthResult[ok=true, message=Kayıt oldun, hoş geldin Ali!]");
        lacks(out, "<Ali> merhaba");
        out = run("leave Ali", "join Ali", "tick 3");
        // After the first wrong password four tries are left; the fifth wrong one kicks.
        for (int i = 0; i < 5; i++) out.addAll(run("send AuthSubmit yanlis yanlis"));
        has(out, "AuthRequest[registered=true", "Şifre yanlış. (4 hakkın kaldı)", "[Ali] disconnected: Çok fazla yanlış şifre denemesi.");
        // The count outlives the connection, so coming back gives no fresh tries.
        has(run("join Ali", "tick 3", "send AuthSubmit yanlis yanlis"), "[Ali] disconnected: Çok fazla yanlış şifre denemesi.");
    }

    @Test
    void aSecondLoginUnderAnOnlineNameIsRefused() {
        // The second join under the same name is refused, and the player list still shows the
        // first one.
        has(start(OPEN, "join Ali", "join Ali", "players"), "[Ali] disconnected: ✦ Bu oyuncu zaten oyunda.", "Ali could not join", "Ali #");
    }

    @Test
    void playersWaitSafeInTheLobbyAndTravelFromIt() {
        // In the lobby a kill leaves the player alive.
        has(start("{\"auth\":false}", "join Ali", "tick 3", "kill"), "[Ali] world daltevel:lobby", "(still alive)");
        has(run("send Travel 2"), "[Ali] world minecraft:overworld");
        // The lobby menu reports a last position because the player was in the overworld before
        // /lobi.
        has(run("tp 60 64 60", "/lobi"), "[Ali] world daltevel:lobby", "LobbyMenu[inLobby=true, hasLast=true");
        // Travel 0 returns to the stored overworld position 60 64 60.
        has(run("send Travel 0"), "[Ali] world minecraft:overworld", "[Ali] position 60.00 64.00 60.00");
    }

    @Test
    void adminCommandsRunAtLevel3AndAreRefusedAtLevel2() {
        // The other player claims around 500 500 so the admin standing at 501 501 has exactly one
        // nearby claim to list and delete.
        start(OPEN, "join Veli", "join Ali", "tick 3", "as Veli", "tp 500 64 500", "send ClaimAction 0 0 16 Ev", "as Ali",
                "tp 501 64 501", "op Ali 2");
        String[] admin = {"/daltevel alanlar", "/daltevel alansil", "/daltevel yasakla Cem", "/daltevel yasakkaldir Cem",
                "/daltevel sifresifirla Veli"};
        // At level 2 none of the five commands gives its answer.
        lacks(run(admin), "Yakındaki alanlar", "alanı silindi", "yasaklandı", "yasağı kaldırıldı", "kayıtlı değil");
        run("op Ali 3");
        // The same five commands answer at level 3; the password reset reports the target as not
        // registered because OPEN turns off login.
        has(run(admin), "Yakındaki alanlar (1):", "Veli oyuncusunun \"Ev\" alanı silindi.", "Cem yasaklandı",
                "Cem oyuncusunun yasağı kaldırıldı.", "Veli kayıtlı değil.");
    }

    @Test
    void aBanAndTheOperatorsAreKeptOverARestart() {
        // Both the ban and the admin's level must survive the restart for the next two joins to
        // behave as checked.
        start(OPEN, "join Ali", "op Ali 3", "/daltevel yasakla Veli", "restart");
        has(run("join Veli"), "Veli could not join");
        has(run("join Ali", "/daltevel yasakla Cem"), "Cem yasaklandı");
    }

    @Test
    void izleWatchesAPlayerHiddenAndReturnsTheAdmin() {
        start(OPEN, "join Ali", "join Veli", "op Veli 2", "tick 3", "as Ali", "tp 200 64 200", "as Veli");
        // The watcher is moved to the watched player's position one block higher and put in
        // spectator.
        has(run("/izle Ali", "players"), "Ali izleniyor (gizlisin)", "[Veli] position 200.00 65.00 200.00", "spectator");
        // Ending the watch returns the admin to 0.5 64 0.5, where that player stood before
        // watching.
        has(run("/izle bitir", "/izle maden"), "İzleme bitti, eski yerine döndün.", "[Veli] position 0.50 64.00 0.50", "[Veli] system: ⛏ ");
    }

    @Test
    void fastPlacingIsFlaggedToAdminsAndBannedModsAreKicked() {
        // Three stones go down in quick succession; the third is refused, which leaves air and a
        // count of 2 in the /hile list.
        List<String> out = start(OPEN, "join Veli", "op Veli 3", "join Ali", "tick 3", "tp 300 64 300",
                "place 300 64 302 stone", "place 301 64 302 stone", "place 302 64 302 stone", "as Veli", "/hile", "join Cem mods=xray");
        has(out, "[Veli] system: [Hile] Ali » Hızlı yerleştirme", "302 64 302 is Block{minecraft:air}", "Ali: Hızlı yerleştirme 2",
                "[Cem] disconnected: Daltevel hile koruması | İzin verilmeyen mod: xray");
    }

    @Test
    void aDeadPlayersItemsGoToAGraveOnlyTheOwnerOpensAndTheLevelIsKept() {
        start(OPEN, "join Ali", "join Veli", "tick 3", "as Ali", "tp 200 64 200", "give diamond 5", "xp 12");
        // The grave is a chest at the death position, and the player list still shows level 12.
        has(run("kill", "players", "block 200 64 200"), "Eşyaların mezar sandığında: 200 64 200", "xp level 12",
                "200 64 200 in minecraft:overworld: Block{minecraft:chest}");
        // Another player breaking the grave is told whose grave it is and the block stays.
        has(run("as Veli", "tp 200 64 202", "break 200 64 200"), "Bu Ali adlı oyuncunun mezarı", "not broken");
        // Opening it as the owner gives the items back into the inventory.
        has(run("as Ali", "tp 200 64 201", "use 200 64 200", "inv"), "Mezardaki eşyalar alındı", "5 minecraft:diamond");
    }

    @Test
    void tipsComeInChatAfterTwoMinutes() {
        // 2400 ticks at 20 per second is the two minutes before the first tip.
        has(start(OPEN, "join Ali", "tick 2400"), "[Ali] system:  ✦ İpucu · ");
    }

    @Test
    void aRecoveryCodeResetsAForgottenPasswordAndSifredegistirChangesIt() {
        List<String> out = start("{\"lobby\":false}", "join Ali", "tick 3", "send AuthSubmit sifre1 sifre1");
        // The recovery code shown after registering is three groups of four capitals or digits,
        // taken from the system message.
        String first = value(out, "system: +([A-Z0-9]{4}-[A-Z0-9]{4}-[A-Z0-9]{4})");
        has(run("/sifredegistir yanlis yeni12", "/sifredegistir sifre1 yeni12"), "Eski şifre yanlış.", "Şifren değiştirildi.");
        // /kurtarmakodu issues a new code, which makes the first one stop working.
        String second = value(run("/kurtarmakodu"), "system: +([A-Z0-9]{4}-[A-Z0-9]{4}-[A-Z0-9]{4})");
        run("leave Ali", "join Ali", "tick 3");
        // The old code now counts as a wrong try, leaving four.
        has(run("send AuthRecover 0 " + first + " yeni99"), "Kurtarma kodu yanlış. (4 hakkın kaldı)");
        out = run("send AuthRecover 0 " + second + " yeni99");
        // Using a code replaces it with a new one right away.
        has(out, "AuthResult[ok=true, message=Şifren yenilendi, hoş geldin Ali!]", "Eski kodun kullanıldı. Yeni kurtarma kodun:");
        has(run("leave Ali", "join Ali", "tick 3", "send AuthSubmit yeni99 yeni99"), "Tekrar hoş geldin, Ali!");
        // Without the code, the player asks the admins to reset the password.
        has(run("join Veli", "op Veli 3", "send AuthSubmit sifre2 sifre2", "as Ali", "leave Ali", "join Ali", "tick 3", "send AuthRecover 1 \"\" \"\""),
                "İsteğin yöneticiye iletildi.", "[Veli] system: ⚿ Ali şifresini unuttu ve sıfırlama istedi.");
        // After the forgotten-password request, a level-3 admin clears the password.
        has(run("as Veli", "/daltevel sifresifirla Ali"), "Ali adlı oyuncunun şifresi silindi");
    }

    @Test
    void thePanelFilesShowOnlineAndOfflinePlayersWithStatsInventoriesAndEvents() {
        // The wait gives the game time to write the panel files after the pickaxe breaks the ore
        // and the chat line is sent.
        start(OPEN, "join Ali", "tick 3", "give diamond_pickaxe", "setblock 2 63 2 diamond_ore", "break 2 63 2", "say merhaba", "tick 40", "wait 500");
        has(run("file daltevel_panel.json"), "\"players\":[{\"name\":\"Ali\"", "\"inv\":[{\"id\":\"diamond_pickaxe\"",
                "\"mined\":{\"diamond_ore\":1}", "\"text\":\"Elmas cevheri kırdı\"", "\"type\":\"sohbet\",\"text\":\"merhaba\"");
        // The offline file keys each player by UUID and records the leave event with the minutes
        // played.
        has(run("leave Ali", "wait 500", "file daltevel_panel_offline.json"), "\"ebfa60e3-44c1-3237-900b-774750ed9ef4\":{\"name\":\"Ali\"",
                "\"text\":\"Oyundan çıktı (0 dk oynadı)\"");
    }

    @Test
    void aSpectatingAdminIsLeftOffTheTabListAndStatusAndLeavesQuietly() {
        start(OPEN, "join Ali", "join Cem", "op Cem 2", "join Veli", "op Veli 2", "tick 3");
        // The last player joined, a level-2 admin, goes to spectator.
        List<String> out = run("gamemode spectator", "tick 5", "status");
        // Other players get an update marking that admin unlisted, the admin is told so, and the
        // status counts only 2 of the 3 online.
        has(out, "[Ali] tab list [UPDATE_LISTED]: [{Veli unlisted, spectator", "Gizlisin: oyuncular seni TAB listesinde görmüyor.",
                "status: Daltevel test, 2 of 20 online, sample [");
        // The other admin gets no such update, so hidden admins stay visible to their peers.
        lacks(out, "[Cem] tab list [UPDATE_LISTED]");
        // The status sample, taken out with value, must not name the hidden admin.
        assertTrue(!value(out, "status: .*sample \\[(.*)]").contains("Veli"), String.join("\n", out));
        out = run("leave Veli");
        // Only admins see the leave message, marked hidden; ordinary players see nothing.
        has(out, "[Cem] system: [gizli] Veli left");
        lacks(out, "[Ali] system: Veli left");
        // Coming straight back, the admin is still among the hidden names.
        out = run("join Veli");
        has(out, "[Cem] system: [gizli] Veli joined");
        lacks(out, "[Ali] system: Veli joined");
    }

    @Test
    void hileShowsDetailsCombatStatsAndAlarmsAndMovingTooFastIsSetBack() {
        start(OPEN, "join Veli", "op Veli 3", "join Ali", "tick 3", "tp 300 64 300", "tick 60", "move 300 64 300");
        // Moving three blocks in one tick is flagged at 3.00 blocks per tick, and the player is
        // put back at 300 64 300.
        has(run("move 303 64 300"), "[Veli] system: [Hile] Ali » Hız hilesi (3.00 blok/tik)", "[Ali] position 300.00 64.00 300.00");
        run("as Veli", "tp 301 64 300", "as Ali", "attack Veli", "tick 10", "attack Veli", "as Veli");
        // The alarm command is sent twice: the first turns alerts off, the second turns them on
        // again.
        has(run("/hile Ali", "/hile savas Ali", "/hile alarm", "/hile alarm"), "Ali — gecikme", "Hız hilesi: ", "Ali | yakın: 2 vuruş",
                "Hile bildirimleri kapatıldı.", "Hile bildirimleri açıldı.");
        // The combat summary is logged when the player leaves, next to the speed entry in the
        // cheat log.
        has(run("leave Ali", "file daltevel_savas.log", "file daltevel_hile.log"), "[çıkış] Ali | yakın: 2 vuruş",
                "Ali » Hız hilesi (3.00 blok/tik)");
    }

    @Test
    void oresAreHiddenInChunkDataUntilExposed() {
        // The ore's chunk is out of Ali's range until Ali goes there.
        start(OPEN, "join Ali", "tick 3", "setblock 200 30 200 diamond_ore", "tick 1", "tp 200 64 200", "tick 1");
        // Before the ore is exposed, the chunk data sent to the player shows stone in its place.
        has(run("seen 200 30 200"), "Ali sees 200 30 200: Block{minecraft:stone} (from chunk data; the world has Block{minecraft:diamond_ore})");
        // Clearing the block above exposes the ore, and the block update then sends the real
        // block.
        has(run("setblock 200 31 200 air", "tick 1", "seen 200 30 200"), "Ali sees 200 30 200: Block{minecraft:diamond_ore} (from a block update");
    }

    @Test
    void sonarFiltersLoginsByNameAndInAttackModeByAddress() {
        start(OPEN, "join Ali", "op Ali 3", "tick 3");
        // A login under the name ab is refused before joining.
        has(run("join ab"), "[ab] disconnected: ◆ Daltevel Sonar | Geçersiz oyuncu adı.");
        // With attack mode turned on by hand, a join from an unknown proxy address is refused.
        has(run("/sonar saldiri ac", "join Deniz proxy=198.51.100.9"), "saldırı modu elle açıldı",
                "[Deniz] disconnected: ◆ Daltevel Sonar | Sunucu şu an korumada.");
        // Trusting that address lets the same join through, and the joined line shows the port
        // from the proxy header.
        has(run("as Ali", "/sonar guven 198.51.100.9", "join Deniz proxy=198.51.100.9"), "198.51.100.9 güvenilir ağ",
                "Deniz joined from /198.51.100.9:40000");
        // Each undo command answers even when there was nothing to undo, and the status goes back
        // to normal.
        has(run("as Ali", "/sonar guvenkaldir 198.51.100.9", "/sonar engelkaldir 198.51.100.9", "/sonar engelkaldir 2001:db8::9", "/sonar saldiri kapat", "/sonar"),
                "198.51.100.9 güven listesinden çıkarıldı.", "198.51.100.9 engelli değil.", "2001:db8::9 engelli değil.", "saldırı modu kapatıldı.", "Durum: normal");
    }

    @Test
    void aProxyHeaderOnALoopbackConnectionGivesTheRealClientAddress() {
        // The proxy's network is trusted, so Sonar lets the newcomer in even while logins flood (as in this test run).
        start(OPEN, "join Ali", "op Ali 3", "/sonar guven 203.0.113.7");
        // The joined line shows the address and port taken from the proxy header, not the loopback
        // connection's own.
        has(run("join Cem proxy=203.0.113.7:51234"), "Cem joined from /203.0.113.7:51234");
    }

    @Test
    void tipsComeEverySixMinutesWithTheSiteEveryThirdTime() {
        // The first tip comes at tick 2400; 7199 more ticks stop one short of the next at six
        // minutes, that is 7200 ticks; the list is copied into an ArrayList so later lines can be
        // added.
        List<String> out = new java.util.ArrayList<>(start(OPEN, "join Ali", "tick 2400", "tick 7199"));
        assertEquals(1, announcements(out));
        // The one extra tick reaches the six-minute mark and brings exactly one more announcement.
        assertEquals(1, announcements(run("tick 1")));
        out.addAll(run("tick 7200"));
        // Another 7200 ticks add a second announcement to the lines collected since the first
        // call.
        assertEquals(2, announcements(out));
        // Of three announcements in a row, one is the site.
        assertEquals(2, StandInGame.find(game.all().lines().toList(), "[Ali] system:  ✦ İpucu · ").size());
        has(game.all().lines().toList(), "[Ali] system:  ◆ Sitemiz");
    }

    private static int announcements(List<String> out) {
        // Counts tip and site messages together, so one total covers both kinds.
        return StandInGame.find(out, "[Ali] system:  ✦ İpucu · ").size() + StandInGame.find(out, "[Ali] system:  ◆ Sitemiz").size();
    }
}
