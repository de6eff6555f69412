/*
 * Reads name:x,y,z,yaw,pitch lines, then waits 100 ticks, sends setup commands and steps through
 * the lines: go teleports to a point, tick saves an image 90 ticks later and moves on after tick
 * 100, and method_1592 is called after the last line.
 */
package com.daltevel.client.tools;

import com.daltevel.Daltevel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_318;

/**
 * Geliştirici ekran görüntüsü aracı: {@code -Ddaltevel.shots} dosyasındaki
 * {@code ad:x,y,z,yaw,pitch} satırlarına sırayla ışınlanıp her birinde ekran
 * görüntüsü alır, sonunda oyunu kapatır.
 */
@Environment(EnvType.CLIENT)
public final class DevShots {
    private DevShots() {
    }

    /**
     * {@code ad:x,y,z,yaw,pitch} biçimindeki çekim satırları.
     */
    private static String[] list;
    private static int idx = -1;
    private static int wait;
    private static int screenWait;

    public static void register() {
        String p = System.getProperty("daltevel.shots", "");
        if (p.isEmpty()) return;
        try {
            // Only lines containing ':' are kept; other lines are dropped without a message.
            list = java.nio.file.Files.readAllLines(java.nio.file.Path.of(p)).stream()
                .filter(s -> s.contains(":")).toArray(String[]::new);
        } catch (Exception e) {
            Daltevel.LOG.error("[shots] {}", p, e);
            return;
        }
        if (list.length == 0) return;
        ClientTickEvents.END_CLIENT_TICK.register(DevShots::tick);
    }

    private static void tick(class_310 mc) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (mc.field_1755 != null) {
            // Ticks spent with field_1755 set are counted separately from the step timer.
            if (++screenWait > 60) mc.method_1507(null);
            return;
        }
        screenWait = 0;
        if (idx == -1) {
            if (++wait < 100) return;
            mc.field_1724.field_3944.method_45730("gamemode spectator");
            mc.field_1724.field_3944.method_45730("time set 6000");
            mc.field_1724.field_3944.method_45730("weather clear");
            mc.field_1690.field_1842 = true;
            idx = 0;
            wait = 0;
            go(mc);
            return;
        }
        if (idx >= list.length) return;
        // Işınlandıktan 90 tik sonra görüntü alınır, 100 tikten sonra sıradakine geçilir.
        if (++wait == 90) {
            String name = list[idx].split(":")[0];
            class_318.method_22690(mc.field_1697, name + ".png",
                mc.method_1522(),
                f -> Daltevel.LOG.info("[shots] {}", f.getString()));
        } else if (wait > 100) {
            idx++;
            wait = 0;
            if (idx < list.length) go(mc);
            else {
                Daltevel.LOG.info("[shots] bitti");
                mc.method_1592();
            }
        }
    }

    private static void go(class_310 mc) {
        // The text after the ':' is split on commas and inserted into the tp command without being
        // parsed, so the values must already be valid command arguments.
        String[] c = list[idx].split(":")[1].split(",");
        mc.field_1724.field_3944.method_45730(
            "execute in minecraft:overworld run tp @s " + c[0] + " " + c[1] + " " + c[2] + " " + c[3] + " " + c[4]);
    }
}
