/*
 * Builds a fenced village arena and runs a hide-and-seek round in it. build lays out the ground,
 * roads, houses and decor from a fixed seed, and records hiding spots that start later uses to
 * scatter tagged decoy animals. start splits the players into seekers, caged above the origin, and
 * morphed hiders. runTick drives the timeline: hiding time, then an open cage and a timed search
 * that ends with a speed boost and periodic reveals. attackEntity turns found hiders into seekers,
 * and over and finish decide the winners from the shared seekers, found and alive state.
 */
package com.daltevel.minigame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1826;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

/**
 * Saklambaç: 30 saniye saklanma süresi, sonra arayanların kafesi açılır.
 * Saklananlar bir hayvana dönüşür; saklanma süresinde yumurta ile tür değiştirip
 * sahte hayvanların arasına karışabilirler. Arayanın radarı en yakın saklananın
 * ne kadar uzakta olduğunu söyler.
 */
public final class HideSeek extends Game {

    /**
     * H is the arena half-width in blocks, so the fence sits at ±28 from the origin. HIDE and SEEK
     * are tick counts at 20 per second: 600 ticks (30 s) of hiding and 3600 ticks (180 s) of
     * searching.
     */
    private static final int H = 28, HIDE = 20 * 30, SEEK = 20 * 180;
    private static final class_1299<?>[] ANIMALS = {
        class_1299.field_6132, class_1299.field_6093, class_1299.field_6085, class_1299.field_6115,
        class_1299.field_6140, class_1299.field_17943, class_1299.field_16281
    };
    /**
     * Parallel to ANIMALS by index: slot i gets ANIMALS[i]'s egg and is labelled with
     * ANIMAL_NAMES[i]. Both arrays must keep the same length and order.
     */
    private static final String[] ANIMAL_NAMES = {"Tavuk", "Domuz", "İnek", "Koyun", "Tavşan", "Tilki", "Kedi"};
    /**
     * The runTicks value of each seeker's last successful radar use, which radar reads for its
     * 400-tick cooldown.
     */
    private final Map<UUID, Integer> radarAt = new HashMap<>();
    /**
     * How many hiders each seeker has caught, used by finish to name the best seeker.
     */
    private final Map<UUID, Integer> found = new HashMap<>();

    /**
     * Scoreboard tag put on every decoy, so clearDecoys can remove decoys and attackEntity can
     * tell them apart from players.
     */
    private static final String TAG = "daltevel_saklambac";
    /**
     * Grows during the round as hiders are caught, so "not in seekers" among alive players is the
     * hider count.
     */
    private final Set<UUID> seekers = new HashSet<>();
    /**
     * Names, not UUIDs, of the seekers chosen at start. If the seekers win, only these players are
     * credited, not converted hiders.
     */
    private final List<String> firstSeekers = new ArrayList<>();
    /**
     * Hiding spots recorded by build (one per decor attempt that gets through the checks, plus one
     * per house centre). start picks from them to place decoys.
     */
    private final List<class_2338> spots = new ArrayList<>();

    public HideSeek(class_2338 o) {
        super("saklambac", "Saklambaç", "☘",
            "Saklananlar hayvana dönüşüp köyde saklanır, arayanlar onları bulmaya çalışır!",
            0xFFA78BFA, 2, 16, o);
    }

    /**
     * Cage centre, 20 blocks above the origin. Seekers are teleported here, and both the cage
     * build and closeCage use it.
     */
    private class_2338 cage() { return o.method_10086(20); }

