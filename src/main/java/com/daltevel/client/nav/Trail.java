/*
 * Records the path the player walks and draws it as a glowing strip on the ground. tick adds a
 * point at the player's feet whenever they stand on the ground at least STEP blocks from the
 * previous point, only underground when trailCavesOnly is set (Minimap.cave decides), and keeps at
 * most MAX points. A jump of more than GAP blocks, a pause in recording or a new dimension starts a
 * new piece, so teleports leave no line across the map. The points are kept in memory only and
 * clear drops them. renderWorld joins neighbouring points of a piece with flat camera-relative
 * quads: a wide faint band and a bright core, older points fainter, with a pulse running along.
 */
package com.daltevel.client.nav;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.ui.UI;

import java.util.ArrayDeque;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_746;

import org.joml.Matrix4f;

/** Yolculuk izi — yürünen yol yerde parlayan bir şerit olur. */
@Environment(EnvType.CLIENT)
public final class Trail {

    /** En çok tutulan nokta sayısı. */
    private static final int MAX = 3000;
    /** İki nokta arası en az mesafe (blok). */
    private static final double STEP = 0.6;
    /** Bundan uzun sıçrama yeni bir parça başlatır (blok). */
    private static final double GAP = 5.0;
    /** Bundan uzaktaki parçalar çizilmez (blok). */
    private static final double RANGE = 96.0;

    private static final int COLOR_OLD = 0xFF8B5CF6;
    private static final int COLOR_NEW = 0xFF22D3EE;

    /** start marks the first point of a piece, which is not joined to the point before it. */
    private record Point(double x, double y, double z, boolean start) {}

    private static final ArrayDeque<Point> POINTS = new ArrayDeque<>();
    /** Noktaların ait olduğu boyut. */
    private static String dim = "";
    /** Set while recording is paused, so the next point starts a new piece. */
    private static boolean broken = true;

    private Trail() {}

    /** İzi siler. */
    public static void clear() {
        POINTS.clear();
        broken = true;
    }

    public static void tick(class_310 mc) {
        ClientConfig.Nav n = ClientConfig.get().nav;
        class_746 p = mc.field_1724;
        if (!n.trail || mc.field_1687 == null || p == null) { broken = true; return; }
        String d = mc.field_1687.method_27983().method_29177().toString();
        // Points of another dimension would be drawn at meaningless places here.
        if (!d.equals(dim)) { clear(); dim = d; }
        // Only steps on the ground count, so jumps, swimming, flying and riding leave no line.
        if (p.method_7325() || p.method_5765() || !p.method_24828()
                || (n.trailCavesOnly && !Minimap.cave(mc))) { broken = true; return; }
        double x = p.method_23317(), y = p.method_23318(), z = p.method_23321();
        Point last = POINTS.peekLast();
        boolean start = broken || last == null;
        if (!start) {
            double dx = x - last.x, dy = y - last.y, dz = z - last.z;
            double d2 = dx * dx + dy * dy + dz * dz;
            if (d2 < STEP * STEP) return;
            start = d2 > GAP * GAP;
        }
        POINTS.addLast(new Point(x, y, z, start));
        broken = false;
        while (POINTS.size() > MAX) POINTS.removeFirst();
    }

    public static void renderWorld(WorldRenderContext ctx) {
        class_310 mc = class_310.method_1551();
        if (!ClientConfig.get().nav.trail || POINTS.size() < 2 || mc.field_1724 == null
                || mc.field_1687 == null || mc.field_1690.field_1842) return;
        if (!mc.field_1687.method_27983().method_29177().toString().equals(dim)) return;
        class_243 c = ctx.camera().method_19326();
        class_4597.class_4598 bufs = mc.method_22940().method_23000();
        class_4588 vc = bufs.getBuffer(class_1921.method_49042());
        Matrix4f m = new Matrix4f();
        // Wraps every 100 s so the float phase keeps its precision in long sessions.
        float time = (System.currentTimeMillis() % 100000L) / 1000f;
        int size = POINTS.size(), i = 0;
        Point prev = null;
        for (Point p : POINTS) {
            if (prev != null && !p.start) {
                // Age runs from 0 at the oldest point to 1 at the newest one.
                float age = (float) i / (size - 1);
                double mx = (prev.x + p.x) / 2 - c.field_1352, mz = (prev.z + p.z) / 2 - c.field_1350;
                double dist = Math.sqrt(mx * mx + mz * mz);
                if (dist < RANGE) {
                    // Fades out over the last third of the range, and from 0.8 near the player
                    // down to 0.3 for the oldest points.
                    float far = (float) class_3532.method_15350((RANGE - dist) / (RANGE / 3), 0, 1);
                    float pulse = 0.75f + 0.25f * class_3532.method_15374(i * 0.35f - time * 5f);
                    float a = (0.3f + 0.5f * age) * far * pulse;
                    int col = UI.lerp(COLOR_OLD, COLOR_NEW, age);
                    strip(vc, m, c, prev, p, 0.7f, UI.alpha(col, 0.25f * a));
                    strip(vc, m, c, prev, p, 0.22f, UI.alpha(UI.lerp(col, 0xFFFFFFFF, 0.45f), a));
                }
            }
            prev = p;
            i++;
        }
        bufs.method_22993();
    }

    /** One flat quad of width w from a to b, a little above the ground, facing up. */
    private static void strip(class_4588 vc, Matrix4f m, class_243 c, Point a, Point b, float w, int color) {
        double dx = b.x - a.x, dz = b.z - a.z;
        double len = Math.max(0.001, Math.sqrt(dx * dx + dz * dz));
        // (px, pz) is the horizontal unit perpendicular times half the width; walking a - h, a + h,
        // b + h, b - h turns counter-clockwise seen from above, so the quad faces up.
        float px = (float) (-dz / len * w / 2), pz = (float) (dx / len * w / 2);
        float ax = (float) (a.x - c.field_1352), ay = (float) (a.y - c.field_1351) + 0.04f, az = (float) (a.z - c.field_1350);
        float bx = (float) (b.x - c.field_1352), by = (float) (b.y - c.field_1351) + 0.04f, bz = (float) (b.z - c.field_1350);
        vc.method_22918(m, ax - px, ay, az - pz).method_39415(color);
        vc.method_22918(m, ax + px, ay, az + pz).method_39415(color);
        vc.method_22918(m, bx + px, by, bz + pz).method_39415(color);
        vc.method_22918(m, bx - px, by, bz - pz).method_39415(color);
    }
}
