/*
 * Paints the animated screen backgrounds and the logo using vector shapes from Render2D plus the
 * context's own gradient and text calls. Every animation depends only on the seconds elapsed since
 * the class was loaded, so nothing is stored between frames and any frame can be drawn from
 * scratch at any size. drawMenu stacks its layers back to front, so each later call paints over
 * the earlier ones. drawInGame is a lighter tinted variant, and drawLogo is drawn separately.
 */
package com.daltevel.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5250;

/**
 * Layered ambient backgrounds: gradient + drifting blobs + crystal with light
 * beam and refraction fan + rising particles. All vector so they scale with any
 * GUI size.
 */
@Environment(EnvType.CLIENT)
public final class DaltevelBackdrop {

    private DaltevelBackdrop() {}

    /**
     * Captured once when the class loads, so every animation starts from its t = 0 pose the first
     * time the class is used.
     */
    private static final long START = System.currentTimeMillis();

    // Prism refraction fan colors, top to bottom
    private static final int[] RAINBOW = {0xFFF87171, 0xFFFB923C, 0xFFFACC15, 0xFF4ADE80, 0xFF22D3EE, 0xFF818CF8, 0xFFC084FC};

    /**
     * The millisecond difference is divided by 1000f, so the result keeps fractions of a second
     * instead of truncating to whole seconds.
     */
    private static float time() {
        return (System.currentTimeMillis() - START) / 1000f;
    }

