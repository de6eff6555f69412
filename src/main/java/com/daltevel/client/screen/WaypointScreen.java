/*
 * Shows a centered modal that names and colors a new waypoint, then saves it at a given block or
 * at the player's position. Initialization builds the name field and layout; each frame redraws
 * the parent screen underneath, then the animated panel. Mouse and key handlers hit-test the same
 * swatch and button geometry the renderer draws, so both must change together. Saving records the
 * chosen color index in a static shared with later instances, shows a notice and returns to the
 * parent screen.
 */
package com.daltevel.client.screen;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.hud.Notices;
import com.daltevel.client.nav.Waypoints;
import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;
import com.daltevel.client.ui.Widgets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/** Quick-add waypoint modal — name field + color picker. */
@Environment(EnvType.CLIENT)
public class WaypointScreen extends class_437 {
    private final class_437 parent;
    private final class_2338 at;
    private class_342 name;
    /**
     * Initialized from the static at construction, so a new modal starts on the last saved color,
     * index 0 before any save.
     */
    private int color = lastColor;
    private static int lastColor = 0;

    private float cx, cy;
    private float cw = 230, ch = 132;
    /**
     * Stays 0 until the first init; the open animation is timed from this value.
     */
    private long opened;

    public WaypointScreen() { this(null, null); }
    public WaypointScreen(class_437 parent, class_2338 at) {
        super(class_2561.method_43470("Yer imi"));
        this.parent = parent;
        this.at = at;
    }

    @Override public void method_25419() { field_22787.method_1507(parent); }

    @Override
    protected void method_25426() {
        // Init runs again on resize, so the timestamp is set only once and the animation does not
        // restart.
        if (opened == 0) opened = System.currentTimeMillis();
        cx = (field_22789 - cw) / 2f;
        cy = (field_22790 - ch) / 2f;
        // The field is rebuilt on every init, so typed text is carried over; on the first init it
        // starts empty.
        String prev = name == null ? "" : name.method_1882();
        name = new class_342(field_22793, (int) cx + 18, (int) cy + 46, (int) cw - 36, 12, class_2561.method_43470("Ad"));
        name.method_1858(false);
        // Names longer than 32 characters cannot be typed.
        name.method_1880(32);
        name.method_1852(prev);
        name.method_47404(UI.t("Örn. Ev, Köy, Elmas madeni").method_54663(0xFF5F5F78));
        method_37063(name);
        method_48265(name);
    }

    /**
     * The default background is suppressed; drawBackdrop paints the parent screen and a dimming
     * gradient instead.
     */
    @Override public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {}

    private void drawBackdrop(class_332 ctx, float delta) {
        // The mouse is passed as -1,-1, which keeps the parent from reacting to the cursor
        // position under the modal.
        if (parent != null) parent.method_25394(ctx, -1, -1, delta);
        ctx.method_25296(0, 0, field_22789, field_22790, 0x50000000, 0x70000000);
        ctx.method_51452();
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        drawBackdrop(ctx, delta);
        // Progress t eases from 0 toward 1 over 200 ms after the first open.
        float t = UI.easeOut((System.currentTimeMillis() - opened) / 200f);

        ctx.method_51448().method_22903();
        // The panel starts 8 px lower and slides up as t reaches 1; the shadow fades in with it.
        ctx.method_51448().method_46416(0, (1f - t) * 8, 0);

        Render2D.shadow(ctx, cx, cy, cw, ch, 14, 16, UI.alpha(0xFF000000, 0.5f * t));
        Render2D.gradient(ctx, cx, cy, cw, ch, 14f, 0xF61A1A28, 0xF6111119, false);
        Render2D.outline(ctx, cx, cy, cw, ch, 14f, 1f, 0x20FFFFFF);

        // header icon
        int col = Waypoints.COLORS[color];
        Render2D.gradient(ctx, cx + 14, cy + 14, 18, 18, 6f, col, UI.lerp(col, 0xFFFFFFFF, 0.4f), true);
        UI.textCentered(ctx, UI.icon("⚑"), cx + 23.5f, cy + 19, 0xFF101018);
        UI.text(ctx, UI.b("Yer imi ekle"), cx + 40, cy + 15, 0xFFEDEDF4);
        if (at != null) {
            UI.textScaled(ctx, UI.t(String.format("%d, %d, %d", at.method_10263(), at.method_10264(), at.method_10260())), cx + 40, cy + 26, 0.75f, 0xFF9C9CB4);
        } else if (field_22787.field_1724 != null) {
            // With no block given, the header shows the player's current block coordinates
            // instead.
            UI.textScaled(ctx, UI.t(String.format("%d, %d, %d", field_22787.field_1724.method_31477(), field_22787.field_1724.method_31478(), field_22787.field_1724.method_31479())), cx + 40, cy + 26, 0.75f, 0xFF9C9CB4);
        }

        // name field
        Render2D.rect(ctx, cx + 12, cy + 40, cw - 24, 22, 8f, 0xFF22222F);
        // The field outline takes the chosen color only while the field has focus.
        Render2D.outline(ctx, cx + 12, cy + 40, cw - 24, 22, 8f, 1f, name.method_25370() ? UI.alpha(col, 0.9f) : 0x20FFFFFF);

        // color swatches
        float sx = cx + 14, sy = cy + 72;
        for (int i = 0; i < Waypoints.COLORS.length; i++) {
            float bx = sx + i * 20;
            // Swatches are 14 px squares placed every 20 px, so about 6 px between them catches no
            // hover.
            boolean over = mx >= bx && mx < bx + 14 && my >= sy && my < sy + 14;
            if (i == color) Render2D.outline(ctx, bx - 2.5f, sy - 2.5f, 19, 19, 6f, 1.5f, 0xFFFFFFFF);
            else if (over) Render2D.rect(ctx, bx - 1.5f, sy - 1.5f, 17, 17, 5f, 0x40FFFFFF);
            Render2D.rect(ctx, bx, sy, 14, 14, 4f, Waypoints.COLORS[i]);
        }

        // buttons
        drawBtn(ctx, mx, my, cx + 12, cy + ch - 34, (cw - 30) / 2f, "İptal", 0);
        // Each button is (230 - 30) / 2 = 100 px wide; Cancel spans cx+12 to cx+112 and Save
        // starts at cx+118, leaving a 6 px gap.
        drawBtn(ctx, mx, my, cx + 18 + (cw - 30) / 2f, cy + ch - 34, (cw - 30) / 2f, "Kaydet  ↵", col);

        // Called inside the pushed translation, so the name field slides with the panel; the pop
        // must come after it.
        super.method_25394(ctx, mx, my, delta);
        ctx.method_51448().method_22909();
    }

