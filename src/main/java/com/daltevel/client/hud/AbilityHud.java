/*
 * Draws a circular cooldown dial for the ability of the current morph, centred 125 pixels right of
 * screen centre and 12 pixels above the bottom edge. onCooldown records a wall-clock start and end
 * time, and render turns them into a fill fraction each frame. reset clears both times so the dial
 * reads as ready. The static fields are shared between these calls, and render shows progress only
 * after onCooldown has set a window. pendingReady lets the ready sound play once per cooldown.
 */
package com.daltevel.client.hud;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;
import com.daltevel.morph.MorphHolder;
import com.daltevel.morph.MorphTraits;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;

@Environment(EnvType.CLIENT)
public final class AbilityHud {
    /**
     * Key binding whose display text labels the dial when it is ready; when null the label falls
     * back to "R".
     */
    public static class_304 abilityKey;
    private static long startAt;
    private static long readyAt;
    private static boolean pendingReady;

    private AbilityHud() {
    }

    /**
     * Converts ticks to milliseconds at 50 ms each, so 40 ticks gives a 2000 ms window. Only
     * cooldowns of at least 20 ticks arm the ready sound; shorter ones finish silently.
     */
    public static void onCooldown(int ticks) {
        startAt = System.currentTimeMillis();
        readyAt = startAt + ticks * 50L;
        pendingReady = ticks >= 20;
    }

    public static void reset() {
        readyAt = 0L;
        startAt = 0L;
        pendingReady = false;
    }

    public static void render(class_332 ctx) {
        class_310 mc = class_310.method_1551();
        if (!ClientConfig.get().morph.abilityHud || mc.field_1724 == null || mc.field_1690.field_1842) {
            return;
        }
        class_1299<?> morph = ((MorphHolder) mc.field_1724).daltevel$getMorph();
        if (morph == null) {
            return;
        }
        MorphTraits.Ability ability = MorphTraits.of(morph).ability;
        if (ability == MorphTraits.Ability.NONE) {
            return;
        }

        long now = System.currentTimeMillis();
        // With no window recorded (readyAt not after startAt, as after reset or a zero-tick call)
        // the fraction is 1 and the dial is ready. Otherwise, 1000 ms into a 2000 ms cooldown
        // gives 0.5, capped at 1.
        float frac = readyAt <= startAt ? 1f : Math.min(1f, (now - startAt) / (float) (readyAt - startAt));
        boolean ready = frac >= 1f;
        // pendingReady is cleared as the sound plays, so later ready frames never repeat it.
        if (ready && pendingReady) {
            pendingReady = false;
            mc.field_1724.method_5783(class_3417.field_26980, 0.5f, 1.6f);
        }
        // The glow fades from full to nothing over the first 600 ms after readyAt. While cooling
        // down the value is pinned at 1, so no glow is drawn.
        float sinceReady = ready ? (now - readyAt) / 600f : 1f;

        int w = ctx.method_51421();
        int h = ctx.method_51443();
        float cx = w / 2f + 91 + 34;
        float cy = h - 12;
        float r = 10f;

        if (sinceReady < 1f) {
            Render2D.glow(ctx, cx - r, cy - r, r * 2, r * 2, r,
                    3f + 6f * (1f - sinceReady), UI.alpha(0xFF22D3EE, 0.7f * (1f - sinceReady)));
        }

        Render2D.circle(ctx, cx, cy, r, 0xD0101018);
        Render2D.arc(ctx, cx, cy, r, 2f, 0f, 360f, 0x30FFFFFF);
        if (ready) {
            Render2D.arc(ctx, cx, cy, r, 2f, 0f, 360f, 0xFF22D3EE);
        } else {
            Render2D.arc(ctx, cx, cy, r, 2f, 0f, 360f * frac, UI.lerp(0xFF8B5CF6, 0xFF22D3EE, frac));
        }

        // Key text is cut to three characters so it fits inside the 10-pixel-radius dial.
        String key = abilityKey == null ? "R" : abilityKey.method_16007().getString();
        if (key.length() > 3) {
            key = key.substring(0, 3);
        }
        // While cooling down, the label shows the remaining seconds rounded up, so 1200 ms left
        // shows 2.
        class_2561 label = UI.b(ready ? key : String.format("%.0f", Math.ceil((readyAt - now) / 1000.0)));
        UI.textCentered(ctx, label, cx, cy - 3.5f, ready ? 0xFFFFFFFF : 0xFF9C9CB4);

        class_2561 name = UI.t(ability.label);
        UI.textScaled(ctx, name, cx + r + 4, cy - 3, 0.7f, ready ? 0xFFEDEDF4 : 0xFF5F5F78);
    }
}
