/*
 * Spawns bursts of block-chunk and tinted mist effects on living entities near the player. An
 * entity gets a large burst once when it becomes dead, and a smaller one whenever its field_6235
 * counter rises. register hooks tick to the end of each client tick. tick scans the area around
 * the player, keeps per-entity state in two weak maps, picks a Kind for each entity's type and
 * passes it to burst, which scales the amount by the entity's size.
 */
package com.daltevel.client.fx;

import com.daltevel.client.config.ClientConfig;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_1506;
import net.minecraft.class_1531;
import net.minecraft.class_1545;
import net.minecraft.class_1547;
import net.minecraft.class_1548;
import net.minecraft.class_1559;
import net.minecraft.class_1560;
import net.minecraft.class_1589;
import net.minecraft.class_1606;
import net.minecraft.class_1621;
import net.minecraft.class_1634;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_5819;
import net.minecraft.class_7298;

import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public final class BloodFx {
    private BloodFx() {}

    /**
     * Pairs the block state that the chunk effect is built from with the colour vector for the
     * mist; a null Kind means the entity gets no effect at all.
     */
    private record Kind(class_2680 chunk, Vector3f mist) {}

    /**
     * Last field_6235 seen per entity, so that a rise between two ticks can be detected; weak keys
     * let an entry go once nothing else holds the entity.
     */
    private static final Map<class_1309, Integer> HURT = new WeakHashMap<>();
    /**
     * Last dead flag per entity, so the death burst fires on the transition only and not on every
     * tick a dead entity stays in range.
     */
    private static final Map<class_1309, Boolean> DEAD = new WeakHashMap<>();

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(BloodFx::tick);
    }

    /**
     * Checks run top to bottom and the first match wins, so class_1621 only gets its kind when it
     * is not also class_1589, which falls through to the null branch below; anything unmatched
     * gets the last, default kind.
     */
    private static Kind kind(class_1309 e) {
        if (e instanceof class_1547 || e instanceof class_1506) {
            return new Kind(class_2246.field_10166.method_9564(), new Vector3f(0.9f, 0.88f, 0.8f));
        }
        if (e instanceof class_1621 && !(e instanceof class_1589)) {
            return new Kind(class_2246.field_10030.method_9564(), new Vector3f(0.4f, 0.85f, 0.35f));
        }
        if (e instanceof class_1439) {
            return new Kind(class_2246.field_10085.method_9564(), new Vector3f(0.75f, 0.75f, 0.75f));
        }
        if (e instanceof class_1473) {
            return new Kind(class_2246.field_10491.method_9564(), new Vector3f(1.0f, 1.0f, 1.0f));
        }
        if (e instanceof class_1548) {
            return new Kind(class_2246.field_10367.method_9564(), new Vector3f(0.3f, 0.6f, 0.25f));
        }
        if (e instanceof class_1560 || e instanceof class_1559 || e instanceof class_1606) {
            return new Kind(class_2246.field_10206.method_9564(), new Vector3f(0.55f, 0.2f, 0.7f));
        }
        if (e instanceof class_1545 || e instanceof class_1589 || e instanceof class_1634 || e instanceof class_7298) {
            return null;
        }
        return new Kind(class_2246.field_10002.method_9564(), new Vector3f(0.55f, 0.02f, 0.02f));
    }

    private static void tick(class_310 mc) {
        if (mc.field_1687 == null || mc.field_1724 == null || mc.method_1493()) return;
        if (!ClientConfig.get().combat.blood) return;

        // The player's bounding box grown by 32 in every direction bounds the scan.
        class_238 box = mc.field_1724.method_5829().method_1014(32.0);
        for (class_1297 e : mc.field_1687.method_8335(null, box)) {
            if (!(e instanceof class_1309 living) || e instanceof class_1531 || e == mc.field_1724) continue;

            int cur = living.field_6235;
            // put returns the previous value, which is null the first time an entity is seen, so a
            // newly seen entity never gets a hurt burst on that tick.
            Integer prev = HURT.put(living, cur);
            boolean dead = living.method_29504() || living.method_6032() <= 0f;
            // Both maps are updated before kind is consulted, so entities with a null Kind still
            // have current state.
            Boolean wasDead = DEAD.put(living, dead);

            Kind info = kind(living);
            if (info == null) continue;

            // A null wasDead also counts as a transition, so an entity first seen already dead
            // still gets exactly one death burst.
            if (dead && (wasDead == null || !wasDead)) {
                burst(mc, living, info, 34, 0.32);
            } else if (prev != null && cur > prev && !dead) {
                burst(mc, living, info, 10, 0.20);
            }
        }

        class_1309 self = mc.field_1724;
        Integer prev = HURT.put(self, self.field_6235);
        if (prev != null && self.field_6235 > prev && !mc.field_1690.method_31044().method_31034()) {
            burst(mc, self, kind(self), 8, 0.18);
        }
    }

    /**
     * Size is width times height clamped to 0.6..2.2, and count is base times min(2, 0.6 +
     * 0.4*size), truncated. For example, 0.6 by 1.8 gives size 1.08, factor 1.032, so base 34
     * yields 35 and base 10 yields 10; the factor never exceeds 1.48.
     */
    private static void burst(class_310 mc, class_1309 e, Kind info, int base, double speed) {
        class_5819 r = e.method_59922();
        float size = Math.max(0.6f, Math.min(2.2f, e.method_17681() * e.method_17682()));
        int count = (int)(base * Math.min(2.0f, 0.6f + size * 0.4f));

        class_243 pos = e.method_19538().method_1031(0, e.method_17682() * 0.6, 0);
        // Only horizontal motion is kept. When its squared length exceeds 1e-4 it is normalised to
        // 0.9*speed so the spray trails the movement; slower motion is kept as it is.
        class_243 vel = e.method_18798().method_18805(1, 0, 1);
        if (vel.method_1027() > 1.0E-4) vel = vel.method_1029().method_1021(speed * 0.9);

        class_2388 chunk = new class_2388(class_2398.field_11217, info.chunk);
        class_2390 mist = new class_2390(info.mist, 1.1f);

        for (int i = 0; i < count; i++) {
            // Offsets spread across the full width horizontally and ±30% of the height vertically;
            // vertical velocity is only ever upward, from 0 to 1.1*speed.
            double ox = (r.method_43058() - 0.5) * e.method_17681();
            double oy = (r.method_43058() - 0.5) * e.method_17682() * 0.6;
            double oz = (r.method_43058() - 0.5) * e.method_17681();
            double vx = vel.field_1352 + (r.method_43058() - 0.5) * speed;
            double vy = r.method_43058() * speed * 1.1;
            double vz = vel.field_1350 + (r.method_43058() - 0.5) * speed;

            mc.field_1687.method_8406(chunk, pos.field_1352 + ox, pos.field_1351 + oy, pos.field_1350 + oz, vx, vy, vz);
            // Mist comes only on even iterations, so ceil(count/2) mist effects at 30% of the
            // chunk velocity.
            if (i % 2 == 0) {
                mc.field_1687.method_8406(mist, pos.field_1352 + ox, pos.field_1351 + oy, pos.field_1350 + oz, vx * 0.3, vy * 0.3, vz * 0.3);
            }
        }
    }
}
