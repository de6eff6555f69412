/*
 * Runs a last-player-standing island round on top of Game. build() lays out a seeded island once
 * and then restocks every chest on each call. start() teleports the players onto spread-out spawn
 * points. The lists that island() fills (outer chests, the four centre chests, twelve spawns) are
 * later read by fillChests() and start(), so island() must run before either. During a round,
 * runTicks drives everything: zone() turns it into a shrinking radius, hurt() blocks player-caused
 * damage until GRACE, and runTick() draws the ring, damages anyone outside it and shows the
 * per-player kill counts kept by died().
 */
package com.daltevel.minigame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2390;
import net.minecraft.class_2397;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_5819;

import org.joml.Vector3f;

/** Sonkalan — adalı BR. Sandıklardan loot topla, grace süresinden sonra
 * alan daralır. En son kalan kazanır. */
public final class LastStanding extends Game {
    private static final int R = 34;        // ada yarıçapı
    private static final int GRACE = 400;   // 20 sn
    /**
     * Tick at which the radius starts shrinking, 200 ticks after PvP opens; until then zone()
     * stays at R0.
     */
    private static final int SHRINK_AT = 600;
    private static final int SHRINK = 3600; // 3 dk
    private static final float R0 = 36.0F;  // başlangıç alan yarıçapı
    private static final float R1 = 5.0F;   // son alan yarıçapı

    /**
     * Outer and ruin chest positions, restocked from BASIC on every build; center gets RICH
     * instead.
     */
    private final List<class_2338> chests = new ArrayList<>();
    private final List<class_2338> center = new ArrayList<>(); // orta sandıklar daha iyi loot
    private final List<class_243> spawns = new ArrayList<>();
    /**
     * Kills per killer UUID for the status line; emptied at each start so counts never carry over
     * between rounds.
     */
    private final Map<UUID, Integer> kills = new HashMap<>();

    public LastStanding(class_2338 origin) {
        super("sonkalan", "Son Kalan", "\u2620",
                "Sand\u0131klardan e\u015fya topla, alan daral\u0131yor! En son hayatta kalan kazan\u0131r.",
                0xFF22C55E, 2, 12, origin);
    }

    @Override protected class_1259.class_1260 barColor() { return class_1259.class_1260.field_5785; }
    @Override protected boolean pvp() { return true; }

    /**
     * Linear interpolation from R0 to R1 over SHRINK ticks after SHRINK_AT, clamped at R1: at
     * runTicks 2400, t = 1800/3600 = 0.5 and the radius is 36 - 31*0.5 = 20.5; from 4200 on it
     * stays 5.
     */
    private float zone() {
        if (runTicks < SHRINK_AT) return R0;
        float t = Math.min(1f, (runTicks - SHRINK_AT) / (float) SHRINK);
        return R0 + (R1 - R0) * t;
    }

    @Override
    protected void build(boolean first) {
        // Terrain and the chest and spawn lists are created only on the first build, since
        // island() appends to them without clearing; later builds just refill the same chests.
        if (first) island();
        fillChests();
    }

