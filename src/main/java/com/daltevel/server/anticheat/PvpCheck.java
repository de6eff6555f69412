/*
 * Tracks per-player combat samples and raises AntiCheat flags when a sliding window or a
 * fixed-size batch of samples crosses a threshold. The event hooks registered by init feed in
 * arrow launches, death ticks and long-range arrow hits, while moved, attack, click, velocity and
 * tick are called from outside. All of them read and write one PlayerState per UUID in the shared
 * states map. Most checks judge a batch (12 snaps, 10 crits, 6 knockbacks, 10 or 12 shots) and
 * then reset, so a flag needs a high ratio within one batch. velocity must record a knockback
 * before tick can measure it, and moved supplies the ground height and peak that attack's crit
 * check reads.
 */
package com.daltevel.server.anticheat;

import com.daltevel.server.ServerGuard;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1294;
import net.minecraft.class_3532;

/** PvP kontrolleri: bakış, aim, cps, velocity, kritik, yay ve totem. */
public final class PvpCheck {

    private PvpCheck() {}

    /**
     * Holds every check's rolling samples and counters for one player; each check resets only its
     * own fields.
     */
    static final class PlayerState {
        // rotasyon örnekleri: [tik, mutlak dönüş derecesi]
        final ArrayDeque<float[]> rot = new ArrayDeque<>();
        float lastYaw, lastPitch;
        boolean rotInit;

        // aimassist: [açısal sapma°, kurbanın hızı, mesafe]
        final ArrayDeque<double[]> aim = new ArrayDeque<>();
        /**
         * snapN counts attacks on players in the current batch of 12, and snapHits counts those
         * that came right after a large turn and landed with a near-exact aim.
         */
        int snapN, snapHits;

        // cps: tıklama zamanları (nanoTime)
        final ArrayDeque<Long> clicks = new ArrayDeque<>();

        // velocity + kritik için yere göre tepe yükselişi
        net.minecraft.class_243 kbStart, kbDir;
        /**
         * groundY is the Y of the last on-ground move and peak is the highest rise above it since
         * then; kbH is the horizontal magnitude of the last recorded knockback.
         */
        double kbH, groundY, peak;
        /**
         * kbTick also gates crit sampling: attacks within 20 ticks of a recorded knockback are not
         * counted.
         */
        int kbTick, kbN, kbBad;
        int critN, critBad;

        // yay: atış tikleri ve uzak atış sayaçları
        final ArrayDeque<Integer> shotTicks = new ArrayDeque<>();
        /**
         * longShots and lockedShots form a batch of 10 shots at moving players at least 12 blocks
         * away; longShotsForHits counts shots whose nearest player was over 20 blocks away, and
         * longHits is filled by the ALLOW_DAMAGE hook.
         */
        int longShots, lockedShots;
        int longHits, longShotsForHits;

        // totem: pop takibi
        boolean prevOff;
        /**
         * deathTick starts at -100, so the check now - deathTick <= 2 cannot pass before a death
         * is recorded; popTick -1 means no pop is pending.
         */
        int deathTick = -100, popTick = -1, invAtPop, totemBad;
    }

    /**
     * Entries are created lazily by of and removed on disconnect, so a rejoining player starts
     * with fresh counters.
     */
    static final Map<UUID, PlayerState> states = new ConcurrentHashMap<>();

    static PlayerState of(net.minecraft.class_3222 p) {
        return states.computeIfAbsent(p.method_5667(), k -> new PlayerState());
    }

    /**
     * Returns true when any of the listed conditions holds, so every check that calls it leaves
     * those players' state untouched.
     */
    static boolean skip(net.minecraft.class_3222 p) {
        return !AntiCheat.on() || p.method_7337() || p.method_7325()
                || !ServerGuard.authed(p) || ServerGuard.inLobby(p) || p.method_29504();
    }

