/*
 * Runs a one-on-one PvP duel in a round arena ringed by stepped stands, with a Crowd that looks at
 * and cheers the fight. build places the arena, stands, walls, ceiling and seats only once.
 * participants puts the stored champion first and fills the second place from the given list, and
 * start teleports both fighters to opposite sides, hands out one randomly chosen kit and announces
 * the pairing. runTick shows both health bars and the timer, and once DUR ticks have passed it
 * decides the fight on remaining health. finish updates champ and champStreak and moves the winner
 * to the front of players, using the fought set that left fills and that finish clears at its end.
 */
package com.daltevel.minigame;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

/**
 * Bire bir düello arenası. Mevcut şampiyon otomatik olarak dövüşe girer,
 * rakibi sıradaki oyuncudur; galip arenada kalır, yenilen sıranın sonuna geçer.
 * Herkes aynı set eşyayla başlar. Süre bitince can'ı yüksek olan kazanır
 * (eşitlikte berabere). Arenanın etrafında seyircili tribün var.
 */
public final class Duel extends Game {
    /**
     * R is the arena floor radius in blocks. DUR is the fight length in ticks (20 × 150 = 3000)
     * and is compared against runTicks in runTick and progress.
     */
    private static final int R = 12, DUR = 20 * 150;
    /**
     * Indexed by kit, so the order must match the switch in give, where index 3 falls to the
     * default branch.
     */
    private static final String[] KITS = {"Kılıç ve kalkan", "Okçu", "Balta", "Hızlı (hız iksirli)"};
    /**
     * Set in start to a random index below KITS.length, then read by give, runStatus and the start
     * messages.
     */
    private int kit;
    /** Son dövüşün galibi (şampiyon). */
    private UUID champ;
    /**
     * Consecutive wins by champ: set to 1 when a new winner takes over, raised when the champion
     * wins again, and reset to 0 on a draw or when the champion leaves and is no longer in
     * players.
     */
    private int champStreak;
    private static final int TIERS = 6, OUTER = 21;
    /**
     * Created only on the first build and null before then, so every use below checks for null.
     */
    private Crowd crowd;

    public Duel(class_2338 o) {
        super("duello", "Düello", "⚔", "Bire bir, aynı setle, dolu tribün önünde. Kazanan arenada kalır, sıradaki gelir.",
                0xFFEF4444, 2, 10, o);
    }

    @Override protected class_1259.class_1260 barColor() { return class_1259.class_1260.field_5784; }
    @Override protected boolean pvp() { return true; }

