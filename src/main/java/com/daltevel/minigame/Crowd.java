/*
 * Keeps one decorative NPC for each registered seat around the point (cx, cz). ensure spawns an
 * NPC for any seat whose entity is missing, but only when that seat's chunk passes the world
 * check. NPCs are kept only as UUIDs in ids and looked up in the world every time. cheer schedules
 * jumps in jumpAt against the Crowd's own tick counter. tick must be called regularly: it advances
 * that counter, animates jumps relative to baseY, turns heads, and sometimes cheers when viewers
 * is true.
 */
package com.daltevel.minigame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_3854;
import net.minecraft.class_7923;

/** Oyun alanlarındaki kalıcı dekor kalabalığı — gerçek köy sakini (vatandaş) NPC'ler. */
final class Crowd {
    /**
     * seats and ids line up by index: ids.get(i) is the NPC for seats.get(i), and it is null until
     * one is spawned.
     */
    private final List<Seat> seats = new ArrayList<>();
    private final List<UUID> ids = new ArrayList<>();
    /**
     * jumpAt holds the tick value at which each NPC's jump starts. baseY holds the height recorded
     * at spawn, which jumps return to.
     */
    private final Map<UUID, Integer> jumpAt = new HashMap<>();
    private final Map<UUID, Double> baseY = new HashMap<>();
    private final double cx, cz;
    private int tick;

    private record Seat(double x, double y, double z) { }

    Crowd(double cx, double cz) { this.cx = cx; this.cz = cz; }

    void seat(double x, double y, double z) { seats.add(new Seat(x, y, z)); }

    /** Eksik yurttaşları (her koltuk için bir tane) yüklü chunk'larda dünyaya bırak. */
    void ensure(class_3218 world) {
        while (ids.size() < seats.size()) ids.add(null);
        // The profession pool is every registry entry except class_3852.field_17051 and
        // class_3852.field_17062.
        List<class_3852> jobs = class_7923.field_41195.method_10220()
                .filter(p -> p != class_3852.field_17051 && p != class_3852.field_17062).toList();
        class_3854[] types = {class_3854.field_17073, class_3854.field_17071, class_3854.field_17074, class_3854.field_17075,
                class_3854.field_17077, class_3854.field_17072, class_3854.field_17076};
        for (int i = 0; i < seats.size(); i++) {
            UUID id = ids.get(i);
            class_1297 live = id == null ? null : world.method_14190(id);
            // Seats whose NPC is still found in the world and for which method_31481 is false are
            // left alone.
            if (live != null && !live.method_31481()) continue;
            // Seat coordinates are floored before >> 4 so that negatives map to the right chunk.
            // For example, x = -0.5 → -1 >> 4 = -1, while plain truncation would give 0. A skipped
            // seat is retried on a later ensure call.
            if (!world.method_8393((int) Math.floor(seats.get(i).x) >> 4, (int) Math.floor(seats.get(i).z) >> 4)) continue;
            Seat s = seats.get(i);
            class_1646 v = class_1299.field_6077.method_5883(world);
            // If entity creation returns null, the seat stays empty until the next ensure.
            if (v == null) continue;
            // The yaw comes from the seat's offset from the centre. Example: a seat on the +z side
            // (dx = 0) gives atan2(0, -dz) = 180°.
            float yaw = (float) Math.toDegrees(Math.atan2(s.x - cx, -(s.z - cz)));
            v.method_5808(s.x, s.y, s.z, yaw, 0);
            v.method_5847(yaw); v.method_5636(yaw);
            v.method_5977(true); v.method_5684(true); v.method_5803(true);
            v.method_5971();
            v.method_5875(true);
            // Roughly one NPC in five.
            if (world.field_9229.method_43048(5) == 0) v.method_7217(true); // bazıları çocuk
            // The level is random in 1..5.
            v.method_7195(new class_3850(types[world.field_9229.method_43048(types.length)],
                    jobs.get(world.field_9229.method_43048(jobs.size())),
                    1 + world.field_9229.method_43048(5)));
            v.method_5780(LobbyNpcs.TAG);
            LobbyNpcs.own(v.method_5667());
            world.method_8649(v);
            // The new UUID replaces the old one in ids and receives its own baseY entry.
            ids.set(i, v.method_5667());
            baseY.put(v.method_5667(), s.y);
        }
    }

    /**
     * Returns only the ids that resolve to a class_1646 in the world right now, keeping their ids
     * order and skipping the gaps.
     */
    private List<class_1646> alive(class_3218 world) {
        List<class_1646> out = new ArrayList<>();
        for (UUID id : ids) {
            class_1297 e = id == null ? null : world.method_14190(id);
            if (e instanceof class_1646 v) out.add(v);
        }
        return out;
    }