    public static void init() {
        ServerPlayConnectionEvents.DISCONNECT.register((h, s) -> states.remove(h.field_14140.method_5667()));

        // yeni doğan ok: atıcı oyuncuysa yay kontrolü
        ServerEntityEvents.ENTITY_LOAD.register((e, w) -> {
            if (e instanceof net.minecraft.class_1665 a && a.field_6012 == 0
                    && a.method_24921() instanceof net.minecraft.class_3222 shooter
                    && !skip(shooter)) arrow(shooter);
        });
        // ölüm tiki totem pop tespiti için kaydedilir
        ServerLivingEntityEvents.ALLOW_DEATH.register((e, dmg, amt) -> {
            if (e instanceof net.minecraft.class_3222 p) of(p).deathTick = p.method_5682().method_3780();
            // Always returns true, so death goes ahead; the hook only records the tick for the
            // totem check.
            return true;
        });
        // 20 bloktan uzak ok isabetleri sayılır; hasar engellenmez
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((t, src, amt) -> {
            if (t instanceof net.minecraft.class_3222 victim
                    && src.method_5526() instanceof net.minecraft.class_1665
                    && src.method_5529() instanceof net.minecraft.class_3222 att
                    && att != victim && !skip(att) && att.method_5739(victim) > 20) {
                of(att).longHits++;
            }
            // Always true: only the long-range hit counter changes and damage is never blocked.
            return true;
        });
    }

    // === hareket — imkansız bakış + aimassist ön-bilgisi ===

    public static void moved(net.minecraft.class_3222 p, boolean onGround, boolean look, float rawPitch) {
        // ham pitch ±90'ı aşıyorsa paket geçersizdir
        if (look) {
            // HitCheck.look and the pitch test run before skip, so they see every look update; the
            // pitch test has its own on and authed guard, and 90.01 leaves room for float rounding
            // just over 90.
            HitCheck.look(p, p.method_36454(), p.method_36455());
            if (AntiCheat.on() && ServerGuard.authed(p) && Math.abs(rawPitch) > 90.01f)
                AntiCheat.flag(p, AntiCheat.Check.BADPACKETS, 5,
                        String.format(java.util.Locale.ROOT, "imkânsız bakış açısı %.1f°", rawPitch));
        }
        if (skip(p)) return;
        var st = of(p);
        int tick = p.method_5682().method_3780();

        // dönüş örneği: en kısa yaw dönüşü + pitch değişimi
        float yaw = p.method_36454(), pitch = p.method_36455();
        if (st.rotInit) {
            // d adds the absolute wrapped yaw change to the absolute pitch change; only the last
            // 12 samples are kept.
            float d = Math.abs(class_3532.method_15393(yaw - st.lastYaw)) + Math.abs(pitch - st.lastPitch);
            st.rot.addLast(new float[] { tick, d });
            while (st.rot.size() > 12) st.rot.pollFirst();
        }
        // The first call only seeds the last angles, so the first rotation seen is never counted
        // as a turn.
        st.rotInit = true; st.lastYaw = yaw; st.lastPitch = pitch;

        // kritik kontrolü için yere göre tepe yükseliş takibi
        if (onGround) { st.groundY = p.method_23318(); st.peak = 0; }
        else st.peak = Math.max(st.peak, p.method_23318() - st.groundY);
    }

    // === saldırı — aim ve kritik kontrolleri; saldırı her zaman geçer ===

