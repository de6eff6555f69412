/*
 * Checks each player's movement on the server. Outgoing packets open exemption windows, and
 * arrived compares the packet rate with real time. tick runs countdowns and scans nearby blocks,
 * and moved judges each position change for nofall, flight and speed. All of this shares the
 * per-player AntiCheat.Data, so the grace counters that tick and outgoing maintain decide whether
 * moved judges a step at all. moved advances its baseline (lx, ly, lz) only on accepted steps, and
 * failures call setback. Clearing data.init makes the next moved call re-baseline instead of
 * judging.
 */
package com.daltevel.server.anticheat;

import java.util.Locale;
import java.util.Set;

import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2596;
import net.minecraft.class_2664;
import net.minecraft.class_2680;
import net.minecraft.class_2696;
import net.minecraft.class_2708;
import net.minecraft.class_2724;
import net.minecraft.class_2743;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_8042;

/** Hareket denetleyicisi: zamanlayıcı, uçuş, hız ve nofall. */
public final class MoveCheck {
    private MoveCheck() {}

    /** Oyuncuyu en az verilen tik sayısı kadar hareket denetiminden muaf tutar. */
    public static void exempt(class_3222 player, int ticks) {
        // Takes the larger of the current and requested grace, so a short exemption never cuts a
        // longer one already running.
        AntiCheat.Data data = AntiCheat.data(player);
        data.envGrace = Math.max(data.envGrace, ticks);
    }

    /** Giden paketler: PvP ivmesi, patlama, teleport ve ışınlanma uyumlaması. */
    public static void outgoing(class_3222 player, class_2596<?> packet) {
        // Nothing is tracked for a null player or while AntiCheat.on() is false.
        if (player == null || !AntiCheat.on()) {
            return;
        }
        // Bundles are unpacked and each inner packet goes through the same handling recursively.
        if (packet instanceof class_8042 bundle) {
            for (class_2596<?> q : bundle.method_48324()) {
                outgoing(player, q);
            }
            return;
        }
        if (packet instanceof class_2743 velocity) {
            // Only packets whose id matches this player's own entity id matter; those for other
            // entities are ignored.
            if (velocity.method_11818() != player.method_5628()) {
                return;
            }
            PvpCheck.velocity(player, velocity.method_11815(), velocity.method_11819());
            double mag = Math.sqrt(velocity.method_11815() * velocity.method_11815()
                    + velocity.method_11816() * velocity.method_11816()
                    + velocity.method_11819() * velocity.method_11819());
            // Grace grows with the vector length: 20 ticks plus 40 per unit, capped at 140. For
            // example, length 0.5 gives 20 + 20 = 40 ticks, while length 3 would give 140 and hits
            // the cap.
            exempt(player, Math.min(140, 20 + (int) (mag * 40)));
        } else if (packet instanceof class_2664 explosion) {
            // This magnitude is the sum of absolute components, not a Euclidean length. A zero
            // result grants no grace.
            double mag = Math.abs(explosion.method_11472())
                    + Math.abs(explosion.method_11473())
                    + Math.abs(explosion.method_11474());
            if (mag > 0) {
                exempt(player, Math.min(140, 20 + (int) (mag * 40)));
            }
        } else if (packet instanceof class_2708
                || packet instanceof class_2724) {
            // Işınlanma: konum yeniden alınır, sonraki tikler denetimden muaf.
            AntiCheat.Data data = AntiCheat.data(player);
            // Clearing init makes the next moved call take the new position as its baseline, so
            // the jump is never measured as movement.
            data.init = false;
            data.teleportGrace = 20;
            // tpTick is only refreshed when method_5682() is non-null; otherwise it keeps its
            // previous value.
            if (player.method_5682() != null) {
                data.tpTick = player.method_5682().method_3780();
            }
            // Any fall gathered before the jump, and any pending fake-landing mark, is dropped so
            // it cannot be punished after arrival.
            data.fallDist = 0;
            data.spoofed = false;
        } else if (packet instanceof class_2696) {
            exempt(player, 60);
        }
    }

    // ── Zamanlayıcı: oyuncu paketlerinin gerçek hız toplamı ──────────

    /** Paketlerin gerçek süreye göre biriktirebileceği en büyük saat borcu (ms). */
    private static final double CLOCK_CAP = 3000.0;
    /**
     * Once the balance rises above this many milliseconds ahead of real time, it counts as one
     * timer hit and the balance restarts from zero.
     */
    private static final double CLOCK_FORGIVE = 400.0;

