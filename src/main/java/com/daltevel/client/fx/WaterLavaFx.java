/*
 * Client effects for water and lava: brief star glints on open water near the player, and a
 * smoothed heat value driven by nearby lava. tick runs every client tick. It ages glints and
 * spawns new ones into the shared GLINTS list, and it recomputes heatTarget every tenth world
 * tick. renderWorld draws the live glints as additive camera-facing quads. heat() eases the value
 * it returns toward heatTarget on real elapsed time, and leaving the world zeroes the target so
 * the heat fades out.
 */
package com.daltevel.client.fx;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.daltevel.client.config.ClientConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2902;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_9801;

import org.joml.Matrix4f;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public final class WaterLavaFx {

    /**
     * Each call advances the easing by the time since the previous call, so extra calls shorten dt
     * without speeding it up; at rate 1.5 about 78% of the gap closes per second.
     */
    public static float heat() {
        long ns = System.nanoTime();
        // Capped at 0.1 s so a long gap between calls moves heat at most one capped step.
        float dt = Math.min(0.1f, (ns - lastNs) / 1_000_000_000f);
        lastNs = ns;
        heat += (heatTarget - heat) * (1 - (float) Math.exp(-1.5f * dt));
        // Values under 0.002 are reported as 0 so the tail reads as fully off.
        return heat < 0.002f ? 0f : heat;
    }

    // =====================================================================
    // Water glints — brief star-winks on nearby open water surfaces. Each sits on the surface,
    // fades in and out over its short life.
    // =====================================================================

    @Environment(EnvType.CLIENT)
    private static final class Glint {
        /**
         * World coordinates of the glint; renderWorld subtracts the camera position to draw it.
         */
        final double x, y, z;
        final int life;
        final float size;
        /**
         * Counts ticks from 0; tick removes the glint once age reaches life.
         */
        int age;

        Glint(double x, double y, double z, int life, float size) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.life = life;
            this.size = size;
        }
    }

    /**
     * Filled by tick and read by renderWorld, holding at most 90 glints.
     */
    private static final List<Glint> GLINTS = new ArrayList<>();
    private static final Random RNG = new Random();

    // =====================================================================
    // Lava heat
    // =====================================================================

    private static float heat, heatTarget;
    /**
     * Set at class load so the first heat() call measures dt from then and not from zero.
     */
    private static long lastNs = System.nanoTime();

    private WaterLavaFx() {
    }

    // 0 at midnight -> 1 at noon, clamped.
    private static float daylight(class_638 w) {
        // The cosine is doubled and offset by 0.5, so the clamped result is 1 or 0 for most of the
        // cycle and ramps only where the cosine lies between -0.25 and 0.25; fraction 0 gives 2.5,
        // clamped to 1.
        float phase = class_3532.method_15362(w.method_30274(1f) * ((float) Math.PI * 2f)) * 2f + 0.5f;
        return class_3532.method_15363(phase, 0f, 1f);
    }

    public static void tick(class_310 mc) {
        class_638 w = mc.field_1687;
        if (w == null || mc.field_1724 == null) {
            GLINTS.clear();
            heatTarget = 0f;
            return;
        }
        ClientConfig.Visual v = ClientConfig.get().visual;

        // Aging happens before removal, so a glint with life 8 is rendered at ages 0 to 7.
        GLINTS.removeIf(g -> ++g.age >= g.life);

        // Spawning needs waterGlint on, method_8419 false and the comp_642 flag true; otherwise
        // all glints are dropped at once.
        if (v.waterGlint && !w.method_8419() && w.method_8597().comp_642()) {
            class_2338 c = mc.field_1724.method_24515();
            // Up to 8 attempts per tick, with a cap of 90 live glints; failed attempts are
            // skipped, so the spawn rate follows how much open water is nearby.
            for (int i = 0; i < 8 && GLINTS.size() < 90; i++) {
                // nextInt(33)-16 picks a column offset from -16 to 16.
                int x = c.method_10263() + RNG.nextInt(33) - 16;
                int z = c.method_10260() + RNG.nextInt(33) - 16;
                // x>>4 and z>>4 convert block coordinates to chunk coordinates for the method_8393
                // check.
                if (!w.method_8393(x >> 4, z >> 4)) continue;
                // The heightmap value minus one is the topmost block; it must be water, the block
                // above must pass method_22347, and it must lie within 24 blocks vertically of the
                // player.
                int top = w.method_8624(class_2902.class_2903.field_13197, x, z) - 1;
                class_2338 p = new class_2338(x, top, z);
                class_3610 fs = w.method_8316(p);
                if (!fs.method_15767(class_3486.field_15517) || !w.method_22347(p.method_10084())
                        || Math.abs(top - c.method_10264()) > 24) continue;
                // Adds the fluid's method_15763 value and a 0.02 lift so the quad sits just above
                // the surface.
                double y = top + fs.method_15763(w, p) + 0.02;
                // Random offset inside the block, a life of 8 to 21 ticks and a size from 0.06 to
                // 0.16.
                GLINTS.add(new Glint(x + RNG.nextDouble(), y, z + RNG.nextDouble(),
                        8 + RNG.nextInt(14), 0.060f + RNG.nextFloat() * 0.10f));
            }
        } else {
            GLINTS.clear();
        }
        // Heat target: nearby lava, weighted by distance and sampled every 10 ticks. The Nether
        // adds a small baseline; standing in lava pushes it to the maximum.
        if (!v.lavaHeat) {
            heatTarget = 0f;
        } else if (w.method_8510() % 10 == 0) {
            class_2338 c = class_2338.method_49638(mc.field_1724.method_33571());
            float score = 0f;
            class_2338.class_2339 m = new class_2338.class_2339();
            for (int dx = -6; dx <= 6; dx++) {
                for (int dy = -5; dy <= 3; dy++) {
                    for (int dz = -6; dz <= 6; dz++) {
                        m.method_10103(c.method_10263() + dx, c.method_10264() + dy, c.method_10260() + dz);
                        if (!w.method_8316(m).method_15767(class_3486.field_15518)) continue;
                        float d = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
                        // Weight 1/(1+0.6d): lava at the centre adds 1, and lava 5 blocks away
                        // adds 0.25.
                        score += 1f / (1f + d * 0.6f);
                    }
                }
            }
            float base = w.method_27983() == class_1937.field_25180 ? 0.12f : 0f;
            // Adding 10 alone saturates the result, since 10/6 is above 1.
            if (mc.field_1724.method_5771()) score += 10f;
            // A score of 3 outside the base dimension gives 0.5, and six centre blocks reach the
            // maximum.
            heatTarget = class_3532.method_15363(base + score / 6f, 0f, 1f);
        }
    }

    // =====================================================================
    // Rendering
    // =====================================================================

    public static void renderWorld(WorldRenderContext ctx) {
        if (GLINTS.isEmpty()) return;
        class_310 mc = class_310.method_1551();
        class_638 w = mc.field_1687;
        if (w == null) return;

        float day = daylight(w);                       // 0 midnight .. 1 noon
        float sun = 0.35f + 0.65f * day;               // glints dim at night
        int tint = day > 0.5f ? 0xFFFFF6D8 : 0xFFBFD4FF; // warm sparkle by day, icy at night

        // The partial tick is added to age so fades move smoothly between ticks.
        float td = ctx.tickCounter().method_60637(true);
        class_4184 cam = ctx.camera();
        class_243 cp = cam.method_19326();
        // Unit axes turned by the camera rotation, so every quad faces the camera.
        Vector3f right = cam.method_23767().transform(new Vector3f(1f, 0f, 0f));
        Vector3f up = cam.method_23767().transform(new Vector3f(0f, 1f, 0f));

        RenderSystem.enableBlend();
        // Additive blending with depth test on but depth writes off: glints brighten what lies
        // behind them and do not hide one another; culling is off so either winding shows.
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
        RenderSystem.depthMask(false);
        RenderSystem.enableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.setShader(class_757::method_34540);

        // The identity matrix is enough because the vertex positions are already relative to the
        // camera.
        Matrix4f m = new Matrix4f();
        class_287 b = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);

        for (Glint g : GLINTS) {
            float life = g.age + td;
            // Alpha follows half a sine over the life: 0 at birth, peak at the midpoint, 0 at the
            // end; at age 5 of 10 it equals sun.
            float a = class_3532.method_15374((float) Math.PI * class_3532.method_15363(life / g.life, 0f, 1f)) * sun;
            if (a <= 0.01f) continue;
            float x = (float) (g.x - cp.field_1352);
            float y = (float) (g.y - cp.field_1351);
            float z = (float) (g.z - cp.field_1350);
            float dist = class_3532.method_15355(x * x + y * y + z * z);
            // Size grows 3% per block of distance so far glints stay visible, and it falls to 60%
            // as alpha fades.
            float s = g.size * (1f + dist * 0.030f) * (0.60f + 0.40f * a);
            // The top byte holds alpha (up to 230 for the star, 90 for the halo) and the low 24
            // bits hold the tint colour.
            int col = ((int) (a * 230) << 24) | (tint & 0xFFFFFF);
            int soft = ((int) (a * 90) << 24) | (tint & 0xFFFFFF);
            // 4-point star (long horizontal + shorter vertical bar), plus a soft halo
            bar(b, m, x, y, z, right, up, s * 2.6f, s * 0.18f, col);
            bar(b, m, x, y, z, up, right, s * 1.6f, s * 0.18f, col);
            bar(b, m, x, y, z, right, up, s * 0.7f, s * 0.7f, soft);
        }

        class_9801 built = b.method_60794();
        if (built != null) class_286.method_43433(built);

        // Restores culling, depth writes and default blending for later rendering; the depth test
        // is left enabled.
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    // One bar: a thin camera-facing quad of given length/width along a and c, about a center.
    private static void bar(class_287 b, Matrix4f m, float x, float y, float z,
                            Vector3f a, Vector3f c, float len, float wid, int color) {
        // Corners are the centre ± a·len ± c·wid, so len and wid are half-extents: a len of 0.26
        // spans 0.52.
        float ax = a.x * len, ay = a.y * len, az = a.z * len;
        float cx = c.x * wid, cy = c.y * wid, cz = c.z * wid;
        b.method_22918(m, x - ax - cx, y - ay - cy, z - az - cz).method_39415(color);
        b.method_22918(m, x + ax - cx, y + ay - cy, z + az - cz).method_39415(color);
        b.method_22918(m, x + ax + cx, y + ay + cy, z + az + cz).method_39415(color);
        b.method_22918(m, x - ax + cx, y - ay + cy, z - az + cz).method_39415(color);
    }
}
