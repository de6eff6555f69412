/*
 * Derives a light level from the player's held items and exposes it as a per-block value that
 * falls off with distance, plus a helper that raises the block-light part of a packed light value.
 * tick runs each client tick, storing the source position and level in volatile fields that at and
 * apply read. It also marks block ranges for re-render whenever the level changes or a lit source
 * moves more than 0.6 blocks, covering both the old and new area; the built fields record the last
 * area marked.
 */
package com.daltevel.client.fx;

import com.daltevel.client.config.ClientConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public final class DynamicLight {
    private DynamicLight() {}

    private static volatile double sx;
    private static volatile double sy;
    private static volatile double sz;
    private static volatile int level;
    private static double builtX;
    private static double builtY;
    private static double builtZ;
    private static int builtLevel;

    /**
     * An empty stack gives 0 and field_8187 gives 15. Block items give their default state's
     * method_26213, a few listed items give 7 or 10, and everything else gives 0.
     */
    public static int luminance(class_1799 stack) {
        if (stack.method_7960()) return 0;
        if (stack.method_31574(class_1802.field_8187)) return 15;
        if (stack.method_7909() instanceof class_1747 bi) {
            return bi.method_7711().method_9564().method_26213();
        }
        if (stack.method_31574(class_1802.field_28410) || stack.method_31574(class_1802.field_28659)) return 7;
        if (stack.method_31574(class_1802.field_8894) || stack.method_31574(class_1802.field_8183)) return 10;
        return 0;
    }

    public static void tick(class_310 mc) {
        class_746 player = mc.field_1724;
        int light = 0;
        if (player != null && mc.field_1687 != null
                && ClientConfig.get().visual.dynamicLight
                && !player.method_7325()) {
            light = Math.max(luminance(player.method_6047()), luminance(player.method_6079()));
            // While method_5869 is true, light is dropped unless either hand holds field_8305 or
            // field_8801.
            if (player.method_5869() && light > 0
                    && !player.method_6047().method_31574(class_1802.field_8305)
                    && !player.method_6079().method_31574(class_1802.field_8305)
                    && !player.method_6047().method_31574(class_1802.field_8801)
                    && !player.method_6079().method_31574(class_1802.field_8801)) {
                light = 0;
            }
        }
        // Position follows the player even when the feature is off; at returns 0 anyway whenever
        // level is 0.
        if (player != null) {
            sx = player.method_23317();
            sy = player.method_23320() - 0.3;
            sz = player.method_23321();
        }
        level = light;

        // With no world or renderer, builtLevel is reset so the next tick with a world marks the
        // new area without touching a stale old one.
        if (mc.field_1687 == null || mc.field_1769 == null) {
            builtLevel = 0;
            return;
        }

        double dx = sx - builtX, dy = sy - builtY, dz = sz - builtZ;
        // 0.36 is 0.6 squared: a 0.5-block move (0.25) does not re-mark, but a 0.7-block move
        // does.
        boolean moved = dx * dx + dy * dy + dz * dz > 0.36;
        if (light != builtLevel || (light > 0 && moved)) {
            // The old lit area is marked before the new one, so light left behind is cleared as
            // well.
            if (builtLevel > 0) dirty(mc, builtX, builtY, builtZ, builtLevel);
            if (light > 0) dirty(mc, sx, sy, sz, light);
            builtX = sx;
            builtY = sy;
            builtZ = sz;
            builtLevel = light;
        }
    }

    private static void dirty(class_310 mc, double x, double y, double z, int lv) {
        // Radius lv+1 reaches one block past the furthest block at can light, since at gives 0 at
        // distance lv or more.
        int r = lv + 1;
        int bx = class_3532.method_15357(x), by = class_3532.method_15357(y), bz = class_3532.method_15357(z);
        mc.field_1769.method_18146(bx - r, by - r, bz - r, bx + r, by + r, bz + r);
    }

    public static int at(class_2338 pos) {
        int lv = level;
        if (lv <= 0) return 0;
        double dx = pos.method_10263() + 0.5 - sx;
        double dy = pos.method_10264() + 0.5 - sy;
        double dz = pos.method_10260() + 0.5 - sz;
        double distSq = dx * dx + dy * dy + dz * dz;
        if (distSq >= lv * lv) return 0;
        // For example, lv 10 and a block centre 3 away give round(7) = 7, while 9.6 away gives
        // round(0.4) = 0.
        return class_3532.method_15340((int) Math.round(lv - Math.sqrt(distSq)), 0, 15);
    }

    public static int apply(int packed, class_2338 pos) {
        int dynamic = at(pos);
        if (dynamic == 0) return packed;
        // block light sits in the low 16 bits, shifted left by 4
        int block = (packed & 0xFFFF) >> 4;
        // Only raises light, never lowers it. The replacement keeps the high 16 bits but zeroes
        // the low four bits of the low half; for example, a block part of 5 with dynamic 8 becomes
        // 8<<4.
        if (dynamic <= block) return packed;
        return (packed & ~0xFFFF) | (dynamic << 4);
    }
}
