/*
 * Simulates a flood wave for the server: start casts 32 rays outward from a target to find the
 * nearest body of water, builds a Wave and adds it to the shared ALL list. A Wave's frame is a
 * shore origin, a unit direction toward the target and a perpendicular lane axis. Each world tick,
 * tick runs pending Clean jobs and moves every Wave of that world through update's warning,
 * advancing, holding and receding phases. While advancing, advance walks each lane step by step,
 * hit damages dry ground and seeds positions, and flood fills water breadth-first inside inRegion,
 * recording it in water and placed. drain, sweep and clean undo the flood afterwards, and both the
 * /tsunami command and server shutdown reuse that same sequence.
 */
package com.daltevel.world;

import com.mojang.brigadier.CommandDispatcher;
import com.daltevel.Daltevel;
import com.daltevel.config.CommonConfig;
import com.daltevel.server.ServerGuard;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

/**
 * Tsunami — en yakın su kütlesinden hedefe doğru şeritler (lane) halinde
 * ilerleyen, varınca bir süre bekleyip sonra geri çekilen sel dalgası.
 * Her şerit bağımsız ilerler; sel seviyesinden yüksek zemine çarpan
 * şerit orada durur.
 */
public final class Tsunami {

    private Tsunami() {}

    /** 3 dk uyarı, varıştan sonra 2.5 dk ({@link #HOLD}) dolu bekler. */
    private static final int WARN = 3600, HOLD = 3000, RECEDE = 400,
            FLOOD_CAP = 70000, FLOOD_PER_TICK = 2000, START = -70;

    /**
     * One running wave. A position is a step s from the shore point along (dx, dz) plus a lane
     * whose offset lane - half is taken along (px, pz). done and blocked are per-lane arrays sized
     * by lanes() in start. water, placed and seen describe one flood: water keeps insertion order
     * for draining, placed answers isFlood by packed position, and seen bounds the breadth-first
     * fill.
     */
    private static final class Wave {
        final class_3218 w;
        double ox, oz;     // kıyı noktası
        double dx, dz;     // kıyıdan hedefe birim yön
        double px, pz;     // yan yön
        int half;          // yan genişlik yarısı
        int sea;           // deniz yüzeyi
        int floodY;        // sel seviyesi
        int reach;         // ilerleme yönünde toplam varış
        float strength;    // güç
        int age;
        /**
         * Starts at START (-70), so while floor(front) is still negative advance scans nothing and
         * only the particles move over the water toward the shore at s = 0.
         */
        double front = START; // cephe ilerlemesi
        /**
         * START means no step has been scanned yet; advance resumes each lane at done + 1, clamped
         * to 0.
         */
        int[] done;        // lane başına taranmış son adım
        /**
         * Step at which the lane stopped. push, treasure and waveParticles compare steps against
         * it, so Integer.MAX_VALUE lets every step through.
         */
        int[] blocked;     // lane başına engel adımı (MAX = yok)
        final List<class_2338> water = new ArrayList<>(); // yerleştirdiklerimiz — geri çekilme kaynağı
        /**
         * Frontier waiting for flood; only enqueue adds to it, after the cap, region and seen
         * checks.
         */
        final ArrayDeque<class_2338> queue = new ArrayDeque<>();
        /**
         * Packed positions ever enqueued. Its size is capped at FLOOD_CAP (70000), and sweep later
         * restarts from all of them before clearing it.
         */
        final HashSet<Long> seen = new HashSet<>();
        final HashSet<Long> placed = new HashSet<>(); // yerleştirilen sel suyu
        /**
         * sorted and treasure make the recede-phase sort and loot drop run once; waveDone flips
         * when front reaches reach.
         */
        boolean sorted, waveDone, treasure;
        /**
         * Stays -1 until the wave arrives, then becomes age + HOLD, i.e. 3000 more ticks of
         * standing water.
         */
        int holdUntil = -1; // bu yaşa gelince çekilme başlar

        Wave(class_3218 w) { this.w = w; }

        /**
         * With half = 80 (strength 1) this gives 161 lanes, one per block of width.
         */
        int lanes() { return half * 2 + 1; }

        /**
         * Lane half is the centre line and lane 0 lies half blocks to the side. Example: half 80,
         * lane 0, s 10 gives ox + 10·dx - 80·px.
         */
        double colX(int lane, double s) { return ox + dx * s + px * (lane - half); }

        double colZ(int lane, double s) { return oz + dz * s + pz * (lane - half); }
    }

    /**
     * Waves of every world share this list. tick only updates entries whose world matches, and
     * natural only starts a wave when the list is empty.
     */
    private static final List<Wave> ALL = new ArrayList<>();

    /**
     * True while any wave is in the list, whatever its phase.
     */
    public static boolean active() { return !ALL.isEmpty(); }

    /** Bu blok sel suyuna mı ait? */
    public static boolean isFlood(class_1937 w, class_2338 p) {
        // Needs the same world object and a packed position in that wave's placed set, so water
        // that merely flowed somewhere, rather than being set by flood, is not reported.
        if (ALL.isEmpty()) return false;
        long l = p.method_10063();
        for (Wave t : ALL)
            if (t.w == w && t.placed.contains(l)) return true;
        return false;
    }

    /** Temizlenecek su benzeri blok mu? */
    private static boolean wet(class_2680 s) {
        // Three block types count as wet. drain also uses this test, so it only clears a position
        // that still holds one of them.
        return s.method_27852(class_2246.field_10382) || s.method_27852(class_2246.field_10295)
                || s.method_27852(class_2246.field_10110);
    }

