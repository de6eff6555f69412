/*
 * Schedules and resolves meteor impacts on the server. Each end-of-world tick first counts down
 * the shared PENDING list and runs either the crater impact or the punishment explosion for
 * entries that reach zero. It then, only when meteors are enabled, the world equals
 * class_1937.field_25179, it is night and w.method_8419() is false, rolls a chance per player to
 * call spawn. Both spawn and strike send a MeteorFx packet to nearby players before queuing an
 * entry, so the effect and the countdown start together. init must be called once so tick is
 * registered.
 */
package com.daltevel.world;

import com.daltevel.config.CommonConfig;
import com.daltevel.net.DaltevelNet;
import com.daltevel.server.Claims;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5819;

/**
 * Geceleri düşen meteorlar. Oyun günü meteor yağmuruna yatkınsa şans altı
 * kat artar; meteor oyuncunun çevresinde rastgele bir yere inip
 * {@link #FALL_TICKS} tik sonra kraterle birlikte vurur. Sunucu bekleyen
 * vuruşları hafızada tutar.
 */
public final class Meteors {
    /**
     * The same value is sent as the duration in MeteorFx and used as the server countdown in
     * Pending, so both start out equal.
     */
    public static final int FALL_TICKS = 50; // ~2.5 sn gökyüzünde süzülme

    /**
     * One queued hit: its world, block position, ticks remaining, and whether it resolves as the
     * punishment explosion (queued by strike) instead of a crater (queued by spawn).
     */
    private static final class Pending {
        final class_3218 world;
        final class_2338 target;
        int left;
        final boolean punish;

        Pending(class_3218 w, class_2338 t, int l, boolean pu) {
            world = w;
            target = t;
            left = l;
            punish = pu;
        }
    }

    /**
     * Shared by all worlds; tick filters entries by world identity, so each entry is counted down
     * only by its own world's ticks.
     */
    private static final List<Pending> PENDING = new ArrayList<>();

    private Meteors() {}

    /** Meteor yağmuruna yatkın bir gün mü? */
    public static boolean isShower(long day) {
        // Deterministic: a given day number always gives the same answer. The product is mixed by
        // folding its high bits down, and floorMod keeps the residue in 0..6 even when h is
        // negative, so a day is a shower day when it lands on 3.
        long h = day * 0x9E3779B97F4A7C15L;
        h ^= h >>> 31;
        return Math.floorMod(h, 7) == 3;
    }

    /** Gece: gün içinde 13000–23000 tikleri arası. */
    public static boolean isNight(long timeOfDay) {
        // floorMod wraps absolute time into 0..23999, negative values included; for example 37000
        // becomes 13000, which counts as night because both bounds are inclusive.
        long t = Math.floorMod(timeOfDay, 24000L);
        return t >= 13000L && t <= 23000L;
    }

    public static void init() {
        ServerTickEvents.END_WORLD_TICK.register(Meteors::tick);
    }

    private static void tick(class_3218 w) {
        // Bekleyen vuruşlar
        Iterator<Pending> it = PENDING.iterator();
        while (it.hasNext()) {
            Pending p = it.next();
            if (p.world != w) continue;
            // Pre-decrement, so an entry queued with left = 50 fires on the 50th pass of tick for
            // its world.
            if (--p.left <= 0) {
                // Removing through the iterator is what allows deleting while looping; entries are
                // removed before resolving, so none fires twice.
                it.remove();
                if (p.punish) {
                    punish(w, p.target);
                    continue;
                }
                impact(w, p.target);
            }
        }

        CommonConfig cfg = CommonConfig.get();
        // Already queued hits above still resolve when meteors are turned off; only new spawns are
        // gated here.
        if (!cfg.meteors || w.method_27983() != class_1937.field_25179) return;

        long tod = w.method_8532();
        // Yalnızca yağmursuz gecelerde
        if (!isNight(tod) || w.method_8419()) return;

        boolean shower = isShower(tod / 24000L);
        // meteorsPerNight is a per-player, per-tick chance in ten-thousandths: 5 gives 0.0005, or
        // 0.003 on a shower day; 0 never spawns, because a roll is skipped when it is at least the
        // chance.
        float chance = cfg.meteorsPerNight / 10000.0f * (shower ? 6.0f : 1.0f);

        for (class_3222 p : w.method_18456()) {
            // Each remaining player rolls on its own, so more players online means more meteors.
            if (p.method_7325() || w.field_9229.method_43057() >= chance) continue;
            spawn(w, p);
        }
    }

