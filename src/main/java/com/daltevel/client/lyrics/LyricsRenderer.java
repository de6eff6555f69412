/*
 * Draws timed song lyrics either as a camera-facing panel in the 3D world or as an overlay on the
 * HUD, sharing one layout routine for both. Each render call first takes a snapshot through
 * frame(), which also records when the active line changed. layout() positions the current,
 * previous and next lines and passes each row to a Drawer callback, and that callback does the
 * mode-specific drawing. Static state shared across frames holds the line-change timestamp and an
 * eased yaw, which renderWorld advances every frame and followAnchor and pinHere read.
 */
package com.daltevel.client.lyrics;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.media.MediaController;
import com.daltevel.client.ui.UI;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5250;

import org.joml.Matrix4f;

/**
 * 3D lyric renderer with <b>eased follow</b>: the lyric plane keeps a fixed
 * distance ahead of the player while its heading eases toward the look
 * direction, so turning feels smooth instead of snapping. HUD mode draws the
 * same layout over the screen.
 */
@Environment(EnvType.CLIENT)
public final class LyricsRenderer {

    private LyricsRenderer() {
    }

    // ------------------------------------------------------------------ frame data

    @Environment(EnvType.CLIENT)
    private record Frame(List<LyricsManager.Line> lines, int idx, long now) {
    }

    /** How far we are into the active line, 0..1 (used for the Karaoke fill). */
    private static float sungFraction(Frame f) {
        // A negative index means no line is active yet, so nothing counts as sung.
        if (f.idx < 0) return 0f;
        LyricsManager.Line cur = f.lines.get(f.idx);
        // The last line has no successor, so it is given a 4000 ms slot.
        long next = f.idx + 1 < f.lines.size() ? f.lines.get(f.idx + 1).time() : cur.time() + 4000L;
        // The fill time is the gap to the next line, capped at about 140 ms per character with a
        // 1200 ms floor, and never below 400 ms. For example, a line at 10000 with the next at
        // 13000 and 20 chars gives min(3000, 2800) = 2800, and at now = 11400 the result is 1400 /
        // 2800 = 0.5.
        long len = Math.max(400L, Math.min(next - cur.time(), Math.max(1200L, cur.text().length() * 140L)));
        return class_3532.method_15363((float) (f.now - cur.time()) / len, 0f, 1f);
    }

    // karaoke/new-line animation state (set in frame(), used by layout())
    private static int lastIndex = -2;
    private static long indexChangedAt = 0L;

    private static Frame frame() {
        ClientConfig.Lyrics cfg = ClientConfig.get().lyrics;
        // Returns null when lyrics are off or media state is not ok, and every caller stops
        // drawing on null.
        if (!cfg.enabled || !MediaController.state().ok()) return null;
        List<LyricsManager.Line> lines = LyricsManager.lines();
        if (lines.isEmpty()) return null;
        long now = LyricsManager.now();
        int idx = LyricsManager.indexAt(now);
        if (idx != lastIndex) {
            lastIndex = idx;
            indexChangedAt = System.currentTimeMillis();
        }
        return new Frame(lines, idx, now);
    }

    private static class_2960 font() {
        return ClientConfig.get().lyrics.modernFont ? UI.FONT_BOLD : UI.FONT_VANILLA;
    }

    // ------------------------------------------------------------------ text building