    @Override
    protected void build(boolean first) {
        // Decoys from an earlier round are removed on every build, including rebuilds. Later
        // builds only reseal the cage floor, because the terrain from the first build is still
        // there.
        clearDecoys();
        if (!first) {
            closeCage(true);
            return;
        }
        buildSpectate();

        // Fixed seed, so the village layout and the recorded spots come out the same every time
        // the first build runs.
        class_5819 r = class_5819.method_43049(4242L);
        // gy is the ground layer one block under the origin, so players standing at the origin's y
        // are on the grass.
        int gy = o.method_10264() - 1;
        int ox = o.method_10263(), oz = o.method_10260();

        // Zemin, üstündeki havanın temizlenmesi, kenarda çit ve görünmez duvar
        for (int x = -H; x <= H; x++) {
            for (int z = -H; z <= H; z++) {
                set(ox + x, gy, oz + z, class_2246.field_10219.method_9564());
                set(ox + x, gy - 1, oz + z, class_2246.field_10566.method_9564());
                set(ox + x, gy - 2, oz + z, class_2246.field_10566.method_9564());
                // Clears ten layers of air above the ground so earlier terrain cannot block the
                // village or the players.
                for (int y = 0; y < 10; y++) set(ox + x, gy + 1 + y, oz + z,
                    class_2246.field_10124.method_9564());
                // Edge cells (|x| or |z| equal to 28) get one block at foot level plus a column
                // from gy+2 to gy+8, which closes the arena.
                boolean edge = Math.abs(x) == H || Math.abs(z) == H;
                if (edge) {
                    set(ox + x, gy + 1, oz + z, class_2246.field_10620.method_9564());
                    for (int y = 2; y <= 8; y++) set(ox + x, gy + y, oz + z,
                        class_2246.field_10499.method_9564());
                }
            }
        }
        // Merkezden geçen iki çapraz yol
        for (int i = -H + 1; i < H; i++) {
            // Two three-wide roads (k = -1..1) run along both axes through the origin, from -27 to
            // 27 so they stop inside the edge ring.
            for (int k = -1; k <= 1; k++) {
                set(ox + i, gy, oz + k, class_2246.field_10194.method_9564());
                set(ox + k, gy, oz + i, class_2246.field_10194.method_9564());
            }
        }
        // Başlangıç podyumu: çerçeve, ortada su, köşe direkleri ve üstte çatı
        fill(ox - 2, gy + 1, oz - 2, ox + 2, gy + 1, oz + 2, class_2246.field_10445.method_9564());
        fill(ox - 1, gy + 1, oz - 1, ox + 1, gy + 1, oz + 1, class_2246.field_10382.method_9564());
        // Corner posts two blocks tall at (±2, ±2) carry the roof slab at gy+4. The 3×3 centre of
        // the 5×5 frame below was overwritten by the second fill.
        for (int[] c : new int[][] {{-2, -2}, {2, -2}, {-2, 2}, {2, 2}}) {
            fill(ox + c[0], gy + 2, oz + c[1], ox + c[0], gy + 3, oz + c[1],
                class_2246.field_10620.method_9564());
        }
        fill(ox - 2, gy + 4, oz - 2, ox + 2, gy + 4, oz + 2, class_2246.field_10119.method_9564());

        // Evler
        List<int[]> taken = new ArrayList<>(); // x0,z0,x1,z1 dolu alanlar
        // Reserves the 9×9 area around the podium so no house or decor cell is placed there.
        taken.add(new int[] {-4, -4, 4, 4});
        int houses = 0;
        // Up to 200 attempts to place 9 houses. Failed attempts are skipped, so fewer than 9
        // houses can appear.
        for (int tries = 0; tries < 200 && houses < 9; tries++) {
            int w = 5 + r.method_43048(3), d = 5 + r.method_43048(3);
            // nextInt(53 - w) puts x0 in -26 … 26-w. With w=7, x0 is at most 19, the wall ends at
            // 25, and the widest checked box stops at 27, inside the fence at 28.
            int x0 = -H + 2 + r.method_43048(2 * H - w - 3);
            int z0 = -H + 2 + r.method_43048(2 * H - d - 3);
            // The check box (margin 2) is larger than the stored box (margin 1). Two houses
            // therefore always end up with at least three free blocks between their walls.
            if (overlaps(taken, x0 - 2, z0 - 2, x0 + w + 1, z0 + d + 1)) continue;
            // Rejects footprints that come within one block of either road.
            if (crossesPath(x0, z0, w, d)) continue;
            // Stores the footprint plus a one-block ring. Later decor tests single cells against
            // it, so nothing is put right against a wall.
            taken.add(new int[] {x0 - 1, z0 - 1, x0 + w, z0 + d});
            house(r, ox + x0, gy + 1, oz + z0, w, d);
            houses++;
        }
        // Dekor objeleri; her biri bir saklanma noktası olur
        for (int i = 0; i < 160; i++) {
            // Cells from -26 to 26 on each axis, so decor always stays inside the fence.
            int x = -H + 2 + r.method_43048(2 * H - 3), z = -H + 2 + r.method_43048(2 * H - 3);
            if (overlaps(taken, x, z, x, z)) continue;
            // Decor never lands on the roads (|x| or |z| ≤ 1).
            if (Math.abs(x) <= 1 || Math.abs(z) <= 1) continue;
            // kind is 0–19. Values 14–19 place no block, but still fall through and add a spot,
            // giving open-ground hiding spots.
            int kind = r.method_43048(20);
            int bx = ox + x, bz = oz + z, by = gy + 1;
            if (kind < 3) { // Ağaç
                // Only trees check and reserve a 5×5 box. The smaller objects test just their own
                // cell, so they may overwrite each other.
                if (overlaps(taken, x - 2, z - 2, x + 2, z + 2)) continue;
                taken.add(new int[] {x - 2, z - 2, x + 2, z + 2});
                int h = 4 + r.method_43048(2);
                class_2680 lv = class_2246.field_10503.method_9564()
                    .method_11657(class_2397.field_11200, true);
                // Canopy from h-2 to h+1. At y ≤ h the rule |a|+|c| ≤ 3 drops only the four
                // corners of the 5×5. At y=h+1 the budget falls to 1, leaving a plus shape.
                for (int a = -2; a <= 2; a++)
                    for (int c = -2; c <= 2; c++)
                        for (int y = h - 2; y <= h + 1; y++)
                            if (Math.abs(a) + Math.abs(c) + Math.max(0, y - h) * 2 <= 3)
                                set(bx + a, by + y, bz + c, lv);
                // The trunk is placed after the leaves so it replaces the leaf blocks in its own
                // column.
                fill(bx, by, bz, bx, by + h - 1, bz, class_2246.field_10431.method_9564());
            } else if (kind < 6) {
                set(bx, by, bz, class_2246.field_10359.method_9564());
                if (r.method_43056()) set(bx + 1, by, bz, class_2246.field_10359.method_9564());
                if (r.method_43048(3) == 0) set(bx, by + 1, bz, class_2246.field_10359.method_9564());
                // Reserves the cell and its +x neighbour, since the stack may spread there.
                taken.add(new int[] {x, z, x + 1, z});
            } else if (kind < 8) { // Yaprak çalısı
                class_2680 lv = (r.method_43056() ? class_2246.field_28673 : class_2246.field_10503)
                    .method_9564().method_11657(class_2397.field_11200, true);
                set(bx, by, bz, lv);
                if (r.method_43056()) set(bx + 1, by, bz, lv);
                if (r.method_43056()) set(bx, by, bz + 1, lv);
            } else if (kind < 9) {
                set(bx, by, bz, class_2246.field_16328.method_9564());
            } else if (kind < 11) {
                set(bx, by, bz, class_2246.field_10479.method_9564());
            } else if (kind < 13) {
                class_2680[] bales = {class_2246.field_10449.method_9564(),
                    class_2246.field_10182.method_9564(),
                    class_2246.field_9995.method_9564(),
                    class_2246.field_10554.method_9564()};
                set(bx, by, bz, bales[r.method_43048(bales.length)]);
            } else if (kind < 14) {
                fill(bx, by, bz, bx, by + 2, bz, class_2246.field_10620.method_9564());
                set(bx, by + 3, bz, class_2246.field_16541.method_9564());
            }
            // Every attempt that gets past the skip checks records its base cell as a spot,
            // whichever kind it was.
            spots.add(new class_2338(bx, by, bz));
        }

        // Kafes: havada içi boş kutu, tabanın ortası farklı blok
        class_2338 c = cage();
        // Builds a solid 5×5×5 shell from y-1 to y+3 around the cage centre, then hollows a 3×3×3
        // space at y..y+2. The floor layer is what closeCage rewrites.
        fill(c.method_10263() - 2, c.method_10264() - 1, c.method_10260() - 2, c.method_10263() + 2, c.method_10264() + 3,
            c.method_10260() + 2, class_2246.field_10033.method_9564());
        fill(c.method_10263() - 1, c.method_10264(), c.method_10260() - 1, c.method_10263() + 1, c.method_10264() + 2,
            c.method_10260() + 1, class_2246.field_10124.method_9564());
        set(c.method_10263(), c.method_10264() - 1, c.method_10260(), class_2246.field_10174.method_9564());
    }

