package com.daltevel.game;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Client mod check, login, lobby, admin commands, watching, anti-cheat, graves and tips through the stand-in game. */
class GuardJobsTest extends GameTest {
    @Test
    void aClientWithoutTheModIsKickedWithInstructions() {
        has(start("{}", "join Veli vanilla", "tick 3", "players"),
                "[Veli] disconnected: Bu sunucuya girmek için Daltevel modu gerekli.", "no players online");
    }

    @Test
    void loginRegistersThenAsksAgainAndKicksAfterFiveWrongPasswords() {
        List<String> out = start("{}", "join Ali", "tick 3", "say merhaba", "send AuthSubmit sifre1 sifre2", "send AuthSubmit sifre1 sifre1");
        has(out, "AuthRequest[registered=false, seconds=90]", "Şifreler aynı değil.", "AuthResult[ok=true, message=Kayıt oldun, hoş geldin Ali!]");
        lacks(out, "<Ali> merhaba");
        out = run("leave Ali", "join Ali", "tick 3");
        for (int i = 0; i < 5; i++) out.addAll(run("send AuthSubmit yanlis yanlis"));
        has(out, "AuthRequest[registered=true", "Şifre yanlış. (4 hakkın kaldı)", "[Ali] disconnected: Çok fazla yanlış şifre denemesi.");
    }

    @Test
    void playersWaitSafeInTheLobbyAndTravelFromIt() {
        has(start("{\"auth\":false}", "join Ali", "tick 3", "kill"), "[Ali] world daltevel:lobby", "(still alive)");
        has(run("send Travel 2"), "[Ali] world minecraft:overworld");
        has(run("tp 60 64 60", "/lobi"), "[Ali] world daltevel:lobby", "LobbyMenu[inLobby=true, hasLast=true");
        has(run("send Travel 0"), "[Ali] world minecraft:overworld", "[Ali] position 60.00 64.00 60.00");
    }

    @Test
    void adminCommandsRunAtLevel3AndAreRefusedAtLevel2() {
        start(OPEN, "join Veli", "join Ali", "tick 3", "as Veli", "tp 500 64 500", "send ClaimAction 0 0 16 Ev", "as Ali",
                "tp 501 64 501", "op Ali 2");
        String[] admin = {"/daltevel alanlar", "/daltevel alansil", "/daltevel yasakla Cem", "/daltevel yasakkaldir Cem",
                "/daltevel sifresifirla Veli"};
        lacks(run(admin), "Yakındaki alanlar", "alanı silindi", "yasaklandı", "yasağı kaldırıldı", "kayıtlı değil");
        run("op Ali 3");
        has(run(admin), "Yakındaki alanlar (1):", "Veli oyuncusunun \"Ev\" alanı silindi.", "Cem yasaklandı",
                "Cem oyuncusunun yasağı kaldırıldı.", "Veli kayıtlı değil.");
    }

    @Test
    void izleWatchesAPlayerHiddenAndReturnsTheAdmin() {
        start(OPEN, "join Ali", "join Veli", "op Veli 2", "tick 3", "as Ali", "tp 200 64 200", "as Veli");
        has(run("/izle Ali", "players"), "Ali izleniyor (gizlisin)", "[Veli] position 200.00 65.00 200.00", "spectator");
        has(run("/izle bitir", "/izle maden"), "İzleme bitti, eski yerine döndün.", "[Veli] position 0.50 64.00 0.50", "[Veli] system: ⛏ ");
    }

    @Test
    void fastPlacingIsFlaggedToAdminsAndBannedModsAreKicked() {
        List<String> out = start(OPEN, "join Veli", "op Veli 3", "join Ali", "tick 3", "tp 300 64 300",
                "place 300 64 302 stone", "place 301 64 302 stone", "place 302 64 302 stone", "as Veli", "/hile", "join Cem mods=xray");
        has(out, "[Veli] system: [Hile] Ali » Hızlı yerleştirme", "302 64 302 is Block{minecraft:air}", "Ali: Hızlı yerleştirme 2",
                "[Cem] disconnected: Daltevel hile koruması | İzin verilmeyen mod: xray");
    }

    @Test
    void aDeadPlayersItemsGoToAGraveOnlyTheOwnerOpensAndTheLevelIsKept() {
        start(OPEN, "join Ali", "join Veli", "tick 3", "as Ali", "tp 200 64 200", "give diamond 5", "xp 12");
        has(run("kill", "players", "block 200 64 200"), "Eşyaların mezar sandığında: 200 64 200", "xp level 12",
                "200 64 200 in minecraft:overworld: Block{minecraft:chest}");
        has(run("as Veli", "tp 200 64 202", "break 200 64 200"), "Bu Ali adlı oyuncunun mezarı", "not broken");
        has(run("as Ali", "tp 200 64 201", "use 200 64 200", "inv"), "Mezardaki eşyalar alındı", "5 minecraft:diamond");
    }

    @Test
    void tipsComeInChatAfterTwoMinutes() {
        has(start(OPEN, "join Ali", "tick 2400"), "[Ali] system:  ✦ İpucu · ");
    }
}