    /** count kadar NPC'yi zıplatır (negatifse hepsini); all=true → parçacıklar ve daha güçlü sesler. */
    void cheer(class_3218 world, int count, boolean all) {
        List<class_1646> live = alive(world);
        if (live.isEmpty()) return;
        // Shuffling with a seed from the world random makes the first n entries a random subset.
        Collections.shuffle(live, new Random(world.field_9229.method_43055()));
        // A negative count means every NPC. A count of 0 still plays the sound below with no
        // jumps.
        int n = count < 0 ? live.size() : Math.min(count, live.size());
        for (int i = 0; i < n; i++) {
            class_1646 v = live.get(i);
            // With all, the starts are spread over 0..5 ticks so the jumps don't line up exactly.
            jumpAt.put(v.method_5667(), tick + (all ? world.field_9229.method_43048(6) : 0));
            if (all) world.method_14199(class_2398.field_11211, v.method_23317(), v.method_23318() + 2, v.method_23321(), 3, 0.3, 0.3, 0.3, 0);
        }
        // The shared sound comes from the first NPC of the shuffled list.
        class_1646 any = live.get(0);
        world.method_43128(null, any.method_23317(), any.method_23318(), any.method_23321(),
                all ? class_3417.field_19152 : class_3417.field_14815, class_3419.field_15254, all ? 2.5f : 1.2f, 0.9f + world.field_9229.method_43057() * 0.3f);
        if (all) {
            for (int i = 0; i < 4; i++) {
                class_1646 v = live.get(world.field_9229.method_43048(live.size()));
                world.method_43128(null, v.method_23317(), v.method_23318(), v.method_23321(),
                        class_3417.field_19152, class_3419.field_15254, 1.5f, 0.8f + world.field_9229.method_43057() * 0.5f);
            }
            // The burst is centred on (cx, cz), six blocks above the first listed NPC.
            world.method_14199(class_2398.field_11248, cx, live.get(0).method_23318() + 6, cz, 60, 6, 2, 6, 0.05);
        }
    }

    /** Zıplama, kafa çevirme ve rastgele tezahürat. */
    void tick(class_3218 world, class_243 nearHead, boolean viewers) {
        // jumpAt values refer to this counter, so jumps are timed in calls to tick, not world
        // time.
        tick++;
        List<class_1646> live = alive(world);
        for (class_1646 v : live) { // zıplama yayı
            Integer at = jumpAt.get(v.method_5667());
            // An NPC with no recorded base falls back to its current height.
            double by = baseY.getOrDefault(v.method_5667(), v.method_23318());
            if (at != null && tick >= at) {
                int t = tick - at; // 0..8 tick zıplama
                if (t > 8) { jumpAt.remove(v.method_5667()); v.method_5814(v.method_23317(), by, v.method_23321()); continue; }
                // This is a half-sine arc: t = 4 peaks at 0.55 and t = 8 is back at 0. At t = 9
                // the entry is removed and the NPC is set back to its base height.
                double h = 0.55 * Math.sin(Math.PI * t / 8.0);
                v.method_5814(v.method_23317(), by + h, v.method_23321());
            }
        }
        // Head turns are updated every 5 ticks toward nearHead, or toward the centre when nearHead
        // is null.
        if (tick % 5 == 0) { // verilen noktaya, yoksa merkeze dön
            for (class_1646 v : live) {
                double tx = nearHead != null ? nearHead.field_1352 : cx;
                double tz = nearHead != null ? nearHead.field_1350 : cz;
                float want = (float) Math.toDegrees(Math.atan2(-(tx - v.method_23317()), tz - v.method_23321()));
                float hw = v.method_43078();
                // The turn is limited to 75° either side of the method_43078 value, and each
                // update moves at most 25°. Example: a difference of 100° clamps to 75°, which is
                // reached in three updates, or 15 ticks.
                float target = hw + class_3532.method_15363(class_3532.method_15393(want - hw), -75f, 75f);
                v.method_5847(v.method_5791() + class_3532.method_15363(class_3532.method_15393(target - v.method_5791()), -25f, 25f));
            }
        }
        // With viewers present, every 30 ticks there is a one-in-two chance that 1..3 NPCs cheer
        // without particles.
        if (viewers && tick % 30 == 0 && world.field_9229.method_43048(2) == 0) {
            cheer(world, 1 + world.field_9229.method_43048(3), false);
        }
    }
}