    /**
     * Inclusive rectangle intersection in arena-relative coordinates. Boxes that touch on an edge
     * count as overlapping, and an empty list never overlaps.
     */
    private static boolean overlaps(List<int[]> l, int x0, int z0, int x1, int z1) {
        for (int[] b : l) {
            if (x0 <= b[2] && x1 >= b[0] && z0 <= b[3] && z1 >= b[1]) return true;
        }
        return false;
    }

    /**
     * The house spans x0..x0+w-1, and the test uses x0+w as its far end. Any house whose footprint
     * plus one block reaches into the band -2..2 is rejected. Example: x0=-8, w=5 ends at -4,
     * -8+5=-3 < -2, so it passes.
     */
    private static boolean crossesPath(int x0, int z0, int w, int d) {
        return (x0 <= 2 && x0 + w >= -2) || (z0 <= 2 && z0 + d >= -2);
    }

    /** w x d boyutlu ev; pencereli duvarlar, rastgele bir kenarda kapı ve içinde eşyalar. */
    private void house(class_5819 r, int x0, int y0, int z0, int w, int d) {
        // Walls use one of three materials, chosen with two coin flips: 1/2 for the first, 1/4
        // each for the others.
        class_2680 wall = (r.method_43056() ? class_2246.field_10161
            : (r.method_43056() ? class_2246.field_9975 : class_2246.field_10148)).method_9564();
        class_2680 roof = (r.method_43056() ? class_2246.field_10075 : class_2246.field_10104)
            .method_9564();
        // x1 and z1 are inclusive far corners. Every footprint cell gets a floor block under y0
        // and a roof block at y0+4.
        int x1 = x0 + w - 1, z1 = z0 + d - 1;
        for (int x = x0; x <= x1; x++)
            for (int z = z0; z <= z1; z++) {
                boolean edgeX = x == x0 || x == x1, edgeZ = z == z0 || z == z1;
                set(x, y0 - 1, z, class_2246.field_9975.method_9564());
                for (int y = 0; y < 4; y++) {
                    // Corners become 4-high posts, other edge cells become walls, and inner cells
                    // are left untouched. They rely on the arena clearing that ran before. At y=1,
                    // cells with (x+z)%3 == 0 become windows. This also holds for negative sums,
                    // since Java's % gives 0 for exact multiples.
                    if (edgeX && edgeZ) set(x, y0 + y, z, class_2246.field_10431.method_9564());
                    else if (edgeX || edgeZ) set(x, y0 + y, z, (y == 1 && (x + z) % 3 == 0)
                        ? class_2246.field_10285.method_9564() : wall);
                }
                set(x, y0 + 4, z, roof);
            }
        // Kapı (rastgele yön)
        int side = r.method_43048(4);
        // Sides 0 and 1 cut the door in the x0 or x1 wall at mid z. Sides 2 and 3 cut it in the z0
        // or z1 wall at mid x. Example: side 2, w=6 puts the door at (x0+3, z0).
        int dx = side == 0 ? x0 : side == 1 ? x1 : x0 + w / 2;
        int dz = side == 2 ? z0 : side == 3 ? z1 : z0 + d / 2;
        set(dx, y0, dz, class_2246.field_10124.method_9564());
        set(dx, y0 + 1, dz, class_2246.field_10124.method_9564());
        // İç eşya
        set(x0 + 1, y0, z0 + 1, class_2246.field_16328.method_9564());
        set(x1 - 1, y0, z1 - 1, class_2246.field_10359.method_9564());
        set(x1 - 1, y0, z0 + 1, class_2246.field_9980.method_9564());
        set(x0 + 1, y0 + 2, z1 - 1, class_2246.field_16541.method_9564());
        // The house centre at floor level becomes a hiding spot too, so decoys can appear inside
        // houses.
        spots.add(new class_2338(x0 + w / 2, y0, z0 + d / 2));
    }

