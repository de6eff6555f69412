/*
 * Runs a last-one-standing game on three stacked round floors. Floor blocks under a living player
 * are swapped for a marker and removed a few ticks later, so players drop to lower floors and
 * finally below killY. build restores all floors every round but places the surrounding wall only
 * on the first build, and start spreads players on a ring with two jump items each. use launches
 * whoever uses one, and runTick hands out more, turns stepped-on blocks into timed entries in
 * falling, and shows each player a status line.
 */
package com.daltevel.minigame;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Düşen Zemin: üzerine basılan blok kısa süre sonra düşer, boşluk açılır.
 * Sonuncu ayakta kalan kazanır. Süper zıplama sağ tıkla (her 30 sn bir tane,
 * elde 3'ten azsa). Üç kat zemin var; ölüm çizgisi en alt katın altında.
 */
public final class FallingFloor extends Game {
    /**
     * GAP equals R, so the floors are 12 blocks apart.
     */
    private static final int R = 12, GAP = R, LAYERS = 3;
    /**
     * FLOOR[i] is layer i's block. runTick only drops blocks in one of these states, so the marker
     * and the wall never fall.
     */
    private static final class_2680[] FLOOR = {
            class_2246.field_10421.method_9564(), class_2246.field_10542.method_9564(),
            class_2246.field_10210.method_9564()};
    /**
     * Maps a marked position to the runTicks value at which it is removed.
     */
    private final Map<class_2338, Integer> falling = new HashMap<>();

    public FallingFloor(class_2338 o) {
        super("dusenzemin", "Düşen Zemin", "▦", "Bastığın blok düşer, durma! Üç kat var, en uzun dayanan kazanır.",
                0xFFFBBF24, 1, 16, o);
    }

    /**
     * Layer 0 is one below the origin; layers 1 and 2 are at o.y − 13 and o.y − 25.
     */
    private int layerY(int i) { return o.method_10264() - 1 - i * GAP; }

    @Override
    protected void build(boolean first) {
        // Pending drops are dropped each round, since every floor is rebuilt below.
        falling.clear();
        if (first) {
            buildSpectate();
            int ox = o.method_10263(), oz = o.method_10260();
            // katları saran çevre duvarı, tepesi bariyer
            for (int x = -R - 1; x <= R + 1; x++)
                for (int z = -R - 1; z <= R + 1; z++) {
                    double d = Math.sqrt(x * x + z * z);
                    // The wall ring lies between 12.5 and 13.5 blocks out. It runs from two below
                    // the lowest floor (o.y − 27) to o.y + 4, where the top block is barrier.
                    if (d <= R + 0.5 || d > R + 1.5) continue;
                    for (int y = layerY(LAYERS - 1) - 2; y <= o.method_10264() + 4; y++)
                        set(ox + x, y, oz + z, y == o.method_10264() + 4 ? class_2246.field_10499.method_9564() : class_2246.field_10049.method_9564());
                }
        }
        for (int i = 0; i < LAYERS; i++)
            for (int x = -R; x <= R; x++)
                for (int z = -R; z <= R; z++) {
                    // Comparing squares keeps the same 12.5-block disc as the wall check without a
                    // square root.
                    if (x * x + z * z > (R + 0.5) * (R + 0.5)) continue;
                    set(o.method_10263() + x, layerY(i), o.method_10260() + z, FLOOR[i]);
                }
    }

    // ── başlangıç: oyuncuları çembere diz, 2 süper zıplama ver ──
    @Override
    protected void start(List<class_3222> ps) {
        int i = 0;
        for (var p : ps) {
            // Angles are evenly spaced on a ring of radius R − 4 = 8. A yaw of the angle plus 90°
            // turns each player toward the centre.
            double a = 2 * Math.PI * i++ / ps.size();
            p.method_14251(w, o.method_10263() + 0.5 + Math.cos(a) * (R - 4), o.method_10264(), o.method_10260() + 0.5 + Math.sin(a) * (R - 4),
                    (float) Math.toDegrees(a) + 90, 0);
            p.method_31548().method_5447(0, named(class_1802.field_8153, "Süper zıplama (sağ tık)", class_124.field_1075).method_46651(2));
        }
    }

    @Override
    protected boolean use(class_3222 p, class_1799 st) {
        // Only works during RUN for living players. It launches 0.6 of the look direction
        // horizontally plus 0.95 upward and consumes one item; returning true reports the use as
        // handled.
        if (st.method_31574(class_1802.field_8153) && state == State.RUN && alive.contains(p.method_5667())) {
            var look = p.method_5828(1f);
            p.method_18800(look.field_1352 * 0.6, 0.95, look.field_1350 * 0.6);
            p.field_6037 = true;
            p.field_6017 = 0;
            st.method_7934(1);
            w.method_14199(class_2398.field_11204, p.method_23317(), p.method_23318(), p.method_23321(), 15, 0.3, 0.1, 0.3, 0.05);
            w.method_8396(null, p.method_24515(), class_3417.field_47196, class_3419.field_15248, 1f, 1.2f);
            return true;
        }
        return false;
    }

    @Override protected class_1259.class_1260 barColor() { return class_1259.class_1260.field_5782; }

    @Override
    protected void runTick() {
        // ── her 30 sn yeni süper zıplama ──
        if (runTicks % 600 == 0 && runTicks > 0) {
            for (var p : living()) {
                if (p.method_31548().method_18861(class_1802.field_8153) < 3)
                    p.method_31548().method_7394(named(class_1802.field_8153, "Süper zıplama (sağ tık)", class_124.field_1075));
            }
            barAll(class_2561.method_43470("+1 süper zıplama!").method_27692(class_124.field_1075));
        }
        // ── bastığın blok düşer (9 tick sonra) ──
        if (runTicks > 40) for (var p : living()) {
            var b = p.method_5829();
            int y = (int) Math.floor(p.method_23318() - 0.2);
            for (double x : new double[]{b.field_1323 + 0.01, b.field_1320 - 0.01})
                for (double z : new double[]{b.field_1321 + 0.01, b.field_1324 - 0.01}) {
                    class_2338 bp = new class_2338((int) Math.floor(x), y, (int) Math.floor(z));
                    // Positions already marked are skipped, so their removal time is not pushed
                    // back.
                    if (!falling.containsKey(bp)) {
                        var st = w.method_8320(bp);
                        for (var f : FLOOR) if (st == f) {
                            // The block goes 9 ticks after being marked and is swapped for the
                            // marker at once.
                            falling.put(bp.method_10062(), runTicks + 9);
                            w.method_8652(bp, class_2246.field_10058.method_9564(), 2); // çat!
                            break;
                        }
                    }
                }
        }
        // The iterator allows removing due entries while walking the map.
        var it = falling.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            if (runTicks >= e.getValue()) {
                w.method_8652(e.getKey(), class_2246.field_10124.method_9564(), 2);
                it.remove();
            }
        }
        // Updates once a second but skips ticks that are multiples of 600, where the jump-reward
        // bar message is sent.
        if (runTicks % 20 == 0 && runTicks % 600 != 0)
            for (var p : online())
                p.method_7353(class_2561.method_43470("▦ " + alive.size() + " kişi ayakta · " + time(runTicks) + (alive.contains(p.method_5667())
                        ? " · " + Math.max(1, Math.min(LAYERS, (int) Math.floor((o.method_10264() - p.method_23318()) / GAP) + 1)) + ". kat" : ""))
                        .method_27692(class_124.field_1054), true);
    }

    @Override
    protected void finish() {
        if (state != State.RUN) return;
        // tek kişilik oyunda dayanılan süreyi göster
        if (startedWith == 1) msgAll(class_2561.method_43470("Dayandığın süre: " + time(runTicks)).method_27692(class_124.field_1075));
        super.finish();
    }

    /**
     * o.y − 29: below the lowest floor at o.y − 25 and the wall base at o.y − 27.
     */
    @Override protected int killY() { return layerY(LAYERS - 1) - 4; }
}
