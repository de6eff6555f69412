/*
 * Builds and draws soft additive halos around bright light sources near the player. tick rescans a
 * box around the player on every twentieth world tick. It collects up to 256 Halo records, merging
 * sources that sit close together, and swaps the finished list into the shared halos field in one
 * assignment. renderWorld reads that field once, then draws each halo as a camera-facing quad.
 * Each quad's alpha comes from distance, daylight exposure, configured strength and an optional
 * flicker. The renderer changes blend, depth and cull state for the draw and restores it
 * afterwards.
 */
package com.daltevel.client.fx;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.sky.ShapeTextures;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_7923;
import net.minecraft.class_9801;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Glowing blocks (torches, sea lanterns, end rods, lanterns, etc.) get a soft
 * additive billboard halo.
 *
 * Throttled scan: every 20 ticks we march a 33x19x33 box around the player
 * and collect emitters up to a cap. Emitters within 2.5 blocks of an already
 * collected halo are skipped.
 */
@Environment(EnvType.CLIENT)
public final class LightHalos {
    private LightHalos() {}

    @Environment(EnvType.CLIENT)
    private record Halo(double x, double y, double z, int color, float size, boolean flicker, float seed, float outdoor) {}

    /**
     * Only ever replaced by a freshly built list, never changed in place, so renderWorld's
     * snapshot cannot change while it is drawn.
     */
    private static List<Halo> halos = new ArrayList<>();

    public static void tick(class_310 mc) {
        class_638 world = mc.field_1687;
        if (world == null || mc.field_1724 == null || !ClientConfig.get().visual.lightHalos) {
            // Clearing the list here makes renderWorld return straight away while the feature is
            // off or no world is loaded.
            halos = new ArrayList<>();
            return;
        }

        // On the other ticks the previous list is kept as it is.
        if (world.method_8510() % 20 != 0) return;

        List<Halo> out = new ArrayList<>();
        class_2338 center = mc.field_1724.method_24515();
        class_2338.class_2339 pos = new class_2338.class_2339();

        // The box spans 19 layers of 33 by 33 columns, 20691 positions. dy is the outer loop, so
        // when the cap is hit the lower layers have already been collected.
        scan:
        for (int dy = -8; dy <= 10; dy++) {
            for (int dx = -16; dx <= 16; dx++) {
                for (int dz = -16; dz <= 16; dz++) {
                    pos.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    class_2680 state = world.method_8320(pos);
                    int lum = state.method_26213();
                    // Emitters below 9 are ignored, so halo size is never below 0.35 + 9 * 0.035 =
                    // 0.665.
                    if (lum < 9) continue;
                    if (!state.method_26227().method_15769()) continue;

                    // Skip portals, gateways, plain fire and magma
                    String id = class_7923.field_41175.method_10221(state.method_26204()).method_12832();
                    if (id.contains("portal") || id.contains("gateway")) continue;
                    // Blocks whose id contains "fire" are dropped unless the id also contains
                    // "campfire".
                    if (id.contains("fire") && !id.contains("campfire")) continue;
                    if (id.contains("magma")) continue;

                    int color = colorFor(id);

                    // Halo emit-point: a bit higher for torches, block center otherwise
                    double hx = pos.method_10263() + 0.5;
                    double hy = pos.method_10264() + (id.contains("torch") ? 0.65 : 0.5);
                    double hz = pos.method_10260() + 0.5;

                    // Skip emitters close to an existing halo — keeps draw count low on big light fields
                    boolean near = false;
                    for (Halo h : out) {
                        double ddx = h.x - hx, ddy = h.y - hy, ddz = h.z - hz;
                        // 6.25 is 2.5 squared, so no square root is needed. The first emitter
                        // found in a cluster keeps the halo.
                        if (ddx*ddx + ddy*ddy + ddz*ddz < 6.25) { near = true; break; } // 2.5 blocks
                    }
                    if (near) continue;

                    boolean flicker = id.contains("torch") || id.contains("fire") || id.contains("campfire")
                            || id.contains("lantern") || id.contains("candle");
                    // The size is half the quad's width: 0.35 + 15 * 0.035 = 0.875 for the
                    // brightest emitters.
                    float size = 0.35f + lum * 0.035f;
                    float outdoor = world.method_8314(class_1944.field_9284, pos) / 15.0f;
                    // Seed from position so flames flicker out of step
                    out.add(new Halo(hx, hy, hz, color, size, flicker,
                            ((pos.method_10263() * 13 + pos.method_10260() * 7 + pos.method_10264() * 3) % 100) / 10.0f,
                            outdoor));
                    // Hitting the cap ends all three loops at once; whatever was collected so far
                    // is still published.
                    if (out.size() >= 256) break scan;
                }
            }
        }
        halos = out;
    }