    /** Birkaç tikte parça parça işlenen su temizliği. */
    private static final class Clean {
        /**
         * A cleanup job: clean seeds the queue and runClean consumes it a budget at a time. It is
         * bounded to 300 blocks from (cx, cz) on each horizontal axis and from lo - 12 up to hi
         * vertically.
         */
        final class_3218 w;
        final int cx, cz, lo, hi;
        final ArrayDeque<class_2338> q = new ArrayDeque<>();
        final HashSet<Long> seen = new HashSet<>();
        int removed; // log raporu için
        Clean(class_3218 w, int cx, int cz, int lo, int hi) {
            this.w = w; this.cx = cx; this.cz = cz; this.lo = lo; this.hi = hi;
        }
    }

    /**
     * Pending cleanup jobs for all worlds; tick runs only the ticking world's jobs and drops each
     * one once its queue is empty.
     */
    private static final List<Clean> CLEANS = new ArrayList<>();

    /** Merkez çevresindeki ıslak blokları tohum olarak toplayıp temizliği
     *  kuyruğa ekler. */
    private static Clean clean(class_3218 w, int x, int z, int lo, int hi, int seedRadius) {
        // Scans a square of (2·seedRadius+1)² columns at every height from lo to hi. For radius 48
        // and a 10-level band that is 97·97·10 = 94,090 positions, checked at once.
        Clean c = new Clean(w, x, z, lo, hi);
        for (int dx = -seedRadius; dx <= seedRadius; dx++)
        for (int dz = -seedRadius; dz <= seedRadius; dz++) {
            int px = x + dx, pz = z + dz;
            if (!w.method_8393(px >> 4, pz >> 4)) continue; // yüklenmemiş alan için asla chunk üretme
            for (int y = lo; y <= hi; y++) {
                class_2338 p = new class_2338(px, y, pz);
                // seen keeps a position from being queued twice, here and later when runClean adds
                // neighbours.
                if (wet(w.method_8320(p)) && c.seen.add(p.method_10063()))
                    c.q.add(p);
            }
        }
        // The job is registered here, so callers only need the returned value to report its
        // starting size.
        CLEANS.add(c);
        return c;
    }

    /** Bütçe kadar blok temizler; kuyruk bitince true döner. Seviye
     *  aralığının altında yalnız kaynak olmayan su silinir. */
    private static boolean runClean(Clean c, int budget) {
        class_3218 w = c.w;
        // The budget counts polled positions, not removed blocks, so skipped entries use it too.
        // Positions in unloaded chunks are dropped, not retried.
        while (budget-- > 0 && !c.q.isEmpty()) {
            class_2338 p = c.q.poll();
            if (!w.method_8393(p.method_10263() >> 4, p.method_10260() >> 4)) continue;
            class_2680 s = w.method_8320(p);
            if (!wet(s)) continue;
            // Inside lo..hi any wet block is removed. Below lo the next check keeps other wet
            // types and source water, so only flowing water under the band is cleared there.
            boolean above = p.method_10264() >= c.lo && p.method_10264() <= c.hi;
            if (!above && (!s.method_27852(class_2246.field_10382) || s.method_26227().method_15771())) continue;
            w.method_8652(p, class_2246.field_10124.method_9564(), 2);
            c.removed++;
            // Neighbours are only followed from removed blocks, so the fill spreads through
            // connected wet blocks and stops at dry ones.
            for (class_2338 n : new class_2338[]{p.method_10084(), p.method_10074(),
                    p.method_10095(), p.method_10072(), p.method_10078(), p.method_10067()}) {
                // Keeps the fill within 300 blocks of the centre on each axis and between lo - 12
                // and hi, which bounds how far it can follow connected water.
                if (Math.abs(n.method_10263() - c.cx) > 300 || Math.abs(n.method_10260() - c.cz) > 300) continue;
                if (n.method_10264() < c.lo - 12 || n.method_10264() > c.hi) continue;
                if (c.seen.add(n.method_10063())) c.q.add(n);
            }
        }
        // True only when every queued position has been handled; tick then removes the job.
        return c.q.isEmpty();
    }

