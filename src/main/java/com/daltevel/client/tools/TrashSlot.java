/*
 * Adds a 20-pixel trash button beside every handled container screen except class_481, drawing it
 * after the screen renders and intercepting clicks on it. pos derives the button's corner from the
 * screen's background bounds through the accessor mixin, and over hit-tests against that square.
 * The render and click handlers both recompute the corner on every call, so the button follows any
 * layout change. A click with an item on the cursor sends action 0 and empties the cursor locally,
 * and a click with an empty cursor sends action 1; the two tooltip strings distinguish these
 * cases.
 */
package com.daltevel.client.tools;

import com.daltevel.client.mixin.HandledScreenAccessor;
import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;
import com.daltevel.net.DaltevelNet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_465;
import net.minecraft.class_481;

/** The trash-slot button beside the bottom-right corner of a container screen. */
@Environment(EnvType.CLIENT)
public final class TrashSlot {
    private TrashSlot() {}

    /**
     * Side length of the square button in pixels.
     */
    private static final int S = 20;

    /**
     * Puts the button 4 pixels right of the background's right edge, with its bottom 4 pixels
     * above the background's bottom. Example: a background at x=100, y=50, 176 wide and 166 tall
     * gives the corner (280, 192).
     */
    private static int[] pos(class_465<?> screen) {
        HandledScreenAccessor a = (HandledScreenAccessor) screen;
        return new int[] {
                a.daltevel$getX() + a.daltevel$getBackgroundWidth() + 4,
                a.daltevel$getY() + a.daltevel$getBackgroundHeight() - S - 4
        };
    }

    private static boolean over(class_465<?> screen, double mx, double my) {
        int[] p = pos(screen);
        // Half-open bounds: the left and top edges count as inside, but x = p[0] + S does not.
        return mx >= p[0] && mx < p[0] + S && my >= p[1] && my < p[1] + S;
    }

    public static void register() {
        ScreenEvents.AFTER_INIT.register((mc, screen, sw, sh) -> {
            if (!(screen instanceof class_465<?> hs) || screen instanceof class_481) return;
            // Only offer the button when the server understands the trash action.
            if (!ClientPlayNetworking.canSend(DaltevelNet.TrashAction.ID)) return;

            // Both handlers are registered on this screen instance inside AFTER_INIT, so they only
            // apply to that screen.
            ScreenEvents.afterRender(screen).register((s, ctx, mx, my, d) -> {
                int[] p = pos(hs);
                boolean hovered = over(hs, mx, my);
                boolean holding = !hs.method_17577().method_34255().method_7960();
                // The red fill appears only when hovering with an item on the cursor, to signal
                // deletion. Plain hover and the idle state get darker neutral fills.
                int base = hovered && holding ? 0xFFB91C1C : hovered ? 0xFF3A3A4E : 0xFF26263A;
                Render2D.rect(ctx, p[0], p[1], S, S, 5f, base);
                Render2D.outline(ctx, p[0], p[1], S, S, 5f, 1f,
                        holding ? UI.alpha(0xFFF87171, 0.9f) : 0x30FFFFFF);
                int ic = hovered && holding ? 0xFFFFFFFF : 0xFFCBD5E1;
                // a small bin glyph: lid handle, lid bar and a body with vertical slots
                float cx = p[0] + S / 2f, top = p[1] + 4;
                Render2D.rect(ctx, cx - 1.5f, top, 3f, 1.5f, 0.5f, ic); // lid handle
                Render2D.rect(ctx, cx - 5f, top + 1.5f, 10f, 1.6f, 0.6f, ic); // lid bar
                Render2D.rect(ctx, cx - 4f, top + 4f, 8f, 8.5f, 1.2f, ic); // body
                // The three slots are painted in the fill colour so they read as cut-outs in the
                // glyph body.
                for (int i = -1; i <= 1; i++)
                    Render2D.rect(ctx, cx + i * 2.2f - 0.4f, top + 5.5f, 0.8f, 5.5f, 0.3f, base); // slots
                if (hovered) {
                    String tip = holding ? "Sil" : "Son silineni geri al";
                    ctx.method_51438(mc.field_1772, class_2561.method_43470(tip), mx, my);
                }
            });

            ScreenMouseEvents.allowMouseClick(screen).register((s, mx, my, btn) -> {
                // Clicks outside the button pass through to the screen unchanged.
                if (!over(hs, mx, my)) return true;
                boolean holding = !hs.method_17577().method_34255().method_7960();
                ClientPlayNetworking.send(new DaltevelNet.TrashAction(holding ? 0 : 1));
                if (holding) hs.method_17577().method_34254(class_1799.field_8037); // clear the cursor locally
                // Returning false consumes the click, so the screen does not also handle it.
                return false;
            });
        });
    }
}
