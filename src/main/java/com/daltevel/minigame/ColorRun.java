/*
 * Runs a round-based floor game on a TILES×TILES grid of CELL×CELL squares at height
 * o.method_10264() - 1, centred on o. build draws the floor, and on the first call also a ring of
 * border columns. start places the players and resets the round state. runTick then loops through
 * three phases, each timed by phaseTimer: phase 0 picks a target colour and lays a new floor,
 * phase 1 counts down for limit ticks, and phase 2 blanks every square of another colour for 50
 * ticks. limit shrinks after every clearance, so later rounds are shorter.
 */
package com.daltevel.minigame;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5251;

/** Renk Koşusu: hedef renge koş, süre bitince farklı renkteki zeminler yok olur. */
public final class ColorRun extends Game {
    /**
     * HALF = 10 * 3 / 2 = 15, so the floor covers offsets -15..14 from o on both axes, 30 blocks
     * per side.
     */
    private static final int TILES = 10, CELL = 3, HALF = TILES * CELL / 2;
    /**
     * WOOL, NAMES and RGB are parallel arrays that share one colour index 0..7, and grid cells
     * store that index.
     */
    private static final class_2248[] WOOL = {class_2246.field_10314, class_2246.field_10095, class_2246.field_10490, class_2246.field_10028, class_2246.field_10294, class_2246.field_10514, class_2246.field_10259, class_2246.field_10459};
    private static final String[] NAMES = {"KIRMIZI", "TURUNCU", "SARI", "YEŞİL", "AÇIK MAVİ", "MAVİ", "MOR", "PEMBE"};
    private static final int[] RGB = {0xFF4D4D, 0xFF9A3C, 0xFFE14D, 0x7CFF4D, 0x4DD8FF, 0x5B6BFF, 0xB45BFF, 0xFF7AC8};

    /**
     * grid[i][j] is the colour index of the square at x step i and z step j.
     */
    private final int[][] grid = new int[TILES][TILES];
    /**
     * phase 0 waits to start a round, 1 is the countdown and 2 is the cleared floor; phaseTimer is
     * the number of ticks left in the current phase.
     */
    private int target; private int phase, phaseTimer, round, limit;

    public ColorRun(class_2338 o) { super("renkkosusu", "Renk Koşusu", "◼", "Ekranda yazan renge koş! Süre bitince diğer renkler yok olur.", -757066, 1, 20, o); }

    @Override
    protected void build(boolean first) {
        int y = o.method_10264() - 1;
        if (first) {
            buildSpectate();
            // The loop reaches one block past the floor (-16..15), so the edge ring stands just
            // outside the 30×30 area.
            for (int x = -HALF - 1; x <= HALF; x++) for (int z = -HALF - 1; z <= HALF; z++) {
                boolean edge = x == -HALF - 1 || x == HALF || z == -HALF - 1 || z == HALF;
                // Border columns run from y-3 to y+4, and only the top layer (dy == 4) uses the
                // other block.
                if (edge) for (int dy = -3; dy <= 4; dy++)
                    set(o.method_10263() + x, y + dy, o.method_10260() + z, dy == 4 ? class_2246.field_10499.method_9564() : class_2246.field_10087.method_9564());
            }
        }
        // Runs on every build, not only the first, and gives a random floor without forcing any
        // colour.
        layout(-1);
    }

    private void layout(int must) {
        for (int i = 0; i < TILES; i++) for (int j = 0; j < TILES; j++) grid[i][j] = w.field_9229.method_43048(WOOL.length);
        if (must >= 0) { // hedef rengi az sayıda döşe
            // Example: round 1 → 8 - 0 = 8 placements, round 12 → 8 - 4 = 4, round 24 → 8 - 8 = 0,
            // which max raises to 1. Random positions can repeat, so fewer distinct squares may
            // change.
            int extra = Math.max(1, 8 - round / 3);
            for (int k = 0; k < extra; k++) grid[w.field_9229.method_43048(TILES)][w.field_9229.method_43048(TILES)] = must;
        }
        // paint(-1) draws every square in its stored colour.
        paint(-1);
    }

    private void paint(int keep) {
        int y = o.method_10264() - 1;
        for (int i = 0; i < TILES; i++) for (int j = 0; j < TILES; j++) {
            // When keep >= 0, squares of any other colour are replaced by class_2246.field_10124
            // and only matching squares keep their wool.
            class_2248 b = keep >= 0 && grid[i][j] != keep ? class_2246.field_10124 : WOOL[grid[i][j]];
            for (int dx = 0; dx < CELL; dx++) for (int dz = 0; dz < CELL; dz++)
                set(o.method_10263() - HALF + i * CELL + dx, y, o.method_10260() - HALF + j * CELL + dz, b.method_9564());
        }
    }

