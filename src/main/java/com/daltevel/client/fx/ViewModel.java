/*
 * Applies two first-person transforms to the held item's matrix stack: a keyframed inspect
 * animation and a procedural sway. startInspect picks a keyframe table, a duration and a sound
 * kind, and records the start time, hotbar slot and item. tick cancels the run once those no
 * longer match. applyInspect is called per hand while rendering; it turns elapsed real time into
 * progress, fires the sound cues and applies the spline-sampled offsets and rotations. Sway keeps
 * lag, tilt and landing-dip state in static fields, which update advances on real elapsed time and
 * applySway reads every frame.
 */
package com.daltevel.client.fx;

import com.daltevel.client.config.ClientConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1835;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7833;
import net.minecraft.class_9362;

/**
 * First-person view-model motion: an inspect animation for swords, tools and other held items,
 * plus procedural item sway. The inspect animation only starts when {@code visual.inspect} is on,
 * no screen is open and the camera is in first person; a sound accompanies each animation.
 */
@Environment(EnvType.CLIENT)
public final class ViewModel {
    public static class_304 inspectKey;

    private ViewModel() {
    }

    // ---------------------------------------------------------------------
    // Inspect animation
    // ---------------------------------------------------------------------

    // Keyframes: {t, px, py, pz, pitch, yaw, roll}. Catmull-Rom interpolated so the
    // motion accelerates/decelerates naturally instead of snapping between fixed points.
    private static final float[][] FLIP = {
            {0.00f, 0.00f, 0.00f, 0.00f, 0, 0, 0},
            {0.13f, -0.20f, 0.06f, 0.06f, -8, -25, 20},
            {0.22f, -0.21f, 0.03f, 0.06f, 10, -25, 20},
            {0.38f, -0.21f, 0.34f, 0.04f, -170, -25, 20},
            {0.53f, -0.21f, 0.07f, 0.06f, -362, -25, 20},
            {0.59f, -0.21f, 0.03f, 0.06f, -356, -25, 20},
            {0.70f, -0.17f, 0.07f, 0.04f, -360, 60, -12},
            {0.84f, -0.16f, 0.07f, 0.04f, -364, 66, -16},
            {1.00f, 0.00f, 0.00f, 0.00f, -360, 0, 0},
    };

    /**
     * Yaw swings out to -78 and then past 96 degrees, and every channel returns to zero at t=1, so
     * the tool ends in its rest pose.
     */
    private static final float[][] TOOL = {
            {0.00f, 0.00f, 0.00f, 0.00f, 0, 0, 0},
            {0.15f, -0.20f, 0.08f, 0.06f, 0, -20, 25},
            {0.40f, -0.20f, 0.10f, 0.06f, 10, -78, 14},
            {0.66f, -0.18f, 0.08f, 0.05f, -6, 96, -10},
            {0.78f, -0.18f, 0.03f, 0.05f, -14, 92, -10},
            {0.85f, -0.18f, 0.07f, 0.05f, -4, 92, -10},
            {1.00f, 0.00f, 0.00f, 0.00f, 0, 0, 0},
    };

    /**
     * Ending at yaw 360 is one full turn, which looks identical to the rest pose at t=0, so the
     * last frame has no visible snap.
     */
    private static final float[][] SPIN = {
            {0.00f, 0.00f, 0.00f, 0.00f, 0, 0, 0},
            {0.18f, -0.20f, 0.10f, 0.08f, -10, 0, 10},
            {0.46f, -0.20f, 0.13f, 0.08f, -12, 180, 12},
            {0.74f, -0.20f, 0.11f, 0.08f, -10, 360, 10},
            {1.00f, 0.00f, 0.00f, 0.00f, 0, 360, 0},
    };

    private static boolean active = false;
    /**
     * System.nanoTime at start; applyInspect divides the elapsed seconds by duration to get
     * progress.
     */
    private static long startNs;
    private static float duration;
    private static float[][] keys;
    /**
     * Slot and item are captured at start so tick can cancel the run as soon as either changes.
     */
    private static int slot;
    private static net.minecraft.class_1792 item;
    /**
     * Progress seen on the previous frame; a cue fires when its threshold lies in (lastT, t], so
     * each cue plays once per run.
     */
    private static float lastT;
    // 0 flip, 1 tool, 2 spin — drives which sound layer plays
    private static int kind;

