/*
 * Provides filled and stroked 2D shapes for GUI code by writing coloured vertices straight into a
 * buffer. Every public shape brackets its vertices with begin and end, so each call is a separate
 * draw. Rounded rectangles share one ring generator, path, whose rings always have the same point
 * count. That equal count lets outline and shadow pair inner and outer points one for one into a
 * strip. Vertices pass through the context's current matrix, so the caller's transforms apply.
 */
package com.daltevel.client.ui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_332;
import net.minecraft.class_757;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

/**
 * Vector 2D drawing primitives on top of the GUI renderer.
 * All shapes are emitted as colored triangles.
 */
@Environment(EnvType.CLIENT)
public final class Render2D {

    private Render2D() {}

    /** Segments per rounded corner. Higher = smoother. */
    private static final int SEG = 12;

    // ---- pipeline plumbing ---------------------------------------------

    private static class_287 begin(class_332 ctx, class_293.class_5596 mode) {
        // Blending is switched on and culling off for each shape, and end reverses both. Because
        // culling is off, shapes draw whether their vertices run clockwise or not, and blending is
        // left off after every shape whatever it was before.
        ctx.method_51452();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(class_757::method_34540);
        return class_289.method_1348().method_60827(mode, class_290.field_1576);
    }

    /**
     * The buffer is drawn only when it produced a result, but cull and blend are always restored,
     * so the state afterward does not depend on whether anything was emitted.
     */
    private static void end(class_287 b) {
        class_9801 built = b.method_60794();
        if (built != null) class_286.method_43433(built);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    /** Returns the rounded-rect outline as a ring of x,y points. */
    private static float[] path(float x, float y, float w, float h, float r) {
        // The radius is clamped to 0..half the shorter side, so a 100 by 40 rect asked for r = 30
        // gets r = 20 and its ends become half circles.
        r = Math.max(0, Math.min(r, Math.min(w, h) / 2));
        // build polygon points
        float[] out = new float[(SEG + 1) * 4 * 2];
        int i = 0;
        // Corners run top-right, bottom-right, bottom-left, top-left, each sweeping 90 degrees
        // from its start angle; with y pointing down, this walks the ring clockwise on screen. The
        // straight edges come from joining the last point of one corner to the first point of the
        // next.
        float[][] corners = {
                {x + w - r, y + r, -90},
                {x + w - r, y + h - r, 0},
                {x + r, y + h - r, 90},
                {x + r, y + r, 180}
        };
        for (float[] c : corners) {
            for (int s = 0; s <= SEG; s++) {
                double a = Math.toRadians(c[2] + 90.0 * s / SEG);
                out[i++] = c[0] + (float) Math.cos(a) * r;
                out[i++] = c[1] + (float) Math.sin(a) * r;
            }
        }
        return out;
    }

    // ---- rects ----------------------------------------------------------

    /** Filled rounded rect (solid color). */
    public static void rect(class_332 ctx, float x, float y, float w, float h, float r, int color) {
        // A solid fill is a gradient with equal ends.
        gradient(ctx, x, y, w, h, r, color, color, false);
    }

    /**
     * Filled rounded rect with a vertical (or horizontal) gradient.
     * Implemented as a triangle fan around the center.
     */
    public static void gradient(class_332 ctx, float x, float y, float w, float h,
                            float r, int c1, int c2, boolean horizontal) {
        if (w <= 0 || h <= 0) return;
        Matrix4f m = ctx.method_51448().method_23760().method_23761();
        float[] p = path(x, y, w, h, r);
        class_287 b = begin(ctx, class_293.class_5596.field_27381);
        // center vertex first — fan apex
        float cx = x + w / 2, cy = y + h / 2;
        // The apex takes the midpoint colour, so the centre blends evenly between c1 and c2.
        b.method_22918(m, cx, cy, 0).method_39415(UI.lerp(c1, c2, 0.5f));
        // Running i up to p.length inclusive and wrapping with the modulo repeats the first ring
        // point, which closes the fan.
        for (int i = 0; i <= p.length; i += 2) {
            int j = i % p.length;
            float px = p[j], py = p[j + 1];
            // t is the point's fraction across the rect: 0 at the top or left edge and 1 at the
            // bottom or right.
            float t = horizontal ? (px - x) / w : (py - y) / h;
            b.method_22918(m, px, py, 0).method_39415(UI.lerp(c1, c2, t));
        }
        end(b);
    }

    /** Rounded rectangle outline. */
    public static void outline(class_332 ctx, float x, float y, float w, float h,
                               float r, float thick, int color) {
        if (w <= 0 || h <= 0) return;
        Matrix4f m = ctx.method_51448().method_23760().method_23761();
        float[] o = path(x, y, w, h, r);
        // The inner ring is inset by thick on every side, with its radius reduced by thick down to
        // 0, so the stroke keeps an even width around the corners.
        float[] in = path(x + thick, y + thick, w - thick * 2, h - thick * 2, Math.max(0, r - thick));
        class_287 b = begin(ctx, class_293.class_5596.field_27380);
        // Both rings come from path and so have the same length; n is that shared length.
        int n = Math.min(o.length, in.length);
        // Each step adds one outer and one inner vertex. The loop runs to n inclusive, so the
        // first pair is repeated and the band closes.
        for (int i = 0; i <= n; i += 2) {
            int j = i % n;
            b.method_22918(m, o[j], o[j + 1], 0).method_39415(color);
            b.method_22918(m, in[j], in[j + 1], 0).method_39415(color);
        }
        end(b);
    }

    // ---- circles --------------------------------------------------------

    public static void circle(class_332 ctx, float cx, float cy, float r, int color) {
        circle(ctx, cx, cy, r, color, color);
    }

    public static void circle(class_332 ctx, float cx, float cy, float r, int center, int edge) {
        Matrix4f m = ctx.method_51448().method_23760().method_23761();
        class_287 b = begin(ctx, class_293.class_5596.field_27381);
        b.method_22918(m, cx, cy, 0).method_39415(center);
        // The segment count grows with the radius at three per pixel, with a minimum of 12: r = 2
        // gives 12 segments and r = 10 gives 30.
        int seg = Math.max(12, (int) (r * 3));
        // i = seg lands on a full turn, the same point as i = 0, which closes the fan.
        for (int i = 0; i <= seg; i++) {
            double a = Math.PI * 2 * i / seg;
            b.method_22918(m, cx + (float) Math.cos(a) * r, cy + (float) Math.sin(a) * r, 0).method_39415(edge);
        }
        end(b);
    }

    // ---- arcs (progress rings) -----------------------------------------

    /** Stroked arc from {@code from} to {@code to} degrees (0 = top, clockwise). */
    public static void arc(class_332 ctx, float cx, float cy, float r, float thick,
                           float from, float to, int color) {
        Matrix4f m = ctx.method_51448().method_23760().method_23761();
        class_287 b = begin(ctx, class_293.class_5596.field_27380);
        // There is one segment per 6 degrees with a minimum of 8, so a full 360-degree ring uses
        // 60. abs lets to be smaller than from, which sweeps the other way.
        int seg = Math.max(8, (int) (Math.abs(to - from) / 6));
        for (int i = 0; i <= seg; i++) {
            // Subtracting 90 degrees puts angle 0 at the top; with y pointing down, increasing
            // angles run clockwise.
            double a = Math.toRadians(from + (to - from) * i / seg - 90);
            float cs = (float) Math.cos(a), sn = (float) Math.sin(a);
            b.method_22918(m, cx + cs * r, cy + sn * r, 0).method_39415(color);
            b.method_22918(m, cx + cs * (r - thick), cy + sn * (r - thick), 0).method_39415(color);
        }
        end(b);
    }

    /** Stroked arc with a gradient from its outer to its inner edge. */
    public static void arcGradient(class_332 ctx, float cx, float cy, float r, float thick,
                                   float from, float to, int outer, int inner) {
        Matrix4f m = ctx.method_51448().method_23760().method_23761();
        class_287 b = begin(ctx, class_293.class_5596.field_27380);
        // Twice as dense as arc, at one segment per 3 degrees, so 360 degrees uses 120.
        int seg = Math.max(8, (int) (Math.abs(to - from) / 3));
        for (int i = 0; i <= seg; i++) {
            double a = Math.toRadians(from + (to - from) * i / seg - 90);
            float cs = (float) Math.cos(a), sn = (float) Math.sin(a);
            b.method_22918(m, cx + cs * r, cy + sn * r, 0).method_39415(outer);
            b.method_22918(m, cx + cs * (r - thick), cy + sn * (r - thick), 0).method_39415(inner);
        }
        end(b);
    }

    // ---- shadow / glow --------------------------------------------------

    /** Soft drop shadow around a rect: color at the edge fading to transparent. */
    public static void shadow(class_332 ctx, float x, float y, float w, float h,
                              float r, float size, int color) {
        Matrix4f m = ctx.method_51448().method_23760().method_23761();
        float[] in = path(x, y, w, h, r);
        // The outer ring grows by size on every side with radius r + size, which keeps the band an
        // even width around the corners.
        float[] out = path(x - size, y - size, w + size * 2, h + size * 2, r + size);
        class_287 b = begin(ctx, class_293.class_5596.field_27380);
        int n = Math.min(in.length, out.length);
        // Same RGB with zero alpha, so the band fades from color at the rect edge to nothing at
        // the outer ring.
        int clear = color & 0x00FFFFFF;
        for (int i = 0; i <= n; i += 2) {
            int j = i % n;
            b.method_22918(m, in[j], in[j + 1], 0).method_39415(color);
            b.method_22918(m, out[j], out[j + 1], 0).method_39415(clear);
        }
        end(b);
    }

    /**
     * Draws exactly what shadow draws with the same arguments.
     */
    public static void glow(class_332 ctx, float x, float y, float w, float h,
                            float r, float size, int color) {
        shadow(ctx, x, y, w, h, r, size, color);
    }

    // ---- tris / quads ---------------------------------------------------

    public static void triangle(class_332 ctx, float x1, float y1, float x2, float y2,
                                float x3, float y3, int color) {
        Matrix4f m = ctx.method_51448().method_23760().method_23761();
        class_287 b = begin(ctx, class_293.class_5596.field_27379);
        b.method_22918(m, x1, y1, 0).method_39415(color);
        b.method_22918(m, x2, y2, 0).method_39415(color);
        b.method_22918(m, x3, y3, 0).method_39415(color);
        end(b);
    }

    /**
     * Draws four vertices with their own colours in the order given. Callers repeat a vertex to
     * draw a triangle with per-corner colours.
     */
    public static void quad(class_332 ctx, float x1, float y1, int c1,
                            float x2, float y2, int c2, float x3, float y3, int c3,
                            float x4, float y4, int c4) {
        Matrix4f m = ctx.method_51448().method_23760().method_23761();
        class_287 b = begin(ctx, class_293.class_5596.field_27382);
        b.method_22918(m, x1, y1, 0).method_39415(c1);
        b.method_22918(m, x2, y2, 0).method_39415(c2);
        b.method_22918(m, x3, y3, 0).method_39415(c3);
        b.method_22918(m, x4, y4, 0).method_39415(c4);
        end(b);
    }

}
