/*
 * Base of every settings-panel row. The container (ScrollPanel, or a wrapper such as When) writes
 * x, y and w before each render; the row reports its own, possibly animated, height and draws
 * itself there. Input methods do nothing by default, so a row overrides only the ones it answers.
 * hover is an eased 0..1 amount that updateHover moves toward whether the pointer is over the row.
 */
package com.daltevel.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/** Ayar panelindeki bir satır. */
@Environment(EnvType.CLIENT)
public abstract class Widget {

    /** Kapsayıcının her karede verdiği konum ve genişlik. */
    public float x, y, w;
    /** 0..1 arası yumuşatılmış üzerinde olma miktarı. */
    protected float hover;

    /** Satırın şu anki (animasyonlu olabilir) yüksekliği. */
    public abstract float height();

    public abstract void render(class_332 ctx, int mx, int my, float dt);

    public boolean mouseClicked(double mx, double my, int button) {
        return false;
    }

    public boolean mouseDragged(double mx, double my, int button) {
        return false;
    }

    public void mouseReleased(double mx, double my, int button) {
    }

    public boolean mouseScrolled(double mx, double my, double amount) {
        return false;
    }

    public boolean keyPressed(int key, int scan, int mods) {
        return false;
    }

    public boolean charTyped(char c, int mods) {
        return false;
    }

    /** Tests against x, y, w and the current height(), left and top edges inclusive. */
    public boolean isOver(double mx, double my) {
        return mx >= x && mx < x + w && my >= y && my < y + height();
    }

    /** Eases hover toward 1 over the row and 0 elsewhere, at the rate ColorPicker uses. */
    protected void updateHover(double mx, double my, float dt) {
        hover = UI.approach(hover, isOver(mx, my) ? 1 : 0, 14f, dt);
    }
}
