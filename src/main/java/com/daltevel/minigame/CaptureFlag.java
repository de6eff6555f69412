/*
 * Runs a two-team capture-the-flag round on a generated arena: map builds the arena once,
 * placeFlag restores both flag blocks, and start splits players into teams and equips them. Each
 * runTick checks every living player for picking up the enemy flag or bringing it to their own
 * flag spot, and refreshes the status line. The score, team and carrier arrays are shared by all
 * hooks. A match ends through win, a draw after DUR ticks, or finish; each path calls cleanup so
 * the carrier effect and flag blocks are reset before announce.
 */
package com.daltevel.minigame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_5250;
import net.minecraft.class_5819;
import net.minecraft.class_9282;
import net.minecraft.class_9334;

/**
 * Bayrak Kapmaca — iki takım. Oyuncu rakibin bayrağını kapıp kendi üssündeki
 * bayrak yerine getirir; 3 sayı maçı erken bitirir (süre dolarsa çok sayan kazanır).
 * Alanda PvP açık, bayrak taşıyan oyuncuya efekt verilir.
 */
public final class CaptureFlag extends Game {
    /**
     * BASE sets the arena's half-width (the cleared volume spans x from ox-40 to ox+40), WIN is
     * the capture count that ends the match early, and DUR is the runTicks limit.
     */
    private static final int BASE = 30, WIN = 3, DUR = 9600;
    private static final String[] NAME = {"Kırmızı", "Mavi"};
    private static final class_124[] FMT = {class_124.field_1061, class_124.field_1078};
    private static final int[] RGB = {0xD83A3A, 0x3A5BD8};

    /**
     * Index 0 is the negative-x team and index 1 the positive-x team. NAME, FMT and RGB use the
     * same indexing.
     */
    private final Set<UUID>[] team = new Set[]{new HashSet<>(), new HashSet<>()};
    private final int[] score = new int[2];
    /**
     * carrier[t] holds the UUID of the player holding team t's flag, so it is indexed by the
     * flag's owner, not the carrier's team; null means that flag is at home.
     */
    private final UUID[] carrier = new UUID[2];

    public CaptureFlag(class_2338 o) {
        super("bayrak", "Bayrak Kapmaca", "⚑", "Rakibin bayrağını kap, kendi üssüne getir! 3 sayı alan takım kazanır.", -10443270, 2, 16, o);
    }

    @Override protected class_1259.class_1260 barColor() { return class_1259.class_1260.field_5780; }
    @Override protected boolean pvp() { return true; }

    private int side(int t) { return t == 0 ? -1 : 1; }
    /**
     * Team 0's flag sits at ox-33 and team 1's at ox+33, two blocks beyond each base centre
     * (ox∓31) on the outer side.
     */
    private class_2338 flag(int t) { return new class_2338(o.method_10263() + side(t) * 33, o.method_10264(), o.method_10260()); }
    /**
     * Spawns are three blocks inward of the base centre (ox∓28), with z jittered by nextInt(5)-2,
     * i.e. -2..2, so players don't stack.
     */
    private class_243 spawn(int t) { return new class_243(o.method_10263() + side(t) * 28 + 0.5, o.method_10264(), o.method_10260() + 0.5 + (w.field_9229.method_43048(5) - 2)); }
    /**
     * Returns -1 for players in neither team; callers such as runTick skip those.
     */
    private int teamOf(UUID u) { return team[0].contains(u) ? 0 : team[1].contains(u) ? 1 : -1; }

    /**
     * The map is built only on the first build, but both flag blocks are re-placed every time.
     */
    @Override protected void build(boolean first) {
        if (first) map();
        for (int t = 0; t < 2; t++) placeFlag(t);
    }