    @Override
    protected void build(boolean first) {
        // Later rebuilds return at once, so the arena, stands and seats are placed once and crowd
        // is kept across rounds.
        if (!first) return;
        // y is one block below the origin, so the arena floor sits directly under the level
        // fighters are teleported to.
        int y = o.method_10264() - 1, ox = o.method_10263(), oz = o.method_10260();
        crowd = new Crowd(ox + 0.5, oz + 0.5);
        var air = class_2246.field_10124.method_9564();
        var barrier = class_2246.field_10499.method_9564();
        // ── TRİBÜN: arenadan dışarı gittikçe kat yükselir ──
        for (int x = -(R + 10); x <= R + 10; x++) {
            for (int z = -(R + 10); z <= R + 10; z++) {
                double d = Math.sqrt(x * x + z * z);
                if (d > R + 10.5) continue;
                int bx = ox + x, bz = oz + z;
                // Every column is first emptied from y to y + 18, so no earlier blocks remain
                // inside the structure.
                for (int h = 0; h <= 18; h++) set(bx, y + h, bz, air);
                // Arena columns lie within 12.5 blocks. The centre (d < 2.5) gets one block, rings
                // where the truncated distance is a multiple of 4 get another, and everything else
                // a third; e.g. d = 4.2 counts as ring 4, while d = 5.1 is plain floor. Every
                // arena column also gets a block underneath at y − 1.
                if (d <= R + 0.5) {
                    // ── ARENA ──
                    set(bx, y, bz, d < 2.5 ? class_2246.field_10292.method_9564()
                            : ((int) d) % 4 == 0 ? class_2246.field_10518.method_9564() : class_2246.field_10467.method_9564());
                    set(bx, y - 1, bz, class_2246.field_9979.method_9564());
                } else {
                    // k counts whole blocks beyond the arena edge: d = 13.0 gives floor(0.5) = 0
                    // and d = 15.8 gives 3. With d at most 22.5, k runs from 0 to 10.
                    int k = (int) Math.floor(d - (R + 0.5)); // 0,1,2…
                    // Every non-arena column gets two support blocks below floor level, at y − 2
                    // and y − 1.
                    for (int h = -2; h < 0; h++) set(bx, y + h, bz, class_2246.field_10056.method_9564());
                    if (k == 0) {
                        // ── ARENA KENARI ──
                        set(bx, y, bz, class_2246.field_10093.method_9564());
                        set(bx, y + 1, bz, class_2246.field_10252.method_9564());
                        // The edge ring is filled with barrier from y + 2 up to y + 18, sealing
                        // the arena up to the ceiling at y + 19.
                        for (int h = 2; h <= 18; h++) set(bx, y + h, bz, barrier);
                    } else if (k <= TIERS) {
                        // Tier k is k filler blocks topped at y + k, with odd and even tiers
                        // alternating the top block. Tier 1 therefore tops out at y + 1 and tier 6
                        // at y + 6, one step higher per block outward.
                        for (int h = 0; h < k; h++) set(bx, y + h, bz, class_2246.field_10056.method_9564());
                        set(bx, y + k, bz, (k % 2 == 1 ? class_2246.field_10328 : class_2246.field_10467).method_9564());
                    } else {
                        // ── DIŞ DUVAR, üstü bariyer ──
                        for (int h = 0; h <= 10; h++)
                            set(bx, y + h, bz, h == 10 ? class_2246.field_10552.method_9564() : class_2246.field_10056.method_9564());
                        // Columns with k from 7 to 10 form a wall capped at y + 10, with barrier
                        // from y + 11 to y + 18.
                        for (int h = 11; h <= 18; h++) set(bx, y + h, bz, barrier);
                    }
                }
            }
        }
        // tavan: y+19'da bariyer
        for (int x = -OUTER; x <= OUTER; x++)
            for (int z = -OUTER; z <= OUTER; z++)
                if (x * x + z * z <= 22 * 22) set(ox + x, y + 19, oz + z, barrier);
        // ── tribün üstü süs blokları ──
        for (int i = 0; i < 16; i++) {
            // Places 16 points π/8 apart at radius R + 7.5 = 19.5, rounded to whole blocks, at
            // height y + 11. Even and odd indices alternate between two blocks.
            double a = i * Math.PI / 8;
            int x = (int) Math.round(Math.cos(a) * (R + 7.5)), z = (int) Math.round(Math.sin(a) * (R + 7.5));
            set(ox + x, y + TIERS + 5, oz + z, (i % 2 == 0 ? class_2246.field_16541 : class_2246.field_10406).method_9564());
        }
        // ── arena kenarı direkleri ──
        for (int i = 0; i < 12; i++) {
            // Places 12 posts π/6 apart, offset by π/12 so none lands on the x axis where the
            // start markers and spawn points sit. Radius R + 1 = 13 puts them on the edge ring.
            double a = i * Math.PI / 6 + Math.PI / 12;
            int x = (int) Math.round(Math.cos(a) * (R + 1)), z = (int) Math.round(Math.sin(a) * (R + 1));
            set(ox + x, y + 1, oz + z, class_2246.field_10056.method_9564());
            set(ox + x, y + 2, oz + z, class_2246.field_10336.method_9564());
        }
        set(ox - R + 2, y, oz, class_2246.field_10058.method_9564()); // başlangıç noktası işaretleri
        set(ox + R - 2, y, oz, class_2246.field_10011.method_9564());
        // Seats go on tiers 2, 3, 5 and 6 at radius R + k + 1 and height y + k + 1, one above that
        // tier's top block.
        for (int k : new int[]{2, 3, 5, 6}) { // seyirci koltukları (kat kat)
            double r = R + k + 1;
            // Gives about one slot per 3.2 blocks of circumference; for k = 2, r = 15 and
            // 2π·15/3.2 ≈ 29.45, so 29 slots.
            int slots = (int) (2 * Math.PI * r / 3.2);
            for (int i = 0; i < slots; i++) {
                // A draw below 3 out of 10 skips the slot, leaving random gaps in each row.
                if (w.field_9229.method_43048(10) < 3) continue;
                // Odd tiers are shifted by half a slot so seats on neighbouring rows do not line
                // up.
                double a = 2 * Math.PI * (i + (k % 2) * 0.5) / slots;
                crowd.seat(ox + 0.5 + Math.cos(a) * r, y + k + 1, oz + 0.5 + Math.sin(a) * r);
            }
        }
    }