    /** Starts the inspect animation for the item held in the main hand. */
    public static void startInspect(class_310 mc) {
        class_746 p = mc.field_1724;
        // A refused start returns before any field is written, so a running animation is left
        // untouched; an accepted start while one is running restarts it from t=0.
        if (p == null || !ClientConfig.get().visual.inspect || mc.field_1755 != null) return;
        if (!mc.field_1690.method_31044().method_31034()) return;
        class_1799 s = p.method_6047();
        if (s.method_7960() || p.method_6115()) return;
        class_1792 it = s.method_7909();
        // The item type chooses the table, and kind must be set with it so that sounds plays the
        // matching cues.
        if (it instanceof class_1829) {
            keys = FLIP;
            duration = 2.3f;
            kind = 0;
        } else if (it instanceof class_1766 || it instanceof class_1835 || it instanceof class_9362) {
            keys = TOOL;
            duration = 2.2f;
            kind = 1;
        } else {
            keys = SPIN;
            duration = 2.0f;
            kind = 2;
        }
        active = true;
        startNs = System.nanoTime();
        slot = p.method_31548().field_7545;
        item = it;
        lastT = 0f;
        // The grab sound plays for every kind; SPIN (kind 2) has no later cues.
        play(mc, class_3417.field_14883.comp_349(), 0.35f, 1.3f); // grab
    }

    /** Cancels the animation on switch / state change. Client tick. */
    public static void tick(class_310 mc) {
        // tick only cancels; a run that finishes normally is ended in applyInspect when t reaches
        // 1.
        if (!active) return;
        class_746 p = mc.field_1724;
        // Any listed player state, a change of slot or held item, field_1886 being held, or
        // failing the method_31034 check ends the run at once, with no easing back to rest.
        if (p == null || p.field_6252 || p.method_6115()
                || p.method_31548().field_7545 != slot
                || p.method_6047().method_7909() != item
                || mc.field_1690.field_1886.method_1434()
                || !mc.field_1690.method_31044().method_31034()) {
            active = false;
        }
    }

    private static void play(class_310 mc, class_3414 s, float vol, float pitch) {
        // Sounds play through the player, so nothing plays while there is no player.
        if (mc.field_1724 != null) mc.field_1724.method_5783(s, vol, pitch);
    }

    private static void sounds(float t) {
        class_310 mc = class_310.method_1551();
        if (kind == 0) {                       // flip: two cues along the animation
            // Crossing test: with lastT=0.20 and t=0.25 the 0.22 cue fires, and on the next frame
            // lastT is 0.25 so it does not fire again; a frame that jumps past both thresholds
            // fires both.
            if (lastT < 0.22f && t >= 0.22f) play(mc, class_3417.field_14914, 0.45f, 1.6f);
            if (lastT < 0.53f && t >= 0.53f) play(mc, class_3417.field_15191.comp_349(), 0.5f, 1.4f);
        } else if (kind == 1) {                // tool: a single cue
            if (lastT < 0.78f && t >= 0.78f) play(mc, class_3417.field_14862.comp_349(), 0.4f, 1.5f);
        }
        // Updated only after the checks, so the next frame compares against this frame's progress.
        lastT = t;
    }

    // Uniform Catmull-Rom for a single channel.
    private static float catmull(float p0, float p1, float p2, float p3, float u) {
        // Uniform Catmull-Rom: u=0 yields p1 and u=1 yields p2, so the curve passes through every
        // keyframe value while p0 and p3 only shape the tangents.
        float u2 = u * u, u3 = u2 * u;
        return 0.5f * ((2f * p1) + (-p0 + p2) * u + (2f * p0 - 5f * p1 + 4f * p2 - p3) * u2
                + (-p0 + 3f * p1 - 3f * p2 + p3) * u3);
    }

