/*
 * Builds a seeded parkour course once and then runs it as an always-open timed minigame. build
 * lays out a spawn pad, four sections of jump blocks with pillar climbs, slab steps and floating
 * islands, three checkpoint pads and a finish platform. While doing so it records the pad centres
 * in checkpoints, the lowest point of each stretch in sectionMinY and the finish spot. On each
 * call, tick uses those lists to catch falls, move a player's checkpoint index forward and detect
 * the finish, with per-player progress kept in run. Finish times are kept by player name in best,
 * loaded from a JSON file in init and rewritten when someone beats their own time.
 */
package com.daltevel.minigame;

import com.daltevel.Daltevel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2399;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5218;
import net.minecraft.class_5819;

public final class Parkour extends Game {

    private static final String[] NAMES = {"Çayır", "Buz Vadisi", "Nether Köprüsü", "Gök Adaları"};
    /** each section: path blocks to pick from */
    private static final class_2680[][] PATH = {
            {class_2246.field_28681.method_9564(), class_2246.field_10219.method_9564(),
                    class_2246.field_9989.method_9564(),
                    class_2246.field_28674.method_9564().method_11657(class_2397.field_11200, true)},
            {class_2246.field_10225.method_9564(), class_2246.field_10491.method_9564(),
                    class_2246.field_10384.method_9564(), class_2246.field_10271.method_9564()},
            {class_2246.field_23869.method_9564(), class_2246.field_22120.method_9564(),
                    class_2246.field_10266.method_9564(), class_2246.field_22115.method_9564()},
            {class_2246.field_10462.method_9564(), class_2246.field_10286.method_9564(),
                    class_2246.field_27159.method_9564(), class_2246.field_10574.method_9564()},
    };
    /**
     * One entry per section, placed by build for a half-height step; after one, afterSlab stops
     * the next jump from rising and rules out a pillar.
     */
    private static final class_2680[] SLAB = {
            class_2246.field_10405.method_9564(), class_2246.field_10491.method_9564(),
            class_2246.field_23872.method_9564(), class_2246.field_10175.method_9564()
    };
    /**
     * One entry per section, stacked into the climbing column of a pillar step.
     */
    private static final class_2680[] PILLAR = {
            class_2246.field_10065.method_9564(), class_2246.field_10225.method_9564(),
            class_2246.field_23151.method_9564(), class_2246.field_10505.method_9564()
    };
    /**
     * Sections 0 to 2 end in a checkpoint pad at j = 11; section 3's last block is an ordinary
     * path block because the finish platform follows it.
     */
    private static final int PER_SECTION = 12; // last block is the section's checkpoint

    /**
     * Index 0 is the spawn pad, then the end pads of sections 0 to 2, so four entries; run's first
     * slot and the indices of sectionMinY line up with these.
     */
    private final List<class_2338> checkpoints = new ArrayList<>(); // start, each section's end
    private final List<Integer> sectionMinY = new ArrayList<>();  // lowest path point per section
    private class_2338 finish;
    /**
     * The start tick is the value of ticks when the run began, so elapsed time is always ticks
     * minus that slot.
     */
    private final Map<UUID, int[]> run = new HashMap<>(); // [lastCheckpoint, startTick]
    /**
     * Player name to best finish time in ticks; persisted as JSON to bestPath.
     */
    private Map<String, Integer> best = new HashMap<>();
    private Path bestPath;
    /**
     * Counts calls to tick; all run times are differences of this counter.
     */
    private int ticks;

    public Parkour(class_2338 origin) {
        super("parkur", "Parkur", "⇗",
                "Çayır, buz vadisi, nether köprüsü ve gök adaları: dört bölüm, merdiven tırmanışları. "
                        + "Altın bloklar kayıt noktası, zümrüt kürsü bitiş.",
                0xFF34D399, 1, 30, origin);
    }

