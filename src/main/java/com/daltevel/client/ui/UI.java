/*
 * Holds the small helpers every screen and HUD shares: styled text in the mod's fonts, drawing
 * text at fractional positions and scales, measuring and shortening text, ARGB colour arithmetic
 * (alpha, blending, brightness, HSV) and frame-rate independent easing. Text is drawn through the
 * context's matrix stack, so a caller's own transforms still apply. Widths are measured with the
 * client's text renderer, so they match what is drawn.
 */
package com.daltevel.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5250;

/**
 * Ortak arayüz yardımcıları: yazı tipleri, yazı çizimi, renk ve yumuşatma.
 */
@Environment(EnvType.CLIENT)
public final class UI {

    private UI() {}

    /** Modern düz yazı tipi. */
    public static final class_2960 FONT = class_2960.method_60655("daltevel", "ui");
    /** Modern kalın yazı tipi. */
    public static final class_2960 FONT_BOLD = class_2960.method_60655("daltevel", "ui_bold");
    /** Minecraft'ın kendi yazı tipi; simgeler de bununla çizilir. */
    public static final class_2960 FONT_VANILLA = class_2960.method_60656("default");

    /** Sona eklenen kısaltma işareti. */
    private static final String DOTS = "…";

    // ---- text -------------------------------------------------------------

    /** Yazı çizen nesne. */
    public static class_327 tr() {
        return class_310.method_1551().field_1772;
    }

    private static class_2583 font(class_2960 font) {
        return class_2583.field_24360.method_27704(font);
    }

    /** Düz yazı. */
    public static class_5250 t(String s) {
        return class_2561.method_43470(s == null ? "" : s).method_10862(font(FONT));
    }

    /** Kalın yazı. */
    public static class_5250 b(String s) {
        return class_2561.method_43470(s == null ? "" : s).method_10862(font(FONT_BOLD));
    }

    /**
     * Glyph text such as ♫, ⚑ or ☠. It uses the game's default font, whose unicode fallback
     * covers these symbols.
     */
    public static class_5250 icon(String s) {
        return class_2561.method_43470(s == null ? "" : s).method_10862(font(FONT_VANILLA));
    }

    /** Yazının piksel genişliği. */
    public static int width(class_2561 text) {
        return tr().method_27525(text);
    }

    /**
     * Draws without shadow with the top-left corner at x, y. The game draws any colour whose alpha
     * is below 4 as opaque, so such nearly invisible text is skipped instead of flashing.
     */
    public static void text(class_332 ctx, class_2561 text, float x, float y, int argb) {
        textScaled(ctx, text, x, y, 1f, argb);
    }

    /** Sol üstü x, y olan, scale ile büyütülmüş yazı. */
    public static void textScaled(class_332 ctx, class_2561 text, float x, float y, float scale, int argb) {
        if ((argb >>> 24) < 4 || scale <= 0f) return;
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(x, y, 0f);
        if (scale != 1f) ctx.method_51448().method_22905(scale, scale, 1f);
        ctx.method_51439(tr(), text, 0, 0, argb, false);
        ctx.method_51448().method_22909();
    }

    /** Yatayda cx'e ortalanmış yazı. */
    public static void textCentered(class_332 ctx, class_2561 text, float cx, float y, int argb) {
        text(ctx, text, cx - width(text) / 2f, y, argb);
    }

    private static int width(String s, class_2960 font) {
        return tr().method_27525(class_2561.method_43470(s).method_10862(font(font)));
    }

    /**
     * Returns s unchanged when it fits maxPx in the given font, otherwise the longest prefix that
     * fits together with "…". Trailing spaces of the prefix are dropped and a surrogate pair is
     * never split; when not even one character fits, "…" alone is returned.
     */
    public static String ellipsize(String s, class_2960 font, int maxPx) {
        if (s == null || s.isEmpty()) return "";
        if (width(s, font) <= maxPx) return s;
        // Binary search over the prefix length: lo always fits, hi never does.
        int lo = 0, hi = s.length();
        while (hi - lo > 1) {
            int mid = (lo + hi) >>> 1;
            if (width(s.substring(0, mid) + DOTS, font) <= maxPx) lo = mid;
            else hi = mid;
        }
        int cut = lo;
        if (cut > 0 && Character.isHighSurrogate(s.charAt(cut - 1))) cut--;
        String head = s.substring(0, cut).stripTrailing();
        return head + DOTS;
    }