    private static float sample(float[][] k, int ch, float t) {
        // i ends at the start of the segment containing t and is capped at length-2, so i+1 is
        // always valid; for t=0.30 in FLIP, i stops at 2 (the 0.22 to 0.38 segment).
        int i = 0;
        while (i < k.length - 2 && t > k[i + 1][0]) i++;
        // u is the fraction through the segment, e.g. (0.30-0.22)/(0.38-0.22)=0.5, clamped to
        // [0,1].
        float u = class_3532.method_15363((t - k[i][0]) / (k[i + 1][0] - k[i][0]), 0f, 1f);
        // At either end the missing neighbour is replaced by the end key itself.
        float p0 = k[Math.max(0, i - 1)][ch];
        float p1 = k[i][ch];
        float p2 = k[i + 1][ch];
        float p3 = k[Math.min(k.length - 1, i + 2)][ch];
        return catmull(p0, p1, p2, p3, u);
    }

    public static void applyInspect(class_4587 ms, class_1268 hand, class_742 player) {
        // Only the main-hand pass animates; the off hand is left unchanged.
        if (!active || hand != class_1268.field_5808) return;
        // Real time rather than ticks: FLIP, at 2.3 s, reaches t=0.5 after 1.15 s at any frame
        // rate.
        float t = ((System.nanoTime() - startNs) / 1_000_000_000f) / duration;
        // Ending here means the final frame applies no transform; every table ends at a pose
        // equivalent to rest, so nothing jumps.
        if (t >= 1f) {
            active = false;
            return;
        }
        sounds(t);
        // side is +1 when method_6068 equals field_6183 and -1 otherwise; it mirrors x offset, yaw
        // and roll, while pitch stays shared.
        float side = player.method_6068() == class_1306.field_6183 ? 1f : -1f;
        float tx = sample(keys, 1, t);
        float ty = sample(keys, 2, t);
        float tz = sample(keys, 3, t);
        float rx = sample(keys, 4, t);
        float ry = sample(keys, 5, t);
        float rz = sample(keys, 6, t);
        ms.method_46416(tx * side, ty, tz);
        // The +0.15 and -0.15 moves around the rotations shift the pivot 0.15 up; the order yaw,
        // roll, pitch matters because rotations do not commute.
        ms.method_22904(0, 0.15d, 0);
        ms.method_22907(class_7833.field_40716.rotationDegrees(ry * side));
        ms.method_22907(class_7833.field_40718.rotationDegrees(rz * side));
        ms.method_22907(class_7833.field_40714.rotationDegrees(rx));
        ms.method_22904(0, -0.15d, 0);
    }

    // ---------------------------------------------------------------------
    // Item Sway — procedural weapon follow. The held item trails the camera (eased lag), tips
    // and slides with mouse movement, tilts as you strafe, dips as you land, and moves with a
    // slow idle breath. The lag state is updated on the main-hand pass, or when no update has
    // happened for a while. Easing uses real elapsed time, so it behaves the same at any FPS.
    // ---------------------------------------------------------------------

    private static long lastSwayNs = 0L;
    /**
     * Eased copies of the camera yaw and pitch; the gap between live and lagged angles drives the
     * offsets in applySway.
     */
    private static float lagYaw, lagPitch;
    private static float tilt;
    /**
     * Position and velocity of the landing-dip spring; positive dip lowers the item.
     */
    private static float dip, dipVel;
    private static boolean wasOnGround = true;
    /**
     * False until the first update, which seeds the lag angles with the live ones so the item does
     * not swing in from zero.
     */
    private static boolean init = false;
    /**
     * Vertical velocity from the previous update; a landing takes its impact strength from this
     * value.
     */
    private static double lastVelY;