    /**
     * Rewrites only the 3×3 cage floor. true restores the pattern laid by build (different centre
     * block, rest matching the shell); false sets air so the seekers drop to the arena.
     */
    private void closeCage(boolean closed) {
        class_2338 c = cage();
        for (int x = -1; x <= 1; x++)
            for (int z = -1; z <= 1; z++)
                set(c.method_10263() + x, c.method_10264() - 1, c.method_10260() + z,
                    closed ? (x == 0 && z == 0 ? class_2246.field_10174.method_9564()
                                               : class_2246.field_10033.method_9564())
                           : class_2246.field_10124.method_9564());
    }

    @Override
    protected void start(List<class_3222> ps) {
        // All per-round state is reset first, because a single HideSeek object serves repeated
        // rounds.
        seekers.clear();
        firstSeekers.clear();
        radarAt.clear();
        found.clear();
        List<class_3222> order = new ArrayList<>(ps);
        // A shuffle seeded from the world's random, so the seekers are not simply the first
        // players in ps.
        Collections.shuffle(order, new Random(w.field_9229.method_43055()));
        // One seeker per four players, with at least one. For example 3 players give 1 seeker, 9
        // give 2 and 16 give 4.
        int n = Math.max(1, ps.size() / 4);
        for (int i = 0; i < order.size(); i++) {
            class_3222 p = order.get(i);
            if (i < n) {
                seekers.add(p.method_5667());
                firstSeekers.add(p.method_7334().getName());
                class_2338 c = cage();
                p.method_14251(w, c.method_10263() + .5, c.method_10264(), c.method_10260() + .5, 0, 30);
                // The effect lasts HIDE+20 ticks so it covers the whole hiding time. runTick
                // removes it explicitly at tick HIDE.
                p.method_6092(new class_1293(class_1294.field_5919, HIDE + 20, 0, false, false));
                seekerKit(p);
                title(p, class_2561.method_43470("ARAYANSIN").method_27695(class_124.field_1061, class_124.field_1067),
                    class_2561.method_43470("30 sn sonra kafes açılır; hayvanlara dikkat!").method_27692(class_124.field_1080),
                    5, 70, 10);
            } else {
                class_2338 s = spots.isEmpty() ? o : spots.get(w.field_9229.method_43048(spots.size()));
                // Hiders appear at the origin's height within about ±3 blocks of the origin on x
                // and z, then have the hiding time to move.
                p.method_14251(w, o.method_10263() + .5 + (w.field_9229.method_43058() - .5) * 6,
                    o.method_10264(), o.method_10260() + .5 + (w.field_9229.method_43058() - .5) * 6, 0, 0);
                // A random starting morph. Its index is reused below to name the animal in the
                // title.
                int pick = w.field_9229.method_43048(ANIMALS.length);
                Minigames.setMorph(p, class_7923.field_41177.method_10221(ANIMALS[pick]).toString());
                // Egg slots 0–6 follow ANIMALS' order. A type with no egg leaves its slot empty.
                // use reads the egg back to change the morph.
                for (int slot = 0; slot < ANIMALS.length; slot++) {
                    class_1826 egg = class_1826.method_8019(ANIMALS[slot]);
                    if (egg != null) p.method_31548().method_5447(slot,
                        named(egg, ANIMAL_NAMES[slot] + " ol (sağ tık)", class_124.field_1054));
                }
                title(p, class_2561.method_43470("SAKLAN!").method_27695(class_124.field_1060, class_124.field_1067),
                    class_2561.method_43470("30 sn'in var · " + ANIMAL_NAMES[pick] + " oldun, istersen değiştir")
                        .method_27692(class_124.field_1080), 5, 70, 10);
            }
        }
        // Saklananların arasına karışan hareketsiz sahte hayvanlar
        int decoys = 18 + ps.size() * 3;
        // 18 + 3 per player attempts; for example 8 players give 42. Attempts that fail a check
        // are dropped, not retried.
        for (int i = 0; i < decoys; i++) {
            class_1299<?> t = ANIMALS[w.field_9229.method_43048(ANIMALS.length)];
            class_1297 e = t.method_5883(w);
            // Only entities that pass this type check are placed. Any other result is discarded
            // without being added to the world.
            if (!(e instanceof class_1308 m)) continue;
            class_2338 s = spots.isEmpty() ? o : spots.get(w.field_9229.method_43048(spots.size()));
            int x = s.method_10263() + w.field_9229.method_43048(5) - 2, z = s.method_10260() + w.field_9229.method_43048(5) - 2;
            // Decoys must stay more than 27 blocks from the origin on both axes, which keeps them
            // off the fence line. A spot's ±2 jitter could otherwise push them onto it.
            if (Math.abs(x - o.method_10263()) >= H - 1 || Math.abs(z - o.method_10260()) >= H - 1) continue;
            int y = w.method_8624(class_2902.class_2903.field_13203, x, z);
            // The top block height is used as the spawn y. Columns more than 6 above the origin,
            // such as roofs and treetops, are skipped.
            if (y > o.method_10264() + 6) continue;
            m.method_5808(x + .5, y, z + .5, w.field_9229.method_43057() * 360, 0);
            m.method_5684(true);
            m.method_5971();
            // Tagging before spawning means every decoy in the world carries TAG, which
            // clearDecoys relies on.
            m.method_5780(TAG);
            w.method_8649(m);
        }
    }

