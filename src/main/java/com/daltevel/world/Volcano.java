/*
 * Runs volcano events in each world. A volcano starts on a high, loaded, unclaimed hilltop, either
 * by chance near players or by command. It is then advanced one step per tick of its world through
 * rumble, eruption and cooling phases, and dropped once it is past the cool window. Every world
 * shares the static lists ALL and LEFT: ALL holds the active volcanoes, and LEFT holds block
 * positions that cooling could not clear because their chunk was unloaded. isLava lets other code
 * ask whether a position holds a block placed by an active volcano.
 */
package com.daltevel.world;

import com.daltevel.Daltevel;
import com.daltevel.config.CommonConfig;
import com.daltevel.server.Claims;
import com.daltevel.server.ServerGuard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1540;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;

/**
 * Volkanlar. Oyuncuların yakınında yüklü, yüksek bir tepe seçilir; bir süre
 * uğuldar ve duman çıkarır, sonra patlar: kratere lav konur, gökten magma
 * bombaları yağar. Sönünce kraterin altında değerli cevherler belirebilir.
 */
public final class Volcano {

    private Volcano() {
    }

    /**
     * Phase lengths in ticks of age. Age 1..1199 rumbles, 1200..4199 erupts, 4200 cools, and the
     * volcano is removed at age 4401, the first age above 1200+3000+200.
     */
    private static final int RUMBLE = 1200;   // 1 dakika uğultu + duman
    private static final int ERUPT = 3000;    // sonra 2.5 dakika püskürme
    private static final int COOL = 200;      // sonra soğuma/cevher

    /**
     * Mutable state of one volcano. It is changed only from the tick of its own world, from the
     * server-stop hook and from the commands.
     */
    private static final class V {
        final class_3218 world;
        final class_2338 top;
        /**
         * Raised by one on each update call, so it counts ticks of this volcano's world. The
         * commands overwrite it to skip phases.
         */
        int age;
        final List<class_2338> lava = new ArrayList<>(); // yerleştirilen lav blokları
        final List<class_1540> bombs = new ArrayList<>();
        /**
         * blown makes the crater explosion happen once. cooled tells landBombs to remove bomb
         * blocks at once instead of keeping them for cool.
         */
        boolean blown, cooled;

        // isLava için lav konumlarının hızlı arama kümesi
        final HashSet<Long> lavaSet = new HashSet<>();
        /**
         * Filled only while cooled is false. cool wipes these positions and then empties the list.
         */
        final List<class_2338> rocks = new ArrayList<>(); // düşen bombaların bıraktığı kayalar

        V(class_3218 world, class_2338 top) {
            this.world = world;
            this.top = top;
        }
    }

    /**
     * Active volcanoes across all worlds. start appends to it and tick removes entries when update
     * returns true, so the last entry right after a successful start is the new volcano.
     */
    private static final List<V> ALL = new ArrayList<>();

    /**
     * Bu konumda etkin bir volkanın koyduğu lav var mı?
     */
    public static boolean isLava(net.minecraft.class_1937 world, class_2338 pos) {
        // Returns early on the common case where no volcano exists, so the position is not
        // converted to a key.
        if (ALL.isEmpty()) {
            return false;
        }
        // Worlds are compared by identity, and the key is the packed long form that placeLava
        // stores. The set is cleared in cool, so a cooled volcano no longer reports its lava.
        long k = pos.method_10063();
        for (V v : ALL) {
            if (v.world == world && v.lavaSet.contains(k)) {
                return true;
            }
        }
        return false;
    }

    // Chunk'ı yüklü olmadığı için temizlenemeyen konumlar; yüklenince silinir.
    private record Left(class_3218 world, class_2338 pos) {
    }

    /**
     * Filled by wipe and drained in tick every 100 ticks once the matching chunk is loaded.
     */
    private static final List<Left> LEFT = new ArrayList<>();