    public static void init() {
        // tick runs at the end of each world's tick, so every Wave and Clean advances once per
        // tick of its own world.
        ServerTickEvents.END_WORLD_TICK.register(Tsunami::tick);
        // On shutdown each wave's water is drained at once. Every Clean, including the ones just
        // added, then runs with a 2,000,000 budget, so the work is done before stopping rather
        // than over later ticks.
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> {
            // Kapanmadan önce tüm sel suyu zorla temizlenir.
            for (Wave t : ALL) {
                drain(t, Integer.MAX_VALUE);
                sweep(t);
                clean(t.w, (int) t.ox, (int) t.oz, t.sea, t.floodY, 48);
            }
            ALL.clear();
            for (Clean c : CLEANS) runClean(c, 2_000_000);
            CLEANS.clear();
        });
        CommandRegistrationCallback.EVENT.register((d, reg, env) -> register(d));
    }

    private static void tick(class_3218 w) {
        // Natural waves are only rolled in the world equal to class_1937.field_25179, and only
        // while ServerGuard.active() is true.
        if (w.method_27983() == class_1937.field_25179 && ServerGuard.active()) natural(w);

        // Cleanups run before waves, so a Clean queued by a wave that finishes this tick first
        // runs on the next tick.
        Iterator<Clean> ci = CLEANS.iterator();
        while (ci.hasNext()) {
            Clean c = ci.next();
            // Each job gets 15,000 polled positions per tick, so a 94,090-seed job needs at least
            // seven ticks.
            if (c.w != w || !runClean(c, 15_000)) continue;
            ci.remove(); Daltevel.LOG.info("Tsunami suyu temizlendi: {} blok", c.removed);
        }
        Iterator<Wave> it = ALL.iterator();
        while (it.hasNext()) {
            Wave t = it.next();
            // update returns true once the wave has receded and queued its final cleanup.
            if (t.w != w || !update(t)) continue;
            it.remove();
        }
    }

    /** Doğal tsunami: her 100 tikte bir, ayardaki günlük sıklığa göre şans. */
    private static void natural(class_3218 w) {
        CommonConfig c = CommonConfig.get();
        // No roll while tsunami is off, a wave already exists or the world has no players.
        if (!c.tsunami || !ALL.isEmpty() || w.method_18456().isEmpty()) return;
        if (w.method_8510() % 100L != 0L) return;
        // One roll every 100 ticks, so 240 rolls cover 24,000 ticks. With tsunamiPerDay = 2 each
        // roll succeeds with chance 2/240, about two waves per 24,000 ticks.
        if (w.field_9229.method_43057() >= c.tsunamiPerDay / 240f) return;
        class_243 crowd = Tornado.crowd(w);
        // The target comes from Tornado.crowd, and null means no wave. Strength is uniform between
        // 0.8 and 1.2.
        if (crowd != null) start(w, crowd, 0.8f + w.field_9229.method_43057() * 0.4f);
    }

    /** Kıyıyı seç, dalgayı başlat. İşe yaramazsa null değil sebep döner. */
    public static String start(class_3218 w, class_243 target, float strength) {
        // Kıyı seçimi: hedeften 32 yöne dışarı doğru yürüyüp en yakın,
        // çevresinde yeterince su olan su yüzeyini ara.
        int sea = w.method_8615();
        // bestD holds the shortest ray distance that found water. It stays at Double.MAX_VALUE
        // when no ray succeeds, which is the failure test below.
        double bestD = Double.MAX_VALUE, bx = 0, bz = 0;
        for (int k = 0; k < 32; k++) {
            double a = k * Math.PI * 2 / 32;
            // bu yönde bulunan ilk uygun su noktasında dur
            for (int r = 6; r <= 240; r += 3) {
                // Rays step 3 blocks from 6 to 240, so each of the 32 directions tests up to 79
                // points.
                int x = net.minecraft.class_3532.method_15357(target.field_1352 + Math.cos(a) * r);
                int z = net.minecraft.class_3532.method_15357(target.field_1350 + Math.sin(a) * r);
                if (!w.method_8393(x >> 4, z >> 4)) break; // bilinmeyen alana yürüme
                // Takes the top height the heightmap reports and tests the block just below it for
                // water.
                int top = w.method_8624(net.minecraft.class_2902.class_2903.field_13202, x, z);
                class_2338 p = new class_2338(x, top - 1, z);
                if (!w.method_8316(p).method_39360(net.minecraft.class_3612.field_15910)) continue;
                if (waterAround(w, p) < 3) continue; // çevrede yeterince su yoksa geç
                // Only the first water hit on each ray is compared. sea becomes one above that
                // water block and serves as the surface level for the flood.
                if (r < bestD) { bestD = r; bx = x; bz = z; sea = p.method_10264() + 1; }
                break;
            }
        }
        // The reason is returned instead of null so callers can show it; no wave is created.
        if (bestD == Double.MAX_VALUE) return "Yakında deniz, nehir ya da göl yok.";

        Wave t = new Wave(w);
        double ddx = target.field_1352 - bx, ddz = target.field_1350 - bz;
        // l is at least 1, so a shore point on the target still gives a finite direction.
        double l = Math.max(1, Math.sqrt(ddx * ddx + ddz * ddz));
        t.dx = ddx / l; t.dz = ddz / l;
        // (px, pz) is (dx, dz) turned a quarter turn and serves as the lateral axis for lanes.
        t.px = -t.dz; t.pz = t.dx;
        t.ox = bx; t.oz = bz; t.strength = strength;
        t.sea = sea;
        // Sel seviyesi deniz yüzeyinin 5 + 4·güç blok üstü.
        t.floodY = sea + 5 + Math.round(4 * strength);
        // The wave runs 35 + 30·strength steps past the target. With the target 100 blocks from
        // shore and strength 1, reach is 165.
        t.reach = (int) l + (int) (35 + 30 * strength);
        // half is 80 at strength 1; the two lane arrays below are sized from it.
        t.half = (int) (60 + 20 * strength);
        t.done = new int[t.lanes()];
        t.blocked = new int[t.lanes()];
        java.util.Arrays.fill(t.done, START);
        java.util.Arrays.fill(t.blocked, Integer.MAX_VALUE);
        // From here the wave is live. update keeps it warning for WARN (3600) ticks, the three
        // minutes announced below.
        ALL.add(t);
        // last keeps shore x, z, sea and floodY for a later /tsunami temizle without arguments;
        // only the newest wave is kept.
        last = new int[]{(int) bx, (int) bz, t.sea, t.floodY};
        w.method_27910(0, 9600, true, true);

        // The direction points from the target toward the shore, naming where the water comes
        // from.
        String dir = Tornado.direction(bx - target.field_1352, bz - target.field_1350);
        for (class_3222 p : w.method_18456()) {
            // Horizontal distance only, since the player's own y is used: anyone within 700 blocks
            // of the target column is warned.
            if (p.method_5649(target.field_1352, p.method_23318(), target.field_1350) > 700 * 700)
                continue;
            Tornado.notice(p, "🌊 TSUNAMİ GELİYOR! " + dir + " kıyısından, 3 dakika", 0xFF38BDF8);
            // The safe height shown is floodY - sea + 2 above the water, 11 at strength 1.
            p.method_43496(class_2561.method_43470("🌊 TSUNAMİ UYARISI! ")
                    .method_27695(net.minecraft.class_124.field_1075, net.minecraft.class_124.field_1067)
                    .method_10852(class_2561.method_43470(dir + " yönündeki sudan dev bir dalga geliyor,"
                            + " yaklaşık 3 dakika. Yükseğe çık (su seviyesinin "
                            + (t.floodY - sea + 2) + " blok üstüne) ya da kıyıya duvar ör!")
                            .method_27692(net.minecraft.class_124.field_1068)));
            p.method_17356(net.minecraft.class_3417.field_15203,
                    net.minecraft.class_3419.field_15252, 0.8f, 0.4f);
        }
        Daltevel.LOG.info("Tsunami: kıyı {} {}, hedef {} {}, güç {}",
                (int) bx, (int) bz, (int) target.field_1352, (int) target.field_1350,
                strength);
        // null means success, which the command handlers test for.
        return null;
    }

    /**
     * Counts water at six fixed offsets at the same height, treating unloaded positions as dry;
     * start needs at least 3 of the 6.
     */
    private static int waterAround(class_3218 w, class_2338 p) {
        int n = 0;
        for (int[] o : new int[][]{{3, 0}, {-3, 0}, {0, 3}, {0, -3}, {2, 2}, {-2, -2}}) {
            class_2338 q = p.method_10069(o[0], 0, o[1]);
            if (w.method_8393(q.method_10263() >> 4, q.method_10260() >> 4)
                    && w.method_8316(q).method_39360(net.minecraft.class_3612.field_15910))
                n++;
        }
        return n;
    }

    /** false devam, true bitti. */
    private static boolean update(Wave t) {
        class_3218 w = t.w;
        // age counts every tick, including the warning; holdUntil and the phase checks all compare
        // against it.
        t.age++;
        if (t.age < WARN) { warn(t); return false; }

        if (!t.waveDone) {
            // front moves 0.9 + 0.3·strength steps per tick, 1.2 at strength 1. Going from START
            // -70 to reach 165 then takes 235 / 1.2, about 196 ticks.
            t.front += 0.9 + 0.3 * t.strength;
            // Running advance before flood lets the positions hit seeds fill in the same tick.
            advance(t);
            flood(t);
            push(t, true);
            waveParticles(t);
            // Every 10 ticks each player near the front hears a sound placed 20 blocks from them
            // toward the shore.
            if (t.age % 10 == 0)
                for (class_3222 p : near(t, 200)) {
                    w.method_43128(null, p.method_23317() + t.dx * -20, p.method_23318(),
                            p.method_23321() + t.dz * -20, net.minecraft.class_3417.field_14876,
                            net.minecraft.class_3419.field_15252, 3f, 0.4f);
                }
            // Arrival: the standing-water phase lasts until age reaches holdUntil.
            if (t.front >= t.reach) {
                t.waveDone = true;
                t.holdUntil = t.age + HOLD;
            }
            return false;
        }

        if (t.age < t.holdUntil) {
            flood(t); // geç gelen kuyruk
            // false selects the slow drift of item entities back toward the shore.
            push(t, false);
            return false;
        }

        // çekilme
        t.queue.clear(); // taşma kesildi
        // The water list is sorted by height once, highest first, so drain removes the flood from
        // the top layer down.
        if (!t.sorted) {
            t.sorted = true;
            t.water.sort((a, b) -> Integer.compare(b.method_10264(), a.method_10264()));
        }
        // Loot drops once, when receding starts.
        if (!t.treasure) { t.treasure = true; treasure(t); }
        // Drains at least 200 blocks per tick, or a sixtieth of what remains if that is more. With
        // 30,000 blocks left that is 501 per tick.
        int per = Math.max(200, t.water.size() / 60 + 1);
        drain(t, per);
        // Once the list is empty, sweep clears leftover flowing water and a Clean job handles the
        // remaining wet blocks near the shore over later ticks. Returning true removes the wave.
        if (t.water.isEmpty()) {
            sweep(t);
            // kalan sular için parça parça temizlik
            clean(w, (int) t.ox, (int) t.oz, t.sea, t.floodY, 48);
            return true;
        }
        return false;
    }

    private static List<class_3222> near(Wave t, double r) {
        List<class_3222> out = new ArrayList<>();
        // Distance is measured horizontally from the centre lane at the current front, clamped to
        // step 0 while the front is still offshore.
        double cx = t.colX(t.half, Math.max(0, t.front)), cz = t.colZ(t.half, Math.max(0, t.front));
        for (class_3222 p : t.w.method_18456())
            if (p.method_5649(cx, p.method_23318(), cz) < r * r) out.add(p);
        return out;
    }

    private static void warn(Wave t) {
        class_3218 w = t.w;
        // Whole seconds left at 20 ticks each; e.g. age 1200 gives (3600 - 1200) / 20 = 120, shown
        // as 2 minutes.
        int left = (WARN - t.age) / 20;
        // The age % 20 check makes each countdown fire once, at 120, 60, 30 and 10 seconds.
        if (t.age % 20 == 0 && (left == 120 || left == 60 || left == 30 || left == 10))
            for (class_3222 p : near(t, 600)) {
                Tornado.notice(p, "🌊 Tsunamiye " + (left >= 60 ? left / 60 + " dakika" : left + " saniye") + " kaldı!", 0xFF38BDF8);
                p.method_17356(net.minecraft.class_3417.field_17265, net.minecraft.class_3419.field_15252, 1f, 0.6f);
            }
        // Kıyıda uyarı sesi ve dalga parçacıkları.
        if (t.age % 40 == 0) {
            for (class_3222 p : near(t, 250))
                p.method_17356(net.minecraft.class_3417.field_15178,
                        net.minecraft.class_3419.field_15252, 1.5f, 0.5f);
            // Twenty bursts every 40 ticks, each at a random lane 6 steps out over the water.
            for (int i = 0; i < 20; i++) {
                int lane = w.field_9229.method_43048(t.lanes());
                double x = t.colX(lane, -6), z = t.colZ(lane, -6);
                for (class_3222 p : near(t, 250))
                    w.method_14166(p, net.minecraft.class_2398.field_11241, true, x, t.sea, z, 6, 2, 0.2, 2, 0.05);
            }
        }
    }

    private static void advance(Wave t) {
        class_3218 w = t.w;
        class_5819 r = w.field_9229;
        // Each step up to floor(front) is visited once per lane, because done records the last
        // step scanned.
        int to = (int) Math.floor(t.front);
        for (int lane = 0; lane < t.lanes(); lane++) {
            // A blocked lane never resumes.
            if (t.blocked[lane] != Integer.MAX_VALUE) continue;
            for (int s = Math.max(t.done[lane] + 1, 0); s <= to; s++) {
                t.done[lane] = s;
                int x = net.minecraft.class_3532.method_15357(t.colX(lane, s));
                int z = net.minecraft.class_3532.method_15357(t.colZ(lane, s));
                // An unloaded chunk stops the lane at that step, just like high ground.
                if (!w.method_8393(x >> 4, z >> 4)) { t.blocked[lane] = s; break; }
                // Kuru zemin sel seviyesinden yüksekse lane orada durur.
                int ground = w.method_8624(net.minecraft.class_2902.class_2903.field_13203, x, z);
                class_2338 g = new class_2338(x, ground - 1, z);
                // Only steps whose top block holds no fluid count as ground; over water the lane
                // keeps going without hitting or seeding anything.
                if (w.method_8316(g).method_15769()) {
                    // Example: with floodY 72, ground 73 stops the lane, while ground 72 or lower
                    // is hit and flooded.
                    if (ground > t.floodY) { t.blocked[lane] = s; break; }
                    hit(t, x, ground, z, r);
                }
            }
        }
    }

    private static void hit(Wave t, int x, int ground, int z, class_5819 r) {
        class_3218 w = t.w;
        class_2338 base = new class_2338(x, ground, z);
        // A protected claim skips all block damage but still seeds the flood; an overdue claim
        // raises the break chances.
        boolean prot = Tornado.protectedClaim(w, base);
        boolean harsh = Tornado.overdueClaim(w, base);
        if (!prot) {
            // Checks the block below the surface position and the three above it.
            for (int dy = -1; dy <= 2; dy++) {
                class_2338 p = base.method_10086(dy);
                class_2680 s = w.method_8320(p);
                if (s.method_26215()) continue;
                // blok varlığı olan bloklara dokunulmaz
                if (w.method_8321(p) != null) continue;
                if (s.method_26214(w, p) < 0f) continue; // kırılamaz blok
                // Plants break with drops. One block class is swapped for another block, and one
                // block type at dy -1 is replaced on a 5% roll.
                if (Tornado.plant(s)) w.method_22352(p, true);
                else if (s.method_26204() instanceof net.minecraft.class_2344)
                    w.method_8501(p, net.minecraft.class_2246.field_10566.method_9564());
                else if (dy == -1 && s.method_27852(net.minecraft.class_2246.field_10219)
                        && r.method_43057() < 0.05f)
                    w.method_8501(p, net.minecraft.class_2246.field_10102.method_9564());
                // cam: ara sıra kırılır, borçlu bölgede daha sık
                else if (Tornado.glass(s)) {
                    // Glass breaks without drops on a 12% roll, or 50% in an overdue claim.
                    if (r.method_43057() < (harsh ? 0.5f : 0.12f)) w.method_22352(p, false);
                }
                // ahşap; borçlu bölgede etiketli bloklar ve kapılar da
                else if (Tornado.wooden(s) || (harsh && (s.method_26164(net.minecraft.class_3481.field_15475)
                        || s.method_26204() instanceof net.minecraft.class_2323))) {
                    // Wood breaks with drops on a 3% roll, or 35% in an overdue claim, where doors
                    // and one block tag also qualify.
                    if (r.method_43057() < (harsh ? 0.35f : 0.03f)) w.method_22352(p, true);
                }
            }
        }
        // sel zeminin üstünden başlar
        enqueue(t, new class_2338(x, ground, z));
    }

    private static boolean inRegion(Wave t, class_2338 p) {
        // Nothing above floodY is filled, which keeps the flood's top flat at floodY.
        if (p.method_10264() > t.floodY) return false;
        // Uses the block centre, projected onto the wave axes. E.g. a point 10 blocks along (dx,
        // dz) and 3 along (px, pz) gives s 10 and lat 3.
        double rx = p.method_10263() + 0.5 - t.ox, rz = p.method_10260() + 0.5 - t.oz;
        double s = rx * t.dx + rz * t.dz;  // kıyıdan mesafe
        double lat = rx * t.px + rz * t.pz; // yandan uzaklık
        // Allows 2 steps behind the shore, 20 past reach and 10 lanes beyond each edge, so water
        // can spill slightly past the lane grid.
        return s >= -2 && s <= t.reach + 20 && Math.abs(lat) <= t.half + 10;
    }

    private static void enqueue(Wave t, class_2338 p) {
        // After 70,000 positions have been queued over the wave's life no more are accepted.
        // Positions outside the region are not marked seen, so they can be offered again.
        if (t.seen.size() >= FLOOD_CAP || !inRegion(t, p)) return;
        if (t.seen.add(p.method_10063())) t.queue.add(p);
    }

    private static void flood(Wave t) {
        class_3218 w = t.w;
        // At most 2000 positions are polled per tick, whether or not they get water.
        int n = FLOOD_PER_TICK;
        while (n-- > 0 && !t.queue.isEmpty()) {
            class_2338 p = t.queue.poll();
            if (!w.method_8393(p.method_10263() >> 4, p.method_10260() >> 4)) continue;
            // Only air is filled, so existing blocks and water are left alone and never enter
            // water or placed.
            if (!w.method_8320(p).method_26215()) continue;
            w.method_8652(p, net.minecraft.class_2246.field_10382.method_9564(), 2);
            // Recorded in both collections, so drain can undo it and isFlood can report it.
            t.water.add(p);
            t.placed.add(p.method_10063());
            // All six neighbours are offered; inRegion and the height limit shape this into a
            // flat-topped fill.
            enqueue(t, p.method_10074());
            enqueue(t, p.method_10084());
            enqueue(t, p.method_10095());
            enqueue(t, p.method_10072());
            enqueue(t, p.method_10078());
            enqueue(t, p.method_10067());
        }
    }

    /** Sel bölgesinde kalan kaynak olmayan akan suyu, taranan bloklardan
     *  başlayarak siler. Bir kez, en sonda. */
    private static void sweep(Wave t) {
        class_3218 w = t.w;
        ArrayDeque<class_2338> q = new ArrayDeque<>();
        HashSet<Long> seen = new HashSet<>();
        // Starts from every position ever queued, including ones that were never filled.
        for (long l : t.seen) q.add(class_2338.method_10092(l));
        // The budget counts polled positions, 200,000 in all; whatever remains after that is left
        // to the Clean job that callers queue next.
        int budget = 200_000;
        while (!q.isEmpty() && budget-- > 0) {
            class_2338 p = q.poll();
            if (!w.method_8393(p.method_10263() >> 4, p.method_10260() >> 4)) continue;
            for (class_2338 n : new class_2338[]{p, p.method_10074(), p.method_10095(),
                    p.method_10072(), p.method_10078(), p.method_10067()}) {
                if (!seen.add(n.method_10063())) continue;
                // A neighbour is skipped only when it is both outside the region and more than one
                // block above floodY.
                if (!inRegion(t, n) && n.method_10264() > t.floodY + 1) continue;
                class_2680 s = w.method_8320(n);
                // Only non-source water is removed and followed, so source blocks stop the spread.
                if (s.method_27852(net.minecraft.class_2246.field_10382)
                        && !s.method_26227().method_15771()) {
                    w.method_8652(n, net.minecraft.class_2246.field_10124.method_9564(), 2);
                    q.add(n);
                }
            }
        }
        // seen is emptied, so a later sweep of the same wave has nothing to start from.
        t.seen.clear();
    }

    private static void drain(Wave t, int n) {
        java.util.Iterator<class_2338> it = t.water.iterator();
        // Removes from the head of the list, which after the recede sort is the highest water. n =
        // Integer.MAX_VALUE empties it.
        while (it.hasNext() && n-- > 0) {
            class_2338 p = it.next();
            it.remove();
            t.placed.remove(p.method_10063());
            class_2680 s = t.w.method_8320(p);
            // Only wet blocks become air, so anything placed on a flooded spot since then is kept.
            if (wet(s))
                t.w.method_8652(p, net.minecraft.class_2246.field_10124.method_9564(), 2);
        }
    }

    /** Dalga sırasında canlıları ve eşyaları ileri iter; bekleme süresinde
     *  yalnız eşyalar yavaşça denize doğru sürüklenir. */
    private static void push(Wave t, boolean wave) {
        class_3218 w = t.w;
        // Runs every other tick.
        if (t.age % 2 != 0) return;
        // During the wave the band runs from 12 steps behind the front to 2 ahead; while holding
        // it spans the whole run from shore to reach.
        double minS = wave ? t.front - 12 : 0, maxS = wave ? t.front + 2 : t.reach;
        double x0 = Double.MAX_VALUE, z0 = Double.MAX_VALUE, x1 = -Double.MAX_VALUE, z1 = -Double.MAX_VALUE;
        // The query box bounds the band's four corners, the outer lanes at both ends, from 6 below
        // sea to 4 above floodY. Entities found are then re-tested in wave coordinates.
        for (int lane : new int[]{0, t.lanes() - 1})
            for (double s : new double[]{minS, maxS}) {
                double x = t.colX(lane, s), z = t.colZ(lane, s);
                x0 = Math.min(x0, x); z0 = Math.min(z0, z);
                x1 = Math.max(x1, x); z1 = Math.max(z1, z);
            }
        class_238 box = new class_238(x0, t.sea - 6, z0, x1, t.floodY + 4, z1);
        for (class_1297 e : w.method_8333(null, box, e1 -> e1 instanceof class_1309 || e1 instanceof class_1542)) {
            // Players are skipped when method_7325 or method_7337 is true or ServerGuard.authed is
            // false.
            if (e instanceof class_3222 p && (p.method_7325() || p.method_7337() || !ServerGuard.authed(p))) continue;
            // While holding, only item entities are moved.
            if (!wave && !(e instanceof class_1542)) continue;
            double rx = e.method_23317() - t.ox, rz = e.method_23321() - t.oz;
            double s = rx * t.dx + rz * t.dz;
            double lat = rx * t.px + rz * t.pz;
            // The lateral offset is rounded to a lane; e.g. lat -79.6 with half 80 gives lane 0.
            int lane = (int) Math.round(lat) + t.half;
            if (lane < 0 || lane >= t.lanes()) continue;
            // Entities past their lane's blocked step, outside the band or more than 2 above
            // floodY are left alone, so high ground shelters them.
            if (s < minS || s > maxS || s >= t.blocked[lane] || e.method_23318() > t.floodY + 2) continue;
            if (wave) {
                // Push speed is 1.1 + 0.4·strength, 1.5 at strength 1, with a fixed upward 0.35.
                double f = 1.1 + 0.4 * t.strength;
                e.method_18800(t.dx * f, 0.35, t.dz * f);
                // Every 20 ticks living entities take 3 damage and get a 100-tick effect at
                // amplifier 1.
                if (e instanceof class_1309 le && t.age % 20 == 0) {
                    le.method_5643(w.method_48963().method_48824(), 3f);
                    le.method_6092(new class_1293(class_1294.field_5909, 100, 1));
                }
            } else {
                // Adds a small velocity back toward the shore each call.
                e.method_5762(-t.dx * 0.05, 0, -t.dz * 0.05);
            }
            e.field_6037 = true;
        }
    }

    /** Dalga parçacık renkleri. */
    private static final class_2390 DEEP = new class_2390(
            new org.joml.Vector3f(0.08f, 0.28f, 0.62f), 3.2f);
    private static final class_2390 MID = new class_2390(
            new org.joml.Vector3f(0.16f, 0.52f, 0.82f), 2.6f);
    /**
     * FOAM is the smallest and nearly white; it marks the crest and the splash on blocked lanes.
     */
    private static final class_2390 FOAM = new class_2390(
            new org.joml.Vector3f(0.88f, 0.96f, 1.0f), 1.8f);

    /** Dalga cephesi parçacıkları; engellenen lane'lerde kısa süre
     *  çarpma köpüğü. Yalnız yakındaki oyunculara gönderilir. */
    private static void waveParticles(Wave t) {
        class_3218 w = t.w;
        // Runs only every other tick and only when a player is within 320 of the centre.
        if (t.age % 2 != 0) return;
        List<class_3222> viewers = near(t, 320);
        if (viewers.isEmpty()) return;
        // h is the drawn height above sea, floodY - sea + 4. That is 13 at strength 1, which also
        // sets the body particle counts to 2h = 26.
        int h = t.floodY - t.sea + 4;
        // Only every second lane is drawn, halving the packets.
        for (int lane = 0; lane < t.lanes(); lane += 2) {
            // Blocked lanes splash at the step before the block for 6 steps after the front passes
            // it, then show nothing.
            if (t.front >= t.blocked[lane]) {
                // engele çarpan lane: cephe geçtikten sonra birkaç adım köpük
                if (t.front < t.blocked[lane] + 6) {
                    double x = t.colX(lane, t.blocked[lane] - 1), z = t.colZ(lane, t.blocked[lane] - 1);
                    for (class_3222 p : viewers) {
                        w.method_14166(p, net.minecraft.class_2398.field_11204, true,
                                x, t.floodY + 1, z, 3, 0.8, 0.8, 0.8, 0.08);
                        w.method_14166(p, FOAM, true, x, t.floodY + 1.5, z, 8, 0.8, 1.2, 0.8, 0);
                        w.method_14166(p, net.minecraft.class_2398.field_11202, true,
                                x, t.floodY + 2, z, 12, 0.8, 0.5, 0.8, 0.4);
                    }
                }
                continue;
            }
            // Unblocked lanes draw at the current front, including negative steps out over the
            // water before arrival.
            double x = t.colX(lane, t.front), z = t.colZ(lane, t.front);
            // derin gövde cepheden biraz arkada, köpük hafif öne taşmış
            double bx = x - t.dx * 1.5, bz = z - t.dz * 1.5;
            for (class_3222 p : viewers) {
                // derin gövde (arka, alt kısım)
                w.method_14166(p, DEEP, true, bx, t.sea + h * 0.3, bz, h * 2, 0.9, h * 0.22, 0.9, 0);
                // orta gövde
                w.method_14166(p, MID, true, x, t.sea + h * 0.7, z, h * 2, 0.8, h * 0.18, 0.8, 0);
                // köpük kılıf gövdenin önünde
                w.method_14166(p, FOAM, true, x + t.dx * 0.6, t.sea + h + 0.3, z + t.dz * 0.6,
                        10, 1.0, 0.3, 1.0, 0);
                // ileri kuvvet: su öne devriliyor
                w.method_14166(p, net.minecraft.class_2398.field_11204, true,
                        x + t.dx, t.sea + h + 0.6, z + t.dz, 0, t.dx, -0.15, t.dz, 0.35);
                // kabarcık
                w.method_14166(p, net.minecraft.class_2398.field_11202, true,
                        x, t.sea + h, z, 8, 1.0, 0.3, 1.0, 0.3);
                // seyrek damlacık
                if (lane % 4 == 0)
                    w.method_14166(p, net.minecraft.class_2398.field_11204, true,
                            x - t.dx * 3, t.sea + h + 1.5, z - t.dz * 3, 1, 1.2, 0.4, 1.2, 0.01);
            }
        }
    }

    /** Su çekilince kıyıya rastgele eşyalar bırakır. */
    private static void treasure(Wave t) {
        class_3218 w = t.w;
        class_5819 r = w.field_9229;
        // 18 tries at strength 1. Tries past a lane's blocked step or in unloaded chunks drop
        // nothing, so fewer items may appear.
        int n = 10 + (int) (8 * t.strength);
        for (int i = 0; i < n; i++) {
            int lane = r.method_43048(t.lanes());
            // A step from 2 to 15 from the shore.
            double s = 2 + r.method_43048(14); // kıyıdan hafif içeri
            if (s >= t.blocked[lane]) continue;
            int x = net.minecraft.class_3532.method_15357(t.colX(lane, s));
            int z = net.minecraft.class_3532.method_15357(t.colZ(lane, s));
            if (!w.method_8393(x >> 4, z >> 4)) continue;
            // The item spawns half a block above the heightmap top of that column.
            int y = w.method_8624(net.minecraft.class_2902.class_2903.field_13197, x, z);
            class_1799 st = loot(r);
            class_1542 it = new class_1542(w, x + 0.5, y + 0.5, z + 0.5, st);
            it.method_6988();
            w.method_8649(it);
        }
        for (class_3222 p : near(t, 300))
            Tornado.notice(p, "🌊 Su çekildi — kıyıya bir şeyler vurmuş olabilir!", 0xFF34D399);
    }

    private static class_1799 loot(class_5819 r) {
        // One roll picks the item from cumulative bands of 1%, 3%, 8%, 18%, 12%, 13%, 7%, 8%, 15%
        // and 15%. Some bands also roll a count, e.g. 2 to 7 for the 0.12–0.30 band.
        float f = r.method_43057();
        class_1792 i; int c = 1;
        if (f < 0.01f) i = net.minecraft.class_1802.field_8547;
        else if (f < 0.04f) i = net.minecraft.class_1802.field_8207;
        else if (f < 0.12f) i = net.minecraft.class_1802.field_8864;
        else if (f < 0.30f) { i = net.minecraft.class_1802.field_8662; c = 2 + r.method_43048(6); }
        else if (f < 0.42f) { i = net.minecraft.class_1802.field_8434; c = 1 + r.method_43048(4); }
        else if (f < 0.55f) { i = net.minecraft.class_1802.field_8794; c = 1 + r.method_43048(3); }
        else if (f < 0.62f) i = net.minecraft.class_1802.field_8695;
        else if (f < 0.70f) { i = net.minecraft.class_1802.field_8620; c = 1 + r.method_43048(3); }
        else if (f < 0.85f) { i = net.minecraft.class_1802.field_8429; c = 1 + r.method_43048(3); }
        else { i = net.minecraft.class_1802.field_8209; c = 1 + r.method_43048(2); }
        return new class_1799(i, c);
    }

    private static void register(CommandDispatcher<class_2168> d) {
        // Every subcommand requires permission level 3. The bare command starts a strength-1 wave
        // at the caller's position with the full three-minute warning.
        d.register(class_2170.method_9247("tsunami").requires(s -> s.method_9259(3))
                .executes(c -> {
                    class_3222 p = c.getSource().method_9207();
                    String err = start(p.method_51469(), p.method_19538(), 1f);
                    // A failure reason from start goes back as an error and the command returns 0.
                    if (err != null) { c.getSource().method_9213(class_2561.method_43470(err)); return 0; }
                    c.getSource().method_9226(() -> class_2561
                            .method_43470("🌊 Tsunami başlatıldı (3 dk uyarı).")
                            .method_27692(net.minecraft.class_124.field_1075), true);
                    return 1;
                })
                .then(class_2170.method_9247("simdi").executes(c -> {
                    class_3222 p = c.getSource().method_9207();
                    String err = start(p.method_51469(), p.method_19538(), 1f);
                    if (err != null) { c.getSource().method_9213(class_2561.method_43470(err)); return 0; }
                    // uyarıyı kısalt: dalga birkaç saniyede gelir
                    Wave t = ALL.get(ALL.size() - 1);
                    // Sets age to 3500, leaving 100 ticks (about 5 seconds) of warning, so none of
                    // the countdown messages fire.
                    t.age = WARN - 100;
                    return 1;
                }))
                .then(class_2170.method_9247("temizle")
                        .executes(c -> {
                            // Without arguments this uses last, which only start sets; before any
                            // wave it reports the usage instead.
                            if (last == null) {
                                c.getSource().method_9213(
                                        class_2561.method_43470("Son tsunami bilinmiyor: /tsunami temizle <x> <z> <alt> <ust>"));
                                return 0;
                            }
                            // Cleans in the world returned by method_30002 with seed radius 48,
                            // around the stored shore point, between sea and floodY.
                            Clean k = clean(c.getSource().method_9211().method_30002(),
                                    last[0], last[1], last[2], last[3], 48);
                            // The reported number is the initial queue size, i.e. the wet blocks
                            // found while seeding.
                            c.getSource().method_9226(() -> class_2561
                                    .method_43470("Tsunami suyu temizleniyor (" + k.q.size() + " baslangic).")
                                    .method_27692(net.minecraft.class_124.field_1075), true);
                            return 1;
                        })
                        .then(class_2170.method_9244("x", com.mojang.brigadier.arguments.IntegerArgumentType.integer())
                        .then(class_2170.method_9244("z", com.mojang.brigadier.arguments.IntegerArgumentType.integer())
                        .then(class_2170.method_9244("alt", com.mojang.brigadier.arguments.IntegerArgumentType.integer())
                        .then(class_2170.method_9244("ust", com.mojang.brigadier.arguments.IntegerArgumentType.integer())
                        .executes(c -> {
                            // Same as above, but with the centre and height band given explicitly.
                            Clean k = clean(c.getSource().method_9211().method_30002(),
                                    com.mojang.brigadier.arguments.IntegerArgumentType.getInteger(c, "x"),
                                    com.mojang.brigadier.arguments.IntegerArgumentType.getInteger(c, "z"),
                                    com.mojang.brigadier.arguments.IntegerArgumentType.getInteger(c, "alt"),
                                    com.mojang.brigadier.arguments.IntegerArgumentType.getInteger(c, "ust"), 48);
                            c.getSource().method_9226(() -> class_2561
                                    .method_43470("Tsunami suyu temizleniyor (" + k.q.size() + " baslangic).")
                                    .method_27692(net.minecraft.class_124.field_1075), true);
                            return 1;
                        }))))))
                .then(class_2170.method_9247("durdur").executes(c -> {
                    // Tüm dalgaları durdur, suyu çek.
                    for (Wave t : ALL) {
                        // Repeats the shutdown steps for each wave: drain everything, sweep, then
                        // queue a Clean that finishes over later ticks.
                        drain(t, Integer.MAX_VALUE);
                        sweep(t);
                        clean(t.w, (int) t.ox, (int) t.oz, t.sea, t.floodY, 48);
                    }
                    // Clearing the list ends every wave, including ones still warning.
                    ALL.clear();
                    c.getSource().method_9226(() -> class_2561
                            .method_43470("Tsunami durduruldu, sular çekildi.")
                            .method_27692(net.minecraft.class_124.field_1080), true);
                    return 1;
                })));
    }

    /** Son tsunaminin kıyı x, z, deniz ve sel seviyesi (/tsunami temizle için). */
    private static int[] last;
}
