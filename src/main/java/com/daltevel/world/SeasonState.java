/*
 * Tracks the current season (0..3, or -1 when off) and the gameplay switch, recomputing both every
 * server tick from world time or the calendar. The server tick pushes a sync packet to all players
 * only when the pair changes, and joining players get one on arrival. While gameplay is on, the
 * tick runs three paced effects: random per-player samples (thaw, mushrooms), a rotating chunk
 * sweep that grows or shaves snow layers, and a once-a-minute storm roll in winter. The last part
 * is static hooks that other code can query for temperature and crop growth.
 */
package com.daltevel.world;

import com.daltevel.config.CommonConfig;
import com.daltevel.net.DaltevelNet;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1944;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2420;
import net.minecraft.class_2488;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/**
 * Live season state plus the server-side seasonal world effects: snow accumulation and melt,
 * ice thaw, autumn mushrooms and winter storms.  Everything is gated on the two config switches
 * so a disabled season system changes nothing in the vanilla game.
 *
 * Clients are kept in sync with {@link DaltevelNet.SeasonSync} packets.
 */
public final class SeasonState {

    /**
     * These values are the results of compute's modulo 4, so their order is the cycle order as
     * days advance.
     */
    public static final int SPRING = 0, SUMMER = 1, AUTUMN = 2, WINTER = 3;

    /**
     * Volatile so a write by the tick or by set is seen by threads that read season() or
     * gameplay().
     */
    private static volatile int season = -1;
    private static volatile boolean gameplay = false;
    /**
     * Starts at -2, the key for season -1 with gameplay off, so no packet goes out while the
     * system stays off after startup.
     */
    private static int lastSent = -2;

    private SeasonState() {}

    /** Current season 0..3, or -1 when the system is off / not yet known. */
    public static int season() { return season; }

    /** Whether seasonal gameplay effects should run. */
    public static boolean gameplay() { return gameplay && season >= 0; }

    /** Overrides the current state, e.g. from a sync packet. */
    public static void set(int newSeason, boolean newGameplay) {
        // Each later server tick overwrites both values from compute and the config.
        season = newSeason;
        gameplay = newGameplay;
    }

    /** The season for a given world time, per the configured mapping. */
    public static int compute(long timeOfDay) {
        CommonConfig config = CommonConfig.get();
        // Seasons switched off yields -1, which gameplay() and tick treat as "no effects".
        if (!config.seasons) return -1;
        if ("REAL".equals(config.seasonMode)) {
            // Real calendar: northern-hemisphere season by month. December counts as winter.
            int month = LocalDate.now().getMonthValue();
            if (month == 12 || month <= 2) return WINTER;
            if (month <= 5) return SPRING;
            if (month <= 8) return SUMMER;
            return AUTUMN;
        }
        // Negative world time clamps to day 0. Example: time 250000 gives day 10, and with
        // seasonLength 3 that is 10/3 = 3, then 3 % 4 = 3 (WINTER).
        long day = Math.max(0, timeOfDay / 24000L);
        // Math.max(1, ...) keeps a zero or negative season length from dividing by zero.
        return (int) ((day / Math.max(1, config.seasonLength)) % 4);
    }

    // ---- server wiring ----

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(SeasonState::tick);