    /** İzleyici noktası: merkezden 17 blok uzakta, rastgele bir açıda. */
    @Override protected class_243 spectate() {
        // Picks a random angle at a fixed 17 blocks from the centre (inside the stand tiers), 4
        // blocks above the origin.
        double a = w.field_9229.method_43058() * Math.PI * 2, r = 17;
        return new class_243(o.method_10263() + 0.5 + Math.cos(a) * r, o.method_10264() + 4,
                o.method_10260() + 0.5 + Math.sin(a) * r);
    }

    // ── izleyici moduna alıp arenaya bakacak şekilde ışınla ──
    @Override protected void toSpectate(class_3222 p) {
        var s = spectate();
        // Yaw comes from atan2(dx, −dz) of the spectator's offset from the centre, turning them
        // toward the arena. For an offset of +17 on x this gives 90°.
        float yaw = (float) Math.toDegrees(Math.atan2(s.field_1352 - (o.method_10263() + 0.5),
                -(s.field_1350 - (o.method_10260() + 0.5))));
        // Pitch 15 tilts the view slightly downward onto the arena floor.
        p.method_14251(w, s.field_1352, s.field_1351, s.field_1350, yaw, 15f);
        p.field_6017 = 0;
        p.method_7336(class_1934.field_9216);
        p.method_18799(class_243.field_1353);
        p.field_6037 = true;
        // crowd is null until the first build, hence the check.
        if (crowd != null) crowd.ensure(w);
    }

    // ── canlı tribün: seyirciler dövüşenlerin ortasına bakar ──
    @Override
    void tick() {
        super.tick();
        if (crowd == null) return;
        // Repeats ensure every 40th tick of the method_8510 counter, as well as on start and
        // spectator arrival.
        if (w.method_8510() % 40 == 0) crowd.ensure(w);
        class_243 look = null;
        // Outside RUN, look stays null. During RUN it is the average horizontal position of the
        // living fighters at origin height; fighters at x − 9.5 and x + 10.5 average to x + 0.5,
        // the centre.
        if (state == State.RUN) {
            var l = living();
            if (!l.isEmpty()) {
                double x = 0, z = 0;
                for (var pl : l) { x += pl.method_23317(); z += pl.method_23321(); }
                look = new class_243(x / l.size(), o.method_10264(), z / l.size());
            }
        }
        crowd.tick(w, look, state == State.RUN);
    }

    @Override
    protected boolean hurt(class_3222 p, class_1282 src) {
        boolean ok = super.hurt(p, src);
        // Cheers only when super.hurt accepted the damage and the attacker is a player. The count
        // is 2 plus a draw below 4, so 2 to 5.
        if (ok && crowd != null && src.method_5529() instanceof class_3222)
            crowd.cheer(w, 2 + w.field_9229.method_43048(4), false); // vuruşta tribün tezahürat yapsın
        return ok;
    }

    @Override
    protected void died(class_3222 p, class_3222 killer) {
        super.died(p, killer);
        // A death always triggers the cheer with −1 and true, whoever the killer is.
        if (crowd != null) crowd.cheer(w, -1, true);
    }

    /** Mevcut şampiyon otomatik kapışır, kalan yeri sıradaki doldurur. */
    @Override
    protected List<class_3222> participants(List<class_3222> ps) {
        // The champion is added first if present in ps, then entries are taken in list order,
        // skipping those already added, until there are two. With ps [A, B, C] and champ C the
        // result is [C, A]; with no champion present it is [A, B].
        List<class_3222> l = new ArrayList<>();
        for (var p : ps) if (p.method_5667().equals(champ)) l.add(p);
        for (var p : ps) { if (l.size() >= 2) break; if (!l.contains(p)) l.add(p); }
        return l; // şampiyon varsa listenin başında
    }