    private void island() {
        buildSpectate();
        // The fixed seed makes terrain, trees and ruins identical every time; chest facing comes
        // from w's own random in chest(), so it doesn't shift this sequence.
        class_5819 rnd = class_5819.method_43049(9090L);
        int y = o.method_10264() - 1; // zeminin üstü
        int ox = o.method_10263(), oz = o.method_10260();
        // tepsi
        for (int x = -R - 3; x <= R + 3; x++)
            for (int z = -R - 3; z <= R + 3; z++) {
                // Distance from the centre is jittered by up to ±0.75 to roughen the rim; the 14
                // blocks above each column are set first whether or not the column becomes land.
                double d = Math.sqrt(x * x + z * z) + (rnd.method_43057() - 0.5) * 1.5;
                for (int h = 1; h <= 14; h++) set(ox + x, y + h, oz + z, class_2246.field_10124.method_9564());
                if (d > R) continue;
                set(ox + x, y, oz + z, class_2246.field_10219.method_9564());
                // The underside thickens toward the middle: d = 30 gives 4*0.45 = 1.8, raised to
                // the minimum of 2, while d near 0 gives about 15; the top two layers below the
                // surface use one block and deeper layers another.
                int depth = (int) Math.max(2, (R - d) * 0.45);
                for (int k = 1; k <= depth; k++)
                    set(ox + x, y - k, oz + z, (k <= 2 ? class_2246.field_10566 : class_2246.field_10340).method_9564());
            }
        // doğuştan taşlı merkez platform
        List<int[]> taken = new ArrayList<>(); // x1,z1,x2,z2 — ağaç/harabe yerleşmesin
        // Reserved rectangles in coordinates relative to the centre, checked by overlaps() so that
        // trees and ruins stay off the platform and the spawn pads.
        taken.add(new int[]{-6, -6, 6, 6});
        // 11x11 platform whose border ring (|x| or |z| = 5) uses a different block from the
        // inside.
        for (int x = -5; x <= 5; x++)
            for (int z = -5; z <= 5; z++)
                set(ox + x, y, oz + z, (Math.abs(x) == 5 || Math.abs(z) == 5)
                        ? class_2246.field_10065.method_9564() : class_2246.field_10056.method_9564());
        fill(ox - 1, y + 1, oz - 1, ox + 1, y + 1, oz + 1, class_2246.field_10056.method_9564());
        set(ox, y + 2, oz, class_2246.field_16541.method_9564());
        // orta sandıklar
        for (int[] c : new int[][]{{-3, 0, 0}, {3, 0, 1}, {0, -3, 2}, {0, 3, 3}}) {
            class_2338 cp = new class_2338(ox + c[0], y + 1, oz + c[1]);
            // The third value of each triple picks the chest's facing from this array.
            class_2350 f = new class_2350[]{class_2350.field_11034, class_2350.field_11039, class_2350.field_11035,
                    class_2350.field_11043}[c[2]];
            w.method_8652(cp, class_2246.field_10034.method_9564().method_11657(class_2281.field_10768, f), 3);
            center.add(cp);
        }
        for (int[] c : new int[][]{{-5, -5}, {5, -5}, {-5, 5}, {5, 5}})
            fill(ox + c[0], y + 1, oz + c[1], ox + c[0], y + 3, oz + c[1], class_2246.field_10252.method_9564());
        // dışarıya spawn noktaları (12)
        for (int i = 0; i < 12; i++) {
            // Twelve spawns evenly spaced 30° apart on a circle of radius R-6 = 28; each gets a
            // block under it and a basic chest 0.12 radians further round at radius R-9 = 25.
            double a = i * Math.PI * 2 / 12;
            int sx = (int) Math.round(Math.cos(a) * (R - 6));
            int sz = (int) Math.round(Math.sin(a) * (R - 6));
            spawns.add(new class_243(ox + sx + 0.5, y + 1, oz + sz + 0.5));
            set(ox + sx, y, oz + sz, class_2246.field_10093.method_9564());
            int cx = (int) Math.round(Math.cos(a + 0.12) * (R - 9));
            int cz = (int) Math.round(Math.sin(a + 0.12) * (R - 9));
            chest(ox + cx, y + 1, oz + cz);
            // Reserves a 5x5 square around each spawn.
            taken.add(new int[]{sx - 2, sz - 2, sx + 2, sz + 2});
        }
        // ağaç + harabe
        class_2680 leaf = class_2246.field_10503.method_9564().method_11657(class_2397.field_11200, true);
        class_2680 birchLeaf = class_2246.field_10539.method_9564().method_11657(class_2397.field_11200, true);
        int ruins = 0;
        // 260 placement attempts; any that lands outside radius R-4 or overlaps a reserved
        // rectangle is skipped, so the number of features varies but is fixed by the seed.
        for (int i = 0; i < 260; i++) {
            // nextInt(62) minus 31 gives -31..30 on each axis before the circular test.
            int x = rnd.method_43048(R * 2 - 6) - R + 3, z = rnd.method_43048(R * 2 - 6) - R + 3;
            if (x * x + z * z > (R - 4) * (R - 4)) continue;
            int bx = ox + x, bz = oz + z, by = y + 1;
            // kind 0-2 makes a tree and 3-4 a ruin (while fewer than 9 exist); 5-7 gives one or
            // two leaf blocks, 8-9 and 10 single decorations, and 11-13 nothing. A ruin roll after
            // the cap falls through to the leaf branch.
            int kind = rnd.method_43048(14);
            if (kind < 3) { // ağaç
                if (overlaps(taken, x - 2, z - 2, x + 2, z + 2)) continue;
                taken.add(new int[]{x - 2, z - 2, x + 2, z + 2});
                boolean birch = rnd.method_43056();
                int h = 4 + rnd.method_43048(3);
                // In the leaf blob, Manhattan distance plus 2 per level above h must be at most 3,
                // so the layer at h+1 is only a plus shape; the trunk is filled afterwards, so it
                // replaces leaves in its own column.
                for (int a = -2; a <= 2; a++)
                    for (int c = -2; c <= 2; c++)
                        for (int yy = h - 2; yy <= h + 1; yy++)
                            if (Math.abs(a) + Math.abs(c) + Math.max(0, yy - h) * 2 <= 3)
                                set(bx + a, by + yy, bz + c, birch ? birchLeaf : leaf);
                fill(bx, by, bz, bx, by + h - 1, bz, (birch ? class_2246.field_10511 : class_2246.field_10431).method_9564());
            } else if (kind < 5 && ruins < 9) { // harabe
                if (overlaps(taken, x - 3, z - 3, x + 3, z + 3)) continue;
                taken.add(new int[]{x - 3, z - 3, x + 3, z + 3});
                ruins++;
                // Ruin walls form the 5x5 ring, each column 0-3 blocks tall of a random mix; the
                // two blocks set at bx-2 then open a doorway before the chest goes in the middle.
                for (int a = -2; a <= 2; a++) for (int c = -2; c <= 2; c++)
                    if (Math.abs(a) == 2 || Math.abs(c) == 2) {
                        int hh = rnd.method_43048(4);
                        for (int k = 0; k < hh; k++)
                            set(bx + a, by + k, bz + c, rnd.method_43048(3) == 0
                                    ? class_2246.field_10416.method_9564()
                                    : class_2246.field_10065.method_9564());
                    }
                set(bx - 2, by, bz, class_2246.field_10124.method_9564());
                set(bx - 2, by + 1, bz, class_2246.field_10124.method_9564());
                chest(bx, by, bz);
            } else if (kind < 8) { set(bx, by, bz, leaf); if (rnd.method_43056()) set(bx + 1, by, bz, leaf); }
            else if (kind < 10) set(bx, by, bz, class_2246.field_10479.method_9564());
            else if (kind < 11) { set(bx, by, bz, class_2246.field_9989.method_9564()); if (rnd.method_43056()) set(bx, by + 1, bz, class_2246.field_9989.method_9564()); }
        }
    }

