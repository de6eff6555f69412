/*
 * Draws a configurable sky: a gradient sphere, an optional music-driven horizon band, aurora
 * ribbons, a star field, shooting stars, a textured sun and moon, and user-placed shapes. render
 * sets up blending and the matrices, then draws the layers back to front: the opaque dome first,
 * then additive layers on top, restoring GL state in a finally block. The colors all pass through
 * adjust, which reads static storm and flash values that updateWeather refreshes, so updateWeather
 * must run before any color is computed. The dome geometry is cached in one buffer and rebuilt
 * only when its palette key changes. Stars come from a table built once from a fixed seed.
 */
package com.daltevel.client.sky;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.fx.Seasons;
import com.daltevel.client.fx.SkyEvents;
import com.daltevel.client.media.MusicPulse;
import com.daltevel.client.ui.UI;

import java.util.Objects;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_291;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5294;
import net.minecraft.class_5636;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_758;
import net.minecraft.class_7833;
import net.minecraft.class_8251;
import net.minecraft.class_9801;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector3f;

/** Renders the user-customizable sky into the world background pass:
 *  gradient dome + stars + sun/moon + auroras + texture shapes.
 *
 *  Music reactivity reads the addon-wide {@link MusicPulse} (beat punch + line
 *  level). The dome is rebuilt into a GPU VBO only when its palette/quality key
 *  changes; otherwise the cached VBO is simply redrawn. */
@Environment(EnvType.CLIENT)
public final class SkyRenderer {
    private SkyRenderer() {}

    /**
     * Texture identifiers for the sun quad and for the moon phase sheet, which drawSunMoon indexes
     * as a 4x2 grid.
     */
    private static final class_2960 SUN = class_2960.method_60656("textures/environment/sun.png");
    private static final class_2960 MOON = class_2960.method_60656("textures/environment/moon_phases.png");
    /**
     * Radius shared by every layer: the dome sits at R, auroras at R-2 and stars at R-5. The sun
     * and moon quads are placed at plus and minus R.
     */
    private static final float R = 100f;