    /**
     * Shared by initial seekers and caught hiders. It wipes the inventory, so hider eggs
     * disappear, then puts the hit item in slot 0, the radar in slot 1 and the leave item in slot
     * 8, and selects slot 0.
     */
    private void seekerKit(class_3222 p) {
        p.method_31548().method_5448();
        p.method_31548().method_5447(0, named(class_1802.field_8600, "Arayıcı sopa · saklananlara vur", class_124.field_1061));
        p.method_31548().method_5447(1, named(class_1802.field_8251, "Radar · en yakın saklanan ne kadar uzakta? (sağ tık)", class_124.field_1065));
        p.method_31548().method_5447(8, Minigames.leaveItem());
        p.method_31548().field_7545 = 0;
    }

    /**
     * Counts alive players not in seekers. It stays correct as hiders convert, because conversion
     * only adds to seekers.
     */
    private int hiders() {
        int n = 0;
        for (UUID u : alive) if (!seekers.contains(u)) n++;
        return n;
    }

    @Override
    protected void runTick() {
        // During hiding, only the countdown bar and sound run. Nothing else in this method happens
        // before tick HIDE.
        if (runTicks < HIDE) {
            // Whole seconds left, rounded up. At runTicks 580 this gives (20+19)/20 = 1, and at 599
            // it gives 1. The bar itself only updates on multiples of 20.
            int left = (HIDE - runTicks + 19) / 20;
            if (runTicks % 20 == 0) barAll(class_2561.method_43470("☘ Saklanma süresi: " + left + " sn")
                .method_27692(class_124.field_1060));
            // Ticks once per second for the last five seconds.
            if (left <= 5 && runTicks % 20 == 0) soundAll(class_3417.field_15204.comp_349(), 1.5f);
            return;
        }
        // Runs once at the switch to searching: the cage opens, the seekers' effect from start is
        // removed, and hider inventories are reduced to the leave item. That removes the eggs, so
        // morphs are fixed from here on.
        if (runTicks == HIDE) {
            closeCage(false);
            for (class_3222 p : living()) {
                if (seekers.contains(p.method_5667())) p.method_6016(class_1294.field_5919);
                else {
                    p.method_31548().method_5448();
                    p.method_31548().method_5447(8, Minigames.leaveItem());
                }
            }
            titleAll(class_2561.method_43470("ARAYANLAR GELİYOR!").method_27695(class_124.field_1061, class_124.field_1067),
                class_2561.method_43470(time(SEEK) + " süre").method_27692(class_124.field_1080), 5, 40, 10);
            soundAll(class_3417.field_15117, 1f);
        }
        // seek counts search ticks from 0 and left counts down from 3600. At the halfway point
        // (seek 1800) seekers get a speed effect lasting SEEK ticks, which outlasts the round.
        int seek = runTicks - HIDE;
        int left = SEEK - seek;
        if (seek == SEEK / 2) {
            for (class_3222 p : living()) {
                if (seekers.contains(p.method_5667()))
                    p.method_6092(new class_1293(class_1294.field_5904, SEEK, 0, false, false));
            }
            msgAll(class_2561.method_43470("☘ Arayanlar hızlandı!").method_27692(class_124.field_1061));
        }
        if (runTicks % 20 == 0) {
            barAll(class_2561.method_43470("☘ " + hiders() + " saklanan kaldı · " + time(left))
                .method_27692(class_124.field_1076));
        }
        // Süre azaldıkça saklananların yeri ses ve parçacıkla belli olur
        int every = left < 20 * 60 ? 200 : 400;
        // Hiders are revealed by sound and particles every 400 ticks once under 2 minutes remain,
        // and every 200 ticks once under 1 minute. Example: seek 1600 (left 2000) fires, as do
        // 2000 and 2400 (left 1200, still on the 400 rhythm), then 2600, 2800 and so on.
        if (left < 20 * 120 && seek % every == 0) {
            for (class_3222 p : living()) {
                if (seekers.contains(p.method_5667())) continue;
                w.method_8396(null, p.method_24515(), class_3417.field_14622.comp_349(),
                    class_3419.field_15248, .7f, 1.6f);
                w.method_14199(class_2398.field_11224, p.method_23317(), p.method_23318() + p.method_17682() + .3,
                    p.method_23321(), 1, 0, 0, 0, 0);
            }
        }
        // The search ends at runTicks = HIDE + SEEK = 4200 if over() has not ended it earlier.
        if (left <= 0) finish();
    }