    private void chest(int x, int y, int z) {
        class_2338 p = new class_2338(x, y, z);
        // Random horizontal facing drawn from w's random.
        var dir = class_2350.class_2353.field_11062.method_10183(w.field_9229);
        w.method_8652(p, class_2246.field_10034.method_9564().method_11657(class_2281.field_10768, dir), 3);
        chests.add(p);
    }

    private static boolean overlaps(List<int[]> l, int x0, int z0, int x1, int z1) {
        // Inclusive axis-aligned overlap test, so touching edges count as overlapping.
        for (int[] b : l) if (x0 <= b[2] && x1 >= b[0] && z0 <= b[3] && z1 >= b[1]) return true;
        return false;
    }

    // --- loot tabloları ---
    private record Loot(class_1792 item, int min, int max, int weight) {}

    private static final Loot[] BASIC = {
            new Loot(class_1802.field_8091, 1, 1, 8), new Loot(class_1802.field_8528, 1, 1, 7),
            new Loot(class_1802.field_8062, 1, 1, 5), new Loot(class_1802.field_8371, 1, 1, 2),
            new Loot(class_1802.field_8102, 1, 1, 4), new Loot(class_1802.field_8107, 4, 10, 6),
            new Loot(class_1802.field_8267, 1, 1, 5), new Loot(class_1802.field_8577, 1, 1, 5),
            new Loot(class_1802.field_8570, 1, 1, 5), new Loot(class_1802.field_8370, 1, 1, 5),
            new Loot(class_1802.field_8283, 1, 1, 2), new Loot(class_1802.field_8313, 1, 1, 2),
            new Loot(class_1802.field_8862, 1, 1, 3), new Loot(class_1802.field_8255, 1, 1, 2),
            new Loot(class_1802.field_8543, 4, 12, 4), new Loot(class_1802.field_8176, 2, 4, 3),
            new Loot(class_1802.field_49098, 1, 3, 3), new Loot(class_1802.field_8634, 1, 1, 1)};
    private static final Loot[] RICH = {
            new Loot(class_1802.field_8371, 1, 1, 6), new Loot(class_1802.field_8802, 1, 1, 2),
            new Loot(class_1802.field_8475, 1, 1, 3), new Loot(class_1802.field_8102, 1, 1, 4),
            new Loot(class_1802.field_8107, 8, 16, 5), new Loot(class_1802.field_8523, 1, 1, 4),
            new Loot(class_1802.field_8396, 1, 1, 4), new Loot(class_1802.field_8743, 1, 1, 4),
            new Loot(class_1802.field_8660, 1, 1, 4), new Loot(class_1802.field_8058, 1, 1, 1),
            new Loot(class_1802.field_8463, 1, 2, 4), new Loot(class_1802.field_8255, 1, 1, 3),
            new Loot(class_1802.field_8634, 1, 2, 2), new Loot(class_1802.field_49098, 2, 4, 3)};