    /** Orta alan, iki yandaki koridorlar ve her tarafta 13x15 üs alanı. */
    private void map() {
        buildSpectate();
        int y = o.method_10264() - 1, ox = o.method_10263(), oz = o.method_10260();
        // Fixed seed, so the centre obstacles land in the same places on every build.
        class_5819 rng = class_5819.method_43049(5151L);
        fill(ox - BASE - 10, y - 3, oz - 16, ox + BASE + 10, y + 10, oz + 16, class_2246.field_10124.method_9564());
        for (int t = 0; t < 2; t++) {
            int cx = ox + side(t) * 31;
            class_2680 floor = t == 0 ? class_2246.field_10058.method_9564() : class_2246.field_10011.method_9564();
            class_2680 trim = t == 0 ? class_2246.field_10328.method_9564() : class_2246.field_10409.method_9564();
            for (int x = -6; x <= 6; x++) for (int z = -7; z <= 7; z++) {
                boolean edge = Math.abs(x) == 6 || Math.abs(z) == 7;
                set(cx + x, y, oz + z, edge ? trim : floor);
                set(cx + x, y - 1, oz + z, class_2246.field_10340.method_9564());
                // Walls rise on the outer edge and the two long sides; on the edge facing the
                // centre only the corner cells (|z|==7) get a wall, so that side stays open.
                if (edge && !(x == -side(t) * 6 && Math.abs(z) <= 2) && (x == side(t) * 6 || Math.abs(z) == 7))
                    set(cx + x, y + 1, oz + z, class_2246.field_10252.method_9564());
            }
            // Bayrak yeri ve önünde iki sütun
            class_2338 f = flag(t);
            set(f.method_10263(), y, f.method_10260(), class_2246.field_10205.method_9564());
            // Two 2-high pillars stand three blocks toward the centre from the base middle, at
            // z=oz±4, using the team's trim block.
            for (int k = -1; k <= 1; k += 2) fill(cx - side(t) * 3, y + 1, oz + k * 4, cx - side(t) * 3, y + 2, oz + k * 4, trim);
            set(cx, y + 3, oz + 6, class_2246.field_16541.method_9564());
        }
        // Merkez: dama desenli daire, ortada podyum, rastgele engeller
        for (int x = -7; x <= 7; x++) for (int z = -7; z <= 7; z++) if (x * x + z * z <= 52) {
            set(ox + x, y, oz + z, (x + z & 1) == 0 ? class_2246.field_10093.method_9564() : class_2246.field_10115.method_9564());
            set(ox + x, y - 1, oz + z, class_2246.field_10340.method_9564());
        }
        // A 3x3, two-high podium at the centre, topped by one block at y+3.
        fill(ox - 1, y + 1, oz - 1, ox + 1, y + 2, oz + 1, class_2246.field_10065.method_9564());
        set(ox, y + 3, oz, class_2246.field_16541.method_9564());
        // Six obstacles at offsets -5..5 are 1 or 2 blocks high. Any that would land within two
        // blocks of the centre is skipped so the podium stays clear.
        for (int i = 0; i < 6; i++) { int x = rng.method_43048(11) - 5, z = rng.method_43048(11) - 5; if (Math.abs(x) > 2 || Math.abs(z) > 2) fill(ox + x, y + 1, oz + z, ox + x, y + 1 + rng.method_43048(2), oz + z, class_2246.field_10359.method_9564()); }
        // Merkez ile üsler arasındaki koridorlar.
        for (int x = 7; x <= BASE - 5; x++) for (int s = -1; s <= 1; s += 2) {
            // Main corridor floor is five blocks wide (z -2..2).
            for (int z = -2; z <= 2; z++) set(ox + s * x, y, oz + z, class_2246.field_9975.method_9564());
            // Every fourth x gets a post on each side of the corridor at z=±3.
            if (x % 4 == 0) { set(ox + s * x, y + 1, oz + 3, class_2246.field_10020.method_9564()); set(ox + s * x, y + 1, oz - 3, class_2246.field_10020.method_9564()); }
            // Yan yollar
            for (int k = -1; k <= 1; k += 2) { int zz = oz + k * 11; set(ox + s * x, y, zz, class_2246.field_10148.method_9564()); set(ox + s * x, y, zz + k, class_2246.field_10148.method_9564()); }
        }
        // Cross paths at x=±6 and x=±26 cover z 5..12 on both sides. They join the side paths at
        // z=±11/±12 to the centre disc and to each base.
        for (int k = -1; k <= 1; k += 2) for (int z = 5; z <= 12; z++) { set(ox + 6, y, oz + k * z, class_2246.field_10148.method_9564()); set(ox - 6, y, oz + k * z, class_2246.field_10148.method_9564()); set(ox + BASE - 4, y, oz + k * z, class_2246.field_10148.method_9564()); set(ox - BASE + 4, y, oz + k * z, class_2246.field_10148.method_9564()); }
        // Alanın üstü kapalı.
        fill(ox - BASE - 9, y + 12, oz - 15, ox + BASE + 9, y + 12, oz + 15, class_2246.field_10499.method_9564());
    }