    @Override
    void init(class_3218 level) {
        // The record file daltevel_parkur.json sits under the directory the server returns for
        // class_5218.field_24188.
        bestPath = level.method_8503().method_27050(class_5218.field_24188).resolve("daltevel_parkur.json");
        try {
            if (Files.exists(bestPath)) {
                // A missing or unreadable file leaves best as the empty map from its initializer;
                // an unreadable one is copied aside.
                best = new Gson().fromJson(Files.readString(bestPath, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Integer>>() {
                        }.getType());
            }
        } catch (Exception e) {
            Daltevel.keepUnreadable(bestPath);
        }
        // Gson yields null for empty JSON input, so this guard keeps best non-null for done,
        // record and leaderboard.
        if (best == null) {
            best = new HashMap<>();
        }
        // best and bestPath are set before the superclass init runs.
        super.init(level);
    }

    @Override
    protected void build(boolean first) {
        // The course is laid down only on the first build; later calls keep the existing blocks
        // and the lists filled last time.
        if (!first) {
            return;
        }
        // The lists are refilled from scratch so a repeated first build cannot leave duplicate
        // checkpoints or minima.
        checkpoints.clear();
        sectionMinY.clear();
        // A constant seed makes every build draw the same sequence, so the course, its checkpoint
        // coordinates and its minima come out identical even when the clearing below is skipped
        // and old blocks remain.
        class_5819 random = class_5819.method_43049(20261126L);
        int ox = o.method_10263(), oy = o.method_10264(), oz = o.method_10260();
        // the marker block below the origin means the area was already cleared once
        if (!w.method_8320(new class_2338(ox, oy - 30, oz)).method_27852(class_2246.field_22423)) {
            // The cleared box runs from 12 behind to 260 ahead on x, 28 below to 45 above and 26
            // either side on z, which holds the course including the islands.
            fill(ox - 12, oy - 28, oz - 26, ox + 260, oy + 45, oz + 26, class_2246.field_10124.method_9564());
        }

        // spawn pad
        int x = ox, y = oy - 1, z = oz;
        // A floor 8 wide in x and 9 in z, then 12 layers of air above it so the pad is open.
        fill(x - 4, y, z - 4, x + 3, y, z + 4, class_2246.field_9978.method_9564());
        fill(x - 4, y + 1, z - 4, x + 3, y + 12, z + 4, class_2246.field_10124.method_9564());
        for (int dx = -4; dx <= 3; dx++) {
            set(x + dx, y, z - 4, class_2246.field_10437.method_9564());
            set(x + dx, y, z + 4, class_2246.field_10437.method_9564());
        }
        // decorative rainbow arch at the spawn pad's far end
        class_2680[] rainbow = {class_2246.field_10058.method_9564(),
                class_2246.field_10210.method_9564(), class_2246.field_10542.method_9564(),
                class_2246.field_10421.method_9564(), class_2246.field_10242.method_9564(),
                class_2246.field_10011.method_9564(), class_2246.field_10206.method_9564()};
        // Each colour i is a half ring of radius 4 + i in the plane x + 3; at 0 degrees a point
        // lands at (y, z + rad), at 90 at (y + rad, z) and at 180 at (y, z - rad), giving a
        // semicircle over the pad's far edge.
        for (int i = 0; i < rainbow.length; i++) {
            int rad = 4 + i;
            for (int deg = 0; deg <= 180; deg += 2) {
                double t = Math.toRadians(deg);
                set(x + 3, y + (int) Math.round(Math.sin(t) * rad),
                        z + (int) Math.round(Math.cos(t) * rad), rainbow[i]);
            }
        }
        set(x - 4, y + 1, z - 4, class_2246.field_16541.method_9564());
        set(x - 4, y + 1, z + 4, class_2246.field_16541.method_9564());
        set(x, y, z, class_2246.field_10205.method_9564());
        // The spawn centre becomes checkpoint 0, where restart places a player.
        checkpoints.add(new class_2338(x, y, z));
        // The first jump is measured from just beyond the pad's far edge at x + 3.
        x += 4;

        // Tracks the lowest path Y of the current stretch; it starts at the spawn floor height.
        int minY = y;
        // Set after a slab step so the next step neither rises nor becomes a pillar.
        boolean afterSlab = false;
        for (int s = 0; s < 4; s++) {
            islands(random, s, x, y);
            for (int j = 0; j < PER_SECTION; j++) {
                // cp marks the pad at the end of sections 0 to 2; last is true for the final block
                // of every section, including section 3.
                boolean cp = j == PER_SECTION - 1 && s < 3;
                boolean last = j == PER_SECTION - 1;
                int roll = random.method_43048(100);
                // A pillar needs j between 2 and 9, a normal previous step and a roll below 12, so
                // it is never the first blocks of a section nor the last two.
                if (!last && !afterSlab && j > 1 && j < PER_SECTION - 2 && roll < 12) {
                    // pillar climb: a ladder up a pillar; later sections can be taller
                    int h = 3 + random.method_43048(2 + s / 2);
                    // The pillar sits 2 ahead, with the standing step at x - 1 directly in front
                    // of it and the ladder on that same face.
                    x += 2;
                    set(x - 1, y, z, PATH[s][0]); // a step of standing room in front of the pillar
                    for (int k = 0; k <= h; k++) {
                        set(x, y + k, z, PILLAR[s]);
                    }
                    for (int k = 1; k <= h; k++) { // ladder on the pillar's face
                        set(x - 1, y + k, z, class_2246.field_9983.method_9564()
                                .method_11657(class_2399.field_11253, class_2350.field_11039));
                    }
                    // The path continues from the pillar top, so the next jump starts h higher.
                    y += h;
                    // Three layers of air over the pillar top leave room to stand on it.
                    for (int k = 1; k <= 3; k++) {
                        set(x, y + k, z, class_2246.field_10124.method_9564());
                    }
                    minY = Math.min(minY, y - h); // gaps beside the pillar count as fall zones
                    // A pillar step replaces the normal jump for this j, so no dy, side or
                    // checkpoint handling runs for it.
                    continue;
                }
                int dy;
                int f;
                // Each section sets a rise chance and jump length from the same roll: in section 0
                // a roll of 70 gives dy = 1 (60 to 84) and a shorter f from 2 upward, while
                // section 3 fixes f at 3 when rising and 4 otherwise.
                switch (s) {
                    case 0 -> {
                        dy = roll < 60 ? 0 : (roll < 85 ? 1 : -1);
                        f = dy == 1 ? 2 + random.method_43048(2) : 2 + random.method_43048(3);
                    }
                    case 1 -> {
                        dy = roll < 55 ? 0 : (roll < 75 ? 1 : -1);
                        f = dy == 1 ? 3 : 3 + random.method_43048(2);
                    }
                    case 2 -> {
                        dy = roll < 45 ? 0 : (roll < 70 ? 1 : -1);
                        f = dy == 1 ? 3 : 3 + random.method_43048(2);
                    }
                    default -> {
                        dy = roll < 45 ? 0 : (roll < 70 ? 1 : -1);
                        f = dy == 1 ? 3 : 4;
                    }
                }
                // Rising is blocked right after a slab step.
                if (afterSlab && dy > 0) {
                    dy = 0;
                }
                // Once y would pass oy + 34 the step is forced down, keeping the path under the
                // top of the cleared box.
                if (y + dy > oy + 34) {
                    dy = -1;
                }
                // Sideways drift applies only from section 1 on and only to jumps of length 3 or
                // less, keeping the longest jumps straight.
                int side = (s >= 1 && f <= 3) ? random.method_43048(3) - 1 : 0;
                // Drift is held within 7 of oz: with z = oz + 7 and side = +1 the sum is 8, so
                // side becomes -1 and the path turns back toward the centre line.
                if (Math.abs(z + side - oz) > 7) {
                    side = -Integer.signum(z - oz);
                }
                x += f;
                y += dy;
                z += side;
                // The new block height feeds the stretch minimum used for fall detection.
                minY = Math.min(minY, y);
                for (int h = 1; h <= 4; h++) {
                    set(x, y + h, z, class_2246.field_10124.method_9564()); // clear headroom above each block
                }
                // The pad and its list entry share one coordinate, the pad centre, which tick
                // compares against the block under a player.
                if (cp) {
                    checkpoint(s, x, y, z);
                    checkpoints.add(new class_2338(x, y, z));
                    sectionMinY.add(minY);
                    // The next stretch's minimum starts from this pad's height.
                    minY = y;
                    afterSlab = false;
                    // Moves to the pad's far edge so the next jump length is measured from there.
                    x += 1;
                } else if (!last && s != 1 && random.method_43048(6) == 0) {
                    set(x, y, z, SLAB[s]); // half-height step
                    afterSlab = true;
                } else {
                    // Ordinary steps pick any block from this section's PATH row.
                    class_2680 st = PATH[s][random.method_43048(PATH[s].length)];
                    set(x, y, z, st);
                    if (s == 0 && random.method_43048(3) == 0) { // widen a jump: a second block alongside
                        set(x, y, z + (random.method_43056() ? 1 : -1), st);
                    }
                    afterSlab = false;
                    // Decoration runs only for ordinary blocks, never for slabs, pillars or pads.
                    decorate(random, s, x, y, z);
                }
            }
        }
        // Closes the last stretch, so sectionMinY ends with the same four entries as checkpoints.
        sectionMinY.add(minY);
        // The finish sits 4 beyond the last path block, at its height and z.
        x += 4;

        // finish platform
        fill(x - 2, y, z - 2, x + 2, y, z + 2, class_2246.field_10234.method_9564());
        // The 5 by 5 finish floor gets five layers of air above it before posts are placed.
        fill(x - 2, y + 1, z - 2, x + 2, y + 5, z + 2, class_2246.field_10124.method_9564());
        // Stepping by 4 from -2 visits only -2 and 2, so the two-block posts stand on the four
        // corners.
        for (int dx = -2; dx <= 2; dx += 4) {
            for (int dz = -2; dz <= 2; dz += 4) {
                set(x + dx, y + 1, z + dz, class_2246.field_10205.method_9564());
                set(x + dx, y + 2, z + dz, class_2246.field_10455.method_9564());
            }
        }
        // A 3 by 3 layer two below and one block just under the centre sit beneath the finish
        // block.
        fill(x - 1, y - 2, z - 1, x + 1, y - 2, z + 1, class_2246.field_10085.method_9564());
        set(x, y - 1, z, class_2246.field_10327.method_9564());
        set(x, y, z, class_2246.field_10157.method_9564());
        // tick treats the 3 by 3 area around this point, at this exact Y, as crossing the finish.
        finish = new class_2338(x, y, z);

        set(ox, oy - 30, oz, class_2246.field_22423.method_9564());
    }

    /** A checkpoint pad: ring of the section's edge block, gold core, cleared headroom, lights */
    private void checkpoint(int s, int x, int y, int z) {
        // Both arrays are indexed by the section number, so each pad's ring and lights match its
        // section.
        class_2680[] edge = {class_2246.field_10065.method_9564(), class_2246.field_10225.method_9564(),
                class_2246.field_23874.method_9564(), class_2246.field_10286.method_9564()};
        class_2680[] light = {class_2246.field_16541.method_9564(), class_2246.field_10174.method_9564(),
                class_2246.field_22110.method_9564(), class_2246.field_10455.method_9564()};
        // The 3 by 3 pad has the centre block at dx = dz = 0 and the section's edge block around
        // it.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                set(x + dx, y, z + dz, dx == 0 && dz == 0 ? class_2246.field_10205.method_9564() : edge[s]);
                // Four layers of air are cleared over all nine pad blocks.
                for (int h = 1; h <= 4; h++) {
                    set(x + dx, y + h, z + dz, class_2246.field_10124.method_9564());
                }
            }
        }
        set(x - 1, y + 1, z - 1, light[s]);
        set(x - 1, y + 1, z + 1, light[s]);
        set(x + 1, y - 1, z, class_2246.field_10171.method_9564());
    }

    /** A little decoration on or under a path block so sections read differently */
    private void decorate(class_5819 random, int s, int x, int y, int z) {
        // Only draws of 0 to 2 place anything, so most path blocks stay bare.
        int k = random.method_43048(10);
        switch (s) {
            case 0 -> {
                // Section 0 puts one of three blocks on top of the step, chosen by k; the other
                // sections put a block under it instead.
                if (k < 3) {
                    set(x, y + 1, z, k == 0 ? class_2246.field_10449.method_9564()
                            : k == 1 ? class_2246.field_10182.method_9564() : class_2246.field_9995.method_9564());
                }
            }
            case 1 -> {
                if (k < 3) {
                    set(x, y - 1, z, class_2246.field_10225.method_9564());
                }
            }
            case 2 -> {
                if (k < 3) {
                    set(x, y - 1, z, class_2246.field_22122.method_9564());
                }
            }
            default -> {
                if (k < 3) {
                    set(x, y - 1, z, class_2246.field_10455.method_9564());
                }
            }
        }
    }

    /** Floating biome islands beside and below the jump line. */
    private void islands(class_5819 random, int s, int x0, int y0) {
        class_2680[] top = {class_2246.field_10219.method_9564(), class_2246.field_10491.method_9564(),
                class_2246.field_22120.method_9564(), class_2246.field_10471.method_9564()};
        class_2680[] body = {class_2246.field_10566.method_9564(), class_2246.field_10225.method_9564(),
                class_2246.field_10515.method_9564(), class_2246.field_10471.method_9564()};
        // Seven islands per section, scattered from 4 blocks ahead of x0 and placed below y0.
        for (int n = 0; n < 7; n++) {
            int cx = x0 + 4 + random.method_43048(38);
            // The side is chosen at random and the distance is measured from o's z with a base of
            // 12, keeping islands beside the path's z band, which stays within 7 of that value.
            int cz = o.method_10260() + (random.method_43056() ? 1 : -1) * (12 + random.method_43048(8));
            // Islands start at least 6 below the section's starting height.
            int cy = y0 - 6 - random.method_43048(12);
            int rad = 2 + random.method_43048(3);
            for (int dx = -rad; dx <= rad; dx++) {
                for (int dz = -rad; dz <= rad; dz++) {
                    // Keeping points within rad + 0.3 rounds out the disc: for rad 2, (2, 1) at
                    // 2.24 is kept and (2, 2) at 2.83 is dropped.
                    double d = Math.sqrt(dx * dx + dz * dz);
                    if (d > rad + 0.3) {
                        continue;
                    }
                    set(cx + dx, cy, cz + dz, top[s]);
                    // Depth shrinks toward the rim: with rad 4 the centre gets (4 - 0) × 1.6 =
                    // 6.4, cast to 6 layers, while rim points get the minimum of 1.
                    int depth = (int) Math.max(1, (rad - d) * 1.6);
                    for (int h = 1; h <= depth; h++) {
                        set(cx + dx, cy - h, cz + dz, body[s]);
                    }
                }
            }
            // a feature on top, per biome
            switch (s) {
                case 0 -> { // a small tree, crown up to +5
                    for (int h = 1; h <= 4; h++) {
                        set(cx, cy + h, cz, class_2246.field_10431.method_9564());
                    }
                    for (int dx = -2; dx <= 2; dx++) {
                        for (int dz = -2; dz <= 2; dz++) {
                            for (int h = 3; h <= 5; h++) {
                                // At heights 3 and 4 the leaves form a diamond with |dx| + |dz| up
                                // to 3; at height 5 the extra 2 shrinks it to |dx| + |dz| ≤ 1, and
                                // the trunk column is skipped below 5 so the log stays.
                                if (Math.abs(dx) + Math.abs(dz) + Math.max(0, h - 4) * 2 <= 3
                                        && !(dx == 0 && dz == 0 && h < 5)) {
                                    set(cx + dx, cy + h, cz + dz, class_2246.field_28674.method_9564()
                                            .method_11657(class_2397.field_11200, true));
                                }
                            }
                        }
                    }
                }
                case 1 -> { // a spire with half-height attachments
                    // Spire height is 4 plus a draw, and the two attachments reach half of it,
                    // rounded down.
                    int h = 4 + random.method_43048(6);
                    for (int k = 1; k <= h; k++) {
                        set(cx, cy + k, cz, class_2246.field_10225.method_9564());
                    }
                    // One attachment stands on the +x side and one on the +z side.
                    for (int k = 1; k <= h / 2; k++) {
                        set(cx + 1, cy + k, cz, class_2246.field_10225.method_9564());
                        set(cx, cy + k, cz + 1, class_2246.field_10384.method_9564());
                    }
                }
                case 2 -> { // a column with a cap
                    int h = 3 + random.method_43048(7);
                    for (int k = 1; k <= h; k++) {
                        set(cx, cy + k, cz, class_2246.field_22091.method_9564());
                    }
                    set(cx, cy + h + 1, cz, class_2246.field_22122.method_9564());
                    set(cx + 1, cy + 1, cz, class_2246.field_22121.method_9564());
                }
                default -> { // a column with a cap
                    int h = 3 + random.method_43048(6);
                    for (int k = 1; k <= h; k++) {
                        set(cx, cy + k, cz, class_2246.field_10505.method_9564());
                    }
                    set(cx, cy + h + 1, cz, class_2246.field_10455.method_9564());
                    set(cx + 1, cy + 1, cz + 1, class_2246.field_27161.method_9564());
                }
            }
        }
    }

    @Override
    protected void start(List<class_3222> players) {
        // not round-based — tick() handles everything
    }

    @Override
    void join(class_3222 player) {
        // The player is registered in players and alive before restart gives them a run.
        players.add(player.method_5667());
        alive.add(player.method_5667());
        restart(player);
        // record returns an empty string when nobody has finished, which picks the first-record
        // message.
        String rec = record();
        player.method_7353(class_2561.method_43470("⇗ Parkur — ").method_27692(class_124.field_1060)
                .method_10852(class_2561.method_43470(rec.isEmpty() ? "henüz rekor yok, ilk sen ol!" : "rekor: " + rec)
                        .method_27692(class_124.field_1080)), false);
    }

    @Override
    void leave(class_3222 player) {
        players.remove(player.method_5667());
        alive.remove(player.method_5667());
        // Dropping the run means a later join starts the timer again from spawn.
        run.remove(player.method_5667());
    }

    private void kit(class_3222 player) {
        player.method_31548().method_5448();
        // use matches held items against these two item types, so slot 0 returns to the last
        // checkpoint and slot 1 restarts.
        player.method_31548().method_5447(0, named(class_1802.field_8131, "Kayıt noktasına dön (sağ tık)",
                class_124.field_1060));
        player.method_31548().method_5447(1, named(class_1802.field_8264, "Baştan başla (sağ tık)",
                class_124.field_1061));
        player.method_31548().method_5447(8, Minigames.leaveItem());
    }

    private void restart(class_3222 player) {
        // The checkpoint index resets to 0 and the start tick to now, so the timer restarts with
        // the teleport.
        run.put(player.method_5667(), new int[]{0, ticks});
        kit(player);
        toCheckpoint(player, 0);
    }

    private void toCheckpoint(class_3222 player, int index) {
        class_2338 spot = checkpoints.get(index);
        // The player lands on the block centre one above the pad, with yaw -90 facing positive x,
        // the direction the course runs.
        player.method_14251(w, spot.method_10263() + 0.5, spot.method_10264() + 1, spot.method_10260() + 0.5,
                -90.0F, 0.0F);
        player.field_6017 = 0.0F;
        player.method_18799(class_243.field_1353);
        player.field_6037 = true;
    }

    @Override
    void tick() {
        // The counter advances once per call, before any player is checked.
        ticks++;
        for (class_3222 player : online()) {
            int[] runState = run.get(player.method_5667());
            // A player without run state is given one here.
            if (runState == null) {
                restart(player);
                continue;
            }
            int cp = runState[0];
            // a fall is judged against the lowest point of the current and the next section
            int low = Math.min(sectionMinY.get(cp),
                    cp + 1 < sectionMinY.size() ? sectionMinY.get(cp + 1) : Integer.MAX_VALUE) - 5;
            // With sectionMinY 63 then 60 and cp = 0, low is 55; at the last checkpoint no next
            // entry exists, so only its own minimum counts.
            if (player.method_23318() < low) {
                toCheckpoint(player, cp);
                player.method_7353(class_2561.method_43470("Düştün! Kayıt noktasına döndün.")
                                .method_27692(class_124.field_1061), true);
                continue;
            }
            // While method_24828 reports false only the timer line is shown, every second tick;
            // checkpoint and finish checks wait until it reports true.
            if (!player.method_24828()) {
                if (ticks % 2 == 0) {
                    player.method_7353(class_2561.method_43470("⏱ " + clock(ticks - runState[1])
                                    + "   ·   " + NAMES[Math.min(cp, 3)] + " (" + (cp + 1) + "/4)")
                            .method_27692(class_124.field_1068), true);
                }
                continue;
            }
            // Sampling 0.2 below the feet gives the block being stood on.
            class_2338 below = class_2338.method_49637(player.method_23317(), player.method_23318() - 0.2,
                    player.method_23321());
            // Only later checkpoints are checked, so standing on an earlier pad never lowers
            // progress, and only a pad's centre block matches.
            for (int i = cp + 1; i < checkpoints.size(); i++) {
                if (checkpoints.get(i).equals(below)) {
                    runState[0] = i;
                    player.method_17356(class_3417.field_14793.comp_349(), class_3419.field_15250, 1.0F, 1.4F);
                    title(player, class_2561.method_43470(NAMES[Math.min(i, 3)]).method_27692(class_124.field_1065),
                            class_2561.method_43470("Kayıt noktası · bölüm " + (i + 1) + "/4 · "
                                    + clock(ticks - runState[1])).method_27692(class_124.field_1080), 0, 30, 8);
                }
            }
            // Only the inner 3 by 3 of the 5 by 5 finish floor counts, and only at the finish
            // block's Y.
            if (Math.abs(below.method_10263() - finish.method_10263()) <= 1
                    && Math.abs(below.method_10260() - finish.method_10260()) <= 1
                    && below.method_10264() == finish.method_10264()) {
                // done resets the run, so the rest of this player's checks are skipped.
                done(player, ticks - runState[1]);
                continue;
            }
            // Refreshing every second tick keeps the clock display current without sending a
            // message each tick.
            if (ticks % 2 == 0) {
                player.method_7353(class_2561.method_43470("⏱ " + clock(ticks - runState[1])
                                + "   ·   " + NAMES[Math.min(cp, 3)] + " (" + (cp + 1) + "/4)")
                        .method_27692(class_124.field_1068), true);
            }
        }
    }

    private void done(class_3222 player, int t) {
        String name = player.method_7334().getName();
        Integer prev = best.get(name);
        // A first finish counts as a personal best.
        boolean pb = prev == null || t < prev;
        // topT is the fastest time stored before this run, and Integer.MAX_VALUE when none exist,
        // so the first finisher always sets a record.
        int topT = best.values().stream().min(Integer::compare).orElse(Integer.MAX_VALUE);
        // Each new personal best rewrites the whole map; a failed write is ignored and the
        // in-memory time stays.
        if (pb) {
            best.put(name, t);
            try {
                Files.writeString(bestPath, new Gson().toJson(best), StandardCharsets.UTF_8);
            } catch (Exception ignored) {
            }
        }
        // With best {A: 1200} and t = 1100, topT is 1200 and this run is a new record; tying the
        // record does not count.
        boolean wr = t < topT;
        title(player, class_2561.method_43470(wr ? "YENİ REKOR!" : "Bitirdin!")
                        .method_27695(wr ? class_124.field_1076 : class_124.field_1060, class_124.field_1067),
                class_2561.method_43470(clock(t) + (pb && prev != null ? " · kendi en iyin" : ""))
                        .method_27692(class_124.field_1068), 5, 60, 15);
        player.method_17356(class_3417.field_15195, class_3419.field_15250, 1.0F, 1.0F);
        class_2561 msg = class_2561.method_43470("⇗ ").method_27692(class_124.field_1060)
                .method_10852(class_2561.method_43470(name).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(" parkuru " + clock(t) + " sürede bitirdi"
                        + (wr ? " — YENİ REKOR!" : "")).method_27692(wr ? class_124.field_1076 : class_124.field_1080));
        for (class_3222 other : w.method_8503().method_3760().method_14571()) {
            if (wr || has(other)) { // new records are server-wide news
                other.method_7353(msg, false);
            }
        }
        // A win is added only for a new overall record, not for a personal best.
        if (wr) {
            Minigames.addWin(player, id);
        }
        leaderboard(player);
        // Restarting puts the player back at spawn with a fresh start tick, ready for another run.
        restart(player);
    }

    private void leaderboard(class_3222 player) {
        // Sorting a copy by time ascending lists the fastest first; at most five lines are shown.
        List<Map.Entry<String, Integer>> list = new ArrayList<>(best.entrySet());
        list.sort(Map.Entry.comparingByValue());
        player.method_7353(class_2561.method_43470("— En iyi süreler —").method_27692(class_124.field_1065),
                false);
        for (int i = 0; i < Math.min(5, list.size()); i++) {
            player.method_7353(class_2561.method_43470(" " + (i + 1) + ". ")
                            .method_27692(class_124.field_1054)
                            .method_10852(class_2561.method_43470(list.get(i).getKey() + "  "
                                    + clock(list.get(i).getValue()))
                                    .method_27692(class_124.field_1068)),
                    false);
        }
    }

    /**
     * Returns the fastest entry as name and clock time, or an empty string when best is empty.
     */
    private String record() {
        return best.entrySet().stream().min(Map.Entry.comparingByValue())
                .map(e -> e.getKey() + " " + clock(e.getValue())).orElse("");
    }

    private static String clock(int t) {
        // Ticks are converted at 50 ms each.
        int ms = t * 50;
        // For t = 1234: ms = 61700, giving 1 minute, 61 % 60 = 1 second and tenth digit 617 % 10 =
        // 7, so "1:01.7".
        return ms / 60000 + ":" + String.format("%02d.%d", (ms / 1000) % 60, (ms / 100) % 10);
    }

    @Override
    protected boolean use(class_3222 player, class_1799 st) {
        // No run state means false is returned and neither action is taken.
        int[] runState = run.get(player.method_5667());
        if (runState == null) {
            return false;
        }
        if (st.method_31574(class_1802.field_8131)) {
            toCheckpoint(player, runState[0]);
        } else if (st.method_31574(class_1802.field_8264)) {
            restart(player);
        }
        // Once a run exists, true is returned whatever item was used.
        return true;
    }

    @Override
    public String status() {
        String rec = record();
        // The summary combines the count of players on the course with the current record, or
        // notes that none exists.
        return (players.isEmpty() ? "Hemen başla" : players.size() + " kişi parkurda")
                + (rec.isEmpty() ? " · rekor yok" : " · rekor: " + rec);
    }

    @Override
    protected void runTick() {
        // timing and checkpoints are handled in tick()
    }

    @Override
    protected int killY() {
        return 0;
    }
}