    /**
     * Weighted pick: draws x below the total weight and subtracts weights in table order until x
     * goes negative. BASIC totals 72, so x = 10 passes the first entry (10-8 = 2) and stops on the
     * second (2-7 < 0); the count is min plus a uniform 0..max-min.
     */
    private class_1799 roll(Loot[] table) {
        int total = 0;
        for (var l : table) total += l.weight;
        int x = w.field_9229.method_43048(total);
        for (var l : table) {
            x -= l.weight;
            if (x < 0) return new class_1799(l.item, l.min + w.field_9229.method_43048(l.max - l.min + 1));
        }
        return class_1799.field_8037;
    }

    private void fillChests() {
        // Outer chests get 3-5 rolls and centre chests 3-4.
        for (class_2338 p : chests) stock(p, BASIC, 3 + w.field_9229.method_43048(3));
        for (class_2338 p : center) stock(p, RICH, 3 + w.field_9229.method_43048(2));
    }

    private void stock(class_2338 p, Loot[] table, int n) {
        // Positions whose block entity is no longer a chest are skipped. The inventory is cleared
        // first and each roll goes to a random slot, so two rolls landing in the same slot leave
        // fewer stacks than n.
        if (!(w.method_8321(p) instanceof class_2595 chest)) return;
        chest.method_5448();
        for (int i = 0; i < n; i++)
            chest.method_5447(w.field_9229.method_43048(chest.method_5439()), roll(table));
        chest.method_5431();
    }

    @Override
    protected void start(List<class_3222> ps) {
        kills.clear();
        // spawnları uzaklaştırarak dağıt
        int step = Math.max(1, spawns.size() / Math.max(1, ps.size())), i = w.field_9229.method_43048(spawns.size());
        for (class_3222 p : ps) {
            class_243 s = spawns.get(i % spawns.size());
            i += step;
            // Yaw is taken from atan2 of the offset to the centre block, so each player starts
            // facing the middle.
            p.method_14251(w, s.field_1352, s.field_1351, s.field_1350,
                    (float) Math.toDegrees(Math.atan2(-(o.method_10263() + 0.5 - s.field_1352), o.method_10260() + 0.5 - s.field_1350)), 0);
        }
    }

    @Override
    protected boolean hurt(class_3222 p, class_1282 src) {
        // Before GRACE, only damage whose attacker is a player is cancelled; all other damage
        // still goes to the base handling.
        if (runTicks < GRACE && src.method_5529() instanceof class_3222) return false; // grace: PvP yok
        return super.hurt(p, src);
    }

    @Override
    protected boolean vanillaBlock(class_3222 p, class_2338 pos, class_2680 st) { return st.method_27852(class_2246.field_10034); }