    private static int colorFor(String id) {
        // The checks run in order, so an id matching several words takes the first colour listed;
        // anything unmatched gets the warm default.
        if (id.contains("soul")) return 0xFF5FE6FF;
        if (id.contains("redstone")) return 0xFFFF3A3A;
        if (id.contains("sea_lantern") || id.contains("beacon") || id.contains("end_rod") || id.contains("conduit")) return 0xFFCFE8FF;
        if (id.contains("amethyst")) return 0xFFC68CFF;
        if (id.contains("crying")) return 0xFF9B4DFF;
        if (id.contains("froglight")) return id.contains("pearlescent") ? 0xFFF5B8FF : id.contains("verdant") ? 0xFFBFFFA0 : 0xFFFFE9A0;
        if (id.contains("glowstone") || id.contains("shroomlight")) return 0xFFFFD38A;
        return 0xFFFFB45A;
    }

    private static double haloSize(Halo h) {
        return h.size;
    }

    public static void renderWorld(WorldRenderContext ctx) {
        List<Halo> list = halos;
        if (list.isEmpty()) return;
        class_310 mc = class_310.method_1551();
        class_638 world = mc.field_1687;
        if (world == null) return;

        float strength = ClientConfig.get().visual.haloStrength;
        float timeOfDay = class_3532.method_15363(
                class_3532.method_15362(world.method_30274(1.0F) * 6.2831855F) * 2.0F + 0.5F, 0.0F, 1.0F);

        class_4184 cam = ctx.camera();
        class_243 camPos = cam.method_19326();
        Vector3f right = cam.method_23767().transform(new Vector3f(1, 0, 0));
        Vector3f up = cam.method_23767().transform(new Vector3f(0, 1, 0));

        // The clock wraps every 100 seconds, which causes a jump in flicker phase.
        float time = (System.currentTimeMillis() % 100000L) / 1000.0f;

        RenderSystem.enableBlend();
        // Source alpha times ONE adds the colour onto the scene, so overlapping halos brighten
        // rather than occlude.
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
        // Depth testing stays on so walls hide halos, but nothing is written to depth, so halos
        // never hide each other.
        RenderSystem.depthMask(false);
        RenderSystem.enableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.setShader(class_757::method_34543);
        RenderSystem.setShaderTexture(0, ShapeTextures.glow());

        // Left as identity because the vertices below are already camera-relative.
        Matrix4f matrix = new Matrix4f();
        class_287 buffer = class_289.method_1348()
                .method_60827(class_293.class_5596.field_27382, class_290.field_1575);

        for (Halo h : list) {
            double x = h.x - camPos.field_1352;
            double y = h.y - camPos.field_1351;
            double z = h.z - camPos.field_1350;
            double dist = Math.sqrt(x * x + y * y + z * z);
            // These bounds match the fades below, so alpha reaches zero at both ends.
            if (dist < 1.5 || dist > 28.0) continue;

            // Halos fade out in bright daylight directly outdoors
            float daylightFade = 1.0f - h.outdoor * timeOfDay * 0.85f;
            // Example: at 26 blocks the far fade is (28 - 26) / 8 = 0.25, and at 2 blocks the near
            // fade is (2 - 1.5) / 3 ≈ 0.17.
            float alpha = 0.16f * strength * daylightFade
                    * (float) class_3532.method_15350((28.0 - dist) / 8.0, 0.0, 1.0)
                    * (float) class_3532.method_15350((dist - 1.5) / 3.0, 0.0, 1.0);
            // Flicker for flame-like sources.
            if (h.flicker) {
                // The two sines keep the factor between 0.64 and 1.0.
                alpha *= 0.82f + 0.12f * class_3532.method_15374(time * 9.0f + h.seed)
                        + 0.06f * class_3532.method_15374(time * 23.0f + h.seed * 2.0f);
            }
            if (alpha <= 0.01f) continue;

            // Pull the halo billboard slightly toward the camera.
            float pull = (float) (Math.min(0.6, haloSize(h)) / dist);
            float cx = (float) (x * (1.0f - pull));
            float cy = (float) (y * (1.0f - pull));
            float cz = (float) (z * (1.0f - pull));
            float size = h.size;

            int a = (int) (class_3532.method_15363(alpha, 0f, 1f) * 255);
            // The computed alpha replaces the colour's own alpha byte; the RGB bits are kept.
            int col = (a << 24) | (h.color & 0x00FFFFFF);

            // Corners are pushed along the camera's right and up axes, so the quad always faces
            // the viewer; UVs map one full texture tile.
            buffer.method_22918(matrix, cx - right.x * size - up.x * size, cy - right.y * size - up.y * size, cz - right.z * size - up.z * size)
                    .method_22913(0f, 1f).method_39415(col);
            buffer.method_22918(matrix, cx + right.x * size - up.x * size, cy + right.y * size - up.y * size, cz + right.z * size - up.z * size)
                    .method_22913(1f, 1f).method_39415(col);
            buffer.method_22918(matrix, cx + right.x * size + up.x * size, cy + right.y * size + up.y * size, cz + right.z * size + up.z * size)
                    .method_22913(1f, 0f).method_39415(col);
            buffer.method_22918(matrix, cx - right.x * size + up.x * size, cy - right.y * size + up.y * size, cz - right.z * size + up.z * size)
                    .method_22913(0f, 0f).method_39415(col);
        }

        class_9801 built = buffer.method_60794();
        // The null check skips the draw when no vertices were emitted.
        if (built != null) {
            class_286.method_43433(built);
        }

        // Restoring culling, depth writes and default blending keeps later world rendering
        // unaffected.
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }
}