    /**
     * Upper bound on drawn stars; drawStars draws only the first n entries, scaled by density and
     * quality.
     */
    private static final int STAR_COUNT = 1600;
    // per star: 4 corners (xyz) + twinkle phase + base brightness
    private static final float[] STARS = new float[STAR_COUNT * 14];
    static {
        // A fixed seed makes the star field identical on every launch, so it does not reshuffle
        // between sessions.
        Random r = new Random(0x2A5A);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Normalizing a vector of three Gaussian samples gives a direction spread evenly over
            // the sphere, with no clustering at the poles.
            Vector3f d = new Vector3f((float) r.nextGaussian(), (float) r.nextGaussian(), (float) r.nextGaussian()).normalize();
            // The product of two uniform values biases sizes toward small, so half-sizes run from
            // 0.12 to 0.52 with most stars near the low end.
            float size = 0.12f + r.nextFloat() * r.nextFloat() * 0.40f;
            // Near-vertical directions switch the reference axis, because a cross product with a
            // nearly parallel vector would shrink to zero and could not be normalized.
            Vector3f up = Math.abs(d.y) < 0.99f ? new Vector3f(0, 1, 0) : new Vector3f(1, 0, 0);
            // a and b are perpendicular to d and to each other, each of length size, so the four
            // corners c±a±b form a square facing the center.
            Vector3f a = new Vector3f(d).cross(up).normalize().mul(size);
            Vector3f b = new Vector3f(a).cross(d).normalize().mul(size);
            Vector3f c = new Vector3f(d).mul(R - 5f);
            Vector3f[] q = { new Vector3f(c).sub(a).sub(b), new Vector3f(c).add(a).sub(b),
                    new Vector3f(c).add(a).add(b), new Vector3f(c).sub(a).add(b) };
            int o = i * 14;
            for (int k = 0; k < 4; k++) {
                STARS[o + k * 3] = q[k].x;
                STARS[o + k * 3 + 1] = q[k].y;
                STARS[o + k * 3 + 2] = q[k].z;
            }
            // Random twinkle phase in 0..2π, added to the sine argument so stars do not pulse in
            // step.
            STARS[o + 12] = r.nextFloat() * 6.283f;
            // Base brightness between 0.5 and 1.0, multiplied into each star's alpha every frame.
            STARS[o + 13] = 0.5f + r.nextFloat() * 0.5f;
        }
    }

    /**
     * Shape type keys, used as the type strings that drawShapes passes to ShapeTextures and
     * compares against "PLANET".
     */
    public static final String[] SHAPE_TYPES = {"CIRCLE", "PLANET", "RING", "STAR", "HEART",
            "CRESCENT", "DIAMOND", "TRIANGLE", "RAINBOW", "SUNBURST"};
    /**
     * Display labels matched to SHAPE_TYPES by index. Both arrays hold ten entries and must stay
     * in the same order.
     */
    public static final String[] SHAPE_NAMES = {"Daire", "Gezegen", "Halka", "Yıldız", "Kalp",
            "Hilal", "Elmas", "Üçgen", "Gökkuşağı", "Işık Patlaması"};

    /* ---------- weather: storms darken the sky, strikes flash it
       white, rain damps color. Storm strength comes from the world; the flash
       decays by wall-clock time. ---------- */
    private static float storm;
    /**
     * Lightning brightness from 0 to 1, recomputed by updateWeather from the time since flashAt.
     */
    private static float flash;
    /**
     * Wall-clock millis of the most recent strike. It starts at 0, so the first age is huge and
     * the flash stays off.
     */
    private static long flashAt;

    /**
     * Refreshes the static storm and flash values that adjust and drawAurora read. Both render and
     * horizonColor call it before computing colors.
     */
    private static void updateWeather(class_638 world, float td) {
        // With weather effects off, both values are zeroed so adjust skips the storm and flash
        // steps entirely.
        if (!cfg().weatherFx) {
            flash = 0f;
            storm = 0f;
            return;
        }
        storm = world.method_8478(td);
        // The timestamp is refreshed on every frame where this value is positive, so the flash
        // stays at full strength during a strike and only decays after it ends.
        if (world.method_23789() > 0) flashAt = System.currentTimeMillis();
        long age = System.currentTimeMillis() - flashAt;
        // Exponential decay with a 160 ms time constant. At 160 ms the flash is about 0.37 and at
        // 480 ms about 0.05; after 900 ms it is cut to exactly zero rather than lingering near
        // zero.
        flash = age < 900 ? (float) Math.exp(-age / 160.0) : 0f;
    }

    private static ClientConfig.Sky cfg() {
        return ClientConfig.get().sky;
    }

    /**
     * Returns true only when the sky is enabled, world and camera are non-null, the world and
     * camera pass the two type checks below, and the camera entity has neither status effect.
     */
    public static boolean active(class_638 world, class_4184 cam) {
        if (!cfg().enabled || world == null || cam == null) return false;
        if (world.method_28103().method_29992() != class_5294.class_5401.field_25640) return false;
        if (cam.method_19334() != class_5636.field_27888) return false;
        if (cam.method_19331() instanceof class_1309 le
                && (le.method_6059(class_1294.field_5919) || le.method_6059(class_1294.field_38092)))
            return false; // blindness/darkness
        return true;
    }

    /**
     * Returns 1 when the day cycle is ignored. Otherwise 0.5 + 2c is clamped to 0..1, so the
     * factor is full for c ≥ 0.25, zero for c ≤ -0.25, and ramps linearly in between (c = 0 gives
     * 0.5).
     */
    public static float dayFactor(class_638 world, float td) {
        if (!cfg().followDayCycle) return 1f;
        float c = class_3532.method_15362(world.method_30274(td) * 6.2831855f);
        return class_3532.method_15363(0.5f + 2f * c, 0f, 1f);
    }

    private static float hueShift() {
        // Seconds times speed times 0.1, wrapped to 0..1. At rainbowSpeed 1 the hue completes one
        // full cycle every 10 seconds.
        return cfg().rainbow ? (float) ((System.currentTimeMillis() / 1000.0) * cfg().rainbowSpeed * 0.1 % 1.0) : 0f;
    }

    /* ---------- shared sky color recipe (dome + horizon pulse): hue-shift,
       season tint, day blend, rain/storm grade, lightning flash — one
       implementation so both paths stay visually identical ---------- */
    private static int adjust(int c, float day, float rain, float hue) {
        // Steps run in a fixed order, so later steps act on earlier results. For example, the
        // lightning blend always lands on the already darkened and greyed color.
        if (hue != 0f) c = UI.hueShift(c, hue);
        c = Seasons.sky(c);
        // Blends from a 13%-brightness copy toward the full color. At day = 0 the weight is only
        // 0.05, so night keeps a faint trace of the palette instead of going black.
        c = UI.lerp(UI.scaleRgb(c, 0.13f), c, 0.05f + 0.95f * day);
        if (rain > 0f) {
            int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            // Weighted luminance, then scaled to 60%, so rain pulls colors toward a dim grey
            // rather than a mid grey.
            int lum = (int) ((r * 0.3 + g * 0.59 + b * 0.11) * 0.6);
            // With weather effects on, rain = 1 replaces 85% of the color with that grey and then
            // dims by another 20%. With them off, the grey share is 75% and there is no extra dim.
            c = UI.lerp(c, 0xFF000000 | (lum << 16) | (lum << 8) | lum,
                    rain * (cfg().weatherFx ? 0.85f : 0.75f));
            if (cfg().weatherFx) c = UI.scaleRgb(c, 1f - 0.20f * rain);
        }
        // A full storm removes 35% of brightness, on top of any rain grading.
        if (storm > 0f) c = UI.scaleRgb(c, 1f - 0.35f * storm);
        if (flash > 0f) c = UI.lerp(c, 0xFFE4EAFF, 0.70f * flash); // cold lightning white
        // The alpha byte is forced to full because the dome is drawn opaque.
        return c | 0xFF000000;
    }

    /** Addon-wide horizon color (seasons/weather/day aware) for other systems. */
    public static int horizonColor(class_638 world, float td) {
        // Weather is refreshed here too, so callers outside render get current storm and flash
        // values. This also updates the shared state that render will read.
        updateWeather(world, td);
        return adjust(cfg().horizon, dayFactor(world, td), world.method_8430(td), hueShift());
    }

    /**
     * Below the horizon the color goes from horizon to bottom, reaching bottom at elevation -0.25.
     * Above it, the color eases from horizon to mid up to midPos, then from mid to top. Elevation
     * is the height divided by R, in -1..1.
     */
    private static int colorAt(float elevation, int top, int mid, int horizon, int bottom, float midPos) {
        if (elevation < 0f) return UI.lerp(horizon, bottom, Math.min(1f, -elevation * 4f));
        if (elevation < midPos) return UI.lerp(horizon, mid, smooth(elevation / midPos));
        return UI.lerp(mid, top, smooth((elevation - midPos) / (1f - midPos)));
    }

    /**
     * Smoothstep of the clamped input: 0.25 maps to 0.15625 and 0.5 stays 0.5, giving soft joins
     * at the gradient stops.
     */
    private static float smooth(float v) {
        v = class_3532.method_15363(v, 0f, 1f);
        return v * v * (3f - 2f * v);
    }

    /* ---------- gradient dome (VBO cached by palette/quality key) ----------
       The VBO is rebuilt only when the key changes; otherwise the cached
       buffer is redrawn every frame. */
    private static class_291 domeVbo;
    /**
     * Hash of the graded colors, midPos and ring count from the last build. segs is not hashed
     * because it switches together with rings.
     */
    private static int domeKey;

    /**
     * Per-frame entry. It computes the shared factors, pushes the given view matrices, draws every
     * layer, and always restores matrices, blending, culling, depth writes and shader color.
     */
    public static void render(Matrix4f posMatrix, Matrix4f proj, float td, class_4184 camera) {
        class_310 mc = class_310.method_1551();
        class_638 world = mc.field_1687;
        if (world == null) return;

        ClientConfig.Sky s = cfg();
        float day = dayFactor(world, td);
        float rain = world.method_8430(td);
        float hue = hueShift();
        // Seconds since the start of the current hour, so the value wraps at 3600 and stays small
        // enough for float precision in the animation sine arguments.
        float time = (float) ((System.currentTimeMillis() % 3_600_000L) / 1000.0);

        // Must run before any draw call, because adjust and drawAurora read the storm and flash
        // values it sets.
        updateWeather(world, td);

        // Live music factors, scaled by the configured reaction strength.
        float react = 0f, line = 0f;
        if (s.musicReactive) {
            MusicPulse.update();
            react = MusicPulse.beat() * s.reactStrength;       // live beat punch
            line = MusicPulse.line() * s.reactStrength;        // intensity breathing
        }

        class_758.method_23792();
        // Depth writes are off so the sky never occludes anything drawn later. Culling is off so
        // the inside faces of the sphere are visible.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        Matrix4fStack stack = RenderSystem.getModelViewStack();
        stack.pushMatrix();
        // The model-view stack is reset to exactly the passed position matrix. Every layer then
        // builds its vertices with its own local matrix stack, which starts at identity.
        stack.identity();
        stack.mul(posMatrix);
        RenderSystem.applyModelViewMatrix();
        RenderSystem.backupProjectionMatrix();
        RenderSystem.setProjectionMatrix(proj, class_8251.field_43360);
        try {
            class_4587 M = new class_4587();
            // The dome goes first and opaque; every later layer blends over it.
            drawDome(M, s, day, rain, hue);
            // horizon ring of light while the music is active
            if (react + line > 0.01f)
                drawHorizonPulse(M, s, day, rain, hue, react * 0.6f + line * 0.5f);
            if (s.aurora) drawAurora(M, s, day, rain, time, 1f + react * 0.8f + line * 0.6f);
            if (s.stars) drawStars(M, world, s, day, rain, time, td, 1f + react * 0.5f + line * 0.3f);
            SkyEvents.drawShootingStars(M, world,
                    (s.followDayCycle ? Math.min(1f, world.method_23787(td) * 2.2f) : 1f) * (1f - rain));
            if (s.sunMoon) drawSunMoon(M, world, rain, td);
            // Shapes take a small size pulse (react*0.07 + line*0.05) and a larger glow multiplier
            // (1 + react + line).
            if (!s.shapes.isEmpty()) drawShapes(M, s, day, rain, time, react * 0.07f + line * 0.05f, 1f + react + line);
        } finally {
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f); // never leak shader tints
            RenderSystem.restoreProjectionMatrix();
            stack.popMatrix();
            RenderSystem.applyModelViewMatrix();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
            RenderSystem.enableCull();
            RenderSystem.depthMask(true);
        }
    }

    /**
     * Selects the shader and starts a buffer in the given mode with the same vertex format
     * buildDome uses. Vertices therefore take a position and one packed color.
     */
    private static class_287 colorBuffer(class_293.class_5596 mode) {
        RenderSystem.setShader(class_757::method_34540);
        return class_289.method_1348().method_60827(mode, class_290.field_1576);
    }

    private static void draw(class_287 buf) {
        // When the build returns null, nothing is drawn, for example when every star is culled.
        class_9801 built = buf.method_60794();
        if (built != null) class_286.method_43433(built);
    }

    private static void additive() {
        // Source alpha times the source color is added to the destination, so these layers only
        // brighten. Each caller restores the default blend function when done.
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
    }

    /* ---------- the dome: one cached VBO of latitude rings ---------- */
    private static void drawDome(class_4587 M, ClientConfig.Sky s, float day, float rain, float hue) {
        // All four stops are graded per frame. Any change in day factor, rain, hue, storm or flash
        // therefore changes the key and rebuilds the buffer.
        int top = adjust(s.top, day, rain, hue), mid = adjust(s.mid, day, rain, hue),
                horizon = adjust(s.horizon, day, rain, hue), bottom = adjust(s.bottom, day, rain, hue);

        boolean light = ClientConfig.get().perf.lightSky;
        // Light mode uses 20×24 = 480 quads instead of 40×48 = 1920.
        int rings = light ? 20 : 40;
        int segs = light ? 24 : 48;
        int key = Objects.hash(top, mid, horizon, bottom, Float.floatToIntBits(s.midPos), rings);
        RenderSystem.disableBlend(); // the dome is drawn opaque

        // A new buffer object is created only when the old one is missing or fails its
        // method_43444 check. A key change alone reuses the existing object and uploads new
        // geometry into it.
        if (domeVbo == null || domeVbo.method_43444() || key != domeKey) {
            if (domeVbo == null || domeVbo.method_43444()) domeVbo = new class_291(class_291.class_8555.field_44793);
            class_9801 built = buildDome(top, mid, horizon, bottom, s.midPos, rings, segs);
            domeVbo.method_1353();
            domeVbo.method_1352(built);
            class_291.method_1354();
            // The key is stored only after a successful upload, so a failed build leaves the next
            // frame to try again.
            domeKey = key;
        }

        domeVbo.method_1353();
        // Drawn with the model-view/projection set up by render().
        domeVbo.method_34427(RenderSystem.getModelViewMatrix(), RenderSystem.getProjectionMatrix(),
                class_757.method_34540());
        class_291.method_1354();
        // Blending is turned back on for the additive layers that follow.
        RenderSystem.enableBlend();
    }

    private static class_9801 buildDome(int top, int mid, int horizon, int bottom, float midPos,
                                         int rings, int segs) {
        // Identity matrix, so the stored positions are the raw sphere coordinates.
        Matrix4f m = new Matrix4f();
        class_287 b = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        // Each ring spans two latitudes from latOf, from -π/2 up to +π/2, covering the full sphere
        // including below the horizon. Each quad's lower and upper edges take that latitude's
        // gradient color.
        for (int i = 0; i < rings; i++) {
            float t0 = (float) i / rings, t1 = (float) (i + 1) / rings;
            float lat0 = latOf(t0), lat1 = latOf(t1);
            float y0 = class_3532.method_15374(lat0), y1 = class_3532.method_15374(lat1);
            float r0 = R * class_3532.method_15362(lat0), r1 = R * class_3532.method_15362(lat1);
            int c0 = colorAt(y0, top, mid, horizon, bottom, midPos);
            int c1 = colorAt(y1, top, mid, horizon, bottom, midPos);
            for (int j = 0; j < segs; j++) {
                float a0 = (float) j / segs * 6.2831855f, a1 = (float) (j + 1) / segs * 6.2831855f;
                float ca0 = class_3532.method_15362(a0), sa0 = class_3532.method_15374(a0);
                float ca1 = class_3532.method_15362(a1), sa1 = class_3532.method_15374(a1);

                b.method_22918(m, ca0 * r0, y0 * R, sa0 * r0).method_39415(c0);
                b.method_22918(m, ca1 * r0, y0 * R, sa1 * r0).method_39415(c0);
                b.method_22918(m, ca1 * r1, y1 * R, sa1 * r1).method_39415(c1);
                b.method_22918(m, ca0 * r1, y1 * R, sa0 * r1).method_39415(c1);
            }
        }
        return b.method_60800();
    }

    /* ---------- horizon light ring (music pulse) ----------
       A thin additive position-color band around the horizon, biased
       slightly light so it reads on a dark sky too. Height and brightness
       follow the pulse amount. */
    private static void drawHorizonPulse(class_4587 M, ClientConfig.Sky s, float day, float rain,
                                        float hue, float amount) {
        // The glow mixes 40% of the mid color into the horizon color, then 25% white.
        int sky = adjust(s.horizon, day, rain, hue);
        int glow = UI.lerp(sky, adjust(s.mid, day, rain, hue), 0.4f);
        glow = UI.lerp(glow, 0xFFFFFFFF, 0.25f);
        additive();
        Matrix4f m = M.method_23760().method_23761();
        class_287 b = colorBuffer(class_293.class_5596.field_27382);
        int steps = 48;
        // band from 4° below the horizon up to 12°..26° depending on the amount
        float latLo = -4f * 0.017453292f, latHi = (12f + 14f * Math.min(1f, amount)) * 0.017453292f;
        float y0 = class_3532.method_15374(latLo) * R, y1 = class_3532.method_15374(latHi) * R;
        float r0 = class_3532.method_15362(latLo) * R, r1 = class_3532.method_15362(latHi) * R;
        // The bottom edge carries up to 55% alpha and the top edge zero, so the band fades upward.
        // amount comes from render as react*0.6 + line*0.5.
        int lo = UI.alpha(glow, Math.min(1f, amount) * 0.55f);
        int hi = UI.alpha(glow, 0f);
        for (int j = 0; j < steps; j++) {
            float a0 = (float) j / steps * 6.2831855f, a1 = (float) (j + 1) / steps * 6.2831855f;
            float ca0 = class_3532.method_15362(a0), sa0 = class_3532.method_15374(a0);
            float ca1 = class_3532.method_15362(a1), sa1 = class_3532.method_15374(a1);
            b.method_22918(m, ca0 * r0, y0, sa0 * r0).method_39415(lo);
            b.method_22918(m, ca1 * r0, y0, sa1 * r0).method_39415(lo);
            b.method_22918(m, ca1 * r1, y1, sa1 * r1).method_39415(hi);
            b.method_22918(m, ca0 * r1, y1, sa0 * r1).method_39415(hi);
        }
        draw(b);
        RenderSystem.defaultBlendFunc();
    }

    // latitude mapping: rings are denser near the horizon
    private static float latOf(float t) {
        float u = (t - 0.5f) * 2f;
        u = Math.signum(u) * (float) Math.pow(Math.abs(u), 1.6);
        return u * 1.5707964f;
    }

    /* ---------- aurora curtains: additive ribbons on the dome ---------- */
    private static void drawAurora(class_4587 M, ClientConfig.Sky s, float day, float rain, float time, float react) {
        // Example: intensity 1 and react 1 at full day give 0.15, and at night 1.0. Full rain
        // multiplies by 0.2 and a full storm by 0.5.
        float vis = s.auroraIntensity * react * (s.followDayCycle ? (0.15f + 0.85f * (1.f - day)) : 1f) * (1f - rain * 0.8f) * (1f - storm * 0.5f);
        if (vis <= 0.01f) return;
        additive();
        Matrix4f m = M.method_23760().method_23761();
        class_287 b = colorBuffer(class_293.class_5596.field_27382);
        for (int band = 0; band < 3; band++) {
            // Three bands, each 150° wide, centered at 145°, 180° and 215° of yaw.
            float spread = 180f + (band - 1) * 35f, width = 150f;
            int n = 60;
            float px0 = 0, py0 = 0, pz0 = 0, px1 = 0, py1 = 0, pz1 = 0;
            int pc0 = 0, pc1 = 0;
            // n+1 samples per band. Each step after the first emits a quad joining the previous
            // sample's bottom and top points to the current ones, forming a continuous ribbon.
            for (int i = 0; i <= n; i++) {
                float t = (float) i / n;
                float yawDeg = spread - width / 2f + width * t;
                float yaw = yawDeg * 0.017453292f;
                // vertical waviness + shimmer
                float lo = 14f + 5f * class_3532.method_15374(yawDeg * 0.05f + time * 0.25f + band * 1.7f);
                float hi = lo + 16f + 7f * class_3532.method_15374(yawDeg * 0.08f - time * 0.4f + band * 2.3f);
                float sway = 3f * class_3532.method_15374(time * 0.3f + yawDeg * 0.04f + band);
                float edge = class_3532.method_15374(t * 3.1415927f); // feather at the ends
                float shim = 0.55f + 0.45f * class_3532.method_15374(yawDeg * 0.35f + time * 1.8f + band * 3f);
                // The band weights fall off as 0.75, 0.57 and 0.39, so the outer bands are
                // fainter.
                float alpha = vis * edge * shim * (0.75f - band * 0.18f);

                float[] p0 = dir(yaw, lo * 0.017453292f, R - 2f);
                float[] p1 = dir(yaw + sway * 0.017453292f, hi * 0.017453292f, R - 2f);
                int c0 = UI.alpha(UI.lerp(s.auroraA, s.auroraB, band * 0.35f), alpha);
                // The top of the ribbon is fully transparent, so each curtain fades upward.
                int c1 = UI.alpha(s.auroraB, 0f);
                if (i > 0) {
                    b.method_22918(m, px0, py0, pz0).method_39415(pc0);
                    b.method_22918(m, px1, py1, pz1).method_39415(pc1);
                    b.method_22918(m, p1[0], p1[1], p1[2]).method_39415(c1);
                    b.method_22918(m, p0[0], p0[1], p0[2]).method_39415(c0);
                }
                // Stores the current sample for use as the trailing edge of the next quad.
                px0 = p0[0]; py0 = p0[1]; pz0 = p0[2]; pc0 = c0;
                px1 = p1[0]; py1 = p1[1]; pz1 = p1[2]; pc1 = c1;
            }
        }
        draw(b);
        RenderSystem.defaultBlendFunc();
    }

    /**
     * Returns x, y, z for a point at distance r, given yaw and latitude in radians. The horizontal
     * part is scaled by the latitude term so the point stays on the sphere.
     */
    private static float[] dir(float yaw, float lat, float r) {
        float cl = class_3532.method_15362(lat);
        return new float[] { class_3532.method_15374(yaw) * cl * r, class_3532.method_15374(lat) * r, -class_3532.method_15362(yaw) * cl * r };
    }

    /* ---------- stars: precomputed quads, rotated with the celestial angle ---------- */
    private static void drawStars(class_4587 M, class_638 world, ClientConfig.Sky s, float day, float rain, float time, float td, float react) {
        // Night visibility is boosted 2.2× and capped at 1. starsInDay holds at least 0.7. Rain
        // removes the stars linearly.
        float vis = s.followDayCycle ? Math.min(1f, world.method_23787(td) * 2.2f) : 1f;
        if (s.starsInDay) vis = Math.max(vis, 0.7f);
        vis *= (1f - rain);
        if (vis <= 0.01f) return;
        // The music factor may push alpha past 1, up to 1.6. UI.alpha receives that value as it
        // stands.
        vis = Math.min(1.6f, vis * react); // music pulse brightens the field

        M.method_22903();
        // align the field with the moon so it reads as the same night sky
        M.method_22907(class_7833.field_40716.rotationDegrees(-90f));
        // Uses the same rotation as drawSunMoon, so stars turn with the sun and moon.
        M.method_22907(class_7833.field_40714.rotationDegrees(world.method_30274(td) * 360f));
        Matrix4f m = M.method_23760().method_23761();

        additive();
        class_287 b = colorBuffer(class_293.class_5596.field_27382);
        // Example: density 0.5 in light mode draws 1600 × 0.5 × 0.4 = 320 stars. Because positions
        // are random, the leading entries are still spread over the whole sky.
        int n = (int) (STAR_COUNT * class_3532.method_15363(s.starDensity, 0f, 1f) * (ClientConfig.get().perf.lightSky ? 0.4f : 1f));
        for (int i = 0; i < n; i++) {
            int o = i * 14;
            float a = vis * STARS[o + 13];
            if (s.twinkle)
                a *= 0.55f + 0.45f * class_3532.method_15374(time * (1.5f + (i % 7) * 0.4f) + STARS[o + 12]);
            int c = UI.alpha(s.starColor, a);
            for (int k = 0; k < 4; k++)
                b.method_22918(m, STARS[o + k * 3], STARS[o + k * 3 + 1], STARS[o + k * 3 + 2]).method_39415(c);
        }
        draw(b);
        RenderSystem.defaultBlendFunc();
        M.method_22909();
    }

    /* ---------- sun/moon: vanilla-style textured quads ---------- */
    private static void drawSunMoon(class_4587 M, class_638 world, float rain, float td) {
        M.method_22903();
        M.method_22907(class_7833.field_40716.rotationDegrees(-90f));
        M.method_22907(class_7833.field_40714.rotationDegrees(world.method_30274(td) * 360f));
        Matrix4f m = M.method_23760().method_23761();

        // Color is added on top of the sky while destination alpha is replaced outright. The
        // shader alpha below fades both bodies as rain rises.
        RenderSystem.blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE,
                GlStateManager.class_4535.ONE, GlStateManager.class_4534.ZERO);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f - rain);
        RenderSystem.setShader(class_757::method_34542);

        float size = 30f;
        RenderSystem.setShaderTexture(0, SUN);
        class_287 b = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1585);
        // The sun sits at +R and the moon at -R in the rotated frame, so the two stay opposite
        // each other.
        b.method_22918(m, -size, R, -size).method_22913(0f, 0f);
        b.method_22918(m, size, R, -size).method_22913(1f, 0f);
        b.method_22918(m, size, R, size).method_22913(1f, 1f);
        b.method_22918(m, -size, R, size).method_22913(0f, 1f);
        draw(b);

        size = 20f;
        RenderSystem.setShaderTexture(0, MOON);
        int phase = world.method_30273(); // 0..7
        // The phase picks a cell in a 4-column, 2-row sheet. For example, phase 5 gives column 1
        // and row 1, so u 0.25..0.5 and v 0.5..1.
        int ux = phase % 4, vy = phase / 4 % 2;
        float u0 = ux / 4f, v0 = vy / 2f, u1 = (ux + 1) / 4f, v1 = (vy + 1) / 2f;
        b = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1585);
        // The u coordinates are swapped relative to the sun quad, mirroring the moon image
        // horizontally.
        b.method_22918(m, -size, -R, size).method_22913(u1, v1);
        b.method_22918(m, size, -R, size).method_22913(u0, v1);
        b.method_22918(m, size, -R, -size).method_22913(u0, v0);
        b.method_22918(m, -size, -R, -size).method_22913(u1, v0);
        draw(b);

        // Resets the rain tint right away, so the shapes drawn next are not faded by it.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.defaultBlendFunc();
        M.method_22909();
    }

    /* ---------- user shapes: textured quads placed by yaw/pitch, spinning ----------
       Textures come from the procedural ShapeTextures cache. */
    private static void transform(class_4587 M, ClientConfig.Shape shp, float time) {
        // Yaw and pitch aim the shape; the translation pushes it 90 units out. The spin comes
        // last, so it turns the quad about its own center instead of moving it across the sky. At
        // spin 1 that is 10° per second.
        M.method_22907(class_7833.field_40716.rotationDegrees(-shp.yaw));
        M.method_22907(class_7833.field_40714.rotationDegrees(shp.pitch));
        M.method_46416(0f, 0f, -90f);
        M.method_22907(class_7833.field_40718.rotationDegrees(shp.spin * time * 10f));
    }

    /**
     * Draws one textured, tinted square of half-size h, centered on the local origin, as its own
     * draw call. v is 1 at -h, so the texture's top row ends up at +y.
     */
    private static void texQuad(Matrix4f m, float h, int color) {
        class_287 b = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1575);
        b.method_22918(m, -h, -h, 0).method_22913(0f, 1f).method_39415(color);
        b.method_22918(m, h, -h, 0).method_22913(1f, 1f).method_39415(color);
        b.method_22918(m, h, h, 0).method_22913(1f, 0f).method_39415(color);
        b.method_22918(m, -h, h, 0).method_22913(0f, 0f).method_39415(color);
        draw(b);
    }

    private static void drawShapes(class_4587 M, ClientConfig.Sky s, float day, float rain, float time, float react, float glowBoost) {
        // night-preferring: shapes fade with daylight but stay visible (dimmed)
        float vis = (s.followDayCycle ? (0.55f + 0.45f * day) : 1f) * (1f - rain * 0.6f);
        // The shader is set once for every shape; each pass below swaps only the texture and blend
        // mode.
        RenderSystem.setShader(class_757::method_34543);

        for (ClientConfig.Shape shp : s.shapes) {
            // Each shape gets its own push/pop, so the transforms never accumulate between shapes.
            M.method_22903();
            transform(M, shp, time);
            Matrix4f m = M.method_23760().method_23761();
            float a = class_3532.method_15363(shp.alpha * vis, 0f, 1f);

            if (shp.glow) { // aura pass first (always additive)
                additive();
                RenderSystem.setShaderTexture(0, ShapeTextures.glow());
                // The halo is 3.2 times the shape size and grows with the music pulse. Its alpha
                // is 38% of the shape alpha times glowBoost, capped at 1.
                texQuad(m, shp.size * 3.2f * (1f + react * 1.5f), UI.alpha(UI.lerp(shp.color, shp.color2, 0.35f), Math.min(1f, 0.38f * a * glowBoost)));
            }
            // Some shape types blend additively and the rest use normal alpha blending, as
            // ShapeTextures decides per type.
            if (ShapeTextures.additive(shp.type)) additive(); else RenderSystem.defaultBlendFunc();
            RenderSystem.setShaderTexture(0, ShapeTextures.get(shp.type, shp.color, shp.color2));
            // Planets are drawn larger, at 1.9× size versus 1.35×, before the music scale is
            // applied.
            float scale = shp.size * (shp.type.equals("PLANET") ? 1.9f : 1.35f) * (1f + react);
            int white = UI.alpha(0xFFFFFFFF, a); // texture carries its own colors
            texQuad(m, scale, white);

            M.method_22909();
        }
        // Leaves the default blend function for the cleanup in render's finally block.
        RenderSystem.defaultBlendFunc();
    }
}