    /**
     * A color of 0 selects the plain gray style; any other color gets a gradient and dark label
     * text.
     */
    private void drawBtn(class_332 ctx, int mx, int my, float x, float y, float w, String label, int color) {
        boolean over = mx >= x && mx < x + w && my >= y && my < y + 22;
        if (color != 0) {
            Render2D.gradient(ctx, x, y, w, 22, 8f, color, UI.lerp(color, 0xFF8B5CF6, 0.5f), true);
            if (over) Render2D.rect(ctx, x, y, w, 22, 8f, 0x20FFFFFF);
        } else {
            Render2D.rect(ctx, x, y, w, 22, 8f, over ? 0xFF34344A : 0xFF27273A);
        }
        UI.textCentered(ctx, UI.t(label), x + w / 2, y + 7, color != 0 ? 0xFF0E0E16 : 0xFFEDEDF4);
    }

    private void save() {
        // Without both a player and a world nothing is saved and the modal stays open.
        if (field_22787.field_1724 == null || field_22787.field_1687 == null) return;
        lastColor = color;
        // A given block is saved at its center (x + 0.5, z + 0.5) at its bottom y; otherwise the
        // player's exact position is used.
        ClientConfig.Waypoint w = at != null
                ? Waypoints.add(field_22787, name.method_1882(), Waypoints.COLORS[color], at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5)
                : Waypoints.add(field_22787, name.method_1882(), Waypoints.COLORS[color], field_22787.field_1724.method_23317(), field_22787.field_1724.method_23318(), field_22787.field_1724.method_23321());
        Notices.push("⚑ " + w.name + " kaydedildi", "Mini haritada ve dünyada görünür", w.color);
        Widgets.click();
        method_25419();
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // This must match the swatch layout in the render method or clicks will miss the drawn
        // squares.
        float sx = cx + 14, sy = cy + 72;
        for (int i = 0; i < Waypoints.COLORS.length; i++) {
            float bx = sx + i * 20;
            if (mx >= bx && mx < bx + 14 && my >= sy && my < sy + 14) {
                color = i;
                Widgets.click();
                return true;
            }
        }
        float by = cy + ch - 34, bw = (cw - 30) / 2f;
        if (my >= by && my < by + 22) {
            if (mx >= cx + 12 && mx < cx + 12 + bw) { method_25419(); return true; }
            if (mx >= cx + 18 + bw && mx < cx + 18 + bw * 2) { save(); return true; }
        }
        // Any click outside the panel closes the modal; because the checks use strict comparisons,
        // a click exactly on the panel edge counts as inside.
        if (mx < cx || mx > cx + cw || my < cy || my > cy + ch) { method_25419(); return true; }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        // Either Enter key saves.
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) { save(); return true; }
        return super.method_25404(key, scan, mods);
    }

    /**
     * Returning false keeps the game from pausing while this modal is open.
     */
    @Override public boolean method_25421() { return false; }
}
