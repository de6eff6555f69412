/*
 * Drives each minigame by sending scripted commands to the game harness and checking the lines it
 * reports back: joining and leaving through /oyun, each game's round rules, and the win ranking.
 * Most tests call round, which starts a lobby config, joins two players, sends each one into the
 * named game and advances past the start countdown. Later run calls continue from that state.
 * position and at read one player's reported coordinates and shift them, so another player can be
 * placed beside that player or dropped below the floor.
 */
package com.daltevel.game;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.daltevel.testing.StandInGame;
import org.junit.jupiter.api.Test;

/** Minigames through the stand-in game. */
class MinigameJobsTest extends GameTest {
    @Test
    void oyunJoinsAGameFromTheLobbyAndLeavingRestoresTheInventory() {
        has(start("{\"auth\":false}", "join Ali", "tick 3", "give diamond 3", "/oyun"), "parkur · Parkur");
        List<String> in = run("/oyun parkur", "inv");
        has(in, "[Ali] world daltevel:oyunlar", "Parkur", "minecraft:barrier");
        // Entering a game swaps the player's inventory, so the diamonds given earlier must be
        // absent here and must all come back when the player leaves.
        lacks(in, "minecraft:diamond");
        has(run("/oyun ayril", "inv"), "[Ali] world daltevel:lobby", "3 minecraft:diamond");
        has(run("/oyun siralama"), "Mini oyun galibiyetleri");
    }

    /**
     * Config shared by the tests that use the lobby; unlike the WorldJobsTest configs, it does not
     * set lobby to false.
     */
    static final String LOBBY = "{\"auth\":false}";

    /** Ali and Veli join the game from the lobby; its 15 s countdown runs and the round begins. */
    private List<String> round(String game, String... players) {
        start(LOBBY, "join Ali", "join Veli", "tick 3");
        // With no names given, both joined players enter; each /oyun is sent as that player, so
        // the order of names is the order of joining.
        for (String p : players.length == 0 ? new String[]{"Ali", "Veli"} : players) run("as " + p, "/oyun " + game);
        // 305 ticks cover the 15 s countdown (300 ticks at 20 per second) with five to spare, so
        // the returned lines include the round's opening titles and positions.
        return run("tick 305");
    }

