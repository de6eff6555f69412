/*
 * Collects per-player combat counters in STATS, keyed by UUID. The counters are fed by the melee
 * and swing calls and by the projectile-spawn and damage events registered in init. Every recorded
 * shot, hit or melee sets the entry's dirty flag. The tick handler folds each second's swing count
 * into maxCps and appends dirty entries to daltevel_savas.log every 6000 ticks, and a disconnect
 * removes the entry and appends it one last time if dirty. No line is written until SERVER_STARTED
 * sets the log path. report formats the same entries as chat lines.
 */
package com.daltevel.server.anticheat;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Dövüş telemetrisi. Ölçülen şeyler:
 *
 *  - yakın mesafe ort./en uzak menzil
 *  - ort. nişan sapması, % tam merkez
 *  - en yüksek tık/sn
 *  - ok: atış/isabet, % isabet, 20+ blok isabet, ort./en uzak isabet mesafesi
 *  - rakibe tam kilitli atış sayısı
 *
 * Sohbete yazmaz; her 5 dakikada bir ve çıkışta {@code daltevel_savas.log}
 * dosyasına döküm alınır, {@link #report} ile istenerek de okunabilir.
 */
public final class CombatStats {
    private CombatStats() {}

    /**
     * Mutable counters for one player. Averages are never stored: line derives them from the sums
     * divided by melee or hits.
     */
    static final class S {
        String name;
        long since = System.currentTimeMillis();
        int melee, smallAng, maxCps, curCps;
        double reachSum, reachMax, angSum;
        int shots, hits, longHits, snapShots;
        double hitDistSum, hitDistMax;
        boolean dirty;
    }

    static final Map<UUID, S> STATS = new ConcurrentHashMap<>();

    static S of(class_3222 p) {
        // Creates the entry on first use and refreshes the stored name on every call, so report
        // matches against the latest profile name.
        S s = STATS.computeIfAbsent(p.method_5667(), k -> new S());
        s.name = p.method_7334().getName();
        return s;
    }

    private static java.nio.file.Path path;

    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(srv ->
                path = srv.method_27050(net.minecraft.class_5218.field_24188)
                        .resolve("daltevel_savas.log"));

        ServerPlayConnectionEvents.DISCONNECT.register((h, srv) -> {
            // Because the entry is removed before writing, any later event for the same player
            // starts a fresh S. Entries that are not dirty are dropped without a line.
            S s = STATS.remove(h.field_14140.method_5667());
            if (s != null && s.dirty) write(s, "çıkış");
        });

        // CPS tepe değeri + periyodik döküm.
        ServerTickEvents.END_SERVER_TICK.register(srv -> {
            if (srv.method_3780() % 20 == 0) {
                // curCps counts swings since the last 20-tick boundary, so maxCps is the largest
                // count in any such window. For example, 9 swings between two boundaries raises
                // maxCps to 9 if it was lower.
                for (S s : STATS.values()) { s.maxCps = Math.max(s.maxCps, s.curCps); s.curCps = 0; }
            }
            if (srv.method_3780() % 6000 == 0) {
                // dirty is cleared after each write, and swings alone never set it. So a player
                // who only clicks produces no further lines until a new shot, hit or melee.
                for (S s : STATS.values()) if (s.dirty) { write(s, "5dk"); s.dirty = false; }
            }
        });

        // Atış: 6–64 blok arasındaki en yakın oyuncuya göre yatay nişan
        // sapması; bir dereceden azsa rakibe tam kilitli atış sayılır.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // Only class_1665 entities whose field_6012 is 0 and whose owner is a player are
            // handled. Each one is counted as a shot even when no opponent is found below.
            if (!(entity instanceof net.minecraft.class_1665 a) || a.field_6012 != 0) return;
            net.minecraft.class_1297 owner = a.method_24921();
            if (!(owner instanceof class_3222 shooter)) return;
            S s = of(shooter);
            s.shots++;
            s.dirty = true;

            class_3222 best = null;
            // bd starts at 64 and candidates must be farther than 6, so the nearest eligible
            // player strictly between 6 and 64 blocks away is picked.
            double bd = 64.0;
            for (class_3222 o : world.method_18456()) {
                if (o == shooter || o.method_7325() || o.method_29504()) continue;
                double d = o.method_5739(shooter);
                if (d < bd && d > 6.0) { bd = d; best = o; }
            }
            if (best == null) return;
            net.minecraft.class_243 to = best.method_19538().method_1020(shooter.method_19538());
            // The method_15349 result times 57.2957795 (degrees per radian), minus 90, gives the
            // yaw toward the opponent. Its difference from the shooter's yaw goes through
            // method_15393 before the under-1° test.
            float yawTo = (float) (net.minecraft.class_3532.method_15349(to.field_1350, to.field_1352)
                    * 57.2957795) - 90f;
            if (Math.abs(net.minecraft.class_3532.method_15393(yawTo - shooter.method_36454())) < 1f)
                s.snapShots++;
        });

        ServerLivingEntityEvents.ALLOW_DAMAGE.register((target, src, amt) -> {
            // Always returns true, so damage is never blocked. It only records hits from a
            // class_1665 source between two different players. longHits uses a strict bound, so a
            // hit at exactly 20 blocks does not count.
            if (!(target instanceof class_3222 victim)) return true;
            if (!(src.method_5526() instanceof net.minecraft.class_1665)) return true;
            net.minecraft.class_1297 owner = src.method_5529();
            if (!(owner instanceof class_3222 shooter) || shooter == victim) return true;
            S s = of(shooter);
            double d = shooter.method_5739(victim);
            s.hits++;
            if (d > 20) s.longHits++;
            s.hitDistSum += d;
            s.hitDistMax = Math.max(s.hitDistMax, d);
            s.dirty = true;
            return true;
        });
    }

    /** Saldırgan→hedef bakış açısı ölçümü (yalnızca oyuncuya karşı). */
    static void melee(class_3222 att, net.minecraft.class_1297 target, double reach) {
        // Only player targets are measured. The angle is the acos of the dot product of the look
        // vector and the normalised direction to the target box centre. That value is clamped to
        // [-1, 1] so rounding never makes acos return NaN, and an angle under 2° counts toward
        // smallAng.
        if (!(target instanceof class_3222)) return;
        S s = of(att);
        net.minecraft.class_243 look = att.method_5828(1f);
        net.minecraft.class_243 to = target.method_5829().method_1005()
                .method_1020(att.method_33571()).method_1029();
        double ang = Math.toDegrees(Math.acos(
                net.minecraft.class_3532.method_15350(look.method_1026(to), -1, 1)));
        s.melee++; s.reachSum += reach; s.reachMax = Math.max(s.reachMax, reach);
        s.angSum += ang; if (ang < 2.0) s.smallAng++;
        s.dirty = true;
    }

    /**
     * Called once per swing. Only the tick handler turns curCps into maxCps.
     */
    static void swing(class_3222 p) { of(p).curCps++; }

    /** Tek satırlık özet — hem günlükte hem raporda aynı biçim. */
    static String line(S s) {
        // Locale.ROOT keeps the decimal separator a dot, and %% prints a literal percent sign.
        // Averages and percentages fall back to 0 when their count is zero. Percentages use
        // integer division: for example, 7 hits from 9 shots prints %77.
        return String.format(java.util.Locale.ROOT,
                "%s | yakın: %d vuruş, ort. mesafe %.2f, en uzak %.2f, ort. nişan sapması %.1f°, "
                        + "%%%d tam merkez | en yüksek %d tık/sn | ok: %d atış, %d isabet (%%%d), "
                        + "20+ blok %d, ort. %.1f / en uzak %.1f blok, rakibe tam kilitli atış %d",
                s.name, s.melee, s.melee > 0 ? s.reachSum / s.melee : 0, s.reachMax,
                s.melee > 0 ? s.angSum / s.melee : 0, s.melee > 0 ? s.smallAng * 100 / s.melee : 0,
                s.maxCps, s.shots, s.hits, s.shots > 0 ? s.hits * 100 / s.shots : 0,
                s.longHits, s.hits > 0 ? s.hitDistSum / s.hits : 0, s.hitDistMax, s.snapShots);
    }

    /**
     * synchronized serialises appends from the tick and disconnect handlers. The line is silently
     * dropped while path is still null or if the append throws an IOException.
     */
    private static synchronized void write(S s, String why) {
        if (path == null) return;
        try {
            String line = java.time.LocalDateTime.now()
                    .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    + "  [" + why + "] " + line(s) + "\n";
            java.nio.file.Files.writeString(path, line,
                    java.nio.charset.StandardCharsets.UTF_8,
                    java.nio.file.StandardOpenOption.CREATE,
                    java.nio.file.StandardOpenOption.APPEND);
        } catch (java.io.IOException ignored) {}
    }

    static java.util.List<class_2561> report(String name) {
        java.util.List<class_2561> l = new java.util.ArrayList<>();
        for (S s : STATS.values()) {
            // A null name lists every player, and otherwise the match ignores case. Players with
            // no melee hits and no shots are left out even if they have clicked.
            if (name != null && !s.name.equalsIgnoreCase(name)) continue;
            if (s.melee == 0 && s.shots == 0) continue;
            l.add(class_2561.method_43470(line(s)).method_27692(class_124.field_1080));
        }
        return l;
    }
}