    @Override
    protected boolean vanillaItem(class_3222 p, class_1799 st) {
        // Returns true only for these listed items and for anything that is a class_1738.
        return st.method_31574(class_1802.field_8102) || st.method_31574(class_1802.field_8255)
                || st.method_31574(class_1802.field_8463) || st.method_31574(class_1802.field_8176)
                || st.method_31574(class_1802.field_8543) || st.method_31574(class_1802.field_8634)
                || st.method_31574(class_1802.field_49098)
                || st.method_7909() instanceof class_1738;
    }

    @Override
    protected void died(class_3222 p, class_3222 killer) {
        if (killer != null) {
            // merge starts a new killer at 1 and adds 1 otherwise; the killer also gets
            // method_6025 with 6 before the base class handles the death.
            kills.merge(killer.method_5667(), 1, Integer::sum);
            killer.method_6025(6f);
        }
        super.died(p, killer);
    }

    @Override
    protected void runTick() {
        // Equality checks fire each announcement on exactly one tick.
        if (runTicks == GRACE) {
            titleAll(class_2561.method_43470("SAVA\u015e BA\u015eLADI").method_27695(class_124.field_1061, class_124.field_1067),
                    class_2561.method_43470("Art\u0131k birbirinize vurabilirsiniz").method_27692(class_124.field_1080), 5, 40, 10);
            soundAll(class_3417.field_17266.comp_349(), 1f);
        }
        if (runTicks == SHRINK_AT)
            titleAll(class_2561.method_43473(), class_2561.method_43470("G\u00fcvenli alan daralmaya ba\u015flad\u0131!")
                    .method_27692(class_124.field_1065), 5, 40, 10);
        float zr = zone();
        // bariyer halkası (kırmızı toz, her yarım sn)
        if (runTicks % 10 == 0) {
            // Ring density scales with the radius: 144 points at 36 blocks, and never fewer than
            // 24 at the final 5, each drawn at three heights 1.2 apart.
            int n = (int) Math.max(24, zr * 4);
            var dust = new class_2390(new Vector3f(1.0f, 0.25f, 0.25f), 1.6f);
            for (int i = 0; i < n; i++) {
                double a = i * Math.PI * 2 / n;
                double x = o.method_10263() + 0.5 + Math.cos(a) * zr, z = o.method_10260() + 0.5 + Math.sin(a) * zr;
                for (int h = 0; h < 3; h++)
                    w.method_14199(dust, x, o.method_10264() + 0.5 + h * 1.2, z, 1, 0, 0, 0, 0);
            }
        }
        // Once per second, players outside the zone take 2 damage and get a warning instead of the
        // status line. Before SHRINK_AT the runTicks check keeps anyone past R0 from being hurt.
        if (runTicks % 20 == 0)
            for (class_3222 p : living()) {
                double dx = p.method_23317() - o.method_10263() - 0.5, dz = p.method_23321() - o.method_10260() - 0.5;
                boolean out = Math.sqrt(dx * dx + dz * dz) > zr;
                if (out && runTicks >= SHRINK_AT) {
                    p.method_5643(w.method_48963().method_51846(), 2f);
                    p.method_7353(class_2561.method_43470("\u26a0 G\u00fcvenli alan\u0131n d\u0131\u015f\u0131ndas\u0131n! Ortaya do\u011fru git")
                            .method_27692(class_124.field_1061), true);
                } else {
                    // Integer countdown: at runTicks 100, (400-100)/20 gives 15 seconds.
                    String g = runTicks < GRACE ? "Sava\u015fa " + (GRACE - runTicks) / 20 + " sn" : "Sava\u015f a\u00e7\u0131k";
                    p.method_7353(class_2561.method_43470("\u2620 " + alive.size() + " ki\u015fi kald\u0131 \u00b7 " + g
                            + " \u00b7 alan " + (int) zr + " blok \u00b7 \u00f6ld\u00fcrme " + kills.getOrDefault(p.method_5667(), 0))
                            .method_27692(class_124.field_1060), true);
                }
            }
    }

    @Override protected String runStatus() { return alive.size() + " ki\u015fi kald\u0131 \u00b7 alan " + (int) zone() + " blok"; }
    /**
     * The bar falls from 1 to R1/R0 ≈ 0.14 as the zone shrinks.
     */
    @Override protected float progress() { return zone() / R0; }

    @Override protected int killY() { return o.method_10264() - 12; }
}