    private static void spawn(class_3218 w, class_3222 player) {
        class_5819 r = w.field_9229;
        double ang = r.method_43058() * Math.PI * 2.0;
        // The landing point lies on a random bearing, 40 to 85 blocks horizontally from the
        // player.
        double dist = 40 + r.method_43058() * 45;
        int x = class_3532.method_15357(player.method_23317() + Math.cos(ang) * dist);
        int z = class_3532.method_15357(player.method_23321() + Math.sin(ang) * dist);
        // The block coordinates shifted right by 4 give chunk coordinates; if this check fails,
        // the roll produces no meteor.
        if (!w.method_8393(x >> 4, z >> 4)) return;
        int y = w.method_8624(class_2902.class_2903.field_13203, x, z);
        class_2338 target = new class_2338(x, y, z);
        if (!w.method_8316(target.method_10074()).method_15769()) return; // suya düşen meteor olmasın

        // 14 bloktan yakın bir oyuncu varsa atla
        for (class_3222 o : w.method_18456()) {
            // 196 is 14 squared, so this compares a squared distance to the target's block center;
            // any player that close cancels the meteor.
            if (o.method_5707(class_243.method_24953(target)) < 196) return;
        }

        double hdir = r.method_43058() * Math.PI * 2.0;
        class_243 end = class_243.method_24953(target);
        // The start is 110 blocks sideways on a fresh random bearing and 140 blocks up, so the
        // approach angle does not depend on where the player stands.
        class_243 start = end.method_1031(Math.cos(hdir) * 110, 140, Math.sin(hdir) * 110);
        DaltevelNet.MeteorFx fx = new DaltevelNet.MeteorFx(
                start.field_1352, start.field_1351, start.field_1350,
                end.field_1352, end.field_1351, end.field_1350, FALL_TICKS);
        for (class_3222 o : w.method_18456()) {
            // Players within 400 blocks whose clients can receive MeteorFx get the packet; the
            // impact is queued regardless of who received it.
            if (o.method_5707(end) < 400 * 400
                    && ServerPlayNetworking.canSend(o, DaltevelNet.MeteorFx.ID)) {
                ServerPlayNetworking.send(o, fx);
            }
        }
        PENDING.add(new Pending(w, target, FALL_TICKS, false));
    }

    /** Belirli bir yere gökten meteor düşürür; vuruş ceza patlaması olarak işlenir. */
    public static void strike(class_3218 w, class_2338 target) {
        class_5819 r = w.field_9229;
        double hdir = r.method_43058() * Math.PI * 2.0;
        class_243 end = class_243.method_24953(target);
        class_243 start = end.method_1031(Math.cos(hdir) * 110, 140, Math.sin(hdir) * 110);
        DaltevelNet.MeteorFx fx = new DaltevelNet.MeteorFx(
                start.field_1352, start.field_1351, start.field_1350,
                end.field_1352, end.field_1351, end.field_1350, FALL_TICKS);
        for (class_3222 o : w.method_18456()) {
            if (o.method_5707(end) < 400 * 400
                    && ServerPlayNetworking.canSend(o, DaltevelNet.MeteorFx.ID)) {
                ServerPlayNetworking.send(o, fx);
            }
        }
        PENDING.add(new Pending(w, target, FALL_TICKS, true));
    }