    /**
     * Builds the styled, optionally gradient + karaoke-filled component. Uses
     * PER-CODEPOINT iteration so split surrogate pairs can’t render as tofu,
     * and animates the gradient (colours drift over time). `sung` is the 0..1
     * progress of the active line and drives the fill.
     */
    public static class_5250 build(String s, float sung, boolean current) {
        ClientConfig.Lyrics cfg = ClientConfig.get().lyrics;
        // A blank line shows this placeholder, which keeps a visible row during instrumental gaps.
        if (s.isBlank()) s = "♪ ♪ ♪";
        class_2960 f = font();
        int[] cps = s.codePoints().toArray();
        int n = cps.length;
        // Converts line progress into a count of sung codepoints. With 10 codepoints and sung 0.35
        // this gives 3.5, so glyphs 0 to 2 are fully filled, glyph 3 is half filled and the rest
        // are unfilled.
        float sungChars = sung * n;
        class_5250 out = class_2561.method_43473();
        double t = System.currentTimeMillis() / 1000.0;
        for (int i = 0; i < n; i++) {
            // p is the glyph's position from 0 to 1 along the string, and a single glyph uses 0 to
            // avoid dividing by zero.
            float p = n <= 1 ? 0f : i / (float) (n - 1);
            int c;
            if (cfg.gradient) {
                // sine-driven sweep so the spectrum visibly flows
                float wave = (float) (0.5 + 0.5 * Math.sin(p * Math.PI * 2 - t * 1.5));
                // When animated, 60% of the blend comes from position and 40% from a sine wave
                // whose phase moves at 1.5 rad/s, so the colours drift while keeping their
                // left-to-right order.
                c = UI.lerp(cfg.colorA, cfg.colorB, cfg.animate ? (p * 0.6f + wave * 0.4f) : p);
            } else c = cfg.colorA;
            if (current && cfg.karaoke) {
                float k = class_3532.method_15363(sungChars - i, 0f, 1f);
                // Unsung glyphs are pulled 55% toward grey and sung glyphs 75% toward sungColor.
                // The boundary glyph blends between the two by its fractional k.
                c = UI.lerp(UI.lerp(c, 0xFF707084, 0.55f), UI.lerp(c, cfg.sungColor, 0.75f), k);
            }
            // Each codepoint becomes its own styled component. The colour is masked to RGB because
            // the style carries no alpha, and row alpha is applied later by the caller.
            out.method_10852(class_2561.method_43470(new String(Character.toChars(cps[i])))
                    .method_10862(class_2583.field_24360.method_27704(f).method_36139(c & 0xFFFFFF)));
        }
        return out;
    }

    /** Word-wrap a line to <= maxWidth px (splits at the space nearest the middle if too wide). */
    private static List<String> wrap(String s, int maxWidth) {
        List<String> out = new ArrayList<>();
        var tr = UI.tr();
        var st = class_2583.field_24360.method_27704(font());
        // Text that already fits, or that has no space to break at, is returned unchanged as one
        // row.
        if (tr.method_27525(class_2561.method_43470(s).method_10862(st)) <= maxWidth || !s.contains(" ")) {
            out.add(s);
            return out;
        }
        int mid = s.length() / 2;
        int best = -1;
        // Searches outward from the middle and prefers the right side at equal distance. In "hello
        // big world" (mid 7) the first space found is at index 9, which gives "hello big" and
        // "world". The result is at most two rows, and the second is not re-measured against
        // maxWidth.
        for (int d = 0; d < s.length() / 2; d++) {
            if (mid + d < s.length() && s.charAt(mid + d) == ' ') { best = mid + d; break; }
            if (mid - d > 0 && s.charAt(mid - d) == ' ') { best = mid - d; break; }
        }
        if (best < 0) out.add(s);
        else {
            out.add(s.substring(0, best).trim());
            out.add(s.substring(best + 1).trim());
        }
        return out;
    }

    /** Callback that draws one laid-out lyric row with its sung progress. */
    private interface Drawer {
        /**
         * progress is the row's own 0..1 fill for current rows and -1 for previous/next rows.
         */
        void draw(class_2561 text, float x, float y, int argb, boolean current, float progress);
    }