    /** Main menu / settings backdrop. */
    public static void drawMenu(class_332 ctx, int w, int h) {
        float t = time();

        // Base vertical gradient
        ctx.method_25296(0, 0, w, h, 0xFF1A0F38, 0xFF06202B);

        // Drifting blobs
        blob(ctx, w * (0.18f + 0.05f * class_3532.method_15374(t * 0.21f)), h * (0.22f + 0.04f * class_3532.method_15362(t * 0.17f)), Math.max(w, h) * 0.55f, 0x558B5CF6);
        blob(ctx, w * (0.85f + 0.04f * class_3532.method_15362(t * 0.19f)), h * (0.80f + 0.05f * class_3532.method_15374(t * 0.23f)), Math.max(w, h) * 0.50f, 0x4522D3EE);
        blob(ctx, w * (0.62f + 0.06f * class_3532.method_15374(t * 0.13f)), h * (0.12f + 0.03f * class_3532.method_15374(t * 0.29f)), Math.max(w, h) * 0.32f, 0x30F472B6);

        // ---- Floating crystal (hero) ----
        float cx = w * 0.5f, cy = h * 0.56f;
        // Crystal size follows the shorter side, so it fits wide and tall screens alike; at 400 by
        // 300 it is 66 px.
        float s = Math.min(w, h) * 0.22f;
        // pulse multiplies both the beam and the fan alpha, so they brighten and dim together.
        float pulse = 0.8f + 0.2f * class_3532.method_15374(t * 1.3f);

        // Light beam entering the crystal from the left edge
        int beam = UI.alpha(0xFFFFFFFF, 0.22f * pulse);
        // A band three pixels tall runs from the left edge, 0.32s below centre, to the crystal's
        // left side at centre height, so it rises toward the prism.
        Render2D.quad(ctx, 0, cy + s * 0.32f - 1.5f, beam,
                cx - s * 0.32f, cy - 1.5f, beam,
                cx - s * 0.32f, cy + 1.5f, beam,
                0, cy + s * 0.32f + 1.5f, beam);

        // Prism refraction fan: each color bends slightly differently
        float fx = cx + s * 0.32f;
        // Each band leaves the prism's right side at y0, 1.2 px below the one before, and spreads
        // to the right edge between y1 and y2. With s = 100, the bands end 26 px tall and 28 px
        // apart, from cy - 90 for the first to cy + 78 for the last, before wob is added.
        for (int i = 0; i < RAINBOW.length; i++) {
            float wob = class_3532.method_15374(t * 0.7f + i * 0.6f) * 3f;
            float y0 = cy - 3f + i * 1.2f;
            float y1 = cy - s * 0.9f + i * s * 0.28f + wob;
            float y2 = y1 + s * 0.26f;
            int c0 = UI.alpha(RAINBOW[i], 0.30f * pulse);
            // The far edge keeps only a trace of alpha, so each band fades out toward the right
            // side of the screen.
            int c1 = UI.alpha(RAINBOW[i], 0.02f);
            Render2D.quad(ctx, fx, y0, c0, w, y1, c1, w, y2, c1, fx, y0 + 1.2f, c0);
        }

        // Crystal body (triangle) — translucent fill, brighter edges, glint
        float top = cy - s * 0.62f;
        float bot = cy + s * 0.48f;
        // The first vertex is repeated as the fourth, which turns the quad into a triangle with a
        // brighter apex and a blue-tinted base.
        Render2D.quad(ctx, cx, top, 0x30FFFFFF,
                cx + s * 0.62f, bot, 0x14B4C8FF,
                cx - s * 0.62f, bot, 0x14B4C8FF,
                cx, top, 0x30FFFFFF);
        // bright outline edges
        line(ctx, cx, top, cx + s * 0.62f, bot, 1.2f, 0x50FFFFFF);
        line(ctx, cx + s * 0.62f, bot, cx - s * 0.62f, bot, 1.2f, 0x50FFFFFF);
        line(ctx, cx - s * 0.62f, bot, cx, top, 1.2f, 0x50FFFFFF);

        // Glint streak travelling across the crystal
        float sweep = ((t * 0.25f) % 1.6f) - 0.3f;
        if (sweep > 0 && sweep < 1) {
            // sx crosses the full base width, 1.24s, starting from the left corner as sweep goes
            // from 0 to 1.
            float sx = (cx - s * 0.62f) + sweep * s * 1.24f;
            line(ctx, sx, bot, sx + s * 0.25f, top + (bot - top) * 0.2f, 2.5f,
                    UI.alpha(0xFFFFFFFF, 0.18f * class_3532.method_15374(sweep * 3.1415927f)));
        }

        // ---- Particles floating up ----
        for (int i = 0; i < 46; i++) {
            // frac of a large multiple of method_15374(seed) gives each particle a fraction in
            // [0,1) that depends only on its index. It therefore stays fixed from frame to frame
            // and sets the particle's column, speed and starting offset.
            float seed = i * 12.9898f;
            float px = frac(class_3532.method_15374(seed) * 43758.5f) * w;
            // Speed ranges from 6 to 20 px per second.
            float speed = 6f + frac(class_3532.method_15374(seed * 1.7f) * 2345.1f) * 14f;
            // The modulo wraps the distance travelled into 0..h+20, so py moves from h+10, just
            // below the screen, up to about -10 above it, then jumps back. With h = 200, a wrapped
            // value of 0 gives 210 and 219 gives -9.
            float py = h + 10 - ((t * speed + frac(class_3532.method_15374(seed * 3.1f) * 9871.3f) * (h + 20)) % (h + 20));
            px += class_3532.method_15374(t * 0.6f + i) * 6f;
            float a = 0.25f + 0.35f * (0.5f + 0.5f * class_3532.method_15374(t * 2f + i));
            // Colour cycles through three tints by index, and radius cycles through four sizes:
            // 0.6, 0.95, 1.3 and 1.65.
            int col = (i % 3 == 0) ? 0xFF22D3EE : (i % 3 == 1) ? 0xFFA78BFA : 0xFFF9A8D4;
            float r = 0.6f + (i % 4) * 0.35f;
            Render2D.circle(ctx, px, py, r, UI.alpha(col, a));
        }

        // Bottom vignette
        ctx.method_25296(0, (int) (h * 0.7f), w, h, 0x00000000, 0x66000000);
    }

    /** In-game pause / options backdrop. */
    public static void drawInGame(class_332 ctx, int w, int h) {
        // Both gradient ends are partly transparent, so the game scene stays visible behind the
        // screen.
        ctx.method_25296(0, 0, w, h, 0xA8120A26, 0xC006141C);

        // Thin neon keyline at the top
        float t = time();
        int a = (int) (40 + 15 * class_3532.method_15374(t * 0.8f));
        // a is shifted into the alpha byte over a fixed RGB; a = 40 gives 0x28A78BFA.
        ctx.method_25296(0, 0, w, 2, (a << 24) | 0x00A78BFA, (a << 24) | 0x0022D3EE);
    }