        // Sync the current season to each joining player.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> send(handler.field_14140));
        // Dropping the sweep index on leave stops SWEEP from keeping entries for gone players, and
        // a rejoin restarts that player's ring.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                SWEEP.remove(handler.field_14140.method_5667()));
        ServerLifecycleEvents.SERVER_STOPPED.register(mc -> {
            // Clearing all three lets a later server start in the same process resend the state
            // from scratch.
            season = -1; gameplay = false; lastSent = -2;
        });
    }

    private static DaltevelNet.SeasonSync packet() {
        return new DaltevelNet.SeasonSync(season, gameplay);
    }

    private static void send(class_3222 player) {
        // Players that cannot receive this packet ID are skipped rather than sent to.
        if (ServerPlayNetworking.canSend(player, DaltevelNet.SeasonSync.ID))
            ServerPlayNetworking.send(player, packet());
    }

    private static void tick(MinecraftServer server) {
        class_3218 world = server.method_30002();
        if (world == null) return;
        // Only the world returned by method_30002 drives the season, even though the effects below
        // also use only that world.
        int current = compute(world.method_8532());

        season = current;
        gameplay = CommonConfig.get().seasonGameplay;
        // Packs the pair into one int that is unique for every season/switch combination. Example:
        // season -1 with gameplay off is -2, and WINTER (3) with gameplay on is 7.
        int key = current * 2 + (gameplay ? 1 : 0);
        if (key != lastSent) {
            lastSent = key;
            // Push to all clients whenever the season or the gameplay switch changes.
            for (class_3222 p : server.method_3760().method_14571())
                send(p);
        }

        // The sync above still runs when effects are off, so clients learn that the system was
        // disabled.
        if (current < 0 || !gameplay) return;

        // ~ every 4 ticks: per-player random world effects (cheap, local).
        if ((server.method_3780() % 4) == 0) {
            for (class_3222 player : world.method_18456()) worldTick(world, player, current);
        }

        // ~ every 2 ticks: sweep a slow ring of chunks around each player for the painted snow sheet.
        if ((server.method_3780() % 2) == 0) {
            for (class_3222 player : world.method_18456()) snowSweep(world, player, current);
        }

        // Winter: once a minute there is a 22% chance that a snow storm rolls in, then it lifts on its own.
        if (current == WINTER && (server.method_3780() % 1200) == 600
                && !world.method_8419() && world.field_9229.method_43057() < 0.22F) {
            // A storm lasts 6000 to 17999 ticks, from the base plus a random bound of 12000.
            world.method_27910(0, 6000 + world.field_9229.method_43048(12000), true, false);
        }
    }

    // ---- per-tick world effects ----

    private static void worldTick(class_3218 world, class_3222 player, int season) {
        class_5819 random = world.field_9229;
        for (int attempt = 0; attempt < 6; attempt++) {
            // The offset ranges from -48 to +48 blocks on each axis, because nextInt-style bound
            // 97 gives 0..96.
            int x = player.method_31477() + random.method_43048(97) - 48;
            int z = player.method_31479() + random.method_43048(97) - 48;
            // Shifting by 4 gives the chunk coordinate, and samples in chunks that fail this check
            // are skipped.
            if (!world.method_8393(x >> 4, z >> 4)) continue;
            class_2338 topPos = world.method_8598(class_2902.class_2903.field_13197, new class_2338(x, 0, z));
            class_2338 ground = topPos.method_10074();
            var biome = world.method_23753(topPos).comp_349();
            // A biome that passes method_33599 counts as cold in any season, so thaw and mushrooms
            // never happen there.
            boolean cold = season == WINTER || biome.method_33599(topPos);

            if (!cold) {
                class_2680 state = world.method_8320(ground);
                // Ice open to the sky thaws back to water.
                if (state.method_27852(class_2246.field_10295) && world.method_8311(topPos)) {
                    world.method_8501(ground, class_2246.field_10382.method_9564());
                }
                // Autumn seeds the ground near trees with mushrooms.
                if (season == AUTUMN && random.method_43048(40) == 0) autumnMushroom(world, topPos, random);
            }
        }
    }

    // ---- painted snow sheet (deterministic accumulation, melt-off and weather-slaved storms) ----

    /** Ring of chunk offsets swept per player, ordered centre-outward. */
    private static final int SWEEP_R = 6;
    /**
     * 13 × 13 = 169 chunk offsets for radius 6. Sorting by squared distance puts (0,0) first and
     * the corners last, while ties keep their list order.
     */
    private static final int[][] RING;
    private static final Map<UUID, Integer> SWEEP = new HashMap<>();
    static {
        List<int[]> l = new ArrayList<>();
        for (int dx = -SWEEP_R; dx <= SWEEP_R; dx++)
            for (int dz = -SWEEP_R; dz <= SWEEP_R; dz++) l.add(new int[]{dx, dz});
        // The sort is stable, so the order within equal distances is deterministic.
        l.sort(Comparator.comparingInt(o -> o[0]*o[0] + o[1]*o[1]));
        RING = l.toArray(new int[0][]);
    }

    private static void snowSweep(class_3218 world, class_3222 player, int season) {
        boolean winter = season == WINTER;
        if (winter && !world.method_8419()) return; // winter only lays (and only grows thick) while it storms

        // The first call stores 1, not 0, so the player's own chunk is only reached after
        // wrapping. At one step every 2 ticks, a full ring takes 338 ticks.
        int idx = SWEEP.merge(player.method_5667(), 1, (a, b) -> (a + b) % RING.length);
        int cx = (player.method_31477() >> 4) + RING[idx][0];
        int cz = (player.method_31479() >> 4) + RING[idx][1];
        if (!world.method_14178().method_12123(cx, cz)) return;

        class_5819 r = world.field_9229;
        long day = world.method_8532() / 24000L;
        // Whole-storm intensity, deterministic per day.
        float intensity = 0.35f + 0.65f * hash01(day * 31L + 7L);
        // This is the chance per column per pass that a layer melts, and AUTUMN falls to 0.7.
        float melt = season == SPRING ? 0.35f : season == SUMMER ? 0.9f : 0.7f;

        class_2338.class_2339 m = new class_2338.class_2339();
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int x = (cx << 4) + lx, z = (cz << 4) + lz;
                m.method_10103(x, world.method_8624(class_2902.class_2903.field_13197, x, z), z);
                class_2680 atSnow = world.method_8320(m);
                // If the top block is not snow, the block below is checked. When neither is snow,
                // the cursor moves back up so later steps act on the top position.
                if (!atSnow.method_27852(class_2246.field_10477)) {
                    m.method_10100(0, -1, 0);
                    class_2680 below = world.method_8320(m);
                    if (below.method_27852(class_2246.field_10477)) atSnow = below; else m.method_10100(0, 1, 0);
                }

                if (!winter) {
                    // Thaw: shave a layer off the sheet outside cold biomes.
                    if (atSnow.method_27852(class_2246.field_10477) && r.method_43057() <= melt
                            && !world.method_23753(m).comp_349().method_33599(m)) {
                        int layers = atSnow.method_11654(class_2488.field_11518);
                        // A single remaining layer is removed instead of being set to zero layers.
                        if (layers > 1) world.method_8652(m, atSnow.method_11657(class_2488.field_11518, layers - 1), 2);
                        else world.method_8650(m, false);
                    }
                } else {
                    // At full intensity about 30% of columns grow per pass, and at 0.35 only about
                    // 10.5% do.
                    if (r.method_43057() > 0.30f * intensity) continue; // sparse sweeps: it builds up, not coats
                    if (atSnow.method_27852(class_2246.field_10477)) {
                        // The cap is deterministic per column for a given seed and intensity, so
                        // drifts take the same shape on every pass.
                        int max = snowDepth(world.method_8412(), x, z, intensity);
                        int layers = atSnow.method_11654(class_2488.field_11518);
                        if (layers < max) world.method_8652(m, atSnow.method_11657(class_2488.field_11518, layers + 1), 2);
                    } else if (atSnow.method_26215()) {
                        var biome = world.method_23753(m).comp_349();
                        // Fresh snow needs the biome's method_48162 result to be field_9383, light
                        // below 10, and the block's own placement check to pass.
                        if (biome.method_48162(m) == class_1959.class_1963.field_9383
                                && world.method_8314(class_1944.field_9282, m) < 10) {
                            class_2680 fresh = class_2246.field_10477.method_9564();
                            if (fresh.method_26184(world, m)) world.method_8652(m, fresh, 2);
                        }
                    }
                }
            }
        }
    }

    /** Smooth deterministic snow depth (1..7 layers) for a column: two octaves of value noise * intensity. */
    private static int snowDepth(long seed, int x, int z, float intensity) {
        // A broad 28-block octave weighted 0.7 plus a 7-block octave weighted 0.3 gives base in
        // [0,1]. XOR with a constant gives the second octave its own lattice.
        double base = noise(seed, x / 28.0, z / 28.0) * 0.7 + noise(seed ^ 0x5deece66dL, x / 7.0, z / 7.0) * 0.3;
        // Example: base 0.5 at intensity 0.6 gives 1.95, rounded to 2, so d = 3. Base 1 at
        // intensity 1 gives 8, which the next line clamps to 7.
        int d = 1 + (int) Math.round(base * intensity * 6.5);
        return Math.max(1, Math.min(7, d));
    }

    /** Smoothed bilinear value noise in [0,1] at world coords / period. */
    private static double noise(long seed, double gx, double gz) {
        int x0 = (int) Math.floor(gx), z0 = (int) Math.floor(gz);
        double fx = gx - x0, fz = gz - z0;
        // Smoothstep (3f² − 2f³) makes the slope zero at lattice points, so columns blend without
        // visible creases.
        fx = fx * fx * (3 - 2 * fx);
        fz = fz * fz * (3 - 2 * fz);
        // The four corner values come from hashing the lattice coordinates with large multipliers,
        // so neighbouring cells get unrelated values.
        double a = hash01(seed + x0 * 341873128712L + z0 * 132897987541L);
        double b = hash01(seed + (x0 + 1) * 341873128712L + z0 * 132897987541L);
        double c = hash01(seed + x0 * 341873128712L + (z0 + 1) * 132897987541L);
        double d = hash01(seed + (x0 + 1) * 341873128712L + (z0 + 1) * 132897987541L);
        // Interpolates a→b and c→d along x, then blends the two results along z.
        return a + (b - a) * fx + (c + (d - c) * fx - (a + (b - a) * fx)) * fz;
    }

    /** 64-bit mixing hash to a deterministic float in [0,1). */
    private static float hash01(long v) {
        v ^= v >>> 33; v *= 0xff51afd7ed558ccdL;
        v ^= v >>> 33; v *= 0xc4ceb9fe1a85ec53L;
        v ^= v >>> 33;
        // The top 24 bits divided by 2^24 give a value in [0,1), and it never reaches 1.
        return (float) ((v >>> 40) / (double) (1 << 24));
    }

    private static void autumnMushroom(class_3218 world, class_2338 ground, class_5819 random) {
        // Only an empty block at the sampled top position can take a mushroom, and the block
        // beneath must be in tag field_29822.
        if (!world.method_8320(ground).method_26215()) return;
        class_2680 down = world.method_8320(ground.method_10074());
        if (!down.method_26164(class_3481.field_29822)) return;
        // Only next to trees: check nearby logs.
        boolean wood = false;
        // Up to six probes at heights 2..7, each at a random horizontal offset of -2..2. The loop
        // stops at the first hit.
        for (int dy = 2; dy < 8 && !wood; dy++) {
            if (world.method_8320(ground.method_10069(random.method_43048(5) - 2, dy, random.method_43048(5) - 2))
                    .method_26164(class_3481.field_15503)) wood = true;
        }
        if (!wood) return;
        class_2680 mushroom = (random.method_43056() ? class_2246.field_10251 : class_2246.field_10559).method_9564();
        // The type check plus the block's own placement rule decide whether it goes in, and
        // otherwise nothing is placed.
        if (mushroom.method_26204() instanceof class_2420 && mushroom.method_26184(world, ground)) {
            world.method_8501(ground, mushroom);
        }
    }

    // ---- static effect hooks ----

    /** Winter-only: shift biome temperature so outdoor snow/ice form except where it's genuinely warm. */
    public static float adjustTemperature(float temperature) {
        if (!gameplay() || season != WINTER) return temperature;
        // Warm biomes (>= 1.5) stay as they are; everything else is made 0.75 colder.
        return temperature >= 1.5f ? temperature : temperature - 0.75f;
    }

    /** Crop random-tick growth factor multiplier by season. 1.0 outside the seasons system. */
    public static float cropGrowth() {
        // This returns 1.0 whenever the season is -1 or the switch is off, so growth is unchanged.
        if (!gameplay()) return 1.0f;
        return switch (season) {
            case SPRING -> 1.25f;
            case SUMMER -> 1.0f;
            case AUTUMN -> 0.75f;
            case WINTER -> 0.25f;
            default -> 1.0f;
        };
    }
}