    @Override
    protected void attackEntity(class_3222 p, class_1297 e) {
        // Only seekers can act, and only after the hiding time, so early hits from the cage do
        // nothing.
        if (!seekers.contains(p.method_5667()) || runTicks < HIDE) return;
        if (e instanceof class_3222 t && alive.contains(t.method_5667())
                && !seekers.contains(t.method_5667())) {
            // Catching converts the hider in place: added to seekers, morph cleared and seeker kit
            // given. Because t stays in alive, it now counts as a seeker for over() and finish.
            seekers.add(t.method_5667());
            // Adds one to the catcher's tally, starting at 1 for a first catch.
            found.merge(p.method_5667(), 1, Integer::sum);
            Minigames.setMorph(t, ""); // dönüşüm biter
            seekerKit(t);
            w.method_14199(class_2398.field_11203, t.method_23317(), t.method_23323(0.5), t.method_23321(), 25, 0.3, 0.4, 0.3, 0.03);
            w.method_8396(null, t.method_24515(), class_3417.field_15016, class_3419.field_15248, 1f, 1f);
            title(t, class_2561.method_43470("BULUNDUN!").method_27695(class_124.field_1061, class_124.field_1067),
                class_2561.method_43470("Artık sen de arıyorsun").method_27692(class_124.field_1080), 0, 40, 10);
            msgAll(class_2561.method_43470("☘ ").method_27692(class_124.field_1076)
                .method_10852(class_2561.method_43470(p.method_7334().getName() + ", "
                    + t.method_7334().getName() + " oyuncusunu buldu! ").method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(hiders() + " saklanan kaldı").method_27692(class_124.field_1080)));
            // Ends the round as soon as the last hider is caught instead of waiting for the timer.
            if (over()) finish();
        } else if (e.method_5752().contains(TAG)) {
            // Hitting a tagged decoy penalises the seeker with a 50-tick (2.5 s), amplifier-1
            // effect and a warning. Untagged non-player entities are ignored.
            p.method_6092(new class_1293(class_1294.field_5909, 50, 1, false, false));
            p.method_7353(class_2561.method_43470("Bu gerçek bir hayvan!")
                .method_27692(class_124.field_1061), true);
            w.method_14199(class_2398.field_11231, e.method_23317(), e.method_23318() + e.method_17682(),
                e.method_23321(), 1, 0, 0, 0, 0);
        }
    }