    @Override
    protected void start(List<class_3222> players) {
        // The offset is rand(0..25) - 15 + 2, so it lies in -13..12, plus 0.5. Players always
        // start at least two blocks inside the floor edge.
        for (class_3222 p : players) p.method_14251(w, o.method_10263() + 0.5 + w.field_9229.method_43048(TILES * CELL - 4) - HALF + 2, o.method_10264(),
                o.method_10260() + 0.5 + w.field_9229.method_43048(TILES * CELL - 4) - HALF + 2, p.method_36454(), 0);
        for (class_3222 p : players) p.method_31548().method_5447(8, Minigames.leaveItem());
        // The first round starts 60 ticks after start.
        round = 0; limit = 100; phase = 0; phaseTimer = 60;
    }

    @Override
    protected void runTick() {
        // The timer is decremented before the test, so a phase set to N ends on its Nth tick.
        if (--phaseTimer > 0) {
            // The pitch rises as time runs out: with limit 100 it is 0.8 at the start and 1.6 at
            // phaseTimer 20.
            if (phase == 1 && phaseTimer % 20 == 0) soundAll(class_3417.field_14622.comp_349(), 0.8f + (float) (limit - phaseTimer) / limit);
            // The bar shows phaseTimer / 20 in seconds, for example 100 ticks → "5.0 sn".
            if (phase == 1)
                barAll(class_2561.method_43470("◼ " + NAMES[target] + " ◼").method_27694(st -> st.method_27703(class_5251.method_27717(RGB[target])).method_10982(true))
                        .method_10852(class_2561.method_43470("  " + String.format("%.1f", phaseTimer / 20f) + " sn").method_27692(class_124.field_1068)));
            return;
        }
        switch (phase) {
            case 0 -> {
                // target is chosen before layout so that layout can seed that colour onto the
                // floor.
                round++; target = w.field_9229.method_43048(WOOL.length);
                layout(target); phase = 1; phaseTimer = limit;
                class_2561 banner = class_2561.method_43470(NAMES[target]).method_27694(st -> st.method_27703(class_5251.method_27717(RGB[target])).method_10982(true));
                for (class_3222 p : living()) {
                    title(p, banner, class_2561.method_43470("Tur " + round + (round % 4 == 0 ? " · +1 rüzgâr topu" : "")).method_27692(class_124.field_1080), 0, limit, 5);
                    class_1799 wool = named(WOOL[target].method_8389(), NAMES[target]);
                    // Slots 1..7 are overwritten each round with copies of the current
                    // target-colour item.
                    for (int s = 1; s < 8; s++) p.method_31548().method_5447(s, wool.method_7972());
                    // Round 1 adds 2 to the held count and every 4th round adds 1, capped at 3.
                    // Example: have = 2 on round 4 → min(3, 3) = 3.
                    int have = p.method_31548().method_18861(class_1802.field_49098);
                    if (round == 1 || round % 4 == 0) p.method_31548().method_5447(0, named(class_1802.field_49098, "Rüzgâr topu · rakibini it", class_124.field_1075)
                            .method_46651(Math.min(3, have + (round == 1 ? 2 : 1))));
                }
            }
            // At the end of the countdown the floor is cleared, and phase 2 holds it that way for
            // 50 ticks.
            case 1 -> { paint(target); soundAll(class_3417.field_15075, 0.6f); phase = 2; phaseTimer = 50; }
            // limit drops by 12% per round with a minimum of 30: 100 → 88 → 77 → 67. phaseTimer =
            // 1 makes the next tick start phase 0 at once.
            case 2 -> { limit = Math.max(30, (int) (limit * 0.88)); phase = 0; phaseTimer = 1; }
        }
    }

    /**
     * Returns true only for class_1802.field_49098 stacks, the item placed in slot 0 above.
     */
    @Override protected boolean vanillaItem(class_3222 p, class_1799 s) { return s.method_31574(class_1802.field_49098); }
    @Override protected class_1259.class_1260 barColor() { return class_1259.class_1260.field_5788; }

    @Override
    protected void finish() {
        // Does nothing unless the game is in State.RUN.
        if (state != State.RUN) return;
        // round has already counted the round that was lost, so round - 1 is reported, and max
        // keeps round 0 from showing -1.
        if (startedWith == 1) msgAll(class_2561.method_43470("Dayandığın tur: " + Math.max(0, round - 1)).method_27692(class_124.field_1075));
        super.finish();
    }
    @Override protected String runStatus() { return "Tur " + round + " · " + alive.size() + " kişi ayakta"; }
    /**
     * Five below o's height, which is four below the floor layer at o.method_10264() - 1.
     */
    @Override protected int killY() { return o.method_10264() - 5; }
}
