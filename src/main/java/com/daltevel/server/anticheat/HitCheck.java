/*
 * Keeps a short per-player history of positions and look angles, filled by tick and look. check
 * uses that history to judge one hit. It builds target boxes from the current box plus past
 * positions inside a ping-based window, and eye points from the current eye plus the attacker's
 * last three recorded positions. It then returns the smallest eye-to-box distance and whether any
 * recent look direction reaches a box within 7 blocks. init clears both maps when a player
 * disconnects.
 */
package com.daltevel.server.anticheat;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

/**
 * Vuruş doğrulama. İki şey ölçülür:
 *
 *  1. Gecikme telafili menzil: hedefin güncel kutusu + ping süresi içindeki
 *     eski konumları, saldırganın güncel ve son birkaç göz konumuna göre.
 *  2. Bakış: güncel ya da son birkaç bakış yönünden herhangi biri bu
 *     kutulardan birine 7 blok içinde değiyorsa bakılmış sayılır.
 *
 * Kayıtlar bağlantı kopunca temizlenir.
 */
public final class HitCheck {
    private HitCheck() {}

    /** tik, x, y, z — son 24 kayıt */
    static final Map<UUID, ArrayDeque<double[]>> POS = new ConcurrentHashMap<>();
    /** yaw, pitch — son 4 bakış yönü */
    static final Map<UUID, ArrayDeque<float[]>> LOOK = new ConcurrentHashMap<>();
    /**
     * KEEP bounds the position deque and also caps the compensation window at KEEP-1 ticks.
     */
    private static final int KEEP = 24;

    public static void init() {
        ServerPlayConnectionEvents.DISCONNECT.register((h, s) -> {
            POS.remove(h.field_14140.method_5667());
            LOOK.remove(h.field_14140.method_5667());
        });
    }

    static void tick(class_3222 p, int now) {
        ArrayDeque<double[]> dq = POS.computeIfAbsent(p.method_5667(), k -> new ArrayDeque<>());
        // now is stored as a double and is compared with the now passed to check, so both must
        // come from the same tick counter.
        dq.addLast(new double[]{now, p.method_23317(), p.method_23318(), p.method_23321()});
        while (dq.size() > KEEP) dq.pollFirst();
    }

    static void look(class_3222 p, float yaw, float pitch) {
        ArrayDeque<float[]> dq = LOOK.computeIfAbsent(p.method_5667(), k -> new ArrayDeque<>());
        // Entries are stored as {yaw, pitch}, and check reads them back as method_1030(pitch,
        // yaw).
        dq.addLast(new float[]{yaw, pitch});
        while (dq.size() > 4) dq.pollFirst();
    }

    /**
     * reach is the smallest distance found, and looked is true if any ray reached a box.
     * compensated is true if at least one past target position fell inside the window.
     */
    record Result(double reach, boolean looked, boolean compensated) {}

    static Result check(class_3222 p, net.minecraft.class_1297 target, int now) {
        net.minecraft.class_243 eye = p.method_33571();
        net.minecraft.class_238 cur = target.method_5829()
                .method_1014(target.method_5871());

        // Telafi penceresi: ping'in tik karşılığı + 4, 4 ile 23 tik arası.
        int ping = Math.max(0, p.field_13987.method_52405());
        // Ping divided by 50 converts it to ticks. For example, 150 gives 3 + 4 = 7, 0 gives 4,
        // and anything from 950 up is capped at 23.
        int window = net.minecraft.class_3532.method_15340(ping / 50 + 4, 4, KEEP - 1);

        // Only player targets have a history. Other entities are tested against their current box
        // alone, and compensated stays false for them.
        ArrayDeque<double[]> dq = target instanceof class_3222 tp
                ? POS.get(tp.method_5667()) : null;
        ArrayDeque<double[]> mine = POS.get(p.method_5667());

        java.util.List<net.minecraft.class_238> boxes = new java.util.ArrayList<>();
        boxes.add(cur.method_1014(0.1));
        boolean comp = false;
        // Each sample moves the current box by the offset from the target's present position to
        // that sample, then grows it by 0.1 like the current box. Samples older than window ticks
        // are skipped.
        if (dq != null) for (double[] s : dq) {
            if (now - s[0] > window) continue;
            boxes.add(cur.method_989(s[1] - target.method_23317(),
                    s[2] - target.method_23318(), s[3] - target.method_23321()).method_1014(0.1));
            comp = true;
        }

        // Göz konumları: güncel + son 3 kayıttaki konumlar.
        java.util.List<net.minecraft.class_243> eyes = new java.util.ArrayList<>();
        eyes.add(eye);
        if (mine != null) {
            // The descending iterator walks newest first, so these are the attacker's last three
            // recorded positions with eye height added on top.
            java.util.Iterator<double[]> it = mine.descendingIterator();
            for (int n = 0; it.hasNext() && n < 3; n++) {
                double[] s = it.next();
                eyes.add(new net.minecraft.class_243(s[1], s[2] + p.method_5751(), s[3]));
            }
        }

        // Every eye is paired with every box, which means up to 4 eyes and 25 boxes. The current
        // box is always present, so Double.MAX_VALUE is never returned.
        double best = Double.MAX_VALUE;
        for (net.minecraft.class_243 e : eyes)
            for (net.minecraft.class_238 b : boxes) best = Math.min(best, dist(e, b));

        boolean looked = false;
        java.util.List<net.minecraft.class_243> dirs = new java.util.ArrayList<>();
        dirs.add(p.method_5828(1f));
        ArrayDeque<float[]> ld = LOOK.get(p.method_5667());
        if (ld != null) for (float[] r : ld)
            dirs.add(net.minecraft.class_243.method_1030(r[1], r[0]));
        // The labelled break stops at the first hit. Each ray is a 7-block segment from every eye
        // along every direction.
        outer:
        for (net.minecraft.class_243 e : eyes) for (net.minecraft.class_243 d : dirs) {
            net.minecraft.class_243 end = e.method_1019(d.method_1021(7.0));
            for (net.minecraft.class_238 b : boxes) {
                // Göz kutunun içindeyse de isabet sayılır.
                if (b.method_1006(e) || b.method_992(e, end).isPresent()) { looked = true; break outer; }
            }
        }
        return new Result(best, looked, comp);
    }

    private static double dist(net.minecraft.class_243 e, net.minecraft.class_238 b) {
        // Clamping each eye coordinate into the box's range gives the box point closest to the
        // eye. The method returns the distance to that point, which is 0 when the eye is inside
        // the box.
        double x = net.minecraft.class_3532.method_15350(e.field_1352, b.field_1323, b.field_1320);
        double y = net.minecraft.class_3532.method_15350(e.field_1351, b.field_1322, b.field_1325);
        double z = net.minecraft.class_3532.method_15350(e.field_1350, b.field_1321, b.field_1324);
        return e.method_1022(new net.minecraft.class_243(x, y, z));
    }
}