    private void radar(class_3222 p) {
        int now = runTicks;
        Integer last = radarAt.get(p.method_5667());
        // 400-tick (20 s) cooldown. Example: last use at 1000, now 1150 shows (400-150)/20 = 12 s
        // remaining and gives no reading.
        if (last != null && now - last < 400) {
            p.method_7353(class_2561.method_43470("Radar " + ((400 - (now - last)) / 20)
                + " sn sonra hazır").method_27692(class_124.field_1080), true);
            return;
        }
        // Takes the smallest distance to any living non-seeker. The square root puts the
        // thresholds below in blocks.
        double best = Double.MAX_VALUE;
        for (class_3222 t : living()) {
            if (!seekers.contains(t.method_5667())) best = Math.min(best, Math.sqrt(t.method_5858(p)));
        }
        // With no hiders alive there is no reading, and the cooldown is not started.
        if (best == Double.MAX_VALUE) return;
        radarAt.put(p.method_5667(), now);
        // Bands: under 8, 8–16, 16–30 and 30+ blocks. The colour and the sound pitch (2, 1.5, 1)
        // use the same cut points, so closer readings sound higher.
        String hint = best < 8 ? "ÇOK YAKIN! (8 bloktan az)"
            : best < 16 ? "Yakın (8-16 blok)" : best < 30 ? "Biraz uzak (16-30 blok)" : "Uzak (30+ blok)";
        class_124 f = best < 8 ? class_124.field_1061
            : best < 16 ? class_124.field_1065 : best < 30 ? class_124.field_1054 : class_124.field_1075;
        p.method_7353(class_2561.method_43470("◎ Radar: " + hint).method_27695(f, class_124.field_1067), true);
        p.method_17356(class_3417.field_18311.comp_349(), class_3419.field_15250, 1f,
            best < 8 ? 2f : best < 16 ? 1.5f : 1f);
    }