    /**
     * Stacked layout: the CURRENT line (wrapped to at most two rows) in the
     * middle, the PREVIOUS line above it as a dimmed echo and the NEXT line
     * below it. Previous/next are gated by their toggles, and everything is
     * animated in (fade + rise) when the line changes.
     */
    private static void layout(Frame f, Drawer d) {
        ClientConfig.Lyrics cfg = ClientConfig.get().lyrics;
        var tr = UI.tr();

        // new-line enter animation (ease-out over 380 ms)
        float appear = cfg.animate
                ? UI.easeOut((System.currentTimeMillis() - indexChangedAt) / 380f) : 1f;
        // Rows start 12 units below their place and rise as appear goes from 0 to 1.
        float slide = (1f - appear) * 12f;   // lines rise up into place

        if (f.idx >= 0) {
            String text = f.lines.get(f.idx).text();
            List<String> parts = wrap(text, 260);
            float sung = sungFraction(f);
            int total = text.length();
            int consumed = 0;
            // Rows are spaced 12 apart and centred on 0. Two rows sit at -6 and +6 before the
            // slide is added.
            float lineY = -(parts.size() - 1) * 6f + slide;
            for (String part : parts) {
                // Shares the line's fill across wrapped rows. consumed counts each row plus the
                // space removed at the break. For example, with 20 chars split 9 + 10 and sung 0.5
                // (10 chars), row one gets 10/9, clamped to 1, and row two gets (10 - 10)/10 = 0.
                float local = total == 0 ? 0f
                        : class_3532.method_15363((sung * total - consumed) / Math.max(1, part.length()), 0f, 1f);
                consumed += part.length() + 1;
                class_2561 t = build(part, local, true);
                int w = tr.method_27525(t);
                // Alpha never drops below 0.05, so the current row stays faintly visible at the
                // start of the enter animation.
                d.draw(t, -w / 2f, lineY - 4f, UI.alpha(0xFFFFFFFF, Math.max(0.05f, appear)), true, local);
                lineY += 12f;
            }
            if (cfg.showPrev && f.idx - 1 >= 0) {
                class_2561 t = build(f.lines.get(f.idx - 1).text(), 1f, false);
                int w = tr.method_27525(t);
                // The previous line sits 16 above the top current row and starts an extra 4 lower,
                // then settles as it fades in to 28% alpha.
                float y = -(parts.size() - 1) * 6f - 16f + slide - (1f - appear) * 4f;
                d.draw(t, -w / 2f, y - 4f, UI.alpha(0xFFFFFFFF, Math.max(0.05f, 0.28f * appear)), false, -1f);
            }
        }
        if (cfg.showNext && f.idx + 1 < f.lines.size()) {
            class_2561 t = build(f.lines.get(f.idx + 1).text(), 0f, false);
            int w = tr.method_27525(t);
            // push the upcoming row down past however many lines the current one wraps to
            int lines = f.idx >= 0 ? wrap(f.lines.get(f.idx).text(), 260).size() : 1;
            float y = (lines - 1) * 6f + 16f + slide;
            d.draw(t, -w / 2f, y - 4f, UI.alpha(0xFFFFFFFF, f.idx < 0 ? 0.6f : 0.4f), false, -1f);
        }
    }

    // ------------------------------------------------------------------ eased follow

    /** Eased heading so follow turns smoothly instead of snapping. */
    private static float anchorYaw = Float.NaN;
    private static long lastFrame = System.nanoTime();

    /** Where a follow-mode lyric sits, using the eased heading. */
    public static class_243 followAnchor(class_1657 player, float tickDelta) {
        ClientConfig.Lyrics cfg = ClientConfig.get().lyrics;
        class_243 eye = player.method_5836(tickDelta);
        // Before renderWorld has seeded the eased heading, the player's live yaw is used instead.
        float yaw = Float.isNaN(anchorYaw) ? player.method_5705(tickDelta) : anchorYaw;
        // The direction comes from yaw alone with pitch 0, so the anchor is placed ahead without
        // regard to looking up or down, then lifted by cfg.height.
        class_243 dir = class_243.method_1030(0f, yaw);
        return eye.method_1019(dir.method_1021(cfg.distance)).method_1031(0, cfg.height, 0);
    }

    // ------------------------------------------------------------------ world 3D

