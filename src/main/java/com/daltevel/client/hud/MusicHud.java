/*
 * Shows a now-playing card for the media reported by MediaController, sliding and fading in and
 * out. render eases a visibility value toward 1 or 0 each frame, positions and scales the card in
 * the configured corner, and hands drawing to drawCard. drawCard takes size, alpha and state as
 * arguments and otherwise reads only config and MediaController. lastFrame and visible persist
 * between frames, so the fade runs on real time.
 */
package com.daltevel.client.hud;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.media.MediaController;
import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class MusicHud {
    /**
     * Eased value from 0 to 1, used both as the card's alpha and for its slide offset.
     */
    private static float visible = 0f;
    private static long lastFrame = System.nanoTime();

    private MusicHud() {
    }

    public static void render(class_332 ctx) {
        long nanoTime = System.nanoTime();
        float dt = Math.min(0.1f, (nanoTime - lastFrame) / 1_000_000_000f);
        lastFrame = nanoTime;

        class_310 mc = class_310.method_1551();
        ClientConfig.Music cfg = ClientConfig.get().music;
        MediaController.State state = MediaController.state();
        // Shown only when music and its HUD are enabled, the state is ok with a non-empty title,
        // and mc.method_53526().method_53536() is false.
        boolean show = cfg.enabled && cfg.hud && state.ok() && !state.title().isEmpty() && !mc.method_53526().method_53536();
        visible = UI.approach(visible, show ? 1f : 0f, 10f, dt);
        // Below 0.01 the card is treated as hidden and nothing is drawn.
        if (visible < 0.01f) {
            return;
        }
        float alpha = visible;
        float scale = cfg.hudScale;
        float w = 178, h = 50;

        int sw = ctx.method_51421();
        int sh = ctx.method_51443();
        float margin = 6;
        float x;
        float y;
        // Unknown corner strings fall back to top-left. Bottom corners sit 40 extra pixels above
        // the edge, and right corners use w * scale so the scaled card stays inside the screen.
        switch (cfg.corner) {
            case "TOP_RIGHT" -> { x = sw - w * scale - margin; y = margin; }
            case "BOTTOM_LEFT" -> { x = margin; y = sh - h * scale - margin - 40; }
            case "BOTTOM_RIGHT" -> { x = sw - w * scale - margin; y = sh - h * scale - margin - 40; }
            default -> { x = margin; y = margin; }
        }

        ctx.method_51448().method_22903();
        // As alpha rises from 0 to 1 the card moves down 8 pixels into its final place.
        ctx.method_51448().method_46416(x, y - (1f - alpha) * 8f, 0);
        ctx.method_51448().method_22905(scale, scale, 1f);

        drawCard(ctx, w, h, alpha, state);
        ctx.method_51448().method_22909();
    }

    public static void drawCard(class_332 ctx, float w, float h, float alpha, MediaController.State state) {
        ClientConfig.Music cfg = ClientConfig.get().music;
        Render2D.shadow(ctx, 0, 0, w, h, 10, 8, UI.alpha(0xFF000000, 0.35f * alpha));
        Render2D.gradient(ctx, 0, 0, w, h, 10,
                UI.alpha(0xF0181822, alpha), UI.alpha(0xF0101018, alpha), false);
        Render2D.outline(ctx, 0, 0, w, h, 10, 1, UI.alpha(0x18FFFFFF, alpha));

        float cx = 6;
        // The cover is a square of side h - 12 inset by 6; text starts 8 pixels after it, or at 6
        // when no cover is shown.
        float cs = h - 12;
        if (cfg.showCover) {
            if (MediaController.hasCover()) {
                // The colour set by method_51422 is reset to 1, 1, 1, 1 after the cover so later
                // draws are not tinted.
                ctx.method_51422(1f, 1f, 1f, alpha);
                ctx.method_25293(MediaController.COVER_ID, 6, 6, (int) cs, (int) cs, 0, 0, 128, 128, 128, 128);
                ctx.method_51422(1f, 1f, 1f, 1f);
            } else {
                Render2D.gradient(ctx, 6, 6, cs, cs, 6, UI.alpha(0xFF8B5CF6, alpha), UI.alpha(0xFF22D3EE, alpha), true);
                UI.textCentered(ctx, UI.icon("♫"), 6 + cs / 2, 6 + cs / 2 - 4, UI.alpha(0xFFFFFFFF, alpha));
            }
            cx = 6 + cs + 8;
        }

        // Text alpha is floored at 4 on the 0 to 255 scale.
        int textAlpha = Math.max(4, (int) (255 * alpha));
        float textW = w - cx - 22;
        UI.text(ctx, UI.b(UI.ellipsize(state.title(), UI.FONT_BOLD, (int) textW)), cx, 8, UI.withAlpha(0xFFEDEDF4, textAlpha));
        // The artist width budget is divided by 0.85 because the text is drawn at 0.85 scale, so
        // it spans the same screen width as the title.
        UI.textScaled(ctx, UI.t(UI.ellipsize(state.artist(), UI.FONT, (int) (textW / 0.85f))),
                cx, 20, 0.85f, UI.withAlpha(0xFF9C9CB4, textAlpha));

        float ex = w - 16;
        float ey = 9;
        if (MediaController.isPlaying()) {
            double time = System.currentTimeMillis() / 1000.0;
            for (int i = 0; i < 3; i++) {
                // Each of the three bars swings between 3 and 9 pixels tall at its own speed and
                // phase, bottom-aligned at ey + 9.
                float bh = 3 + 6 * (float) Math.abs(Math.sin(time * (5.0 + i * 1.7) + i));
                Render2D.rect(ctx, ex + i * 3.5f, ey + 9 - bh, 2.2f, bh, 1, UI.alpha(0xFF22D3EE, alpha));
            }
        } else {
            Render2D.rect(ctx, ex, ey + 1, 2.5f, 8, 1, UI.alpha(0xFF9C9CB4, alpha));
            Render2D.rect(ctx, ex + 5, ey + 1, 2.5f, 8, 1, UI.alpha(0xFF9C9CB4, alpha));
        }

        long pos = MediaController.position();
        long dur = state.dur();
        // A zero or unknown duration leaves the bar empty, and a position past the duration is
        // capped at full. The fill has a minimum width of 3 so early progress still shows.
        float frac = dur > 0 ? Math.min(1f, (float) pos / dur) : 0f;
        float by = h - 13;
        float bw = w - cx - 8;
        Render2D.rect(ctx, cx, by, bw, 3, 1.5f, UI.alpha(0xFF33334A, alpha));
        if (frac > 0f) {
            Render2D.gradient(ctx, cx, by, Math.max(3, bw * frac), 3, 1.5f,
                    UI.alpha(0xFF8B5CF6, alpha), UI.alpha(0xFF22D3EE, alpha), true);
        }
        UI.textScaled(ctx, UI.t(UI.time(pos)), cx, by + 5, 0.6f, UI.withAlpha(0xFF5F5F78, textAlpha));
        String d = UI.time(dur);
        // The duration text is right-aligned by subtracting its width times the same 0.6 scale it
        // is drawn at.
        UI.textScaled(ctx, UI.t(d), cx + bw - UI.width(UI.t(d)) * 0.6f, by + 5, 0.6f, UI.withAlpha(0xFF5F5F78, textAlpha));
    }
}