    /** Draws the wordmark with a shifting two-color gradient, a gem icon and a tagline. */
    public static void drawLogo(class_332 ctx, int w, int y, float alpha) {
        float t = time();
        String word = "DALTEVEL";
        float scale = 3.4f;
        int tw = UI.width(UI.b(word));
        float wordW = tw * scale;
        // 34 px is reserved left of the word for the gem, and the whole group is centred on w.
        float total = wordW + 34; // room for the gem
        float x = (w - total) / 2f;

        // gem (prism) before the word
        float gx = x + 12, gy = y + 15, gs = 15f;
        Render2D.quad(ctx,
                gx, gy - gs, UI.alpha(0xFFFFFFFF, 0.95f * alpha),
                gx + gs, gy + gs * 0.8f, UI.alpha(0xFF22D3EE, 0.95f * alpha),
                gx - gs, gy + gs * 0.8f, UI.alpha(0xFF8B5CF6, 0.95f * alpha),
                gx, gy - gs, UI.alpha(0xFFFFFFFF, 0.95f * alpha));

        // recolored word
        float lx = x + 34;
        class_5250 txt = class_2561.method_43473();
        for (int i = 0; i < word.length(); i++) {
            // Each letter starts at its share of the word, 0 for the first and 1 for the last, and
            // the pattern scrolls by 0.15 per second. At t = 0 the last letter wraps from 1 to 0
            // through % 1f.
            float k = ((float) i / (word.length() - 1) + t * 0.15f) % 1f;
            // triangle wave so the color runs between the two ends and back
            float tri = k < 0.5f ? k * 2 : (1 - k) * 2;
            // At t = 0 the third letter has k = 0.4 and tri = 0.8, so UI.lerp places its colour
            // 0.8 of the way between the two ends.
            int c = UI.lerp(0xFFC4B5FD, 0xFF67E8F9, tri);
            txt.method_10852(class_2561.method_43470(String.valueOf(word.charAt(i)))
                    .method_10862(class_2583.field_24360.method_27704(UI.FONT_BOLD).method_36139(c & 0xFFFFFF)));
        }
        // dark offset shadow + colored text, scaled
        ctx.method_51448().method_22903(); ctx.method_51448().method_46416(lx, y, 0f); ctx.method_51448().method_22905(scale, scale, 1f);
        // alpha is scaled to 0..255 and moved into the top byte, then ORed with each text colour's
        // RGB; alpha 1 gives 0xFF000000.
        int ac = ((int) (alpha * 255) << 24);
        // The plain word is drawn first at 1,1 as a dark shadow, and the recoloured letters follow
        // at 0,0 on top, both in the same transformed space. UI.text skips them while the alpha
        // byte is below 4, which the text renderer would draw opaque.
        UI.text(ctx, UI.b(word), 1, 1, 0x002A1450 | ac);
        UI.text(ctx, txt, 0, 0, 0x00FFFFFF | ac);
        ctx.method_51448().method_22909();

        // tagline
        String sub = "brand.example";
        // The width is scaled by the same 0.85 passed to textScaled, so the centring matches the
        // drawn size.
        float sw = UI.width(UI.t(sub)) * 0.85f;
        UI.textScaled(ctx, UI.t(sub),
                (w - sw) / 2f, y + 36, 0.85f, UI.alpha(0xFFB8C4E0, alpha));
    }

    // ---- helpers --------------------------------------------------------

    private static void blob(class_332 ctx, float x, float y, float r, int color) {
        // The centre uses the full colour and the rim the same RGB with zero alpha, so each blob
        // fades out radially.
        Render2D.circle(ctx, x, y, r, color, color & 0x00FFFFFF);
    }

    private static void line(class_332 ctx, float x1, float y1, float x2, float y2,
                             float wd, int c) {
        // Both endpoints are offset by half the width along the unit normal (-dy, dx). For a line
        // from (0,0) to (10,0) with wd = 2, nx = 0 and ny = 1, giving a band from y = -1 to 1.
        float dx = x2 - x1, dy = y2 - y1;
        float len = class_3532.method_15355(dx * dx + dy * dy);
        // Normalizing a near-zero length would divide by almost nothing, so such lines are
        // skipped.
        if (len < 0.01f) return;
        float nx = -dy / len * wd / 2, ny = dx / len * wd / 2;
        Render2D.quad(ctx, x1 + nx, y1 + ny, c, x2 + nx, y2 + ny, c, x2 - nx, y2 - ny, c, x1 - nx, y1 - ny, c);
    }

    /**
     * Subtracting the floor keeps the result in [0,1) even for negatives, so frac(-0.25) is 0.75.
     */
    private static float frac(float v) { return v - (float) Math.floor(v); }

}