    @Override
    protected void start(List<class_3222> ps) {
        if (crowd != null) crowd.ensure(w);
        // The kit is chosen once per fight, so both fighters get the same set.
        kit = w.field_9229.method_43048(KITS.length);
        for (int i = 0; i < ps.size(); i++) {
            var p = ps.get(i);
            // Index 0, the champion when present, starts at x − 9.5 facing yaw −90; the other
            // starts at x + 10.5 facing 90. Both are 10 blocks from the centre ox + 0.5, inside R
            // = 12.
            boolean left = i == 0;
            p.method_14251(w, o.method_10263() + (left ? -9.5 : 10.5), o.method_10264(), o.method_10260() + 0.5,
                    left ? -90 : 90, 0);
            give(p);
            // Stores 30 in Game's shield map for each fighter, which the inline comment describes
            // as brief start protection.
            shield.put(p.method_5667(), 30); // kısa başlangıç koruması
        }
        // Reads indexes 0 and 1, so both fighters must already be in ps.
        var a = ps.get(0).method_7334().getName();
        var b = ps.get(1).method_7334().getName();
        var vs = class_2561.method_43470(a).method_27692(class_124.field_1061)
                .method_10852(class_2561.method_43470("  vs  ").method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(b).method_27692(class_124.field_1078));
        msgAll(class_2561.method_43470("⚔ ").method_27692(class_124.field_1065).method_10852(vs)
                .method_10852(class_2561.method_43470("  ·  set: " + KITS[kit]).method_27692(class_124.field_1080)));
        // Only online players not in alive get the title with the matchup and kit; the fighters
        // see just the chat line.
        for (var p : online())
            if (!alive.contains(p.method_5667()))
                title(p, vs, class_2561.method_43470("Set: " + KITS[kit] + " · sıranı bekle").method_27692(class_124.field_1080), 5, 50, 10);
    }