    /**
     * Writes team t's flag block at its flag spot. runTick removes it on pickup, and drop, scoring
     * and cleanup call this to restore it.
     */
    private void placeFlag(int t) { class_2338 f = flag(t); w.method_8652(f, (t == 0 ? class_2246.field_10406 : class_2246.field_10281).method_9564(), 3); }
    private boolean home(int t) { return carrier[t] == null; }

    /**
     * Resets all per-match state first, because the same instance is reused across rounds.
     */
    @Override protected void start(List<class_3222> ps) {
        team[0].clear(); team[1].clear(); score[0] = score[1] = 0; carrier[0] = carrier[1] = null;
        List<class_3222> l = new ArrayList<>(ps);
        // Shuffling with a seed from the world random and then alternating by index keeps team
        // sizes within one of each other. For example, 5 players give teams of 3 and 2.
        Collections.shuffle(l, new Random(w.field_9229.method_43055()));
        for (int i = 0; i < l.size(); i++) {
            class_3222 p = l.get(i); int t = i % 2;
            team[t].add(p.method_5667());
            class_243 v = spawn(t);
            // Yaw -90 for team 0 and 90 for team 1, the values died also passes to respawnAt.
            p.method_14251(w, v.field_1352, v.field_1351, v.field_1350, t == 0 ? -90 : 90, 0);
            kit(p, t);
            title(p, class_2561.method_43470(NAME[t] + " takım").method_27695(FMT[t], class_124.field_1067),
                    class_2561.method_43470("Rakibin bayrağını kendi üssüne getir!").method_27692(class_124.field_1080), 5, 60, 10);
        }
        msgAll(class_2561.method_43470("⚑ ").method_27692(class_124.field_1065).method_10852(names(0))
                .method_10852(class_2561.method_43470("  vs  ").method_27692(class_124.field_1068)).method_10852(names(1)));
    }

    private class_5250 names(int t) {
        List<String> n = new ArrayList<>();
        // Only players currently online are listed, even if more team UUIDs remain in the set.
        for (class_3222 p : online()) if (team[t].contains(p.method_5667())) n.add(p.method_7334().getName());
        return class_2561.method_43470(NAME[t] + ": " + String.join(", ", n)).method_27692(FMT[t]);
    }

    private static class_1799 dyed(class_1792 item, int rgb) { class_1799 s = new class_1799(item); s.method_57379(class_9334.field_49644, new class_9282(rgb, false)); return s; }

    /**
     * Clears the inventory and fills slots 0–2 and 8, with 16 of the slot-2 item. The selected
     * slot is set to 0 and four armor slots get pieces dyed with the team's RGB value.
     */
    private void kit(class_3222 p, int t) {
        p.method_31548().method_5448();
        p.method_31548().method_5447(0, new class_1799(class_1802.field_8528));
        p.method_31548().method_5447(1, new class_1799(class_1802.field_8102));
        p.method_31548().method_5447(2, count(new class_1799(class_1802.field_8107), 16));
        p.method_31548().method_5447(8, Minigames.leaveItem());
        p.method_31548().field_7545 = 0;
        p.method_5673(class_1304.field_6169, dyed(class_1802.field_8267, RGB[t]));
        p.method_5673(class_1304.field_6174, dyed(class_1802.field_8577, RGB[t]));
        p.method_5673(class_1304.field_6172, dyed(class_1802.field_8570, RGB[t]));
        p.method_5673(class_1304.field_6166, dyed(class_1802.field_8370, RGB[t]));
    }

    /**
     * Allows a hit only between different team indices. Two players who are both in no team (-1)
     * also cannot hit each other.
     */
    @Override protected boolean canHit(class_3222 attacker, class_3222 victim) { return teamOf(attacker.method_5667()) != teamOf(victim.method_5667()); }
    /**
     * Returns true only for the item type given in kit slot 1.
     */
    @Override protected boolean vanillaItem(class_3222 p, class_1799 s) { return s.method_31574(class_1802.field_8102); }

    /**
     * Does nothing unless p holds a flag. Otherwise it clears that carrier entry, restores the
     * flag block, removes the carrier effect and announces the reason.
     */
    private void drop(class_3222 p, String why) {
        for (int t = 0; t < 2; t++) if (p.method_5667().equals(carrier[t])) {
            carrier[t] = null; placeFlag(t);
            p.method_6016(class_1294.field_5912);
            msgAll(class_2561.method_43470("⚑ " + NAME[t] + " bayrak yerine döndü (" + why + ")").method_27692(FMT[t]));
            soundAll(class_3417.field_19344, 1.2f);
        }
    }

