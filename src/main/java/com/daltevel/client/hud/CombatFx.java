/*
 * Tracks the health of nearby living entities on each client tick and draws floating health bars
 * and damage or heal numbers in the world. tick compares each entity's health with the value kept
 * in its Bar to detect hits and heals, spawns Popups for them, and evicts bars for entities it no
 * longer sees. renderWorld then animates bar fill and trail per frame using wall-clock delta time,
 * and draws bars and popups as camera-facing quads and text. BARS and POPUPS are static state
 * shared by both methods; only tick fills them, so nothing appears unless tick runs.
 */
package com.daltevel.client.hud;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.ui.UI;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public final class CombatFx {
    /**
     * Per-entity bar state: last is the health seen on the previous tick, shown is the animated
     * fill ratio, and trail is the lagging damage segment. hitAt and trailHoldUntil are wall-clock
     * milliseconds, and touched is the tick number that last saw the entity.
     */
    private static final class Bar {
        float last, shown, trail;
        long hitAt, trailHoldUntil;
        int touched;

        Bar(float hp, float ratio) {
            this.last = hp;
            this.shown = this.trail = ratio;
        }
    }

    /**
     * A floating number fixed to its spawn position, drifting sideways by vx and vz per tick of
     * age; big selects the larger scale.
     */
    private static final class Popup {
        final class_243 pos;
        final float vx, vz;
        final String text;
        final int color;
        final boolean big;
        int age;

        Popup(class_243 pos, float vx, float vz, String text, int color, boolean big) {
            this.pos = pos;
            this.vx = vx;
            this.vz = vz;
            this.text = text;
            this.color = color;
            this.big = big;
        }
    }

    /**
     * Keyed by the int from method_5628 of each tracked entity.
     */
    private static final Int2ObjectOpenHashMap<Bar> BARS = new Int2ObjectOpenHashMap<>();
    private static final List<Popup> POPUPS = new ArrayList<>();
    private static final Random RNG = new Random();
    /**
     * age advances once per tick in tick, and renderWorld interpolates within a tick using
     * tickDelta.
     */
    private static final int POPUP_LIFE = 32;

    private static int tickNo;
    /**
     * Timestamp of the previous renderWorld call, used to compute the frame delta.
     */
    private static long lastFrame = System.nanoTime();

    private CombatFx() {
    }

    private static ClientConfig.Combat cfg() {
        return ClientConfig.get().combat;
    }

    /**
     * Only class_1309 instances count, excluding mc.field_1724 itself and any class_1531.
     */
    private static boolean tracked(class_1297 e, class_310 mc) {
        return e instanceof class_1309 && e != mc.field_1724 && !(e instanceof class_1531);
    }

    public static void tick(class_310 mc) {
        ClientConfig.Combat combat = cfg();
        // With no world, or with both features off, all state is cleared, so stale bars and popups
        // cannot reappear when a feature is switched back on.
        if (mc.field_1687 == null || mc.field_1724 == null || (!combat.healthBars && !combat.damageNumbers)) {
            BARS.clear();
            POPUPS.clear();
            return;
        }
        // Every bar seen in this pass is stamped with tickNo; the sweep below removes any bar
        // whose stamp differs.
        tickNo++;
        long now = System.currentTimeMillis();
        // The tracking radius is the configured range plus 8, wider than the draw cutoff, so a bar
        // already has health history when its entity enters draw range. Distances are compared
        // squared.
        double range = combat.range + 8;
        double rangeSq = range * range;

        for (class_1297 e : mc.field_1687.method_18112()) {
            if (!tracked(e, mc) || e.method_5858(mc.field_1724) > rangeSq) {
                continue;
            }
            class_1309 living = (class_1309) e;
            float hp = living.method_6032();
            // Max health is floored at 1 so the ratio never divides by zero.
            float max = Math.max(1f, living.method_6063());
            Bar bar = BARS.get(e.method_5628());
            // A newly seen entity gets a bar but no popup, since there is no earlier health to
            // compare with.
            if (bar == null) {
                bar = new Bar(hp, class_3532.method_15363(hp / max, 0f, 1f));
                BARS.put(e.method_5628(), bar);
            } else {
                float diff = hp - bar.last;
                // Drops smaller than 0.25 are ignored. A hit holds the trail for 450 ms. A popup
                // is big, in the first colour, when health reaches 0, and big, in the second, when
                // the drop is at least 35% of max: with max 20, a loss of 7 is big.
                if (diff <= -0.25f) {
                    bar.hitAt = now;
                    bar.trailHoldUntil = now + 450;
                    if (combat.damageNumbers) {
                        spawn(living, format(-diff),
                                hp <= 0 ? 0xFFFF4D5E : (-diff >= max * 0.35f ? 0xFFFF8A3D : 0xFFFFD166),
                                hp <= 0 || -diff >= max * 0.35f);
                    }
                } else if (diff >= 1f && combat.damageNumbers && hp < max + 0.01f) {
                    spawn(living, "+" + format(diff), 0xFF4ADE80, false);
                }
                bar.last = hp;
            }
            bar.touched = tickNo;
        }

        // Drop bars for entities that were not seen this tick.
        ObjectIterator<Int2ObjectMap.Entry<Bar>> it = BARS.int2ObjectEntrySet().fastIterator();
        while (it.hasNext()) {
            if (it.next().getValue().touched != tickNo) {
                it.remove();
            }
        }

        // Ages every popup and drops those that reach POPUP_LIFE; the oldest, at the front of the
        // list, are then trimmed so at most 64 remain.
        POPUPS.removeIf(p -> ++p.age >= POPUP_LIFE);
        while (POPUPS.size() > 64) {
            POPUPS.remove(0);
        }
    }

    /**
     * Rounds to one decimal and prints a whole number when the result is within 0.05 of one, so
     * 4.0 prints "4" and 3.46 prints "3.5".
     */
    private static String format(float v) {
        float r = Math.round(v * 10) / 10f;
        return Math.abs(r - Math.round(r)) < 0.05f ? String.valueOf(Math.round(r)) : String.format("%.1f", r);
    }

    /**
     * Places the popup at a random angle on a ring of radius 0.4 times method_17681 around the
     * entity, raised by 0.75 of method_17682, with an outward drift of 0.02 per tick along the
     * same angle.
     */
    private static void spawn(class_1309 entity, String text, int color, boolean big) {
        double angle = RNG.nextDouble() * Math.PI * 2;
        class_243 pos = entity.method_19538().method_1031(
                Math.cos(angle) * entity.method_17681() * 0.4, entity.method_17682() * 0.75,
                Math.sin(angle) * entity.method_17681() * 0.4);
        POPUPS.add(new Popup(pos, (float) Math.cos(angle) * 0.02f, (float) Math.sin(angle) * 0.02f,
                text, color, big));
    }

    public static void renderWorld(WorldRenderContext ctx) {
        class_310 mc = class_310.method_1551();
        ClientConfig.Combat combat = cfg();
        if (mc.field_1687 == null || mc.field_1724 == null || mc.field_1690.field_1842
                || (BARS.isEmpty() && POPUPS.isEmpty())) {
            return;
        }
        long nanoTime = System.nanoTime();
        // dt is capped at 0.1 s, so after a long stall the animations move by at most one step of
        // that size.
        float dt = Math.min(0.1f, (nanoTime - lastFrame) / 1_000_000_000f);
        lastFrame = nanoTime;
        float tickDelta = ctx.tickCounter().method_60637(true);
        class_4184 camera = ctx.camera();
        class_243 camPos = camera.method_19326();
        class_4597.class_4598 immediate = mc.method_22940().method_23000();
        class_327 textRenderer = mc.field_1772;
        int light = 15728880;
        long now = System.currentTimeMillis();

        if (combat.healthBars) {
            class_4588 vertexConsumer = immediate.getBuffer(class_1921.method_49045());
            // Labels are gathered here and drawn after every bar quad has been emitted, each with
            // a copy of its matrix taken after the extra label scale.
            List<Object[]> labels = new ArrayList<>();
            double maxSq = combat.range * combat.range;

            ObjectIterator<Int2ObjectMap.Entry<Bar>> it = BARS.int2ObjectEntrySet().iterator();
            while (it.hasNext()) {
                Int2ObjectMap.Entry<Bar> entry = it.next();
                class_1297 e = mc.field_1687.method_8469(entry.getIntKey());
                // Ids that no longer resolve to a class_1309 are skipped here and left for tick to
                // evict.
                if (!(e instanceof class_1309 living) || e.method_5756(mc.field_1724)) {
                    continue;
                }
                Bar bar = entry.getValue();
                float max = Math.max(1f, living.method_6063());
                float ratio = class_3532.method_15363(living.method_6032() / max, 0f, 1f);
                // shown eases toward the real ratio at rate 14. The trail jumps up at once when
                // the fill rises, but after a hit it waits until trailHoldUntil and then eases
                // down at the slower rate 5, leaving a visible damage segment.
                bar.shown = UI.approach(bar.shown, ratio, 14f, dt);
                if (bar.trail < bar.shown) {
                    bar.trail = bar.shown;
                } else if (now > bar.trailHoldUntil) {
                    bar.trail = UI.approach(bar.trail, bar.shown, 5f, dt);
                }

                boolean targeted = mc.field_1692 == e;
                // Unless bars are always shown or the entity is mc.field_1692, the bar is fully
                // visible for 4400 ms after the last hit and fades to 0 by 5000 ms: at 4700 ms,
                // (5000 - 4700) / 600 = 0.5. A never-hit entity has hitAt 0 and stays hidden.
                float vis = (combat.barsAlways || targeted) ? 1f
                        : class_3532.method_15363((5000 - (now - bar.hitAt)) / 600f, 0f, 1f);
                // Also skipped once the entity is at zero health and the trail has drained.
                if (vis <= 0.01f || (ratio <= 0f && bar.trail <= 0.01f)) {
                    continue;
                }
                class_243 pos = e.method_30950(tickDelta);
                double dsq = pos.method_1025(camPos);
                if (dsq > maxSq) {
                    continue;
                }
                // Fades over the outer 15% of the squared range: at dsq = 0.925 of maxSq the
                // factor is 0.075 / 0.15 = 0.5.
                vis *= class_3532.method_15363((float) ((maxSq - dsq) / (maxSq * 0.15)), 0f, 1f);

                // Height above the entity is method_17682 plus 0.42, with another 0.3 when
                // method_16914 is true or the entity is a class_1657.
                float up = e.method_17682() + 0.42f + (e.method_16914() || e instanceof class_1657 ? 0.3f : 0f);
                class_4587 matrices = new class_4587();
                matrices.method_22904(pos.field_1352 - camPos.field_1352, pos.field_1351 + up - camPos.field_1351,
                        pos.field_1350 - camPos.field_1350);
                matrices.method_22907(camera.method_23767());
                float s = 0.025f;
                // The negative Y scale makes y grow downward, as in screen space, at 0.025 world
                // units per unit.
                matrices.method_22905(s, -s, s);
                Matrix4f matrix = matrices.method_23760().method_23761();

                float w = 34, h = 3.5f, x0 = -w / 2;
                // Colour blends across three stops: ratio 0 to 0.5 spans the first pair and 0.5 to
                // 1 the second, so 0.75 sits halfway between the middle and last colour.
                int col = ratio > 0.5f
                        ? UI.lerp(0xFFFBBF24, 0xFF34D399, (ratio - 0.5f) * 2f)
                        : UI.lerp(0xFFF87171, 0xFFFBBF24, ratio * 2f);

                // fx ends the fill and tx ends the trail when the trail is ahead. Inside a
                // one-unit frame, the fill is split into a lighter top half and a plain bottom
                // half, followed by the trail segment and a dark remainder up to the right edge.
                float fx = x0 + w * bar.shown;
                float tx = x0 + w * Math.max(bar.shown, bar.trail);
                int frame = UI.alpha(0xE0000000, vis);
                quad(vertexConsumer, matrix, x0 - 1, -1, w + 2, 1, frame, light);
                quad(vertexConsumer, matrix, x0 - 1, h, w + 2, 1, frame, light);
                quad(vertexConsumer, matrix, x0 - 1, 0, 1, h, frame, light);
                quad(vertexConsumer, matrix, x0 + w, 0, 1, h, frame, light);
                quad(vertexConsumer, matrix, x0, 0, fx - x0, h * 0.5f, UI.alpha(UI.lerp(col, 0xFFFFFFFF, 0.25f), vis), light);
                quad(vertexConsumer, matrix, x0, h * 0.5f, fx - x0, h * 0.5f, UI.alpha(col, vis), light);
                quad(vertexConsumer, matrix, fx, 0, tx - fx, h, UI.alpha(0xFFFFF1C1, vis), light);
                quad(vertexConsumer, matrix, tx, 0, x0 + w - tx, h, UI.alpha(0xB0202030, vis), light);

                class_2561 label = UI.icon("♥ ").method_10852(
                        UI.t(format(Math.max(0, living.method_6032())) + " / " + format(max)));
                // This scale stacks on the bar scale, and the label is drawn at y -14, above the
                // bar.
                matrices.method_22905(0.6f, 0.6f, 0.6f);
                labels.add(new Object[]{new Matrix4f(matrices.method_23760().method_23761()), label, vis});
            }

            for (Object[] labelEntry : labels) {
                class_2561 label = (class_2561) labelEntry[1];
                float lw = textRenderer.method_27525(label);
                textRenderer.method_30882(label, -lw / 2, -14f, UI.alpha(0xFFFFFFFF, Math.max(0.05f, (float) labelEntry[2])),
                        false, (Matrix4f) labelEntry[0], immediate, class_327.class_6415.field_33993, 0, light);
            }
        }

        if (combat.damageNumbers) {
            for (Popup p : POPUPS) {
                float age = p.age + tickDelta;
                float life = age / POPUP_LIFE;
                double x = p.pos.field_1352 + p.vx * age;
                double z = p.pos.field_1350 + p.vz * age;
                // The popup rises up to 0.9 units with a cubic ease-out that ends at life 1/1.4
                // (about 0.71) and sinks 0.5 per unit of life past 0.6. Alpha stays at 1 until
                // life 0.65 and then falls linearly to 0 at 1.
                double y = p.pos.field_1351 + 0.9 * (1 - Math.pow(1 - Math.min(1, life * 1.4), 3)) - Math.max(0, life - 0.6) * 0.5;
                float alpha = life < 0.65f ? 1f : 1f - (life - 0.65f) / 0.35f;
                // pop starts at 1.7 and shrinks to 1 over the first 4 ticks of age.
                float pop = 1f + 0.7f * Math.max(0f, 1f - age / 4f);
                double dist = Math.sqrt(camPos.method_1028(x, y, z));
                // The distance factor is 0.75 + 0.035 * dist clamped to [0.75, 2.2], so at 20
                // units the text is 1.45 times its base size.
                float s = 0.025f * (p.big ? 1.5f : 1.1f) * pop
                        * (float) class_3532.method_15350(0.75 + dist * 0.035, 0.75, 2.2);

                class_4587 matrices = new class_4587();
                matrices.method_22904(x - camPos.field_1352, y - camPos.field_1351, z - camPos.field_1350);
                matrices.method_22907(camera.method_23767());
                matrices.method_22905(s, -s, s);
                class_2561 txt = UI.b(p.text);
                float tw = textRenderer.method_27525(txt);
                textRenderer.method_30882(txt, -tw / 2, -4f, UI.alpha(p.color, Math.max(0.05f, alpha)),
                        true, matrices.method_23760().method_23761(), immediate, class_327.class_6415.field_33994, 0, light);
            }
        }
        // A single flush at the end draws all bar quads and text buffered into the shared
        // immediate buffer.
        immediate.method_22993();
    }

    // Emits the quad in both windings so it is visible from either side.
    private static void quad(class_4588 vertexConsumer, Matrix4f matrix, float x, float y, float w, float h, int color, int light) {
        // Segments with near-zero or negative size, such as the trail when it equals shown, emit
        // nothing.
        if (w <= 0.01f || h <= 0.01f) {
            return;
        }
        float x2 = x + w;
        float y2 = y + h;
        vertexConsumer.method_22918(matrix, x, y, 0).method_39415(color).method_60803(light);
        vertexConsumer.method_22918(matrix, x, y2, 0).method_39415(color).method_60803(light);
        vertexConsumer.method_22918(matrix, x2, y2, 0).method_39415(color).method_60803(light);
        vertexConsumer.method_22918(matrix, x2, y, 0).method_39415(color).method_60803(light);
        vertexConsumer.method_22918(matrix, x2, y, 0).method_39415(color).method_60803(light);
        vertexConsumer.method_22918(matrix, x2, y2, 0).method_39415(color).method_60803(light);
        vertexConsumer.method_22918(matrix, x, y2, 0).method_39415(color).method_60803(light);
        vertexConsumer.method_22918(matrix, x, y, 0).method_39415(color).method_60803(light);
    }
}
