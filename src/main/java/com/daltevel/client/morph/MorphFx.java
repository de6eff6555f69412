/*
 * Plays client-side visual and sound effects for morphs. It makes a particle burst with sounds
 * when a player's morph changes, gives a grow-in scale curve keyed by player UUID, draws rings of
 * particles for server-reported abilities, and keeps a timed fuse for creeper disguises.
 * ClientMorphs calls onChange, onAbility, tickDisguise and clear. GROW stores wall-clock start
 * times, while FUSE stores deadlines in world ticks.
 */
package com.daltevel.client.morph;

import com.daltevel.client.config.ClientConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1548;
import net.minecraft.class_1657;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public final class MorphFx {

    /**
     * Morph-change start time in milliseconds per player UUID; growScale removes an entry once its
     * animation ends.
     */
    private static final Map<UUID, Long> GROW = new HashMap<>();
    /**
     * Fuse end as a world tick per entity id, set by the EXPLODE ability.
     */
    private static final Map<Integer, Long> FUSE = new HashMap<>();
    private static final long GROW_MS = 520;

    private MorphFx() {}

    /**
     * The effect is sized from the target type's dimensions, clamped to height 0.4 to 3.2 and
     * width 0.4 to 2.5. A null target uses 1.8 by 0.6.
     */
    public static void onChange(class_310 mc, class_1657 p,
                                class_1299<?> from, class_1299<?> to) {
        if (!ClientConfig.get().visual.morphFx || mc.field_1687 == null) return;
        // Recording the start time here is what makes growScale animate for this player.
        GROW.put(p.method_5667(), System.currentTimeMillis());
        float h = to == null ? 1.8f : Math.max(0.4f, Math.min(3.2f, to.method_18386().comp_2186()));
        float w = to == null ? 0.6f : Math.max(0.4f, Math.min(2.5f, to.method_18386().comp_2185()));

        Vector3f violet = new Vector3f(0.62f, 0.4f, 1.0f);
        Vector3f cyan = new Vector3f(0.35f, 0.9f, 1.0f);
        class_2390 vDust = new class_2390(violet, 1.1f);
        class_2390 cDust = new class_2390(cyan, 0.9f);
        // two opposite spirals rising around the player
        int n = 70;
        // Draws 70 steps along two strands half a turn apart. The angle reaches 18 radians, about
        // 2.9 turns, and the height climbs to 1.15 times h. For example, width 0.6 gives a radius
        // of 0.79.
        for (int i = 0; i < n; i++) {
            float t = (float) i / n;
            float ang = t * 18f;
            float r = (w * 0.9f) + 0.25f;
            for (int k = 0; k < 2; k++) {
                float a = ang + (k == 0 ? 0f : (float) Math.PI);
                double x = p.method_23317() + class_3532.method_15362(a) * r;
                double z = p.method_23321() + class_3532.method_15374(a) * r;
                double y = p.method_23318() + t * h * 1.15;
                mc.field_1687.method_8406(k == 0 ? vDust : cDust, x, y, z, 0, 0.02, 0);
            }
        }
        for (int i = 0; i < 26; i++) {
            double vx = (Math.random() - 0.5) * 0.35;
            double vy = Math.random() * 0.25;
            double vz = (Math.random() - 0.5) * 0.35;
            mc.field_1687.method_8406(class_2398.field_11207,
                    p.method_23317(), p.method_23318() + h * 0.5, p.method_23321(), vx, vy, vz);
        }
        for (int i = 0; i < 12; i++) {
            mc.field_1687.method_8406(class_2398.field_11204,
                    p.method_23317() + (Math.random() - 0.5) * w * 2,
                    p.method_23318() + 0.1,
                    p.method_23321() + (Math.random() - 0.5) * w * 2, 0, 0.03, 0);
        }
        mc.field_1687.method_8486(p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_14941,
                class_3419.field_15248, 0.7f, 1.3f, false);
        mc.field_1687.method_8486(p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_26980,
                class_3419.field_15248, 1.2f, 0.8f, false);
    }

    /**
     * Returns a scale factor that rises from 0.4 to 1 over GROW_MS, and 1 when no change is
     * active.
     */
    public static float growScale(UUID id) {
        Long b = GROW.get(id);
        if (b == null) return 1f;
        float t = (System.currentTimeMillis() - b) / (float) GROW_MS;
        if (t >= 1f) { GROW.remove(id); return 1f; }
        // ease-out-back overshoot
        float c1 = 1.9f, c3 = c1 + 1f;
        // Ease-out-back: t = 0 gives e = 0 and scale 0.4. t = 0.5 gives e ≈ 1.11 and scale ≈ 1.07,
        // the overshoot. t = 1 settles at 1.
        float e = 1f + c3 * (float) Math.pow(t - 1f, 3) + c1 * (float) Math.pow(t - 1f, 2);
        return 0.4f + 0.6f * e;
    }

    /**
     * Ignores unknown entity ids. Every ability besides EXPLODE needs morphFx enabled.
     */
    public static void onAbility(class_310 mc, int entityId, String ability) {
        if (mc.field_1687 == null) return;
        class_1297 e = mc.field_1687.method_8469(entityId);
        if (e == null) return;

        // EXPLODE is recorded before the morphFx check, so the creeper fuse runs even with effects
        // off. It lasts 32 world ticks.
        if (ability.equals("EXPLODE")) {
            FUSE.put(entityId, mc.field_1687.method_8510() + 32);
            return;
        }
        if (!ClientConfig.get().visual.morphFx) return;

        class_2394 fx;
        switch (ability) {
            case "TELEPORT" -> fx = class_2398.field_23190;
            case "BLAZE_FIRE", "GHAST_FIRE" -> fx = class_2398.field_11240;
            case "WITHER_SKULL" -> fx = class_2398.field_23114;
            case "SNOWBALL" -> fx = class_2398.field_28013;
            case "FANGS" -> fx = class_2398.field_11215;
            case "SONIC_BOOM" -> fx = class_2398.field_38002;
            case "SHULKER_BULLET" -> fx = class_2398.field_11207;
            case "DASH", "RAM" -> fx = class_2398.field_11204;
            case "WEB" -> fx = class_2398.field_23956;
            case "HEAL_AURA" -> fx = class_2398.field_11211;
            case "SPIT" -> fx = class_2398.field_11228;
            // Any ability name not listed uses field_11205 particles.
            default -> fx = class_2398.field_11205;
        }
        double y = e.method_23318() + e.method_17682() * 0.5;
        int n = 28;
        for (int i = 0; i < n; i++) {
            // 28 particles are spread evenly around a circle at half the entity's height, each
            // moving outward at 0.18 per tick.
            float a = (float) i / n * (float) (Math.PI * 2);
            double vx = class_3532.method_15362(a) * 0.18, vz = class_3532.method_15374(a) * 0.18;
            mc.field_1687.method_8406(fx, e.method_23317() + vx * 2, y, e.method_23321() + vz * 2, vx, 0.02, vz);
        }
        if (ability.equals("HEAL_AURA")) {
            for (int i = 0; i < 40; i++) {
                float a = (float) i / 40 * (float) (Math.PI * 2);
                mc.field_1687.method_8406(class_2398.field_11201,
                        e.method_23317() + class_3532.method_15362(a) * 4, e.method_23318() + 0.5,
                        e.method_23321() + class_3532.method_15374(a) * 4, 0, 0.05, 0);
            }
        }
    }

    /**
     * Only creeper disguises are affected. They fuse while the world tick is before the stored
     * deadline, and once it passes the entry is removed and the fuse is set back to -1.
     */
    public static void tickDisguise(class_310 mc, class_1657 p, class_1309 d) {
        if (d instanceof class_1548 creeper && mc.field_1687 != null) {
            Long until = FUSE.get(p.method_5628());
            boolean fusing = until != null && mc.field_1687.method_8510() < until;
            if (until != null && !fusing) FUSE.remove(p.method_5628());
            creeper.method_7005(fusing ? 1 : -1);
        }
    }

    /**
     * Called from ClientMorphs.clear on join and disconnect.
     */
    public static void clear() { GROW.clear(); FUSE.clear(); }
}
