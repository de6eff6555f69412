/*
 * Screen for entering an image address for one painting entity. init lays out a text field and
 * three buttons in a centred panel and fills the field from the clipboard when it holds an http or
 * https address. Apply sends a PaintingSet with the trimmed address, remove sends an empty one,
 * and both close the screen; Enter and keypad Enter act like Apply. Panel geometry is recomputed
 * the same way in init, render and the background, so all three must change together.
 */
package com.daltevel.client.tools;

import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;
import com.daltevel.net.DaltevelNet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Bir tabloya resim adresi girilen ekran. Adres sunucuya {@link DaltevelNet.PaintingSet} ile
 * gönderilir; boş adres tablodaki resmi kaldırır.
 */
@Environment(EnvType.CLIENT)
public class PaintingUrlScreen extends class_437 {
    private final int entityId;
    /**
     * Whether the painting had an assigned image when the screen opened; it sets the remove
     * button's field_22763.
     */
    private final boolean hasImage;
    private class_342 url;

    public PaintingUrlScreen(int entityId, boolean hasImage) {
        super(class_2561.method_43470("Tabloya resim"));
        this.entityId = entityId;
        this.hasImage = hasImage;
    }

    @Override
    protected void method_25426() {
        // Panel width is at most 320 and leaves 10 on each side on narrow screens: width 200 gives
        // cw = 180 and cx = 10; the panel top is 50 above the vertical centre.
        int cw = Math.min(320, field_22789 - 20), cx = (field_22789 - cw) / 2, cy = field_22790 / 2 - 50;
        this.url = new class_342(field_22793, cx + 12, cy + 44, cw - 24, 18,
            class_2561.method_43470("Resim adresi"));
        url.method_1880(600);
        url.method_47404(class_2561.method_43470("https://… (resmin adresi)").method_54663(0xFF5F5F78));
        // Panoda bir adres varsa alana önceden yazılır.
        String clip = "";
        try {
            // If reading field_1774 fails, clip stays empty and the field starts blank.
            clip = field_22787.field_1774.method_1460().trim();
        } catch (Exception ignored) {
        }
        if (clip.startsWith("http://") || clip.startsWith("https://")) url.method_1852(clip);
        method_37063(url);
        method_48265(url);
        // Three equal buttons with 6-pixel gaps inside 12-pixel margins: cw = 320 gives bw = (320
        // - 36) / 3 = 94, placed at x offsets 12, 112 and 212.
        int bw = (cw - 24 - 12) / 3;
        int by = cy + 72;
        method_37063(class_4185.method_46430(class_2561.method_43470("Uygula"), b -> apply())
            .method_46434(cx + 12, by, bw, 20).method_46431());
        class_4185 rm = class_4185.method_46430(class_2561.method_43470("Resmi kaldır"), b -> send(""))
            .method_46434(cx + 18 + bw, by, bw, 20).method_46431();
        rm.field_22763 = hasImage;
        method_37063(rm);
        method_37063(class_4185.method_46430(class_2561.method_43470("İptal"), b -> method_25419())
            .method_46434(cx + 24 + bw * 2, by, bw, 20).method_46431());
    }

    private void apply() {
        String u = url.method_1882().trim();
        // An empty or all-space entry sends nothing and keeps the screen open; removal only
        // happens through the remove button.
        if (!u.isEmpty()) send(u);
    }

    private void send(String u) {
        ClientPlayNetworking.send(new DaltevelNet.PaintingSet(entityId, u));
        method_25419();
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        super.method_25394(ctx, mx, my, delta);
        int cw = Math.min(320, field_22789 - 20), cx = (field_22789 - cw) / 2, cy = field_22790 / 2 - 50;
        UI.text(ctx, UI.b("▣ Tabloya resim koy"), cx + 12, cy + 10, 0xFFEDEDF4);
        UI.textScaled(ctx, UI.t("Resme sağ tık → \"Resim adresini kopyala\", sonra buraya yapıştır (Ctrl+V)."),
            cx + 12, cy + 24, 0.72f, 0xFF9C9CB4);
        UI.textScaled(ctx, UI.t("Resim tablonun boyutuna göre ortadan kırpılır. PNG, JPG, GIF, BMP."),
            cx + 12, cy + 34, 0.62f, 0xFF5F5F78);
    }

    @Override
    public void method_25420(class_332 ctx, int mx, int my, float delta) {
        super.method_25420(ctx, mx, my, delta);
        int cw = Math.min(320, field_22789 - 20), cx = (field_22789 - cw) / 2, cy = field_22790 / 2 - 50;
        // The panel is 102 tall, enough to cover the button row that ends at cy + 92.
        Render2D.shadow(ctx, cx, cy, cw, 102, 12, 14, 0x70000000);
        Render2D.gradient(ctx, cx, cy, cw, 102, 12, 0xF71A1A28, 0xF7101018, false);
        Render2D.outline(ctx, cx, cy, cw, 102, 12, 1, 0x1CFFFFFF);
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        // Either Enter key applies; the key is consumed after
        // apply runs.
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
            apply();
            return true;
        }
        return super.method_25404(key, scan, mods);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
