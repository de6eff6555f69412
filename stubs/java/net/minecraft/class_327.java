/* Stand-in of Minecraft 1.21.1 (client.font.TextRenderer) for running Daltevel here. */
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * client.font.TextRenderer with a fixed-advance font: every glyph is 6 px wide (7 when bold via
 * the section-sign code l), formatting codes take no room, lines are 9 px high. Drawing records a
 * "text" op (or "text+shadow", "text+outline") into the DrawContext that owns the given vertex
 * consumers, or into the active one.
 */
public class class_327 {
    public static final int ADVANCE = 6;
    public final int field_2000 = 9; // fontHeight

    public class_327() {}

    /** The plain characters of a Text, StringVisitable or OrderedText. */
    public static String plain(Object text) {
        if (text == null) return "";
        if (text instanceof String s) return s;
        if (text instanceof class_5348 v) return v.getString();
        if (text instanceof class_5481 o) {
            StringBuilder b = new StringBuilder();
            o.accept((index, style, cp) -> {
                b.appendCodePoint(cp);
                return true;
            });
            return b.toString();
        }
        return String.valueOf(text);
    }

    /** Width of styled text: 6 px a glyph, 7 when its style is bold. */
    private static int styledWidth(class_5481 text) {
        int[] w = {0};
        text.accept((index, style, cp) -> {
            w[0] += ADVANCE + (style != null && style.method_10984() ? 1 : 0);
            return true;
        });
        return w[0];
    }

    /** The colour of the first coloured run, or -1. */
    private static int styledColor(class_5481 text) {
        int[] c = {-1};
        text.accept((index, style, cp) -> {
            if (style != null && style.method_10973() != null) {
                c[0] = style.method_10973().method_27716();
                return false;
            }
            return true;
        });
        return c[0];
    }

    // getWidth(String)
    public int method_1727(String text) {
        if (text == null) return 0;
        int width = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                if (code == 'l') bold = true;
                else if (code == 'r' || (code >= '0' && code <= '9') || (code >= 'a' && code <= 'f')) bold = false;
                continue;
            }
            if (Character.isLowSurrogate(c)) continue;
            width += ADVANCE + (bold ? 1 : 0);
        }
        return width;
    }

    // getWidth(StringVisitable)
    public int method_27525(class_5348 text) {
        if (text instanceof class_2561 t) return styledWidth(t.method_30937());
        return method_1727(plain(text));
    }

    // getWidth(OrderedText)
    public int method_30880(class_5481 text) {
        return styledWidth(text);
    }

    static int visibleColor(int color) {
        return (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
    }

    private static void record(class_4597 vcp, String kind, String text, float x, float y, int width, int color,
            int color2, Matrix4f matrix) {
        Vector3f a = matrix.transformPosition(x, y, 0, new Vector3f());
        Vector3f b = matrix.transformPosition(x + width, y + 9, 0, new Vector3f());
        class_332.Op op = new class_332.Op(kind, Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x),
                Math.abs(b.y - a.y), color, color2, text);
        class_332 target = vcp instanceof class_4597.class_4598 im ? im.target() : class_332.active();
        if (target != null) target.record(op);
    }

    /** Draws a string (what the Text and OrderedText draws end in); returns the end x. */
    public int drawString(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vcp,
            class_327.class_6415 layer, int background, int light) {
        return drawString(text, method_1727(text), x, y, color, shadow, matrix, vcp, layer, background, light);
    }

    private int drawString(String text, int width, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 vcp, class_327.class_6415 layer, int background, int light) {
        String kind = shadow ? "text+shadow" : "text";
        if (layer == class_6415.field_33994) kind += "+seethrough";
        record(vcp, kind, text, x, y, width, visibleColor(color), background, matrix);
        return (int) x + width + (shadow ? 1 : 0);
    }

    // draw(Text, x, y, color, shadow, matrix, vertexConsumers, layerType, backgroundColor, light)
    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 vcp, class_327.class_6415 layer, int background, int light) {
        return method_22942(text.method_30937(), x, y, color, shadow, matrix, vcp, layer, background, light);
    }

    // draw(OrderedText, x, y, color, shadow, matrix, vertexConsumers, layerType, backgroundColor, light)
    public int method_22942(class_5481 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 vcp, class_327.class_6415 layer, int background, int light) {
        int styled = styledColor(text);
        if (styled != -1) color = color & 0xFF000000 | styled & 0xFFFFFF;
        return drawString(plain(text), styledWidth(text), x, y, color, shadow, matrix, vcp, layer, background, light);
    }

    // drawWithOutline(OrderedText, x, y, color, outlineColor, matrix, vertexConsumers, light)
    public void method_37296(class_5481 text, float x, float y, int color, int outlineColor, Matrix4f matrix,
            class_4597 vcp, int light) {
        record(vcp, "text+outline", plain(text), x, y, styledWidth(text), visibleColor(color), visibleColor(outlineColor), matrix);
    }

    /** client.font.TextRenderer$TextLayerType */
    public enum class_6415 {
        /** NORMAL */ field_33993,
        /** SEE_THROUGH */ field_33994;
    }
}