    /**
     * drop runs before the respawn, so a killed carrier's flag is back at its spot before they
     * reappear at their own base.
     */
    @Override protected void died(class_3222 p, class_3222 killer) {
        int t = teamOf(p.method_5667());
        drop(p, killer != null ? killer.method_7334().getName() + " durdurdu" : "taşıyan düştü");
        if (killer != null) {
            int kt = teamOf(killer.method_5667());
            msgAll(class_2561.method_43470("⚔ ").method_27692(class_124.field_1063)
                    .method_10852(class_2561.method_43470(killer.method_7334().getName()).method_27692(FMT[kt]))
                    .method_10852(class_2561.method_43470(" → ").method_27692(class_124.field_1063))
                    .method_10852(class_2561.method_43470(p.method_7334().getName()).method_27692(FMT[t])));
        }
        // Shows the respawn title before respawnAt moves the player to spawn(t).
        title(p, class_2561.method_43470("Üssünde yeniden doğdun").method_27692(class_124.field_1080), class_2561.method_43473(), 0, 25, 8);
        respawnAt(p, spawn(t), t == 0 ? -90 : 90);
        kit(p, t);
    }

    /**
     * The flag is dropped before the team sets lose the UUID, since drop announces by carrier
     * entry while teamOf depends on the sets.
     */
    @Override protected void left(class_3222 p) {
        drop(p, "taşıyan ayrıldı");
        team[0].remove(p.method_5667()); team[1].remove(p.method_5667());
    }

    /**
     * Ends the round once either team has no member left in alive, and only while running.
     */
    @Override protected boolean over() {
        if (state != State.RUN) return false;
        boolean a = false, b = false;
        for (UUID u : alive) { if (team[0].contains(u)) a = true; if (team[1].contains(u)) b = true; }
        return !a || !b;
    }

    @Override protected void runTick() {
        for (class_3222 p : living()) {
            int t = teamOf(p.method_5667());
            if (t < 0) continue;
            int e = 1 - t;
            // Bayrağı al (düşmanın bayrak yerine yaklaş).
            if (home(e) && p.method_5707(class_243.method_24955(flag(e))) < 2.2 * 2.2) {
                carrier[e] = p.method_5667();
                w.method_8652(flag(e), class_2246.field_10124.method_9564(), 3);
                // The effect lasts 12000 ticks, longer than DUR, so in practice it is only removed
                // by drop, scoring or cleanup.
                p.method_6092(new class_1293(class_1294.field_5912, 12000, 0, false, false));
                msgAll(class_2561.method_43470("⚑ ").method_27692(FMT[e])
                        .method_10852(class_2561.method_43470(p.method_7334().getName()).method_27695(FMT[t], class_124.field_1067))
                        .method_10852(class_2561.method_43470(" " + NAME[e] + " bayrağı kaptı!").method_27692(class_124.field_1068)));
                // Members of the robbed team see a warning title and everyone else sees a neutral
                // one.
                for (class_3222 op : online()) {
                    boolean mine = teamOf(op.method_5667()) == e;
                    title(op, class_2561.method_43473(), class_2561.method_43470(mine ? "Bayrağınız çalındı! Durdurun!" : NAME[e] + " bayrak alındı!").method_27692(mine ? class_124.field_1061 : class_124.field_1060), 0, 30, 10);
                }
                soundAll(class_3417.field_14793.comp_349(), 0.7f);
            }
            // Eve getir.
            if (p.method_5667().equals(carrier[e])) {
                // Every fourth tick, particles are spawned two blocks above the carrier so others
                // can track them.
                if (runTicks % 4 == 0) w.method_14199(class_2398.field_11240, p.method_23317(), p.method_23318() + 2.1, p.method_23321(), 2, 0.1, 0.1, 0.1, 0.01);
                if (p.method_5707(class_243.method_24955(flag(t))) < 2.5 * 2.5) {
                    // A carrier at their own flag spot cannot score while their own flag is taken.
                    // They get an action-bar reminder once every 20 ticks, and continue skips the
                    // rest for that player.
                    if (!home(t)) { if (runTicks % 20 == 0) p.method_7353(class_2561.method_43470("Sayı için kendi bayrağınızın yerinde olması gerek!").method_27692(class_124.field_1054), true); continue; }
                    carrier[e] = null; placeFlag(e);
                    p.method_6016(class_1294.field_5912);
                    // Scoring clears the carrier, restores the enemy flag and removes the effect
                    // before the point is added.
                    score[t]++;
                    msgAll(class_2561.method_43470("★ ").method_27692(class_124.field_1065)
                            .method_10852(class_2561.method_43470(p.method_7334().getName()).method_27695(FMT[t], class_124.field_1067))
                            .method_10852(class_2561.method_43470(" sayı yaptı!  ").method_27692(class_124.field_1068))
                            .method_10852(scoreText()));
                    titleAll(class_2561.method_43470(NAME[t] + " sayı!").method_27695(FMT[t], class_124.field_1067), scoreText(), 0, 40, 10);
                    soundAll(class_3417.field_14800, 1f);
                    w.method_14199(class_2398.field_11248, p.method_23317(), p.method_23318() + 1, p.method_23321(), 60, 0.6, 1.0, 0.6, 0.2);
                    // Returns immediately, because win has already run cleanup and announce. For
                    // example, Red at 2 bringing the flag home makes 3 ≥ WIN and calls win(0).
                    if (score[t] >= WIN) { win(t); return; }
                }
            }
        }
        // Every 20 ticks each team member gets the score, the remaining ticks (DUR-runTicks) and a
        // warning if their own flag is taken.
        if (runTicks % 20 == 0) for (class_3222 p : living()) {
            int t = teamOf(p.method_5667());
            if (t < 0) continue;
            class_5250 line = class_2561.method_43470("⚑ ").method_27692(FMT[t]).method_10852(scoreText())
                    .method_10852(class_2561.method_43470("  ·  " + time(DUR - runTicks)).method_27692(class_124.field_1080));
            if (!home(t)) line.method_10852(class_2561.method_43470("  ·  bayrağınız çalındı!").method_27692(class_124.field_1061));
            p.method_7353(line, true);
        }
        if (runTicks >= DUR) {
            // A tie at the limit (e.g. 1–1) resets with cleanup and announces an empty winner
            // list. Otherwise the higher score wins, so 2–1 goes to Red.
            if (score[0] == score[1]) { msgAll(class_2561.method_43470("⚑ Süre bitti, berabere!").method_27692(class_124.field_1080)); cleanup(); announce(List.of()); }
            else win(score[0] > score[1] ? 0 : 1);
        }
    }

