/*
 * Runs a last-player-standing snow floor game on a round arena centred on o. build places a wall
 * ring once and rebuilds two circular snow floors LOW blocks apart on every call. start spreads
 * the players on a circle and gives each a shovel, and attackBlock turns each broken snow block
 * into a snowball. Every tick, runTick calls snowballs, which pushes hit players or digs snow, and
 * after 2400 ticks it also removes random floor blocks. runTicks is shared state that keeps
 * digging and throwing shut until tick 40.
 */
package com.daltevel.minigame;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1680;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/** Zemin Kırma — yuvarlak arenada karı kır, kar topuyla rakibini it; son kalan kazanır. */
public final class Spleef extends Game {

    /**
     * Arena radius in blocks: the floors cover cells with x²+z² ≤ 15.5² = 240.25, and the wall
     * ring sits just outside, between 15.5 and 16.5.
     */
    private static final int R = 15;
    /**
     * Vertical gap between the floors: the upper floor is at y-1 and the lower one at y-1-7 = y-8,
     * with six air layers between them.
     */
    private static final int LOW = 7;

    public Spleef(class_2338 o) {
        super("zeminkirma", "Zemin Kırma", "⛏", "Karı kır, kar topuyla rakibini it ya da altını oy. Son kalan kazanır!", 0xFF7DD3FC, 2, 16, o);
    }

    @Override protected class_1259.class_1260 barColor() { return class_1259.class_1260.field_5780; }

    @Override
    protected boolean vanillaItem(class_3222 p, class_1799 st) {
        // Snowballs can be used only after 40 run ticks, the same delay attackBlock uses for
        // digging.
        return runTicks >= 40 && st.method_31574(class_1802.field_8543);
    }

    /**
     * The wall is placed only on the first build, but the floors and the air around them are reset
     * on every call, so a rebuild restores broken snow.
     */
    @Override protected void build(boolean first) {
        int y = o.method_10264();
        if (first) {
            buildSpectate();
            // Arenayı çevreleyen duvar halkası
            for (int x = -16; x <= 16; x++)
                for (int z = -16; z <= 16; z++) {
                    double dist = Math.sqrt(x * x + z * z);
                    // Only cells more than 15.5 and at most 16.5 from the centre get a wall
                    // column, from y-8 to y+4, with a different block on the top layer. For
                    // example (16,0) at 16.0 is wall, while (12,12) at about 16.97 is not.
                    if (dist > R + 0.5 && dist <= R + 1.5)
                        for (int dy = -8; dy <= 4; dy++)
                            set(o.method_10263() + x, y + dy, o.method_10260() + z, dy == 4 ? class_2246.field_10499.method_9564() : class_2246.field_10271.method_9564());
                }
        }
        // Üst ve alt kar katları, aralarında ve üstlerinde boşluk
        for (int x = -R; x <= R; x++)
            for (int z = -R; z <= R; z++) {
                // Same circle test as the wall bound: (15,4) gives 241 > 240.25 and is skipped,
                // while (15,3) gives 234 and stays.
                if (x * x + z * z > (R + 0.5) * (R + 0.5)) continue;
                set(o.method_10263() + x, y - 1, o.method_10260() + z, class_2246.field_10491.method_9564());
                set(o.method_10263() + x, y - 1 - LOW, o.method_10260() + z, class_2246.field_10491.method_9564());
                // Clears four layers above the upper floor so players have headroom.
                for (int dy = 0; dy < 4; dy++) set(o.method_10263() + x, y + dy, o.method_10260() + z, class_2246.field_10124.method_9564());
                // Clears y-2 to y-7, the space between the two floors.
                for (int dy = 1; dy < LOW; dy++) set(o.method_10263() + x, y - 1 - dy, o.method_10260() + z, class_2246.field_10124.method_9564());
            }
    }

    @Override
    protected void start(List<class_3222> ps) {
        int i = 0;
        for (class_3222 p : ps) {
            // Players are spread evenly by angle; with four players, a is 0°, 90°, 180° and 270°.
            double a = i++ * Math.PI * 2 / ps.size();
            // Each player stands 12 blocks from the centre. Adding 90° to the angle for the
            // yaw turns the player toward the centre, so at a=0 the player is at x+12.5 and faces
            // -x.
            p.method_14251(w, o.method_10263() + 0.5 + Math.cos(a) * (R - 3), o.method_10264(), o.method_10260() + 0.5 + Math.sin(a) * (R - 3), (float) Math.toDegrees(a) + 90f, 0f);
            p.method_7336(class_1934.field_9215);
            // Hotbar slot 0 gets the named shovel and is made the selected slot.
            p.method_31548().method_5447(0, named(class_1802.field_8250, "Kar küreği", class_124.field_1075));
            p.method_31548().field_7545 = 0;
        }
    }

    /**
     * Returns true when the break was handled here. Before tick 40, or on any block that is not
     * snow, it returns false and leaves the click to the caller.
     */
    @Override
    protected boolean attackBlock(class_3222 p, class_2338 pos, class_2680 st) {
        // Kırılan kar bloğu anında yok olur ve oyuncuya kar topu verir
        if (runTicks < 40 || !st.method_27852(class_2246.field_10491)) return false;
        w.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        w.method_8396(null, pos, class_3417.field_15165, class_3419.field_15245, 1f, 1f);
        // Gives one snowball per broken block only while the player holds fewer than 16; at 16 or
        // more the block still breaks but no snowball is added.
        if (p.method_31548().method_18861(class_1802.field_8543) < 16) p.method_31548().method_7394(new class_1799(class_1802.field_8543));
        return true;
    }