    public static void renderWorld(WorldRenderContext ctx) {
        ClientConfig.Lyrics cfg = ClientConfig.get().lyrics;
        if (!cfg.enabled || cfg.mode.equals("HUD")) return;
        var mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1690.field_1842) return;
        Frame f = frame();

        // advance the eased heading toward the player's heading (dt-based, smooth)
        long t = System.nanoTime();
        // dt is capped at 0.1 s so a stall cannot make the heading jump.
        float dt = Math.min(0.1f, (t - lastFrame) / 1_000_000_000f);
        lastFrame = t;
        float td = ctx.tickCounter().method_60637(true);
        float targetYaw = mc.field_1724.method_5705(td);
        if (Float.isNaN(anchorYaw)) anchorYaw = targetYaw;
        // exponential smoothing toward target
        float diff = class_3532.method_15393(targetYaw - anchorYaw);
        // Exponential ease that does not depend on frame rate. At 60 fps (dt ≈ 0.0167) it closes
        // about 3.6% of the gap per frame, and at the 0.1 s cap about 19.7%.
        anchorYaw += diff * (1f - (float) Math.exp(-2.2f * dt));

        // The heading is advanced before this return so it stays current while no lyrics show and
        // does not swing in when they resume.
        if (f == null) return;

        // PINNED mode without a saved pin falls back to following.
        boolean follow = !cfg.mode.equals("PINNED") || !cfg.hasPin;
        class_243 pos = follow
                ? followAnchor(mc.field_1724, td)
                : new class_243(cfg.pinX, cfg.pinY, cfg.pinZ);

        class_4184 cam = ctx.camera();
        class_243 rel = pos.method_1020(cam.method_19326());
        double dist = rel.method_1033();
        class_4587 ms = new class_4587();
        ms.method_22904(rel.field_1352, rel.field_1351, rel.field_1350);
        ms.method_22907(cam.method_23767()); // always face the camera
        // far lyrics render bigger in world units so the apparent on-screen size
        // stays constant (perspective would otherwise shrink them)
        float s = 0.025f * cfg.scale * (follow ? (float) (dist / 7.0) : 2.2f);
        // Y is negated because text coordinates grow downward.
        ms.method_22905(s, -s, s);

        Matrix4f m = ms.method_23760().method_23761();
        var imm = mc.method_22940().method_23000();
        var tr = mc.field_1772;
        // This is the same value as the 0xF000F0 passed in renderHud.
        int light = 15_728_880;
        var see = cfg.throughWalls ? class_327.class_6415.field_33994 : class_327.class_6415.field_33993;