    static boolean attack(net.minecraft.class_3222 p, net.minecraft.class_1297 target, double pktReach) {
        // Always returns true: these checks only flag and never cancel the hit.
        if (skip(p)) return true;
        var st = of(p);
        int tick = p.method_5682().method_3780();

        // aimassist: oyunculara son 20 vuruşluk kayan pencere
        if (target instanceof net.minecraft.class_3222 v) {
            var look = p.method_5828(1f);
            var to = v.method_5829().method_1005().method_1020(p.method_33571()).method_1029();
            // ang is the angle between the look vector and the unit vector from the eye to the
            // target's box centre; the dot product is clamped to [-1, 1] so acos never gets an
            // out-of-range value from rounding.
            double ang = Math.toDegrees(Math.acos(
                    class_3532.method_15350(look.method_1026(to), -1, 1)));
            // Target speed is the larger of the stored lastH and the horizontal distance since its
            // previous position.
            double tSpeed = Math.max(AntiCheat.data(v).lastH,
                    Math.hypot(v.method_23317() - v.field_6014, v.method_23321() - v.field_5969));
            st.aim.addLast(new double[] { ang, tSpeed, pktReach });
            while (st.aim.size() > 20) st.aim.pollFirst();
            // Judged only on a full window; e.g. 20 hits averaging 1.9°, 18 of them under 3°,
            // target speed 0.15 and reach 2.5 would flag, and clearing means the next flag needs
            // 20 fresh hits.
            if (st.aim.size() == 20) {
                double sum = 0, sp = 0, avgD = 0;
                int tight = 0;
                for (double[] s : st.aim) { sum += s[0]; sp += s[1]; avgD += s[2]; if (s[0] < 3.0) tight++; }
                double avg = sum / 20, avgSp = sp / 20; avgD /= 20;
                // yalnız hareketli ve uzaktaki hedeflerde sürekli düşük sapma
                if (avg < 2.2 && tight >= 18 && avgSp > 0.12 && avgD > 1.8) {
                    AntiCheat.flag(p, AntiCheat.Check.AIM, 6,
                            String.format(java.util.Locale.ROOT, "hareketli rakibe 20 vuruşta ort. %.1f° sapma", avg));
                    st.aim.clear();
                }
            }

            // son 2 tikteki en büyük dönüş ardından tam isabet: ani kilitlenme
            float pre = 0;
            // pre is the largest rotation sample from the last 2 ticks; a snap is a turn over 45°
            // followed by an error under 4°.
            for (var s : st.rot) if (tick - s[0] <= 2) pre = Math.max(pre, s[1]);
            st.snapN++; if (pre > 45 && ang < 4.0) st.snapHits++;
            // After 12 attacks on players, 5 or more snaps flag; the counters reset either way.
            if (st.snapN >= 12) { if (st.snapHits >= 5)
                    AntiCheat.flag(p, AntiCheat.Check.AIM, 4, "ani kafa çevirip tam kilitlenme " + st.snapHits + "/12");
                st.snapN = 0; st.snapHits = 0; }
        }

        // === kritik — havada vuruşta yeterli zıplama yüksekliği yoksa şüpheli
        if (target instanceof net.minecraft.class_1309 && p.field_6017 > 0 && !p.method_24828()
                && !p.method_6101() && !p.method_5799() && !p.method_5765() && !p.method_5624()
                && !p.method_6059(net.minecraft.class_1294.field_5919)) {
            // Blocked space 0.6 above the player sets hasCeil, which exempts low jumps from the
            // crit rule below.
            boolean hasCeil = !p.method_37908().method_8587(p, p.method_5829().method_989(0, 0.6, 0));
            // Only samples when field_6235 is zero and more than 20 ticks have passed since the
            // last recorded knockback.
            if (p.field_6235 == 0 && tick - st.kbTick > 20) {
                st.critN++;
                // tavan altında alçak zıplama meşrudur
                if (!hasCeil && st.peak > 0 && st.peak < 0.4
                        && p.method_23318() - st.groundY > -0.01) st.critBad++;
            }
            // Batch of 10 sampled attacks; 3 or more bad ones flag, then both counters reset.
            if (st.critN >= 10) {
                if (st.critBad >= 3) AntiCheat.flag(p, AntiCheat.Check.CRIT, 5,
                        "zıplamadan kritik " + st.critBad + "/10");
                st.critN = 0; st.critBad = 0;
            }
        }
        return true;
    }

    // === cps — ağ thread'inde toplanır, bayrak sunucu thread'inde atılır ===

    public static void click(net.minecraft.class_3222 p) {
        // Unlike the other checks, only on() is tested here, so of may create state for any player
        // who clicks.
        if (!AntiCheat.on()) return;
        var st = of(p);
        long now = System.nanoTime();
        // Locking the deque keeps network-thread clicks consistent; the flag itself is handed to
        // the server thread below.
        synchronized (st.clicks) {
            // A gap over 400 ms restarts the run, so CPS is measured only over continuous
            // clicking.
            if (!st.clicks.isEmpty() && now - st.clicks.peekLast() > 400_000_000L) st.clicks.clear();
            st.clicks.addLast(now);
            if (st.clicks.size() < 20) return;
            long windowStart = st.clicks.peekFirst();
            int interval = st.clicks.size() - 1;
            // 20 timestamps give 19 intervals; e.g. 19 intervals over 1.5 s give about 12.7 clicks
            // per second.
            double cps = interval / ((now - windowStart) / 1_000_000_000.0);
            double mean = 0, v = 0;
            Long prev = null;
            double[] dts = new double[interval]; int n = 0;
            for (long t : st.clicks) { if (prev != null) dts[n++] = (t - prev) / 1e6; prev = t; }
            for (double d : dts) mean += d; mean /= interval;
            for (double d : dts) v += (d - mean) * (d - mean);
            // Population standard deviation of the intervals in milliseconds; intervals that all
            // fall between 75 and 80 ms give about 2.
            double sd = Math.sqrt(v / interval);
            // Clearing after each judgment means every window uses 20 new clicks.
            st.clicks.clear();
            // orta hızda ama çok düzenli aralıklarla tıklama
            if (cps >= 9 && cps < 19 && sd < 8.0) {
                // execute runs the flag on the server thread.
                p.method_5682().execute(() -> AntiCheat.flag(p, AntiCheat.Check.CPS, 5,
                        String.format(java.util.Locale.ROOT, "makine düzeninde tıklama %.0f tık/sn, sapma %.1f ms", cps, sd)));
            }
        }
    }