    /** Her tik: kar topları isabet ettiği oyuncuyu iter ya da çarptığı kar bloğunu kırar. */
    private void snowballs() {
        // Search box is the origin block grown by 17 blocks sideways and 12 up and down, which
        // covers the wall ring and both floors.
        class_238 area = new class_238(o).method_1009(R + 2, 12, R + 2);
        for (class_1680 sb : w.method_8390(class_1680.class, area, e -> true)) {
            // pp is the snowball's position now and np is where its velocity puts it next tick.
            // Hit tests use this segment so a fast snowball is not missed between ticks.
            class_243 v = sb.method_18798(), pp = sb.method_19538(), np = pp.method_1019(v);
            boolean hit = false;
            for (class_3222 t : living()) {
                // A thrower is never hit by their own snowball.
                if (t == sb.method_24921()) continue;
                // Each target's hitbox is widened by 0.35 on every side, so near misses still
                // count.
                class_238 b = t.method_5829().method_1014(0.35);
                if (b.method_1006(pp) || b.method_1006(np) || b.method_992(pp, np).isPresent()) {
                    // The push uses only the horizontal flight direction, normalised and scaled to
                    // 0.75; for example v=(0.6,-0.2,0.8) gives (0.45,0,0.6), and a fixed 0.32 is
                    // then added upward.
                    class_243 d = new class_243(v.field_1352, 0, v.field_1350).method_1029().method_1021(0.75);
                    t.method_5762(d.field_1352, 0.32, d.field_1350); t.field_6037 = true;
                    w.method_14199(class_2398.field_11230, t.method_23317(), t.method_23318() + 1, t.method_23321(), 8, 0.2, 0.3, 0.2, 0.05);
                    w.method_8396(null, t.method_24515(), class_3417.field_14873, class_3419.field_15248, 0.8f, 0.6f);
                    // Only the first matching player is pushed per snowball.
                    hit = true; break;
                }
            }
            if (!hit) {
                // When no player was hit, a ray is traced from the current position to the next
                // one plus 0.3 along the flight direction, so a snowball about to touch a block
                // also counts.
                class_3965 r = w.method_17742(new class_3959(pp, np.method_1019(v.method_1029().method_1021(0.3)), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, sb));
                class_2338 bp = r.method_17777();
                // Only snow is dug; hitting the wall or any other block leaves the snowball flying
                // as normal.
                if (r.method_17783() == class_239.class_240.field_1332 && w.method_8320(bp).method_27852(class_2246.field_10491)) {
                    w.method_8652(bp, class_2246.field_10124.method_9564(), 3);   // kar topu da kazır
                    w.method_8396(null, bp, class_3417.field_15165, class_3419.field_15245, 0.8f, 1.2f);
                    hit = true;
                }
            }
            // A snowball that pushed a player or dug snow is removed at once so it cannot act
            // twice.
            if (hit) sb.method_31472();
        }
    }

    @Override
    protected void runTick() {
        snowballs();
        // Tick 40 is when digging and throwing open. This message stays until the status bar below
        // first replaces it at tick 60, since that bar skips tick 40.
        if (runTicks == 40) barAll(class_2561.method_43470("Kazmaya başla! Kırdığın kar, kar topu olur").method_27692(class_124.field_1060));
        // 2 dk sonra çöker
        if (runTicks > 2400) {
            if (runTicks == 2401) titleAll(class_2561.method_43470("Zemin eriyor!").method_27695(class_124.field_1061, class_124.field_1067), class_2561.method_43473(), 5, 40, 10);
            // yavaş aşınma
            for (int i = 0; i < 4; i++) {
                // x and z are each drawn from -15 to 15. The corners of that square lie outside
                // the floor circle and find no snow, so fewer than four blocks may go in a tick.
                int x = w.field_9229.method_43048(2 * R + 1) - R, z = w.field_9229.method_43048(2 * R + 1) - R;
                // A coin flip picks the upper floor at y-1 or the lower one at y-8.
                int y = w.field_9229.method_43056() ? o.method_10264() - 1 : o.method_10264() - 1 - LOW;
                class_2338 bp = new class_2338(o.method_10263() + x, y, o.method_10260() + z);
                if (w.method_8320(bp).method_27852(class_2246.field_10491)) w.method_8652(bp, class_2246.field_10124.method_9564(), 3);
            }
        }
        // Updated once a second from tick 60. At tick 1200, for example, the remaining time is
        // 2400-1200 = 1200 ticks; from tick 2400 on, the bar says the floor is melting.
        if (runTicks % 20 == 0 && runTicks > 40)
            barAll(class_2561.method_43470("⛏ " + alive.size() + " kişi ayakta · " + time(runTicks) + (runTicks < 2400 ? " · zemin " + time(2400 - runTicks) + " sonra erir" : " · zemin eriyor!")).method_27692(class_124.field_1075));
    }

    /**
     * y-11, three blocks below the lower floor at y-8.
     */
    @Override protected int killY() { return o.method_10264() - LOW - 4; }
}