    private static void punish(class_3218 w, class_2338 target) {
        // If the check fails when the countdown ends, the explosion is dropped; the entry has
        // already been removed, so it is not retried.
        if (!w.method_8393(target.method_10263() >> 4, target.method_10260() >> 4)) return;
        class_243 c = class_243.method_24953(target);
        // Ceza patlaması bölge korumasını aşar
        Claims.bypass = true;
        try {
            w.method_8537(null, c.field_1352, c.field_1351, c.field_1350, 3.5f,
                    true, class_1937.class_7867.field_40891);
        } finally {
            Claims.bypass = false;
        }
    }

    private static void impact(class_3218 w, class_2338 target) {
        if (!w.method_8393(target.method_10263() >> 4, target.method_10260() >> 4)) return;
        CommonConfig cfg = CommonConfig.get();
        class_243 c = class_243.method_24953(target);
        // With craters on: power 4.5 in mode field_40891; with craters off: power 2.0 in mode
        // field_40888.
        w.method_8537(null, c.field_1352, c.field_1351, c.field_1350, cfg.meteorCraters ? 4.5f : 2.0f,
                true, cfg.meteorCraters ? class_1937.class_7867.field_40891
                : class_1937.class_7867.field_40888);

        // Kraterin çekirdeğini meteor taşlarıyla doldur
        class_2338 core = new class_2338(target.method_10263(),
                w.method_8624(class_2902.class_2903.field_13203, target.method_10263(), target.method_10260()),
                target.method_10260());
        class_5819 r = w.field_9229;
        // The vertical term is weighted by 1.3, and each block gets up to 0.4 of random slack; for
        // example (2,0,0) gives d = 2.0, so it is filled only when the roll exceeds 0.75.
        float rad = 1.7f;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    float d = class_3532.method_15355(dx * dx + dy * dy * 1.3f + dz * dz);
                    if (d > rad + r.method_43057() * 0.4f) continue;
                    class_2338 p = core.method_10069(dx, dy, dz);
                    class_2680 old = w.method_8320(p);
                    if (old.method_26214(w, p) < 0) continue; // kırılamaz bloklar korunur
                    // Only the center offset has d < 1, since every other offset gives at least
                    // 1.0, so just that one block uses the inner table.
                    w.method_8501(p, pick(r, d < 1.0f));
                }
            }
        }

        // Çevreye birkaç ateş
        for (int i = 0; i < 6; i++) {
            // Offsets run from -3 to 3 on both axes; the +2 in y has no effect, because fy
            // replaces it from the heightmap.
            class_2338 f = core.method_10069(r.method_43048(7) - 3, 2, r.method_43048(7) - 3);
            int fy = w.method_8624(class_2902.class_2903.field_13197, f.method_10263(), f.method_10260());
            class_2338 fp = new class_2338(f.method_10263(), fy, f.method_10260());
            // A fire block is placed only where both checks hold, so some or all of the six tries
            // may place nothing.
            if (w.method_22347(fp) && class_2246.field_10036.method_9564().method_26184(w, fp)) {
                w.method_8501(fp, class_2246.field_10036.method_9564());
            }
        }
    }

    /**
     * Inner table shares: 3%, 9%, 23%, 30%, 35%; outer: 8%, 4%, 23%, 20%, 45%, from one uniform
     * float.
     */
    private static class_2680 pick(class_5819 r, boolean inner) {
        float f = r.method_43057();
        if (inner) {
            if (f < 0.03f) return class_2246.field_22109.method_9564();
            if (f < 0.12f) return class_2246.field_10442.method_9564();
            if (f < 0.35f) return class_2246.field_10571.method_9564();
            if (f < 0.65f) return class_2246.field_10212.method_9564();
            return class_2246.field_10092.method_9564();
        }
        if (f < 0.08f) return class_2246.field_10212.method_9564();
        if (f < 0.12f) return class_2246.field_10571.method_9564();
        if (f < 0.35f) return class_2246.field_10092.method_9564();
        if (f < 0.55f) return class_2246.field_22091.method_9564();
        return class_2246.field_23869.method_9564();
    }
}