    private class_5250 scoreText() { return class_2561.method_43470(NAME[0] + " " + score[0]).method_27692(FMT[0]).method_10852(class_2561.method_43470(" – ").method_27692(class_124.field_1068)).method_10852(class_2561.method_43470(score[1] + " " + NAME[1]).method_27692(FMT[1])); }

    private void win(int t) {
        // Winner names are gathered from online team members before cleanup and announce run.
        List<String> win = new ArrayList<>();
        for (class_3222 p : online()) if (team[t].contains(p.method_5667())) win.add(p.method_7334().getName());
        msgAll(class_2561.method_43470("⚑ " + NAME[t] + " takım kazandı! ").method_27695(FMT[t], class_124.field_1067).method_10852(scoreText()));
        cleanup();
        announce(win);
    }

    private void cleanup() {
        // Strips the carrier effect from every online player, not just the carriers, then returns
        // both flags home.
        for (class_3222 p : online()) p.method_6016(class_1294.field_5912);
        carrier[0] = carrier[1] = null; placeFlag(0); placeFlag(1);
    }

    /**
     * If exactly one team still has players in alive, that team wins. Otherwise the round ends
     * with no winner.
     */
    @Override protected void finish() {
        if (state != State.RUN) return;
        boolean a = false, b = false;
        for (UUID u : alive) { if (team[0].contains(u)) a = true; if (team[1].contains(u)) b = true; }
        if (a && !b) win(0); else if (b && !a) win(1); else { cleanup(); announce(List.of()); }
    }

    @Override protected String runStatus() { return NAME[0] + " " + score[0] + " – " + score[1] + " " + NAME[1] + " · " + time(DUR - runTicks); }
    /**
     * Falls from 1 to 0 over the round. For example, runTicks 4800 gives 1-4800/9600 = 0.5.
     */
    @Override protected float progress() { return 1f - runTicks / (float) DUR; }
    /**
     * The kill height is 12 blocks below the origin, nine below the lowest cleared layer at y-3.
     */
    @Override protected int killY() { return o.method_10264() - 12; }
}