    @Override
    protected boolean use(class_3222 p, class_1799 st) {
        // The radar responds only for seekers holding it during the search phase. Returning true
        // marks the use as handled.
        if (st.method_31574(class_1802.field_8251) && seekers.contains(p.method_5667()) && state == State.RUN && runTicks >= HIDE) {
            radar(p);
            return true;
        }
        // Morph changes are allowed only for alive hiders during hiding. The target type is read
        // from the egg stack itself, whichever slot it is in.
        if (state == State.RUN && runTicks < HIDE && !seekers.contains(p.method_5667())
                && alive.contains(p.method_5667())) {
            if (st.method_7909() instanceof class_1826 egg) {
                class_1299<?> t = egg.method_8015(st);
                Minigames.setMorph(p, class_7923.field_41177.method_10221(t).toString());
                w.method_14199(class_2398.field_11203, p.method_23317(), p.method_23323(0.5), p.method_23321(),
                    15, .3, .3, .3, .02);
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean over() {
        if (state != State.RUN) return false;
        // The round is over when no hiders remain, or when no alive player is a seeker, for
        // example after every seeker has left. Outside RUN it never reports over.
        boolean anySeeker = false;
        for (UUID u : alive) if (seekers.contains(u)) { anySeeker = true; break; }
        return hiders() == 0 || !anySeeker;
    }

    @Override
    protected void finish() {
        // The state guard stops a second finish in the same round. The body does not change state
        // itself, so this relies on Game leaving RUN.
        if (state != State.RUN) return;
        List<String> win = new ArrayList<>();
        // Hiders win if any remain alive at the end, whether time ran out or the seekers ran out.
        boolean hidersWin = hiders() > 0;
        for (class_3222 p : online()) {
            if (!alive.contains(p.method_5667())) continue;
            // When hiders win, this keeps the alive online players who are not seekers. The same
            // check would pick the seekers otherwise, but that list is replaced just below.
            if (hidersWin != seekers.contains(p.method_5667())) win.add(p.method_7334().getName());
        }
        // A seeker win credits only the original seekers still online, matched by name, not the
        // hiders converted during the round.
        if (!hidersWin) {
            win.clear();
            for (class_3222 p : online())
                if (firstSeekers.contains(p.method_7334().getName())) win.add(p.method_7334().getName());
        }
        // alive is rewritten to hold exactly the winners' UUIDs before announce(win) runs.
        alive.clear();
        for (class_3222 p : online())
            if (win.contains(p.method_7334().getName())) alive.add(p.method_5667());
        for (class_3222 p : online()) Minigames.setMorph(p, "");
        msgAll(class_2561.method_43470(hidersWin ? "☘ Saklananlar kazandı!"
            : "☘ Herkes bulundu, arayanlar kazandı!").method_27692(class_124.field_1076));
        UUID top = null;
        int topN = 0;
        // Strictly greater, so on a tie the first entry met in HashMap order is kept. Nothing is
        // shown if nobody caught anyone.
        for (Map.Entry<UUID, Integer> e : found.entrySet()) if (e.getValue() > topN) {
            topN = e.getValue();
            top = e.getKey();
        }
        if (top != null) {
            // The best seeker is looked up by UUID among online players. If they are offline, no
            // message is sent.
            class_3222 tp = w.method_8503().method_3760().method_14602(top);
            if (tp != null) msgAll(class_2561.method_43470("☘ En iyi arayan: " + tp.method_7334().getName()
                + " (" + topN + " kişi buldu)").method_27692(class_124.field_1065));
        }
        announce(win);
        clearDecoys();
        closeCage(true);
    }

    @Override
    protected void left(class_3222 p) {
        // Leaving removes a seeker from seekers and clears the morph, so over() can see that no
        // seekers remain.
        seekers.remove(p.method_5667());
        Minigames.setMorph(p, "");
    }

    @Override
    protected void ended() {
        clearDecoys();
    }

    private void clearDecoys() {
        // Matching entities are collected first and removed after the loop, so nothing is removed
        // while the world's entity iteration is still running.
        List<class_1297> rm = new ArrayList<>();
        for (class_1297 e : w.method_27909()) if (e.method_5752().contains(TAG)) rm.add(e);
        rm.forEach(class_1297::method_31472);
    }

    @Override
    protected String runStatus() {
        return runTicks < HIDE ? "Saklanma süresi · " + alive.size() + " kişi"
            : hiders() + " saklanan kaldı · " + time(SEEK - (runTicks - HIDE));
    }

    @Override
    protected class_1259.class_1260 barColor() {
        return class_1259.class_1260.field_5783;
    }

    @Override
    protected float progress() {
        // Falls from 1 to 0 over each phase, then restarts. runTicks 300 gives 1-300/600 = 0.5,
        // and runTicks 2400 gives 1-1800/3600 = 0.5.
        return runTicks < HIDE ? 1 - runTicks / (float) HIDE : 1 - (runTicks - HIDE) / (float) SEEK;
    }

    @Override
    protected int killY() {
        // 10 blocks below the origin, well under the three ground layers from gy down to gy-2.
        return o.method_10264() - 10;
    }
}