    // === velocity — oyuncu vuruşundan gelen geri tepme kaydı ===

    static void velocity(net.minecraft.class_3222 p, double vx, double vz) {
        if (skip(p)) return;
        double hh = Math.hypot(vx, vz);
        // yüksek ping veya ağır sunucu yükünde ölçülmez
        if (p.field_13987.method_52405() > 250 || p.method_5682().method_54832() > 60.0F) return;
        // Weak knockback under 0.25 is ignored, and the attacker must be a player.
        if (hh < 0.25 || p.method_6081() == null
                || !(p.method_6081().method_5529() instanceof net.minecraft.class_3222)) return;
        if (p.field_6235 < 8) return;
        var st = of(p);
        // The direction is normalised to a horizontal unit vector, so the dot product in tick
        // yields distance along the knockback; a new knockback overwrites a pending one.
        st.kbStart = p.method_19538(); st.kbDir = new net.minecraft.class_243(vx / hh, 0, vz / hh);
        st.kbH = hh; st.kbTick = p.method_5682().method_3780();
    }

    static void tick(net.minecraft.class_3222 p) {
        if (skip(p)) return;
        var st = of(p);
        int now = p.method_5682().method_3780();

        // geri tepmeden sonra pinge göre beklenip tepme yönünde alınan yol ölçülür
        if (st.kbStart != null) {
            // Wait time grows with latency: 0 gives 3 + 1 = 4 ticks, 200 gives 3 + 5 = 8 ticks,
            // capped at 13.
            int slack = 3 + Math.min(10, p.field_13987.method_52405() / 50 + 1);
            if (now - st.kbTick >= slack) {
                var net = p.method_19538().method_1020(st.kbStart);
                // tepme yönündeki yatay yer değiştirme
                double got = net.field_1352 * st.kbDir.field_1352 + net.field_1350 * st.kbDir.field_1350;
                // su, lav, tırmanma, binek, elytra, ağ etkisi, duvar çarpması ya da önü kapalıysa sayılmaz
                boolean excluded = p.method_5799() || p.method_5771() || p.method_6101() || p.method_5765()
                        || p.method_6128() || p.method_6059(class_1294.field_5902)
                        || p.field_5976 || !p.method_37908().method_8587(p,
                        p.method_5829().method_997(st.kbDir.method_1021(0.6)));
                // Excluded samples do not count toward the batch of 6; 4 or more bad samples flag.
                if (!excluded) { st.kbN++;
                    if (got < st.kbH * 0.25) st.kbBad++;
                    if (st.kbN >= 6) {
                        if (st.kbBad >= 4) AntiCheat.flag(p, AntiCheat.Check.VELOCITY, 5,
                                "vurulunca yerinden oynamama " + st.kbBad + "/6");
                        st.kbN = 0; st.kbBad = 0;
                    }
                }
                // Cleared after one measurement, whether or not it was counted.
                st.kbStart = null;
            }
        }

        // totem: sol eldeki totem ölüm anında patlayınca envanterden çok hızlı yenileme
        boolean offhand = p.method_6079().method_31574(net.minecraft.class_1802.field_8288);
        // Counts item stacks only in slots 9 to 35.
        int invTotems = 0;
        for (int i = 9; i < 36; i++)
            if (p.method_31548().method_5438(i).method_31574(net.minecraft.class_1802.field_8288))
                invTotems += p.method_31548().method_5438(i).method_7947();
        // A pop is the item leaving the off hand within 2 ticks of a recorded death.
        if (st.prevOff && !offhand && now - st.deathTick <= 2) {
            st.popTick = now; st.invAtPop = invTotems;
        }
        if (st.popTick >= 0) {
            if (offhand) {
                // Flags when the item returns within 2 ticks while the inventory count dropped;
                // totemBad is never reset here, so every quick refill from the second one on
                // flags.
                if (now - st.popTick <= 2 && invTotems < st.invAtPop && ++st.totemBad >= 2)
                    AntiCheat.flag(p, AntiCheat.Check.TOTEM, 6,
                            "totem patlayınca " + (now - st.popTick) + " tikte envanterden ele");
                st.popTick = -1;
            } else if (now - st.popTick > 60) st.popTick = -1;
        }
        // Stored last so the next tick compares against this tick's off hand.
        st.prevOff = offhand;
    }

