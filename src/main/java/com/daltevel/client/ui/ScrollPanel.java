/*
 * Lays out a list of widgets one below another, scrolls them, clips their drawing to the panel and
 * routes mouse, key and character input to them. Each render recomputes positions from the
 * widgets' current heights, clamps and eases the scroll, then draws the visible items and a thumb.
 * A widget that accepts a click becomes focused and receives drags until the next release.
 */
package com.daltevel.client.ui;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/**
 * A vertically scrolling region that holds a stack of {@link Widget}s
 * (which can have animated heights).
 *
 * Items are laid out each frame based on their current animated heights, so
 * expand/collapse cleanly shifts everything below. Content is scissored to the
 * panel bounds; a slim thumb shows scroll progress.
 */
@Environment(EnvType.CLIENT)
public class ScrollPanel {

    public float x, y, w, h;
    public final List<Widget> items = new ArrayList<>();

    /**
     * scroll is the offset that is drawn; target is where input wants it and is only clamped
     * inside render.
     */
    private float scroll = 0;       // current (animated)
    private float target = 0;       // target scroll
    private float contentH = 0;
    /**
     * Set by a click a widget accepts, and cleared on any release.
     */
    private Widget focused;

    public float gap = 6;

    /**
     * Resets scroll and target so a new list starts at its top.
     */
    public void setItems(List<Widget> list) {
        items.clear();
        items.addAll(list);
        scroll = target = 0;
    }

    private void layout() {
        float cy = y + 2 - scroll;
        for (Widget it : items) {
            it.x = x;
            it.y = cy;
            // Items are 8 px narrower than the panel, leaving room for the 3 px thumb at the
            // right.
            it.w = w - 8;
            // children read their own animated height
            float ih = it.height();
            // Zero-height items get no gap, so collapsed widgets take no space.
            if (ih > 0) cy += ih + gap;
        }
        // contentH includes the 2 px top inset and the gap after the last item that has height.
        contentH = (cy + scroll) - y;
    }

    private boolean inside(double mx, double my) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    public void render(class_332 ctx, int mx, int my, float dt) {
        // The first layout only measures contentH for clamping; the second positions the items at
        // the updated scroll.
        layout();
        float max = Math.max(0, contentH - h);
        target = Math.max(0, Math.min(target, max));
        scroll = UI.approach(scroll, target, 18, dt);
        layout();
        boolean in = inside(mx, my);
        // when not hovering the panel (and nothing is focused), hand widgets a
        // far-off mouse so they don't react to the cursor
        int imx = (in || focused != null) ? mx : -10000;
        int imy = (in || focused != null) ? my : -10000;
        ctx.method_44379((int) x, (int) y, (int) (x + w), (int) (y + h));
        for (Widget it : items) {
            // cheap culling
            if (it.y + it.height() < y - 2 || it.y > y + h + 2) continue;
            it.render(ctx, imx, imy, dt);
        }
        ctx.method_44380();

        // scrollbar
        if (max > 0) {
            // The thumb height follows the visible share, with a minimum of 20: h = 200 and
            // contentH = 800 give 50, and at scroll 300 of max 600 the thumb sits at y + 75.
            float barH = Math.max(20, h * h / contentH);
            float barY = y + (h - barH) * (scroll / max);
            Render2D.rect(ctx, x + w - 3f, barY, 3f, barH, 1.5f, 0x50FFFFFF);
        }
    }

    public boolean mouseClicked(double mx, double my, int button) {
        if (!inside(mx, my)) return false;
        for (Widget it : items) {
            if (it.mouseClicked(mx, my, button)) { focused = it; return true; }
        }
        return false;
    }

    public boolean mouseDragged(double mx, double my, int button) {
        // Drags go only to the focused widget, even when the mouse is outside the panel.
        return focused != null && focused.mouseDragged(mx, my, button);
    }

    public void mouseReleased(double mx, double my, int button) {
        for (Widget it : items) it.mouseReleased(mx, my, button);
        focused = null;
    }

    public boolean mouseScrolled(double mx, double my, double amount) {
        if (!inside(mx, my)) return false;
        // let hovered children that handle scrolling themselves take it
        for (Widget it : items) {
            if (it.isOver(mx, my) && it.mouseScrolled(mx, my, amount)) return true;
        }
        // Each scroll unit moves the target 32 px opposite to the sign of amount; render clamps it
        // on the next frame.
        target -= (float) amount * 32f;
        return true;
    }

    public boolean keyPressed(int key, int scan, int mods) {
        // Keys go to every item in order until one consumes them, whether or not it is focused.
        for (Widget it : items) if (it.keyPressed(key, scan, mods)) return true;
        return false;
    }

    public boolean charTyped(char c, int mods) {
        for (Widget it : items) if (it.charTyped(c, mods)) return true;
        return false;
    }
}