    /**
     * Called per arriving movement packet; skipped for players AntiCheat.skip excludes and while
     * method_5765() holds.
     */
    public static void arrived(class_3222 player) {
        if (AntiCheat.skip(player) || player.method_5765()) {
            return;
        }
        AntiCheat.Data data = AntiCheat.data(player);
        // Gerçek saat: her paket 50 ms sayılır; borç en çok 3 sn birikir.
        long now = System.nanoTime();
        // The first packet only records a timestamp, because there is no earlier one to measure
        // against.
        if (data.tLast == 0) {
            data.tLast = now;
            return;
        }
        double elapsedMs = (now - data.tLast) / 1_000_000.0;
        data.tLast = now;
        // Each packet is expected 50 ms after the last. Packets arriving every 40 ms add 10 ms
        // each, so starting from zero the 41st packet pushes the balance to 410 and records a hit.
        data.tBalance += 50.0 - elapsedMs;
        // The floor keeps a long pause from banking unlimited credit. From -3000, packets arriving
        // with no gap need 69 packets (+50 each) before the balance passes 400.
        if (data.tBalance < -CLOCK_CAP) {
            data.tBalance = -CLOCK_CAP;
        }
        if (data.tBalance > CLOCK_FORGIVE) {
            data.tBalance = 0;
            data.timerHits.incrementAndGet();
        }
    }

    // ── Hareket denetimi: tick'te çağrılır ──────────────────────────

    /** Hareketi etkileyen işlevsel bloklar: yakınlarında denetim ertelenir. */
    private static final Set<class_2248> SPECIAL = Set.of(
            class_2246.field_10343, class_2246.field_27879, class_2246.field_16492,
            class_2246.field_10030, class_2246.field_21211, class_2246.field_16999,
            class_2246.field_10422, class_2246.field_10008, class_2246.field_10379,
            class_2246.field_10382, class_2246.field_10164, class_2246.field_10597,
            class_2246.field_9983, class_2246.field_23078, class_2246.field_22123,
            class_2246.field_23079, class_2246.field_22124, class_2246.field_28675,
            class_2246.field_28676, class_2246.field_10613, class_2246.field_10316,
            class_2246.field_10027, class_2246.field_10120, class_2246.field_10069,
            class_2246.field_10527, class_2246.field_10461, class_2246.field_10561,
            class_2246.field_10356, class_2246.field_10621, class_2246.field_10019,
            class_2246.field_10410, class_2246.field_10230, class_2246.field_10610,
            class_2246.field_10141, class_2246.field_10326, class_2246.field_10109,
            class_2246.field_10180, class_2246.field_10288);

    /** Kaygan bloklar: oyuncunun altındayken hız sınırını gevşetir. */
    private static final Set<class_2248> SLIPPERY = Set.of(
            class_2246.field_10295, class_2246.field_10225, class_2246.field_10384,
            class_2246.field_10110, class_2246.field_10114, class_2246.field_22090);