    /**
     * Fills fixed inventory and equipment slots for the current kit. Every kit then puts the leave
     * item in slot 8, so it is present whatever kit is drawn.
     */
    private void give(class_3222 p) {
        var inv = p.method_31548();
        switch (kit) {
            case 0 -> { // kılıç + kalkan
                inv.method_5447(0, new class_1799(class_1802.field_8371));
                inv.method_5447(1, count(new class_1799(class_1802.field_8463), 1));
                p.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8255));
                p.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8743));
                p.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8523));
                p.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8218));
                p.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8660));
            }
            case 1 -> { // okçu
                inv.method_5447(0, new class_1799(class_1802.field_8102));
                inv.method_5447(1, new class_1799(class_1802.field_8528));
                inv.method_5447(2, count(new class_1799(class_1802.field_8107), 32));
                p.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8267));
                p.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8873));
                p.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8570));
                p.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8370));
            }
            case 2 -> { // balta + kalkan
                inv.method_5447(0, new class_1799(class_1802.field_8475));
                p.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8255));
                p.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8283));
                p.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8873));
                p.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8218));
                p.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8313));
            }
            default -> { // hızlı: hafif zırh, hız efekti
                inv.method_5447(0, new class_1799(class_1802.field_8528));
                p.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8267));
                p.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8577));
                p.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8570));
                p.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8370));
                // Both effects last 3100 ticks, longer than DUR = 3000, so they cover the whole
                // fight.
                p.method_6092(new class_1293(class_1294.field_5904, 3100, 1, false, false));
                p.method_6092(new class_1293(class_1294.field_5913, 3100, 0, false, false));
            }
        }
        inv.method_5447(8, Minigames.leaveItem());
        inv.field_7545 = 0;
    }

    @Override
    protected boolean vanillaItem(class_3222 p, class_1799 st) {
        // Returns true only for three item types used in the kits; what true permits is decided in
        // Game.
        return st.method_31574(class_1802.field_8102) || st.method_31574(class_1802.field_8255)
                || st.method_31574(class_1802.field_8463);
    }

    @Override
    protected void runTick() {
        // ── iki dövüşçünün canı ve kalan süre barda ──
        if (runTicks % 10 == 0) {
            var l = living();
            if (l.size() == 2) {
                var t = hp(l.get(0)).method_10852(class_2561.method_43470("   " + time(DUR - runTicks) + "   ").method_27692(class_124.field_1080))
                        .method_10852(hp(l.get(1)));
                barAll(t);
            }
        }
        // ── süre bitti: can'ı yüksek kazanır ──
        if (runTicks >= DUR) {
            var l = living();
            if (l.size() == 2) {
                float a = l.get(0).method_6032(), b = l.get(1).method_6032();
                // Health within 0.5 counts as a draw (7.0 vs 7.4, for example). That clears champ
                // and the streak, announces no winner, and returns without calling finish.
                if (Math.abs(a - b) < 0.5f) {
                    msgAll(class_2561.method_43470("⚔ Süre bitti, berabere!").method_27692(class_124.field_1080));
                    champ = null; champStreak = 0;
                    announce(List.of());
                    return;
                }
                // Otherwise the fighter with less health is eliminated; equal-but-not-drawn cannot
                // occur here, so a < b picks the lower one.
                var loser = a < b ? l.get(0) : l.get(1);
                msgAll(class_2561.method_43470("⚔ Süre bitti, canı fazla olan kazandı.").method_27692(class_124.field_1080));
                eliminate(loser, "süre bitince geride kaldı");
            } else {
                // Reached when fewer or more than two fighters remain at timeout.
                finish();
            }
        }
    }

    private static class_5250 hp(class_3222 p) {
        // One heart per two health points, rounded up: 7.0 gives 4 hearts. The max(0) keeps repeat
        // from getting a negative count.
        int h = (int) Math.ceil(p.method_6032() / 2);
        return class_2561.method_43470(p.method_7334().getName() + " ").method_27692(class_124.field_1068)
                .method_10852(class_2561.method_43470("❤".repeat(Math.max(0, h))).method_27692(class_124.field_1061));
    }

    @Override
    protected void finish() {
        // Only a running game is finished, so repeated calls have no effect.
        if (state != State.RUN) return;
        var l = living();
        var all = online();
        if (l.size() == 1) {
            var win = l.get(0);
            // A repeat win extends the streak; a new winner replaces champ with a streak of 1. The
            // message appears from the second straight win.
            if (win.method_5667().equals(champ)) champStreak++;
            else { champ = win.method_5667(); champStreak = 1; }
            if (champStreak >= 2)
                msgAll(class_2561.method_43470("♛ " + win.method_7334().getName() + " üst üste " + champStreak + ". galibiyet!")
                        .method_27692(class_124.field_1076));
            // yenilenler sıranın sonuna, galip başa
            for (var p : all)
                if (p != win && startedWith == 2 && !alive.contains(p.method_5667()) && wasIn(p)) {
                    players.remove(p.method_5667());
                    players.add(p.method_5667());
                }
            // Removing before inserting at index 0 keeps the winner in players once, at the front.
            players.remove(win.method_5667());
            players.add(0, win.method_5667());
            announce(List.of(win.method_7334().getName()));
        } else {
            announce(List.of());
        }
        // Emptied at every round end, so fought only holds players recorded during the current
        // round.
        fought.clear();
    }

    /** Bu turda dövüşten ayrılanlar. */
    private final Set<UUID> fought = new HashSet<>();
    private boolean wasIn(class_3222 p) { return fought.contains(p.method_5667()); }

    @Override
    protected void left(class_3222 p) {
        // Records p in fought for finish. The champion loses the title only once it is no longer
        // in players.
        fought.add(p.method_5667());
        if (p.method_5667().equals(champ) && !players.contains(p.method_5667())) { champ = null; champStreak = 0; }
    }

    @Override
    protected String runStatus() {
        var l = living();
        String vs = l.size() == 2 ? l.get(0).method_7334().getName() + " vs " + l.get(1).method_7334().getName() : "düello";
        // The queue count subtracts the two fighters from players.size().
        return vs + " · " + KITS[kit] + " · " + (players.size() - 2) + " kişi sırada";
    }

    /**
     * Runs from 1 down to 0 over DUR; runTicks 1500 gives 0.5.
     */
    @Override protected float progress() { return 1f - runTicks / (float) DUR; }
    /**
     * Ten blocks below the origin, beneath the arena floor at y − 1 and its supports.
     */
    @Override protected int killY() { return o.method_10264() - 10; }
}