        layout(f, (text, x, y, argb, current, progress) -> {
            float a = ((argb >>> 24) & 0xFF) / 255f;

            //  - CURRENT line: full size + a faint colour glow + drop shadow
            //    + optional outline, on top of the gradient/karaoke text.
            //  - PREV / NEXT lines: scaled to 78% with a light shadow, so the
            //    line you're singing clearly stands out.
            float sc = current ? 1f : 0.78f;      // secondary lines: smaller
            // Secondary rows are shrunk to 78% about their own row centre (y + 4), so they do not
            // drift toward the origin.
            Matrix4f lm = current ? m : new Matrix4f(m)
                    .translate(0, y + 4f, 0).scale(sc, sc, 1f).translate(0, -(y + 4f), 0);

            // single-style copy used for the glow, outline and shadow passes
            class_2561 plain = class_2561.method_43470(text.getString())
                    .method_10862(class_2583.field_24360.method_27704(font()));
            // Passes are drawn in order of glow, outline, shadow and then the styled text last, so
            // the coloured text sits on top.
            if (current) {
                // soft colour glow: a ring of 8 offsets in the blended palette tint, very faint
                int glow = UI.alpha(UI.lerp(cfg.colorA, cfg.colorB, 0.5f), 0.11f * a);
                // Eight offsets at 45° steps on a 1.2-unit ring. An alpha byte below 4 would be
                // drawn opaque, so the glow is left out while the line is still that faint.
                for (int k = 0; k < 8 && (glow >>> 24) >= 4; k++) {
                    double ang = k * Math.PI / 4;
                    tr.method_30882(plain, x + (float) Math.cos(ang) * 1.2f,
                            y + (float) Math.sin(ang) * 1.2f, glow, false, lm, imm, see, 0, light);
                }
                // thin black outline (4 diagonal offsets) for a crisp edge
                if (cfg.outline) {
                    int oc = UI.alpha(0xFF000000, 0.45f * a);
                    for (int k = 0; k < 4; k++) {
                        // The two low bits of k pick the four ±0.35 diagonal corners.
                        float ox = (k & 1) == 0 ? -0.35f : 0.35f;
                        float oy = (k & 2) == 0 ? -0.35f : 0.35f;
                        tr.method_30882(plain, x + ox, y + oy, oc, false, lm, imm, see, 0, light);
                    }
                }
                // soft drop shadow beneath the glow
                tr.method_30882(plain, x + 0.55f, y + 0.55f, UI.alpha(0xFF000000, 0.5f * a),
                        false, lm, imm, see, 0, light);
            } else {
                tr.method_30882(plain, x + 0.5f, y + 0.5f, UI.alpha(0xFF000000, 0.35f * a),
                        false, lm, imm, see, 0, light);
            }
            tr.method_30882(text, x, y, argb, false, lm, imm, see, 0, light);
        });
        // Submits everything buffered by the passes above in one batch after the layout has run.
        imm.method_22993();
    }

    private static void quad(class_4588 vc, Matrix4f m,
                             float x1, float y1, float x2, float y2, int argb, int light) {
        vc.method_22918(m, x1, y1, 0).method_39415(argb).method_60803(light);
        vc.method_22918(m, x1, y2, 0).method_39415(argb).method_60803(light);
        vc.method_22918(m, x2, y2, 0).method_39415(argb).method_60803(light);
        vc.method_22918(m, x2, y1, 0).method_39415(argb).method_60803(light);
    }

    // ------------------------------------------------------------------ hud 2D

    public static void renderHud(class_332 ctx) {
        ClientConfig.Lyrics cfg = ClientConfig.get().lyrics;
        if (!cfg.enabled || !cfg.mode.equals("HUD")) return;
        Frame f = frame();
        if (f == null) return;
        float cx = ctx.method_51421() / 2f;
        // hudY is a fraction of screen height, so the text block stays at the same relative height
        // at any resolution.
        float cy = ctx.method_51443() * cfg.hudY;
        float sc = 1.25f * cfg.scale;
        // This push must pair with the pop below, because the translate and scale apply only to
        // the lyrics.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(cx, cy, 0);
        ctx.method_51448().method_22905(sc, sc, 1f);
        var tr = UI.tr();
        layout(f, (text, x, y, argb, current, progress) -> {
            if (current && cfg.outline) {
                // Outlined current rows are forced to opaque alpha, so the fade-in alpha is not
                // applied to them.
                tr.method_37296(text.method_30937(), x, y, argb | 0xFF000000, 0xFF000000,
                        ctx.method_51448().method_23760().method_23761(), ctx.method_51450(), 0xF000F0);
            } else ctx.method_51439(tr, text, Math.round(x), Math.round(y), argb, cfg.shadow);
        });
        ctx.method_51448().method_22909();
    }

    // ------------------------------------------------------------------ controls

    public static void pinHere() {
        var mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        ClientConfig.Lyrics cfg = ClientConfig.get().lyrics;
        // The eased heading is set to the live yaw first, so the pin lands directly ahead rather
        // than at the lagging eased position.
        anchorYaw = mc.field_1724.method_36454();
        class_243 p = followAnchor(mc.field_1724, 1f);
        cfg.pinX = p.field_1352; cfg.pinY = p.field_1351; cfg.pinZ = p.field_1350;
        // Stores the anchor, switches to PINNED and saves, so the pin persists through the config.
        cfg.hasPin = true; cfg.mode = "PINNED";
        ClientConfig.save();
    }
}
