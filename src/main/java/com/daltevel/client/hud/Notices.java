/*
 * Shows up to three short-lived notices stacked at the top centre of the screen. push records a
 * notice with its start time, and render runs every frame. render fades and slides each notice,
 * lays the cards out one below another, and removes notices older than LIFE. Both methods lock
 * LIST, so a push never interleaves with the frame's iteration.
 */
package com.daltevel.client.hud;

import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * Ekranın üst ortasında kısa süreli bilgilendirme bildirimleri (en fazla 3 adet).
 */
@Environment(EnvType.CLIENT)
public final class Notices {

    @Environment(EnvType.CLIENT)
    private record Entry(String title, String sub, int color, long start) {}

    private static final List<Entry> LIST = new ArrayList<>();
    /**
     * Lifetime in milliseconds: a notice fades in over the first 250 ms, fades out over the last
     * 400 ms, and is dropped after 3800 ms.
     */
    private static final long LIFE = 3800;

    private Notices() {}

    public static void push(String title, String sub, int color) {
        synchronized (LIST) {
            // A push with an existing title replaces that notice, so it moves to the end with a
            // fresh start time.
            LIST.removeIf(e -> e.title.equals(title)); // Aynısını tekrarlama (güncelle)
            // A null sub is stored as empty, which render uses to pick the one-line layout; after
            // adding, the oldest entries are removed until at most three remain.
            LIST.add(new Entry(title, sub == null ? "" : sub, color, System.currentTimeMillis()));
            while (LIST.size() > 3) LIST.remove(0);
        }
    }

    public static void render(class_332 ctx) {
        long now = System.currentTimeMillis();
        int sw = ctx.method_51421();
        float y = 18;
        synchronized (LIST) {
            for (Iterator<Entry> it = LIST.iterator(); it.hasNext(); ) {
                Entry e = it.next();
                long age = now - e.start;
                // Expired entries are removed only here, so the list shrinks only while frames are
                // being rendered.
                if (age > LIFE) { it.remove(); continue; }

                float in  = UI.easeOut(age / 250f);
                float out = UI.easeOut((LIFE - age) / 400f);
                // The smaller of the fade-in and fade-out ramps sets the opacity, which keeps it
                // low at both ends of the lifetime.
                float alpha = Math.min(in, out);

                class_2561 title = UI.b(UI.ellipsize(e.title, UI.FONT_BOLD, 220));
                class_2561 sub   = UI.t(UI.ellipsize(e.sub, UI.FONT, 220));
                // The sub text is drawn at 0.85 scale, so its width is scaled the same way; the
                // extra 34 leaves room for the dot and the 24-pixel text inset.
                float w = Math.max(UI.width(title), e.sub.isEmpty() ? 0 : UI.width(sub) * 0.85f) + 34;
                float h = e.sub.isEmpty() ? 22 : 32;
                float x = sw / 2f - w / 2f;
                // While fading in, the card starts up to 10 pixels higher and slides down into
                // place.
                float yy = y - (1f - in) * 10f; // Aşağı iniş

                Render2D.shadow(ctx, x, yy, w, h, 10, 8, UI.alpha(0xFF000000, 0.35f * alpha));
                Render2D.rect(ctx, x, yy, w, h, 10, UI.alpha(0xEE14141C, alpha));
                // Renkli nokta + glow
                Render2D.glow(ctx, x + 10, yy + h / 2f - 3, 6, 6, 3, 4, UI.alpha(e.color, 0.5f * alpha));
                Render2D.circle(ctx, x + 13, yy + h / 2f, 3, UI.alpha(e.color, alpha));

                // Text alpha never drops below 4, even when the card itself is nearly invisible.
                int ta = Math.max(4, (int) (255 * alpha));
                UI.text(ctx, title, x + 24, yy + (e.sub.isEmpty() ? 7 : 6), UI.withAlpha(0xFFEDEDF4, ta));
                if (!e.sub.isEmpty()) {
                    UI.textScaled(ctx, sub, x + 24, yy + 18, 0.85f, UI.withAlpha(0xFF9C9CB4, ta));
                }
                // The next card's offset is scaled by alpha, so a fading card gives up its space
                // gradually; for example, h=32 at alpha 0.5 advances y by 19.
                y += (h + 6) * alpha;
            }
        }
    }
}