    /**
     * True for the block placeLava places, the two bomb block types, the block landBombs spreads
     * around impacts, and two more types. Cleanup removes only these, so anything a player put in
     * the spot is left alone.
     */
    private static boolean volcanic(class_2680 s) {
        return s.method_27852(class_2246.field_10164) || s.method_27852(class_2246.field_10092)
                || s.method_27852(class_2246.field_23869) || s.method_27852(class_2246.field_10540)
                || s.method_27852(class_2246.field_22091) || s.method_27852(class_2246.field_10036);
    }

    /**
     * The chunk check uses block coordinates shifted right by 4. An unloaded position is queued in
     * LEFT instead of being loaded.
     */
    private static void wipe(class_3218 world, class_2338 pos) {
        if (!world.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4)) {
            LEFT.add(new Left(world, pos));
            return;
        }
        // Yalnız volkanın bırakabileceği türdeki blokları sil.
        if (volcanic(world.method_8320(pos))) {
            world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        }
    }

    /**
     * Must be called once at startup. On server stop every volcano that erupted and has not cooled
     * yet is cooled, and the list emptied, so their blocks are not left behind.
     */
    public static void init() {
        ServerTickEvents.END_WORLD_TICK.register(Volcano::tick);
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> {
            for (V v : ALL) {
                if (v.blown && !v.cooled) {
                    cool(v);
                }
            }
            ALL.clear();
        });
        CommandRegistrationCallback.EVENT.register((d, a, e) -> register(d));
    }

    private static void tick(class_3218 world) {
        // Yüklenmemiş chunk'larda kalanları sonradan temizle
        if (!LEFT.isEmpty() && world.method_8510() % 100L == 0L) {
            // An entry leaves LEFT once its world matches and its chunk is loaded, whether or not
            // a volcanic block was still there. Entries for other worlds wait for that world's own
            // tick.
            LEFT.removeIf(e -> {
                if (e.world() == world && world.method_8393(
                        e.pos().method_10263() >> 4, e.pos().method_10260() >> 4)) {
                    if (volcanic(world.method_8320(e.pos()))) {
                        world.method_8652(e.pos(), class_2246.field_10124.method_9564(), 3);
                    }
                    return true;
                }
                return false;
            });
        }
        // Doğal volkan yalnız ana dünyada ve ServerGuard etkinken doğar
        if (world.method_27983() == class_1937.field_25179 && ServerGuard.active()) {
            // Only runs for the world key checked above and while ServerGuard reports active. The
            // update loop below runs in every world.
            natural(world);
        }
        // An explicit iterator is used so finished volcanoes can be removed while looping.
        Iterator<V> it = ALL.iterator();
        while (it.hasNext()) {
            V v = it.next();
            if (v.world != world) {
                continue;
            }
            if (update(v)) {
                it.remove();
            }
        }
    }

    /**
     * Tries at most once per 100 ticks, and only when enabled, no volcano exists anywhere and the
     * world has players.
     */
    private static void natural(class_3218 world) {
        CommonConfig cfg = CommonConfig.get();
        if (!cfg.volcano || !ALL.isEmpty() || world.method_18456().isEmpty()
                || world.method_8510() % 100L != 0L) {
            return;
        }
        // A day has 24000 ticks, which is 240 tries of 100 ticks. Each try succeeds with chance
        // volcanoPerDay/240; with volcanoPerDay = 2 that is about 0.0083, or about two starts per
        // 24000 ticks of eligible play.
        if (world.field_9229.method_43057() >= cfg.volcanoPerDay / 240.0f) {
            return;
        }
        // No volcano starts when Tornado.crowd returns null. Otherwise the site is 60 to 130
        // blocks from that point.
        class_243 near = Tornado.crowd(world);
        if (near != null) {
            start(world, near, 60, 130);
        }
    }

    /**
     * Yeni bir volkan kurar. Hata mesajı döner ya da başarıysa null.
     */
    public static String start(class_3218 world, class_243 near, int minDist, int maxDist) {
        // The random source is the world's own, shared with the rest of the world's logic.
        class_5819 rng = world.field_9229;
        class_2338 best = null;
        // Samples 80 random points in the ring between minDist and maxDist and keeps the highest
        // one that passes. Unloaded chunks are skipped, so nothing is generated by this search.
        for (int tries = 0; tries < 80; tries++) {
            double a = rng.method_43058() * Math.PI * 2;
            double d = minDist + rng.method_43058() * (maxDist - minDist);
            int sx = class_3532.method_15357(near.field_1352 + Math.cos(a) * d);
            int sz = class_3532.method_15357(near.field_1350 + Math.sin(a) * d);
            if (!world.method_8393(sx >> 4, sz >> 4)) {
                continue;
            }
            // top is the heightmap surface at the column. The fluid check is done on the block
            // just below it.
            int y = world.method_8624(class_2902.class_2903.field_13203, sx, sz);
            class_2338 top = new class_2338(sx, y, sz);
            // Sıvı üstünde olmasın, yakınında sahiplenilmiş alan olmasın
            if (!world.method_8316(top.method_10074()).method_15769()) {
                continue;
            }
            if (nearClaim(world, top, 48)) {
                continue;
            }
            // Ties keep the earlier sample, so among equal heights the first passing point wins.
            if (best == null || y > best.method_10264()) {
                best = top;
            }
        }
        if (best == null) {
            return "Uygun tepe bulunamadı (yakında alan olmayan, yüklü bir tepe lazım).";
        }
        // Only success reaches here, so the caller can rely on the new entry being last in ALL.
        V v = new V(world, best);
        ALL.add(v);
        String dir = Tornado.direction(best.method_10263() - near.field_1352, best.method_10260() - near.field_1350);
        // best's own y is passed, so only the horizontal offset counts. For an offset of (30, 40)
        // this gives dist 50.
        int dist = (int) Math.sqrt(best.method_40081(near.field_1352, best.method_10264(), near.field_1350));
        for (class_3222 p : world.method_18456()) {
            // Players more than 600 blocks away, compared by squared distance, get no warning.
            if (p.method_5707(class_243.method_24953(best)) > 600 * 600) {
                continue;
            }
            Tornado.notice(p, "\uD83C\uDF0B Yer sarsılıyor! " + dir + " yönünde volkan uyanıyor", 0xFFF97316);
            p.method_43496(class_2561.method_43470("\uD83C\uDF0B VOLKAN! ")
                    .method_27695(class_124.field_1065, class_124.field_1067)
                    .method_10852(class_2561.method_43470(dir + " yönünde, ~" + dist
                            + " blok uzaktaki tepe 1 dakika içinde patlayacak. Uzak dur, gökten magma yağacak!")
                            .method_27692(class_124.field_1068)));
        }
        Daltevel.LOG.info("Volkan: {} {} {}", best.method_10263(), best.method_10264(), best.method_10260());
        return null;
    }

    /**
     * Checks a grid with 8-block spacing at pos's own height. With range 48 that is 13 by 13 = 169
     * points, so a claim smaller than the spacing can fall between samples.
     */
    private static boolean nearClaim(class_3218 world, class_2338 pos, int range) {
        for (int dx = -range; dx <= range; dx += 8) {
            for (int dz = -range; dz <= range; dz += 8) {
                if (Claims.claimed(world, pos.method_10069(dx, 0, dz))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Advances one volcano by one tick and returns true once it should be removed from ALL.
     * Viewers are players within 400 blocks of the top.
     */
    private static boolean update(V v) {
        class_3218 world = v.world;
        class_5819 rng = world.field_9229;
        v.age++;
        class_2338 top = v.top;
        List<class_3222> viewers = new ArrayList<>();
        for (class_3222 p : world.method_18456()) {
            if (p.method_5707(class_243.method_24953(top)) < 400 * 400) {
                viewers.add(p);
            }
        }
        // Blocks are only changed while the top's chunk is loaded. Age still advances when it is
        // not, so an eruption window that passes fully unloaded never explodes.
        boolean loaded = world.method_8393(top.method_10263() >> 4, top.method_10260() >> 4);

        // Smoke every 4 ticks grows with age: 3 + age/200 gives 3 particles at first and 8 at age
        // 1000.
        if (v.age < RUMBLE) {
            if (v.age % 4 == 0) {
                for (class_3222 p : viewers) {
                    world.method_14166(p, class_2398.field_17431, true, top.method_10263() + 0.5,
                            top.method_10264() + 1, top.method_10260() + 0.5, 3 + v.age / 200, 1.5, 0.5, 1.5, 0.02);
                }
            }
            if (v.age % 60 == 0) {
                for (class_3222 p : viewers) {
                    p.method_17356(class_3417.field_38068, class_3419.field_15252, 2.0f, 0.5f);
                    // The 60-tick effect is reapplied every 60 ticks, so it stays on continuously
                    // within 120 blocks during the rumble.
                    if (p.method_5707(class_243.method_24953(top)) < 120 * 120) {
                        p.method_6092(new net.minecraft.class_1293(
                                net.minecraft.class_1294.field_5916, 60, 0, false, false, false));
                    }
                }
            }
            // The warning comes 200 ticks before the eruption. The simdi command sets age past it,
            // so it skips this warning.
            if (v.age == 1000) {
                for (class_3222 p : viewers) {
                    Tornado.notice(p, "\uD83C\uDF0B Volkan patlamak üzere!", 0xFFEF4444);
                }
            }
            return false;
        }
        if (v.age < RUMBLE + ERUPT) {
            // blow runs on the first loaded eruption tick, which may come after age 1200 if the
            // chunk was unloaded.
            if (!v.blown && loaded) {
                blow(v);
            }
            if (loaded) {
                erupt(v, viewers, rng);
            }
            return false;
        }
        // Cool runs exactly once, at age 4200. The durdur command sets age to 4199 so the next
        // update lands here.
        if (v.age == RUMBLE + ERUPT) {
            cool(v);
            for (class_3222 p : viewers) {
                Tornado.notice(p, "\uD83C\uDF0B Volkan sönd\u00fc — kraterde değerli cevherler olabilir!", 0xFF34D399);
            }
        }
        // Soğumadan sonra da bir süre düşen bombaları izle
        landBombs(v);
        // Between 4200 and 4400 only bombs still in flight are handled. Their blocks are removed
        // at once because cooled is set.
        return v.age > RUMBLE + ERUPT + COOL;
    }

    /**
     * Marks the volcano as blown, explodes just below the top and puts a 3 by 3 ring of lava on
     * the new surface. It then warns players within 500 blocks and changes the weather for RUMBLE
     * + ERUPT = 4200 ticks.
     */
    private static void blow(V v) {
        class_3218 world = v.world;
        v.blown = true;
        class_2338 top = v.top;
        world.method_8537(null, top.method_10263() + 0.5, top.method_10264() - 1, top.method_10260() + 0.5,
                7.0f, true, class_1937.class_7867.field_40891);
        // Krater ağzına lav bırak
        int ty = world.method_8624(class_2902.class_2903.field_13203, top.method_10263(), top.method_10260());
        // The surface height is read after the explosion, so the lava sits in the crater rather
        // than at the old top.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                class_2338 p = new class_2338(top.method_10263() + dx, ty, top.method_10260() + dz);
                placeLava(v, p);
            }
        }
        for (class_3222 p : world.method_18456()) {
            if (p.method_5707(class_243.method_24953(top)) > 500 * 500) {
                continue;
            }
            p.method_17356(class_3417.field_15152.comp_349(), class_3419.field_15252, 3.0f, 0.4f);
            p.method_17356(class_3417.field_14865, class_3419.field_15252, 2.0f, 0.5f);
            Tornado.notice(p, "\uD83C\uDF0B VOLKAN PATLADI!", 0xFFEF4444);
        }
        // Püskürme boyunca yağmur ve gök gürültüsü
        world.method_27910(0, RUMBLE + ERUPT, true, true);
    }

    /**
     * Skips blocks with negative hardness and blocks with a block entity. The position goes into
     * lavaSet before the block is set, so isLava already reports it during the update that
     * follows.
     */
    private static void placeLava(V v, class_2338 p) {
        class_2680 cur = v.world.method_8320(p);
        // Kırılamaz blokları ve blok varlığı olanları ezme
        if (cur.method_26214(v.world, p) < 0 || v.world.method_8321(p) != null) {
            return;
        }
        // lava may hold the same position more than once after refills. wipe simply checks it
        // again each time.
        v.lavaSet.add(p.method_10063());
        v.world.method_8652(p, class_2246.field_10164.method_9564(), 3);
        v.lava.add(p.method_10062());
    }

    /**
     * Runs on every loaded eruption tick. It shows particles every 2 ticks, plays sounds every 10
     * and 50 ticks, refills lava every 100, launches bombs every 6 and sets entities on fire every
     * 20. Heights come from the current surface at the top column.
     */
    private static void erupt(V v, List<class_3222> viewers, class_5819 rng) {
        class_3218 world = v.world;
        class_2338 top = v.top;
        int ty = world.method_8624(class_2902.class_2903.field_13203, top.method_10263(), top.method_10260());
        double cx = top.method_10263() + 0.5, cz = top.method_10260() + 0.5;
        // Patlayış + duman + magma püskürmesi (yakındakilere)
        if (v.age % 2 == 0) {
            // The ash check passes the player's own y, so only horizontal distance up to 160
            // blocks counts.
            for (class_3222 p : viewers) {
                world.method_14166(p, class_2398.field_11239, true, cx, ty + 1, cz, 12, 1.2, 1.5, 1.2, 0.5);
                world.method_14166(p, class_2398.field_11240, true, cx, ty + 3, cz, 10, 0.8, 3.0, 0.8, 0.12);
                world.method_14166(p, class_2398.field_11237, true, cx, ty + 8, cz, 10, 2.0, 6.0, 2.0, 0.06);
                world.method_14166(p, class_2398.field_17431, true, cx, ty + 4, cz, 4, 2.5, 2.0, 2.5, 0.03);
                // Kratere yakın olanların gökyüzünü kül kaplar
                if (p.method_5649(cx, p.method_23318(), cz) < 160.0 * 160.0) {
                    world.method_14166(p, class_2398.field_22247, true, p.method_23317(),
                            p.method_23318() + 6.0, p.method_23321(), 40, 12.0, 4.0, 12.0, 0.0);
                }
            }
        }
        if (v.age % 50 == 0) {
            world.method_43128(null, cx, ty, cz, class_3417.field_15152.comp_349(),
                    class_3419.field_15252, 6.0f, 0.5f);
        }
        if (v.age % 10 == 0) {
            world.method_43128(null, cx, ty, cz, class_3417.field_14576, class_3419.field_15252, 4.0f, 0.6f);
        }
        // Boşalan lav konumlarını yeniden doldur
        if (v.age % 100 == 0) {
            // The loop works on a copy because placeLava appends to v.lava. Only cells that read
            // as empty are refilled.
            for (class_2338 p : new ArrayList<>(v.lava)) {
                if (world.method_8320(p).method_26215()) {
                    placeLava(v, p);
                }
            }
        }
        // Gökten bomba
        if (v.age % 6 == 0 && v.bombs.size() < 70) {
            // Each launch tick sends 1 to 3 bombs, and only while fewer than 70 are tracked. Bombs
            // that land are removed by landBombs.
            int n = 1 + rng.method_43048(3);
            for (int i = 0; i < n; i++) {
                class_2680 st = rng.method_43057() < 0.75f
                        ? class_2246.field_10092.method_9564() : class_2246.field_23869.method_9564();
                // Every bomb starts two blocks above the surface at the top. If that cell is not
                // empty, the bomb is skipped.
                class_2338 src = new class_2338(top.method_10263(), ty + 2, top.method_10260());
                if (!world.method_8320(src).method_26215()) {
                    continue;
                }
                // The block is placed first so the falling entity can be made from that position
                // and state.
                world.method_8652(src, st, 2);
                class_1540 bomb = class_1540.method_40005(world, src, st);
                double ang = rng.method_43058() * Math.PI * 2;
                double spd = 0.4 + rng.method_43058() * 1.1;
                // Horizontal speed is 0.4 to 1.5 in a random direction and upward speed is 1.1 to
                // 1.8.
                bomb.method_18800(Math.cos(ang) * spd, 1.1 + rng.method_43058() * 0.7, Math.sin(ang) * spd);
                bomb.field_6037 = true;
                bomb.method_6965(3.0f, 20);
                v.bombs.add(bomb);
            }
        }
        landBombs(v);
        // Kratere yaklaşanları tutuşturur
        if (v.age % 20 == 0) {
            // The box spans 16 by 14 by 16 around the crater, from 4 below the surface to 10
            // above.
            net.minecraft.class_238 box = new net.minecraft.class_238(cx - 8, ty - 4, cz - 8, cx + 8, ty + 10, cz + 8);
            for (net.minecraft.class_1297 e : world.method_8333(null, box, p -> p instanceof net.minecraft.class_1309)) {
                e.method_5639(6.0f);
            }
        }
    }

    /**
     * Handles every bomb that is no longer alive, meaning it has landed or been removed, and takes
     * it off the list. A bomb that left its own block type gets it recorded in rocks, or removed
     * at once after cooling.
     */
    private static void landBombs(V v) {
        class_3218 world = v.world;
        Iterator<class_1540> it = v.bombs.iterator();
        while (it.hasNext()) {
            class_1540 b = it.next();
            if (b.method_5805()) {
                continue;
            }
            it.remove();
            class_2338 at = b.method_24515();
            // Bomba düştüğü yere kendi bloğunu bıraktı mı?
            class_2680 st = world.method_8320(at);
            boolean ours = st.method_27852(class_2246.field_10092) || st.method_27852(class_2246.field_23869);
            if (ours) {
                // After cooling, the rock would never be wiped through rocks, so it is cleared
                // here.
                if (v.cooled) {
                    world.method_8652(at, class_2246.field_10124.method_9564(), 3);
                    continue;
                }
                v.rocks.add(at.method_10062()); // soğumada silinir
            }
            // On a protected claim the bomb's block is removed and no sound, particles or fire
            // follow.
            if (Tornado.protectedClaim(world, at)) {
                if (ours) {
                    world.method_8652(at, class_2246.field_10124.method_9564(), 3);
                }
                continue;
            }
            world.method_8396(null, at, class_3417.field_15152.comp_349(), class_3419.field_15252, 1.2f, 1.4f);
            world.method_14199(class_2398.field_11239, at.method_10263() + 0.5, at.method_10264() + 1,
                    at.method_10260() + 0.5, 8, 0.5, 0.3, 0.5, 0.2);
            // Çevreye birkaç ateş saç (korunan alanlar hariç)
            for (int i = 0; i < 3; i++) {
                // Three fire attempts at random offsets of -2..2 on each axis. Each is set at the
                // surface height of that column and only where the position is empty, can hold
                // fire and is not protected.
                class_2338 s = at.method_10069(world.field_9229.method_43048(5) - 2, 1,
                        world.field_9229.method_43048(5) - 2);
                int fy = world.method_8624(class_2902.class_2903.field_13197, s.method_10263(), s.method_10260());
                class_2338 f = new class_2338(s.method_10263(), fy, s.method_10260());
                if (world.method_22347(f) && class_2246.field_10036.method_9564().method_26184(world, f)
                        && !Tornado.protectedClaim(world, f)) {
                    world.method_8501(f, class_2246.field_10036.method_9564());
                }
            }
        }
    }

    /**
     * Sets cooled, then wipes the recorded lava and rocks, queuing unloaded ones in LEFT. If the
     * top's chunk is loaded, it also clears the area around the crater and seeds ores. It runs on
     * the cool tick, or on server stop for an erupted volcano that has not cooled yet.
     */
    private static void cool(V v) {
        class_3218 world = v.world;
        class_5819 rng = world.field_9229;
        v.cooled = true;
        // Volkanın koyduğu lavı ve kayaları sil; yüklü olmayanlar LEFT'e kalır
        for (class_2338 p : v.lava) {
            wipe(world, p);
        }
        for (class_2338 p : v.rocks) {
            wipe(world, p);
        }
        // lavaSet is cleared here so isLava turns false, but lava is kept until the end of the
        // method.
        v.lavaSet.clear();
        v.rocks.clear();
        class_2338 top = v.top;
        // The box runs from -24 to +24 around the top horizontally and from -12 to +8 vertically,
        // which is 49 by 21 by 49 = 50,421 positions. Of the placed type, only blocks whose fluid
        // state fails method_15771 are removed.
        if (world.method_8393(top.method_10263() >> 4, top.method_10260() >> 4)) {
            // Krater çevresindeki akan lavı ve ateşi söndür
            for (class_2338 p : class_2338.method_10097(top.method_10069(-24, -12, -24), top.method_10069(24, 8, 24))) {
                class_2680 s = world.method_8320(p);
                if (s.method_27852(class_2246.field_10164) && !s.method_26227().method_15771()
                        || s.method_27852(class_2246.field_10036)) {
                    world.method_8652(p, class_2246.field_10124.method_9564(), 3);
                }
            }
            // Cevherler
            for (int i = 0; i < 40; i++) {
                // Makes 40 attempts in an 11 by 11 area from 1 to 8 blocks below the top. Only the
                // seven listed host blocks are replaced.
                class_2338 p = top.method_10069(rng.method_43048(11) - 5, -rng.method_43048(8) - 1,
                        rng.method_43048(11) - 5);
                class_2680 s = world.method_8320(p);
                if (s.method_27852(class_2246.field_10340) || s.method_27852(class_2246.field_28888)
                        || s.method_27852(class_2246.field_10115) || s.method_27852(class_2246.field_10474)
                        || s.method_27852(class_2246.field_10508) || s.method_27852(class_2246.field_27165)
                        || s.method_27852(class_2246.field_10566)) {
                    // The chance ladder is 4%, 12%, 10%, 29% and 20%, with the remaining 25% for
                    // the last choice. For example, roll 0.2 falls in 0.16..0.26 and picks the
                    // third ore.
                    float roll = rng.method_43057();
                    class_2680 ore = roll < 0.04f ? class_2246.field_22109.method_9564()
                            : roll < 0.16f ? class_2246.field_10442.method_9564()
                            : roll < 0.26f ? class_2246.field_10013.method_9564()
                            : roll < 0.55f ? class_2246.field_10571.method_9564()
                            : roll < 0.75f ? class_2246.field_10212.method_9564()
                            : class_2246.field_10418.method_9564();
                    world.method_8652(p, ore, 3);
                }
            }
        }
        // Cleared last because the wipe loop above iterates this list.
        v.lava.clear();
    }

    /**
     * Sources must pass method_9259(3). The base command and simdi both search 40 to 110 blocks
     * around the calling player.
     */
    private static void register(com.mojang.brigadier.CommandDispatcher<class_2168> d) {
        d.register(class_2170.method_9247("volkan").requires(s -> s.method_9259(3))
                .executes(ctx -> {
                    net.minecraft.class_3222 pl = ctx.getSource().method_9207();
                    String err = start(pl.method_51469(), pl.method_19538(), 40, 110);
                    if (err != null) {
                        ctx.getSource().method_9213(class_2561.method_43470(err));
                        return 0;
                    }
                    return 1;
                })
                .then(class_2170.method_9247("simdi").executes(ctx -> {
                    net.minecraft.class_3222 pl = ctx.getSource().method_9207();
                    String err = start(pl.method_51469(), pl.method_19538(), 40, 110);
                    if (err != null) {
                        ctx.getSource().method_9213(class_2561.method_43470(err));
                        return 0;
                    }
                    // This relies on start having just appended the new volcano to the end of ALL.
                    V v = ALL.get(ALL.size() - 1);
                    v.age = RUMBLE - 60;
                    return 1;
                }))
                .then(class_2170.method_9247("durdur").executes(ctx -> {
                    for (V v : ALL) {
                        // Using max never moves an already later volcano backward. The next update
                        // raises age to 4200 and cools it.
                        v.age = Math.max(v.age, RUMBLE + ERUPT - 1);
                    }
                    ctx.getSource().method_9226(() -> class_2561.method_43470("Volkan sönüyor.")
                            .method_27692(class_124.field_1080), true);
                    return 1;
                })));
    }
}