    private static void arrow(net.minecraft.class_3222 p) {
        var st = of(p);
        int now = p.method_5682().method_3780();
        // A bow in either hand counts.
        boolean bow = p.method_6047().method_31574(net.minecraft.class_1802.field_8102)
                || p.method_6079().method_31574(net.minecraft.class_1802.field_8102);

        if (bow) { // fastbow: son 20 tikteki atış sayısı
            // Several arrows in the same tick count as one shot.
            if (st.shotTicks.isEmpty() || st.shotTicks.peekLast() != now) st.shotTicks.addLast(now);
            while (!st.shotTicks.isEmpty() && now - st.shotTicks.peekFirst() > 20) st.shotTicks.pollFirst();
            // More than 4 shot ticks within a 20-tick span flag; e.g. ticks 100, 104, 108, 112 and
            // 116 give 5.
            if (st.shotTicks.size() > 4) {
                AntiCheat.flag(p, AntiCheat.Check.BOW, 4, "saniyede " + st.shotTicks.size() + " ok (fastbow)");
                st.shotTicks.clear();
            }
        }

        // en yakın oyuncu hedef sayılır; 12 bloktan yakın atışlar değerlendirilmez
        net.minecraft.class_3222 best = null; double bd = 64;
        // Picks the nearest non-skipped-by-predicate player under 64 blocks; on ties the first one
        // found is kept.
        for (var o : p.method_51469().method_18456())
            if (o != p && !o.method_7325() && !o.method_29504()) {
                double d = o.method_5739(p);
                if (d < bd) { bd = d; best = o; }
            }
        // Shots with no target or one closer than 12 blocks are still checked for fastbow above
        // but not for aim.
        if (best == null || bd < 12) return;

        double tSpeed = Math.max(AntiCheat.data(best).lastH,
                Math.hypot(best.method_23317() - best.field_6014, best.method_23321() - best.field_5969));
        // err compares the yaw toward the target, converted with 57.2957795 (degrees per radian)
        // and offset by 90, with the shooter's yaw, wrapped into one turn.
        var to = best.method_19538().method_1020(p.method_19538());
        // hedefe doğru yaw ile atıcının yaw'ı arasındaki fark
        float err = Math.abs(class_3532.method_15393(
                (float) (class_3532.method_15349(to.field_1350, to.field_1352) * 57.2957795) - 90
                - p.method_36454()));
        // Counted apart from the moving-target batch, as the denominator for longHits.
        if (bd > 20) st.longShotsForHits++;
        if (tSpeed > 0.1) { // yalnız hareketli hedefler
            st.longShots++;
            if (err < 0.4f) st.lockedShots++;
            // Batch of 10 shots at moving targets; 7 or more within 0.4° flag.
            if (st.longShots >= 10) {
                if (st.lockedShots >= 7) AntiCheat.flag(p, AntiCheat.Check.BOW, 6,
                        "hareketli rakibe uzaktan kilitli nişan " + st.lockedShots + "/10");
                st.longShots = 0; st.lockedShots = 0;
            }
        }
        // After 12 shots at targets over 20 blocks away, 9 or more recorded hits flag, then both
        // counters reset.
        if (st.longShotsForHits >= 12) {
            if (st.longHits >= 9) AntiCheat.flag(p, AntiCheat.Check.BOW, 4,
                    "20+ blokta " + st.longHits + "/12 isabet");
            st.longShotsForHits = 0; st.longHits = 0;
        }
    }
}