    /** The x, y and z of the first "[name] position" line. */
    private static double[] position(List<String> out, String name) {
        // Only the opening bracket needs escaping; the group takes the three coordinates after the
        // name, so "position 1800.50 100.00 0.50" gives {1800.5, 100.0, 0.5}.
        String[] p = value(out, "\\[" + name + "] position (\\S+ \\S+ \\S+)").split(" ");
        return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2])};
    }

    private static String at(double[] p, double dx, double dy) {
        // Shifts x and y and keeps z; for example at({10, 100, 0}, 3, -30) gives "13.0 70.0 0.0",
        // three blocks east and thirty below.
        return (p[0] + dx) + " " + (p[1] + dy) + " " + p[2];
    }

    @Test
    void saklambacHidesAnimalsThatTheSeekerFinds() {
        List<String> out = round("saklambac");
        // The game picks the seeker, so the test reads who got the seeker title and takes the
        // other player as the hider.
        String seeker = value(out, "\\[(\\w+)] title: ARAYANSIN"), hider = seeker.equals("Ali") ? "Veli" : "Ali";
        has(out, "[" + hider + "] title: SAKLAN!", "morph=minecraft:");
        // One more second of ticks must bring the hiding timer down to 29 seconds left.
        has(run("tick 20"), "actionbar: ☘ Saklanma süresi: 29 sn");
        has(run("tick 600"), "ARAYANLAR GELİYOR!");
        // The seeker stands one block east of the hider and faces west (yaw 90 looks toward -x)
        // before attacking. Finding the only hider ends the round in the seekers' favour.
        out = run("as " + hider, "tp 0.5 100 0.5", "as " + seeker, "tp 1.5 100 0.5", "look 90 0", "attack " + hider);
        has(out, seeker + ", " + hider + " oyuncusunu buldu!", "Herkes bulundu, arayanlar kazandı!", "★ Saklambaç: " + seeker + " kazandı!");
    }

    @Test
    void zeminkirmaBreaksSnowIntoSnowballsAndWhoFallsLoses() {
        double[] ali = position(round("zeminkirma"), "Ali");
        // Breaking the snow block at 588 99 0 must leave air and put exactly one snowball in the
        // inventory. The snowball's slot is read from that output.
        List<String> out = run("tick 41", "as Veli", "break 588 99 0", "inv");
        has(out, "588 99 0: Block{minecraft:snow_block} -> Block{minecraft:air}", "1 minecraft:snowball");
        // Veli throws the snowball at Ali, who is pushed away.
        has(run("slot " + value(out, "slot (\\d+): 1 minecraft:snowball"), "tp " + at(ali, 2, 0), "look 90 0", "useitem", "tick 1", "entity Ali"),
                "velocity -0.75 0.32 ");
        // Moving to y 85, well below the floor at y 99, counts as a fall, so the other player
        // wins.
        has(run("move 588.5 85 0.5", "tick 1"), "Veli düştü", "★ Zemin Kırma: Ali kazandı!");
        // The win must appear both in the saved json file and in the /oyun siralama ranking.
        has(run("file daltevel_oyun_galibiyet.json", "/oyun siralama"), "{\"Ali\":{", "\"zeminkirma\":1", "1. Ali — ", "Zemin Kırma 1");
    }

    @Test
    void renkkosusuClearsEveryColourButTheCalledOne() {
        List<String> out = round("renkkosusu");
        out = run("tick 60");
        // The called colour is the title sent to the first player and is mapped to a wool block,
        // for example KIRMIZI to red_wool. A title outside the map yields "null_wool", so no tile
        // counts as kept and the final assertion fails.
        String called = value(out, "\\[Ali] title: (\\S.*)");
        String wool = Map.of("KIRMIZI", "red", "TURUNCU", "orange", "SARI", "yellow", "YEŞİL", "lime", "AÇIK MAVİ", "light_blue",
                "MAVİ", "blue", "MOR", "purple", "PEMBE", "pink").get(called) + "_wool";
        // 100 more ticks let the game clear the other colours before the floor is read.
        run("tick 100");
        // The floor: 10 × 10 tiles of 3 × 3 blocks at y 99 from x 1185, z -15.
        int kept = 0;
        // Each probe is the centre of a tile, one block in from its corner: x = 1186 + 3i and z =
        // -14 + 3j. For example, i = 2 and j = 0 reads 1192 99 -14.
        for (int i = 0; i < 10; i++) for (int j = 0; j < 10; j++) {
            String line = run("block " + (1186 + 3 * i) + " 99 " + (-14 + 3 * j)).get(1);
            // Each tile must be either cleared or the called colour; any other block fails and
            // reports the line.
            assertTrue(line.endsWith("Block{minecraft:air}") || line.endsWith("Block{minecraft:" + wool + "}"), line);
            if (line.endsWith(wool + "}")) kept++;
        }
        // At least one tile of the called colour must remain, so a floor that is cleared
        // completely fails.
        assertTrue(kept > 0, "no " + wool + " tile kept");
        // Dropping the second player to y 90, under the floor at y 99, leaves the first player as
        // the winner.
        has(run("as Veli", "move 1208.5 90 3.5", "tick 1"), "Veli düştü", "★ Renk Koşusu: Ali kazandı!");
    }

    @Test
    void parkurRecordsCheckpointsFallsAndANewRecordAtTheFinish() {
        start(LOBBY, "join Ali", "tick 3");
        // A lone player can start parkur; the player is placed at the course start and told there
        // is no record yet.
        has(run("/oyun parkur", "tick 3"), "[Ali] position 1800.50 100.00 0.50", "henüz rekor yok");
        // Reaching x 1835.5 stores the checkpoint for section 2 of 4.
        has(run("move 1835.5 100 0.5", "tick 1"), "Kayıt noktası · bölüm 2/4");
        // Falling 20 blocks below that checkpoint returns the player to the checkpoint, not to the
        // start.
        has(run("move 1835.5 80 0.5", "tick 1"), "Düştün! Kayıt noktasına döndün.", "[Ali] position 1835.50 100.00 0.50");
        // The emerald podium at the course's end.
        has(run("move 1961.5 108 4.5", "tick 1"), "YENİ REKOR!", "Ali parkuru", "1. Ali  ");
        // Finishing also counts as a parkour win in the ranking.
        has(run("/oyun siralama"), "Ali — ", "Parkur 1");
    }

    @Test
    void dusenzeminDropsTheBlocksPlayersStandOn() {
        round("dusenzemin");
        // The block is read after 45 ticks and again 10 ticks later, and at least one read must
        // show air. The check passes whichever of the two windows the drop falls in.
        has(run("tick 45", "block 2408 99 0", "tick 10", "block 2408 99 0"), "2408 99 0 in daltevel:oyunlar: Block{minecraft:air}");
        // The first player falls below the floor, so the other is the last one left.
        has(run("as Ali", "move 2408.5 60 0.5", "tick 1"), "Ali düştü", "★ Düşen Zemin: Veli kazandı!");
    }

    @Test
    void okcuCountsHitsAndTheTopArcherWins() {
        List<String> out = round("okcu");
        double[] ali = position(out, "Ali");
        // Ali draws the bow for a second and shoots Veli, who then falls.
        out = run("tick 41", "as Veli", "tp " + at(ali, 3, 0), "as Ali", "look -90 0", "useitem", "tick 20", "releaseuse", "tick 2",
                "entity Veli", "as Veli", "move " + at(ali, 3, -30), "tick 1");
        // The hit is announced with the shooter's running total, here one.
        has(out, "Ali vurdu: Veli (1)", "[Veli] title: Vuruldun");
        // A health line of 20.0 must not appear, so the arrow did damage.
        lacks(out, "health 20.0");
        // Leaving ends the round early, and the ranking and winner still come from the hits
        // counted so far.
        has(run("/oyun ayril"), "1. Ali — 1 vuruş", "★ Okçu Savaşı: Ali kazandı!");
    }

    @Test
    void okcuCountsTheHitWhoseDeathTheGameCancelsOnce() {
        double[] ali = position(round("okcu"), "Ali");
        List<String> out = List.of();
        // A shot can miss, so the draw and release is tried up to eight times and stops at the
        // first reported hit. Each try first puts the target back three blocks east of the
        // shooter.
        for (int i = 0; i < 8 && StandInGame.find(out, "Ali vurdu").isEmpty(); i++) {
            out = run("tick 21", "as Veli", "tp " + at(ali, 3, 0), "as Ali", "look -90 0", "useitem", "tick 20", "releaseuse", "tick 2");
        }
        // If none of the eight tries hits, the last output lacks the line and the test fails here.
        has(out, "Ali vurdu: Veli (1)");
        // Only the death is cancelled: the arrow that hit is spent and does not fly on to hit again.
        lacks(run("tick 20", "entities"), "minecraft:arrow");
    }

    @Test
    void duelloPitsTwoInFrontOfACrowdAndTheWinnerMeetsTheNext() {
        start(LOBBY, "join Ali", "join Veli", "join Cem", "tick 3");
        run("as Ali", "/oyun duello", "as Veli", "/oyun duello", "as Cem", "/oyun duello");
        // With three players, two fight while the third waits with a set subtitle, and a villager
        // crowd is spawned.
        has(run("tick 305", "entities 20"), "⚔ Ali  vs  Veli", "[Cem] subtitle: Set: ", "sıranı bekle", "minecraft:villager");
        // 30 ticks into the duel the first player hits the second, who then drops to y 85, ending
        // the set.
        List<String> out = run("tick 30", "as Veli", "tp 3591.5 100 0.5", "as Ali", "look -90 0", "attack Veli", "as Veli", "move 3591.5 85 0.5", "tick 1");
        has(out, "⚔ Ali → Veli", "★ Düello: Ali kazandı!");
        // After 460 more ticks the winner faces the player who was waiting.
        has(run("tick 460"), "⚔ Ali  vs  Cem");
    }

    @Test
    void sonkalanHoldsFireDuringTheGracePeriodThenTheLastStandingWins() {
        List<String> out = round("sonkalan");
        double[] ali = position(out, "Ali");
        // During the grace period a hit leaves the target at full health, 20.0.
        has(run("as Veli", "tp " + at(ali, 1, 0), "as Ali", "look -90 0", "attack Veli"), "health 20.0");
        // After 400 ticks the fight opens, and the same hit takes one point, leaving 19.0.
        has(run("tick 400", "as Veli", "tp " + at(ali, 1, 0), "as Ali", "look -90 0", "attack Veli"), "SAVAŞ BAŞLADI", "health 19.0");
        // The hit player drops 30 blocks, so only the shooter is left standing.
        has(run("as Veli", "move " + at(ali, 1, -30), "tick 1"), "★ Son Kalan: Ali kazandı!");
    }

    @Test
    void bayrakScoresWhenTheEnemyFlagIsBroughtHome() {
        List<String> out = round("bayrak");
        // The game assigns the teams, so the red player is read from the team title and the other
        // player is blue.
        String red = value(out, "\\[(\\w+)] title: Kırmızı takım"), blue = red.equals("Ali") ? "Veli" : "Ali";
        // Red's flag stands at x 4767, blue's at x 4833.
        out = run("as " + red, "move 4833.5 100 0.5", "tick 1", "move 4767.5 100 0.5", "tick 1");
        // Touching blue's flag and then red's own flag scores one point, 1 – 0.
        has(out, red + " Mavi bayrağı kaptı!", red + " sayı yaptı!  Kırmızı 1 – 0 Mavi");
        // The blue player leaving ends the game, and red wins.
        has(run("as " + blue, "/oyun ayril"), "★ Bayrak Kapmaca: " + red + " kazandı!");
    }

    @Test
    void lobbyNpcsShowEachGamesStatusAndJoinItOnClick() {
        start(LOBBY, "join Ali", "join Veli", "tick 20");
        // The NPCs stand on an arc in the games' order; Düşen Zemin is in the middle, at 0.5 -9.5.
        has(run("entities 12"), "minecraft:villager 'Kimse yok · 1 kişiyle başlar · katıl ▶' at 0.50 64.00 -9.50",
                "minecraft:armor_stand '▦ DÜŞEN ZEMİN' at 0.50 66.25 -9.50");
        // Interacting from 1.5 blocks in front of the middle villager joins its game, as the first
        // of 16 places.
        has(run("tp 0.5 64 -8", "interact villager"), "[Veli] world daltevel:oyunlar", "Veli katıldı (1/16)");
        List<String> out = run("as Ali", "tick 20", "entities 12");
        // With one player in, the villager's label changes to a countdown to the start.
        has(out, "'1 kişi · ", "sn'de başlıyor · katıl ▶' at 0.50 64.00 -9.50");
        // Attacking the villager also joins, so the second player makes it 2 of 16.
        has(run("tp 0.5 64 -8", "attack villager"), "[Ali] world daltevel:oyunlar", "Ali katıldı (2/16)");
    }
}