    /**
     * Runs once per server tick before moved is judged. It counts down every grace and cooldown by
     * one, then may raise envGrace again from the player's state and surroundings.
     */
    static void tick(class_3222 player, AntiCheat.Data data) {
        if (data.envGrace > 0) {
            data.envGrace--;
        }
        if (data.teleportGrace > 0) {
            data.teleportGrace--;
        }
        if (data.iceTicks > 0) {
            data.iceTicks--;
        }
        if (data.setbackCooldown > 0) {
            data.setbackCooldown--;
        }

        // While method_5765() holds, init is cleared every tick, so moved re-baselines once the
        // player is free of it.
        if (player.method_5765()) {
            data.hadVehicle = true;
            data.init = false;
            return;
        }
        if (data.hadVehicle) {
            // Araçtan inildi: kısa süre denetim ertelenir.
            data.hadVehicle = false;
            data.envGrace = Math.max(data.envGrace, 30);
        }

        // Any of these player states grants grace and drops accumulated fall. The first two
        // conditions in the ternary get 40 ticks; the rest get 15.
        if (player.method_31549().field_7478 || player.method_6128() || player.method_6123() || player.method_6101()
                || player.method_5799() || player.method_5771() || player.method_6059(class_1294.field_5902)
                || player.method_6113()) {
            data.envGrace = Math.max(data.envGrace, player.method_6128() || player.method_6123() ? 40 : 15);
            data.fallDist = 0;
        }

        // Geniş çarpışma taraması: ayak altı + gövde. İşlevsel blok veya sıvı bulunursa
        // denetim ertelenir.
        class_238 box = player.method_5829().method_1009(0.4, 0.0, 0.4).method_1012(0, -1.6, 0).method_1012(0, 0.4, 0);
        class_1937 world = player.method_37908();
        class_2338.class_2339 pos = new class_2338.class_2339();
        // Flooring the box bounds gives every block cell the box touches, including negative
        // coordinates, where a plain cast would round toward zero.
        int x0 = (int) Math.floor(box.field_1323), x1 = (int) Math.floor(box.field_1320);
        int y0 = (int) Math.floor(box.field_1322), y1 = (int) Math.floor(box.field_1325);
        int z0 = (int) Math.floor(box.field_1321), z1 = (int) Math.floor(box.field_1324);
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    class_2680 state = world.method_8320(pos.method_10103(x, y, z));
                    if (state.method_26215()) {
                        continue;
                    }
                    class_2248 block = state.method_26204();
                    // The first special block or non-empty fluid sets 15 ticks of grace and ends
                    // the scan. Cells after it are not checked for slippery blocks on that tick.
                    if (SPECIAL.contains(block) || !state.method_26227().method_15769()) {
                        data.envGrace = Math.max(data.envGrace, 15);
                        return;
                    }
                    // Only slippery blocks below the player's y count, and each hit resets
                    // iceTicks to 60 rather than adding to it.
                    if (SLIPPERY.contains(block) && y < player.method_23318()) {
                        data.iceTicks = 60;
                    }
                }
            }
        }
    }

    /** Ayakların altında, verilen mesafe içinde katı blok var mı? */
    private static boolean ground(class_3222 player, double down) {
        // The probe runs from `down` below the feet to 0.01 above and is shrunk by 0.001 on each
        // horizontal side, so blocks only touching the sides are not counted as ground.
        class_238 box = player.method_5829();
        return !player.method_37908().method_8587(player, new class_238(
                box.field_1323 + 0.001, box.field_1322 - down, box.field_1321 + 0.001,
                box.field_1320 - 0.001, box.field_1322 + 0.01, box.field_1324 - 0.001));
    }

    /** Hareket denetimi: nofall, uçuş ve hız. */
    public static void moved(class_3222 player, boolean clientGround) {
        if (AntiCheat.skip(player) || player.method_5765()) {
            return;
        }
        AntiCheat.Data data = AntiCheat.data(player);
        double x = player.method_23317();
        double y = player.method_23318();
        double z = player.method_23321();

        // The first call after init is cleared only stores the baseline and clears counters; no
        // check runs on it.
        if (!data.init) {
            data.init = true;
            data.lx = x;
            data.ly = y;
            data.lz = z;
            data.lastDy = 0;
            data.airTicks = 0;
            data.strikes = 0;
            data.hWin.clear();
            data.hSum = 0;
            data.lastGround = player.method_19538();
            return;
        }

        // Deltas are measured from the last accepted position. Flagged steps return before the
        // baseline moves, so it stays equal to the setback target.
        double dx = x - data.lx;
        double dy = y - data.ly;
        double dz = z - data.lz;
        double horiz = Math.sqrt(dx * dx + dz * dz);
        // Either grace counter being positive exempts this step from the fall, flight and speed
        // judgements.
        boolean exempt = data.envGrace > 0 || data.teleportGrace > 0;

        // ── Nofall: düşülen mesafeyi topla; inişte gerçekten yere basılmasını bekle. ──
        boolean onGround = ground(player, 0.06);
        if (!onGround && !exempt) {
            if (dy < 0) {
                data.fallDist += -dy;
            }
            // İstemci yerde olduğunu söylüyor ama altı boş: sahte iniş işaretlenir.
            if (clientGround && dy < -0.1 && !ground(player, 0.6)) {
                data.spoofed = true;
            }
        } else {
            // Punishment happens only on a real landing after a marked fake landing with more than
            // 3.5 blocks fallen. Either way the fall state resets below.
            if (data.spoofed && onGround && data.fallDist > 3.5 && !exempt) {
                float dist = (float) data.fallDist;
                AntiCheat.flag(player, AntiCheat.Check.NOFALL, 2.0,
                        String.format(Locale.ROOT, "%.0f blok düşüş", dist));
                // Düşme hasarını sunucu tarafında uygula.
                class_2338 lastPos = player.method_43260();
                class_2680 state = player.method_37908().method_8320(lastPos);
                // field_6017 is zeroed first, then method_9554 of the block at method_43260() is
                // called with the fall distance gathered here.
                player.field_6017 = 0;
                state.method_26204().method_9554(player.method_37908(), state, lastPos, player, dist);
            }
            data.fallDist = 0;
            data.spoofed = false;
        }

        // During grace, flight strikes and the speed window are cleared, so stale history from
        // before cannot trigger once grace ends.
        if (exempt) {
            data.airTicks = 0;
            data.strikes = 0;
            data.hWin.clear();
            data.hSum = 0;
        } else {
            // ── Uçuş: havadayken dikey ivme fizik zincirine uymalı. ──
            if (onGround) {
                data.airTicks = 0;
                data.lastGround = player.method_19538();
            } else {
                data.airTicks++;
                if (data.airTicks >= 3) {
                    // Gravity is 0.01 instead of 0.08 only with that effect active and the
                    // previous step not rising.
                    double gravity = player.method_6059(class_1294.field_5906) && data.lastDy <= 0 ? 0.01 : 0.08;
                    // Expected drop follows the previous step: with lastDy = 0 and gravity 0.08,
                    // expect = -0.0784, so any dy above -0.0434 is suspicious.
                    double expect = (data.lastDy - gravity) * 0.98;
                    if (dy > expect + 0.035 && dy > -3) {
                        // Rising steps (dy > 0.05) weigh 1.5, so three of them (4.5) flag. Slower
                        // failures need four at 1.0.
                        data.strikes += dy > 0.05 ? 1.5 : 1.0;
                        if (data.strikes >= 4) {
                            AntiCheat.flag(player, AntiCheat.Check.FLY, 1.0,
                                    String.format(Locale.ROOT, "havada %d tik, dikey %.2f", data.airTicks, dy));
                            data.strikes = 0;
                            setback(player, data, true);
                            return;
                        }
                    } else {
                        // Each step that fits the expected curve takes back a quarter strike,
                        // never going below zero.
                        data.strikes = Math.max(0, data.strikes - 0.25);
                    }
                }
            }

            // ── Hız: tek paket + yuvarlanan 20 paket ortalaması. ──
            double attr = player.method_45325(class_5134.field_23719);
            // mult scales limits by how far the attribute exceeds its base (0.1, or 0.13 when
            // method_5624() is true), never below 1.
            double mult = Math.max(1.0, attr / (player.method_5624() ? 0.13 : 0.1));
            double slip = data.iceTicks > 0 ? 3.2 : 1.0;
            // With mult 1 the single-step limit is 0.95 blocks, or 2.82 while iceTicks lasts.
            // Exceeding 0.95 by 0.3 gives weight 1 + 0.9 = 1.9, and the weight is capped at 5.
            double hard = 0.85 * mult * slip + 0.1;
            if (horiz > hard) {
                AntiCheat.flag(player, AntiCheat.Check.SPEED, 1.0 + Math.min(4, (horiz - hard) * 3),
                        String.format(Locale.ROOT, "%.2f blok/tik", horiz));
                setback(player, data, false);
                return;
            }
            // The window holds the last 20 horizontal steps, and hSum is kept as their running
            // total.
            data.hWin.addLast(new double[]{horiz});
            data.hSum += horiz;
            if (data.hWin.size() > 20) {
                data.hSum -= data.hWin.pollFirst()[0];
            }
            // The average is only judged once the window is full. With mult 1 the limit is 0.44
            // blocks per step, or 1.448 while iceTicks lasts.
            double avgLimit = 0.40 * mult * slip + 0.04;
            if (data.hWin.size() == 20 && data.hSum / 20 > avgLimit) {
                AntiCheat.flag(player, AntiCheat.Check.SPEED, 2.0,
                        String.format(Locale.ROOT, "ortalama %.2f blok/tik", data.hSum / 20));
                setback(player, data, false);
                return;
            }
        }

        // Only accepted or exempt steps reach here and move the baseline forward.
        data.lastH = horiz;
        data.lastDy = dy;
        data.lx = x;
        data.ly = y;
        data.lz = z;
    }

    /**
     * Geri çekme (rubberband): oyuncuyu son onaylı konuma ya da istenirse son zemine
     * ışınlar ve biriken hız/uçuş verisini sıfırlar.
     */
    static void setback(class_3222 player, AntiCheat.Data data, boolean toGround) {
        // The speed window and strikes are cleared even when the teleport itself is skipped by
        // cooldown or a missing baseline.
        data.hWin.clear();
        data.hSum = 0;
        data.strikes = 0;
        if (data.setbackCooldown > 0 || !data.init) {
            return;
        }
        // After a teleport, further setbacks are suppressed for 5 ticks.
        data.setbackCooldown = 5;
        class_243 to = new class_243(data.lx, data.ly, data.lz);
        // The last ground point is used only when method_1025 against the current position is
        // below 4096. Otherwise the last accepted position is used.
        if (toGround && data.lastGround != null && data.lastGround.method_1025(player.method_19538()) < 64 * 64) {
            to = data.lastGround;
        }
        // The player keeps their current yaw and pitch; only the position changes.
        player.field_13987.method_14363(to.field_1352, to.field_1351, to.field_1350, player.method_36454(), player.method_36455());
    }
}