    /** Milisaniyeyi "d:ss" biçiminde yazar; eksi değerler 0 sayılır. */
    public static String time(long ms) {
        long sec = Math.max(0, ms) / 1000;
        return (sec / 60) + ":" + String.format("%02d", sec % 60);
    }

    // ---- colour -----------------------------------------------------------

    private static int clamp255(int v) {
        return v < 0 ? 0 : Math.min(255, v);
    }

    /**
     * Replaces the alpha byte with a × 255, clamped to 0..255; the colour's own alpha is not
     * kept, so alpha(0x80FFFFFF, 1) is opaque white.
     */
    public static int alpha(int argb, float a) {
        return clamp255(Math.round(a * 255f)) << 24 | (argb & 0xFFFFFF);
    }

    /** Alfa baytını a255 (0..255) yapar. */
    public static int withAlpha(int argb, int a255) {
        return clamp255(a255) << 24 | (argb & 0xFFFFFF);
    }

    /** Each channel, alpha included, moves from a to b by t, which is clamped to 0..1. */
    public static int lerp(int a, int b, float t) {
        t = t < 0f ? 0f : Math.min(1f, t);
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = (a >>> shift) & 0xFF, cb = (b >>> shift) & 0xFF;
            out |= (Math.round(ca + (cb - ca) * t) & 0xFF) << shift;
        }
        return out;
    }

    /** RGB kanallarını f ile çarpar (0..255'e sınırlar); alfa aynen kalır. */
    public static int scaleRgb(int argb, float f) {
        int r = clamp255(Math.round(((argb >> 16) & 0xFF) * f));
        int g = clamp255(Math.round(((argb >> 8) & 0xFF) * f));
        int b = clamp255(Math.round((argb & 0xFF) * f));
        return (argb & 0xFF000000) | r << 16 | g << 8 | b;
    }

    /** Tonu shift kadar kaydırır (1 = tam tur); doygunluk, parlaklık ve alfa aynı kalır. */
    public static int hueShift(int argb, float shift) {
        float[] hsv = toHsv(argb);
        return fromHsv(hsv[0] + shift, hsv[1], hsv[2], argb >>> 24);
    }

    /** Hue, saturation and value, each 0..1; a grey has hue 0 and saturation 0. */
    public static float[] toHsv(int argb) {
        float r = ((argb >> 16) & 0xFF) / 255f, g = ((argb >> 8) & 0xFF) / 255f, b = (argb & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        float d = max - min;
        float h = 0f;
        if (d > 0f) {
            if (max == r) h = ((g - b) / d) / 6f;
            else if (max == g) h = ((b - r) / d + 2f) / 6f;
            else h = ((r - g) / d + 4f) / 6f;
            if (h < 0f) h += 1f;
        }
        return new float[]{h, max == 0f ? 0f : d / max, max};
    }

    /**
     * Builds an ARGB colour from hue (wrapped into 0..1), saturation and value (clamped to 0..1)
     * and an alpha of 0..255.
     */
    public static int fromHsv(float h, float s, float v, int a255) {
        h = h - (float) Math.floor(h);
        s = s < 0f ? 0f : Math.min(1f, s);
        v = v < 0f ? 0f : Math.min(1f, v);
        float h6 = h * 6f;
        int sector = (int) h6 % 6;
        float f = h6 - (int) h6;
        float p = v * (1f - s), q = v * (1f - s * f), u = v * (1f - s * (1f - f));
        float r, g, b;
        switch (sector) {
            case 0 -> { r = v; g = u; b = p; }
            case 1 -> { r = q; g = v; b = p; }
            case 2 -> { r = p; g = v; b = u; }
            case 3 -> { r = p; g = q; b = v; }
            case 4 -> { r = u; g = p; b = v; }
            default -> { r = v; g = p; b = q; }
        }
        return clamp255(a255) << 24 | Math.round(r * 255f) << 16 | Math.round(g * 255f) << 8 | Math.round(b * 255f);
    }

    // ---- easing -----------------------------------------------------------

    /** Cubic ease-out of t, which is clamped to 0..1 first. */
    public static float easeOut(float t) {
        t = t < 0f ? 0f : Math.min(1f, t);
        float k = 1f - t;
        return 1f - k * k * k;
    }

    /**
     * Moves cur toward target by the share 1 - e^(-rate · dt) of the gap, the same at any frame
     * rate: at rate 10 and dt 1/60 that closes about 15% of the gap per frame.
     */
    public static float approach(float cur, float target, float rate, float dt) {
        return cur + (target - cur) * (1f - (float) Math.exp(-rate * dt));
    }
}