    private static void update(class_742 p, float td) {
        long now = System.nanoTime();
        // dt is 0 on the first call and capped at 0.1 s, so a long pause cannot overshoot the
        // easing or the spring.
        float dt = lastSwayNs == 0L ? 0f : Math.min(0.1f, (now - lastSwayNs) / 1_000_000_000f);
        lastSwayNs = now;
        float yaw = p.method_5705(td), pitch = p.method_5695(td);
        if (!init) {
            lagYaw = yaw;
            lagPitch = pitch;
            init = true;
        }
        // Exponential easing that does not depend on frame rate: at 60 FPS dt≈0.0167 gives k≈0.14
        // per frame, and at 30 FPS k≈0.26 per frame, which is the same rate per second.
        float k = 1f - (float) Math.exp(-dt * 9f);
        // The yaw gap passes through method_15393 before easing and pitch does not; applySway
        // treats its yaw gap the same way.
        lagYaw += class_3532.method_15393(yaw - lagYaw) * k;
        lagPitch += (pitch - lagPitch) * k;

        class_243 v = p.method_18798();
        float r = yaw * (float) (Math.PI / 180.0);
        // Projects horizontal velocity (x, z) onto a direction computed from yaw in radians,
        // giving a signed sideways speed.
        double sideways = v.field_1352 * -class_3532.method_15362(r) + v.field_1350 * -class_3532.method_15374(r);
        // Scaled by 30 and limited to ±6 degrees: a sideways speed of 0.1 gives 3 degrees, and 0.2
        // or more reaches the cap.
        float targetTilt = (float) class_3532.method_15350(sideways * 30.0, -6.0, 6.0);
        // Tilt eases at rate 7, a little slower than the lag's 9.
        tilt += (targetTilt - tilt) * (1f - (float) Math.exp(-dt * 7f));

        boolean ground = p.method_24828();
        // On landing, downward motion kicks the spring: lastVelY=-0.8 adds 0.72, the kick is
        // capped at 1.2, and upward motion adds nothing.
        if (ground && !wasOnGround) dipVel += (float) class_3532.method_15350(-lastVelY * 0.9, 0.0, 1.2);
        wasOnGround = ground;
        lastVelY = v.field_1351;
        // Stiffness 120 and damping 14 give about 11 rad/s and a damping ratio of about 0.64, so
        // the dip settles with a small overshoot.
        float accel = -dip * 120f - dipVel * 14f; // damped spring back to neutral
        // Velocity is updated first and position then uses the new velocity.
        dipVel += accel * dt;
        dip += dipVel * dt;
    }

    public static void applySway(class_4587 ms, class_1268 hand, float td) {
        ClientConfig.Visual c = ClientConfig.get().visual;
        class_310 mc = class_310.method_1551();
        if (!c.itemSway || mc.field_1724 == null) return;
        // The main-hand pass advances the state; another pass advances it only after 30 ms without
        // an update, so the state still moves when the main hand is not drawn.
        if (hand == class_1268.field_5808 || System.nanoTime() - lastSwayNs > 30_000_000L) update(mc.field_1724, td);
        float a = c.swayAmount;
        // Both gaps are limited to ±30 degrees, which bounds the offset during fast camera turns.
        float dy = class_3532.method_15363(class_3532.method_15393(mc.field_1724.method_5705(td) - lagYaw), -30f, 30f);
        float dp = class_3532.method_15363(mc.field_1724.method_5695(td) - lagPitch, -30f, 30f);
        // Taking nanoTime modulo 100 s keeps the float small enough to hold its precision for the
        // sine.
        float t = (System.nanoTime() % 100_000_000_000L) / 1_000_000_000f;
        float breathe = class_3532.method_15374(t * 1.7f) * 0.004f; // idle breathing
        // Every term scales with swayAmount a, so a=0 removes all motion while update keeps
        // running; a 10-degree yaw gap moves the item -0.025·a on x and yaws it by -1.8·a degrees.
        ms.method_46416(-dy * 0.0025f * a, dp * 0.0018f * a + breathe * a - dip * 0.5f * a, 0f);
        ms.method_22907(class_7833.field_40716.rotationDegrees(-dy * 0.18f * a));
        ms.method_22907(class_7833.field_40714.rotationDegrees(-dp * 0.14f * a));
        ms.method_22907(class_7833.field_40718.rotationDegrees(tilt * a));
    }

}
