/*
 * Drives camera effects from static state that is stepped once per tick: an FOV multiplier, a
 * damage-driven shake, and a falling "wind" level that also feeds a looping sound and a HUD streak
 * overlay. tick copies fov and wind into their prev fields before updating them, so fovMul, shake
 * and renderHud can interpolate by the partial tick td between the last two steps. WindSound reads
 * wind on its own ticks and stops itself when wind drops.
 */
package com.daltevel.client.fx;

import com.mojang.blaze3d.systems.RenderSystem;
import com.daltevel.client.config.ClientConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_7833;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public final class CameraFx {
    private CameraFx() {}

    private static float fov = 1.0f;
    private static float prevFov = 1.0f;
    /**
     * Trauma stays within 0..1; each tick removes 0.06 from it.
     */
    private static float trauma;
    private static float wind;
    private static float prevWind;
    private static int lastHurt;
    /**
     * -1 means there is no health baseline yet, which suppresses shake until one tick has recorded
     * health.
     */
    private static float lastHealth = -1.0f;
    private static WindSound sound;

    private static ClientConfig.Visual cfg() {
        return ClientConfig.get().visual;
    }

    public static void tick(class_310 mc) {
        prevFov = fov;
        prevWind = wind;

        class_746 p = mc.field_1724;
        // Resetting with no player or world also sets lastHealth back to -1, so damage is not
        // measured across a world change; prev values were already copied, so the next
        // interpolation still starts from the old state.
        if (p == null || mc.field_1687 == null) {
            fov = 1.0f;
            trauma = 0f;
            wind = 0f;
            lastHealth = -1f;
            return;
        }
        ClientConfig.Visual v = cfg();

        double vy = p.method_18798().field_1351;
        float windTarget = 0f;
        if (v.fallWind
                && !p.method_31549().field_7479
                && !p.method_6128()
                && !p.method_5799()
                && !p.method_6101()
                && p.field_6017 > 4f
                && vy < -0.6) {
            // For example, vy = -1.7 gives (1.7-0.6)/2.2 = 0.5. vy = -0.7 gives 0.045, which is
            // raised to 0.15 so wind starts noticeably, and anything at or below -2.8 caps at 1.
            windTarget = class_3532.method_15363((float)((-vy - 0.6) / 2.2), 0.15f, 1f);
        }
        // Exponential easing: wind closes 25% of the gap per tick when rising and 35% when
        // falling.
        wind += (windTarget - wind) * (windTarget > wind ? 0.25f : 0.35f);

        // A new sound starts only when none exists or the previous one reports method_4793.
        // WindSound stops itself at 0.03, so this higher 0.05 start threshold keeps it from
        // restarting right at the edge.
        if (wind > 0.05f && (sound == null || sound.method_4793())) {
            sound = new WindSound();
            mc.method_1483().method_4873(sound);
        }

        float target = 1f;
        if (v.camFov) {
            boolean sprinting = p.field_3913 != null && p.field_3913.field_3905 > 0.1f;
            if (p.method_5624() && sprinting && !p.method_31549().field_7479) {
                // With fovAmount 1, sprinting and wind 0.5, target becomes 1 + 0.055 + 0.045 =
                // 1.1; fov then moves 30% of the remaining gap each tick.
                target += 0.055f * v.fovAmount;
            }
            target += 0.09f * wind * v.fovAmount;
        }
        fov += (target - fov) * 0.3f;

        float health = p.method_6032();
        // Shake is added only when field_6235 rose since last tick and a baseline health exists.
        // Lost health adds up to 0.5: 20 to 17 adds 0.35 + 0.3 = 0.65, and 20 to 14 adds 0.35 +
        // 0.5 = 0.85.
        if (v.camShake && p.field_6235 > 0 && p.field_6235 > lastHurt && lastHealth >= 0f) {
            float dmg = Math.max(0f, lastHealth - health);
            trauma = Math.min(1f, trauma + 0.35f + Math.min(0.5f, dmg / 10f));
        }
        lastHurt = p.field_6235;
        lastHealth = health;
        // Decay runs after any hit in the same tick, so a fresh 0.65 leaves 0.59.
        trauma = Math.max(0f, trauma - 0.06f);
    }

    public static double fovMul(float td) {
        return class_3532.method_16439(td, prevFov, fov);
    }

    public static void shake(class_4587 matrices, float td) {
        // Squaring trauma makes the shake fade smoothly: 0.5 trauma gives only 0.25 strength.
        float t = trauma * trauma;
        float wind = class_3532.method_16439(td, prevWind, CameraFx.wind);
        if (t <= 0.001f && wind <= 0.01f) return;
        float time = (class_310.method_1551().field_1687 == null ? 0L : class_310.method_1551().field_1687.method_8510()) + td;
        // The option value scales only the trauma part; wind wobble ignores it.
        float k = class_310.method_1551().field_1690.method_48974().method_41753().floatValue();
        float amp = t * 2.4f * k;
        float wAmp = wind * wind * 0.35f;
        // Each axis sums sines of different frequencies and phases so the motion does not visibly
        // repeat; wind drives only the first two axes, and the third axis gets half the trauma
        // amplitude.
        matrices.method_22907(class_7833.field_40718.rotationDegrees(class_3532.method_15374(time * 2.9f) * amp + class_3532.method_15374(time * 5.3f) * wAmp));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(class_3532.method_15374(time * 3.7f + 1.3f) * amp * 0.7f + class_3532.method_15374(time * 4.1f + 2f) * wAmp));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(class_3532.method_15374(time * 2.3f + 4.1f) * amp * 0.5f));
    }

    public static void renderHud(class_332 context, float td) {
        float w = class_3532.method_16439(td, prevWind, wind);
        if (w <= 0.02f) return;
        // Nothing is drawn while option field_1842 is set.
        if (class_310.method_1551().field_1690.field_1842) return;

        int sw = context.method_51421();
        int sh = context.method_51443();
        float cx = sw / 2f;
        float cy = sh / 2f;
        // maxR is the distance from the screen centre to a corner, so streaks can run off the
        // corners.
        float maxR = (float) Math.hypot(cx, cy);
        double time = System.currentTimeMillis() / 1000.0;

        context.method_51452();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(class_757::method_34540);

        Matrix4f m = context.method_51448().method_23760().method_23761();
        class_287 buf = class_289.method_1348().method_60827(
                class_293.class_5596.field_27379, class_290.field_1576);

        int count = 40;
        for (int i = 0; i < count; i++) {
            // Angles advance by a fixed non-repeating step, with a small offset per i%3, so the 40
            // streaks scatter around the circle; speed takes one of five values from 0.9 to 1.9.
            float ang = (float)(i * 2.39996 + (i % 3) * 0.3);
            float speed = 0.9f + (i % 5) * 0.25f;
            float phase = (float)((time * speed * 1.6 + i * 0.137) % 1.0);

            // As phase runs 0 to 1, the streak's inner end moves from 0.55 to 1.05 of maxR, so
            // streaks travel outward.
            float inner = maxR * (0.55f + phase * 0.5f);
            float len = maxR * (0.12f + 0.18f * w);
            float outer = inner + len;
            float dx = class_3532.method_15362(ang), dy = class_3532.method_15374(ang);
            float px = -dy, py = dx;
            float thick = 0.6f + 0.9f * w;
            // Alpha follows sin(phase*π), zero at both ends of a cycle, so streaks fade in and out
            // rather than pop; at w = 1 the peak is 89.
            int alpha = (int)(255f * w * 0.35f * class_3532.method_15374(phase * (float) Math.PI));
            int edge = (alpha << 24) | 0xFFFFFF;
            int core = 0xFFFFFF;

            float ax = cx + dx * inner, ay = cy + dy * inner;
            float bx = cx + dx * outer, by = cy + dy * outer;

            // Each streak is one triangle: a base 2*thick wide across the inner point, using the
            // perpendicular (px, py), and a tip at the outer point.
            buf.method_22918(m, ax - px * thick, ay - py * thick, 0f).method_39415(core);
            buf.method_22918(m, ax + px * thick, ay + py * thick, 0f).method_39415(core);
            buf.method_22918(m, bx, by, 0f).method_39415(edge);
        }

        class_9801 built = buf.method_60794();
        // Drawing happens only when the builder returns a result.
        if (built != null) class_286.method_43433(built);

        // Restores the cull and blend state changed above.
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    /**
     * Starts at volume 0.01; each sound tick sets volume to min(1, 0.9*wind) and field_5441 to 0.8
     * + 0.5*wind, for example 0.9 and 1.3 at wind 1.
     */
    private static final class WindSound extends class_1101 {
        WindSound() {
            super(class_3417.field_14572, class_3419.field_15248, class_1113.method_43221());
            this.field_5446 = true;
            this.field_5451 = 0;
            this.field_5442 = 0.01f;
            this.field_18936 = true;
        }

        @Override
        public void method_16896() {
            // Once wind falls to 0.03 or the player is gone, the sound stops itself, which lets
            // tick create a fresh one later.
            if (wind <= 0.03f || class_310.method_1551().field_1724 == null) {
                this.method_24876();
                return;
            }
            this.field_5442 = Math.min(1f, wind * 0.9f);
            this.field_5441 = 0.8f + wind * 0.5f;
        }

        @Override
        public boolean method_4785() {
            // Always returns true.
            return true;
        }
    }
}
