/*
 * Adds a chest-settings button to container screens opened just after the player right-clicks a
 * chest-type block, and provides the settings screen that button opens. A client-side block-use
 * hook records the clicked position and time and clears the cached reply. The screen-init hook
 * then requests that block's config and places a chip beside the container. The reply lands in the
 * shared static info, which the settings screen polls until it matches its own position. The
 * screen then lets an editor change the name, mode and category mask and send them back.
 */
package com.daltevel.client.tools;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.mixin.HandledScreenAccessor;
import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;
import com.daltevel.client.ui.Widgets;
import com.daltevel.net.DaltevelNet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3719;
import net.minecraft.class_437;
import net.minecraft.class_476;
import org.lwjgl.glfw.GLFW;

/** Sandığa ad verme ve evi düzenleme kuralı / kategori seçimi. */
@Environment(EnvType.CLIENT)
public class ChestConfigScreen extends class_437 {

    /**
     * Entry i corresponds to bit i of mask, so the nine entries use bits 0–8. Reordering them
     * changes what existing masks mean.
     */
    static final String[] CATS = {"Bloklar", "Madenler", "Yemekler", "Araç & Zırh", "Tarım",
            "Mob düşüşleri", "Redstone", "İksir & Büyü", "Diğer"};
    /**
     * The index here is the stored mode value, and MODE_SUB is indexed the same way, so both
     * arrays must stay three long and aligned. Index 2 is the mode that enables the category grid.
     */
    static final String[] MODES = {"Otomatik", "Düzene katma", "Sadece seçtiklerim"};
    static final String[] MODE_SUB = {
            "Evi düzenlerken bu sandığa ne gerekiyorsa konur",
            "Evi düzenlerken bu sandığa hiç dokunulmaz",
            "Seçtiğin türler önce buraya konur, başka şey konmaz"};

    /** Son tıklanan sandık + alınan bilgi (ekran yeniden açılınca sıfırlanmasın). */
    private static class_2338 lastPos;
    /**
     * Time of the last chest click in milliseconds, used by the three-second window in the init
     * hook.
     */
    private static long lastAt;
    /**
     * Last config received or saved locally. It is null after a new click until the reply arrives,
     * and it may belong to another position, so readers always compare pos first.
     */
    private static DaltevelNet.ChestConfig info;
    /**
     * Screen the button was last attached to, which lets a re-init of that same screen pass the
     * time check.
     */
    private static class_437 lastScreen;

    public static void register() {
        // Acts only for the client-side world and returns field_5811 in every case, so it just
        // observes the use.
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (world.field_9236) {
                class_2586 be = world.method_8321(hit.method_17777());
                if (be instanceof class_2595 || be instanceof class_3719) {
                    lastPos = hit.method_17777().method_10062();
                    lastAt = System.currentTimeMillis();
                    // Clearing the cache makes the next init send a fresh request instead of
                    // showing old data.
                    info = null;
                }
            }
            return class_1269.field_5811;
        });
        // The receiver only replaces info; an open settings screen picks it up in tryLoad on its
        // next frame.
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.ChestConfig.ID,
                (payload, context) -> info = payload);
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (!ClientConfig.get().items.chestButtons) return;
            if (!(screen instanceof class_476)) return;
            if (lastPos == null || !ClientPlayNetworking.canSend(DaltevelNet.ChestConfigGet.ID)) return;
            // Example: a click at t=0 and a screen init at 200 ms pass the check. A different
            // container opened 5 s later without a new click is skipped. Re-initializing the same
            // screen, such as on resize, still passes because screen equals lastScreen.
            if (System.currentTimeMillis() - lastAt > 3000 && screen != lastScreen) return;
            lastScreen = screen;
            class_2338 pos = lastPos;
            // After save() caches this position locally, reopening the same chest skips the
            // request.
            if (info == null || !info.pos().equals(pos)) {
                ClientPlayNetworking.send(new DaltevelNet.ChestConfigGet(pos));
            }
            HandledScreenAccessor acc = (HandledScreenAccessor) screen;
            // The chip sits 4 px right of the container background at y+64, below the ChestTools
            // chips at +4, +24 and +44.
            int x = acc.daltevel$getX() + acc.daltevel$getBackgroundWidth() + 4;
            int y = acc.daltevel$getY() + 64;
            // pos is captured now so the settings screen keeps targeting this chest even if
            // lastPos changes later.
            Screens.getButtons(screen).add(new ChestTools.Chip(x, y, "✎", "Ad & Kural",
                    () -> client.method_1507(new ChestConfigScreen(screen, pos))));
        });
    }

    private final class_437 parent;
    private final class_2338 pos;
    private class_342 name;
    private int mode;
    private int mask;
    private boolean loaded;
    private boolean canEdit;

    private float cx, cy;
    /**
     * The panel size is fixed; cx and cy are recomputed in init to center it. For example, a width
     * of 480 gives cx = (480-260)/2 = 110.
     */
    private float cw = 260, ch = 250;

    public ChestConfigScreen(class_437 parent, class_2338 pos) {
        super(class_2561.method_43470("Sandık ayarı"));
        this.parent = parent;
        this.pos = pos;
    }

    @Override
    public void method_25419() {
        // Closing returns to the container screen. Both the back button and save() go through
        // here.
        this.field_22787.method_1507(parent);
    }

    @Override
    protected void method_25426() {
        cx = (this.field_22789 - cw) / 2;
        cy = (this.field_22790 - ch) / 2;
        // Init runs again on resize and recreates the text field, so the typed text is carried
        // over from the old field.
        String prev = name == null ? null : name.method_1882();
        name = new class_342(this.field_22793, (int) cx + 20, (int) cy + 46, (int) cw - 40, 12,
                class_2561.method_43470("Ad"));
        name.method_1858(false);
        name.method_1880(32);
        name.method_47404(UI.t("Örn. Madenler, Yemek dolabı").method_54663(0xFF5F5F78));
        if (prev != null) name.method_1852(prev);
        this.method_37063(name);
        this.method_48265(name);
        // Covers the case where the reply arrived before the screen opened.
        tryLoad();
    }

    private void tryLoad() {
        // Loads once, and only from a reply for this exact position.
        if (loaded || info == null || !info.pos().equals(pos)) return;
        loaded = true;
        canEdit = info.canEdit();
        mode = info.mode();
        mask = info.mask();
        // Fills the name only when the field is empty, so text typed or restored before the reply
        // is kept.
        if (name.method_1882().isEmpty()) name.method_1852(info.name());
    }

    /**
     * Draws nothing here; render draws the parent itself under its own dimming gradient.
     */
    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        // arka plan blur yok
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        // Polled every frame because the reply can arrive at any time after opening.
        tryLoad();
        // The parent gets mouse -1,-1 so none of its widgets show hover under the panel.
        parent.method_25394(ctx, -1, -1, delta);
        ctx.method_25296(0, 0, this.field_22789, this.field_22790, 0x80000000, 0xA0000000);
        ctx.method_51452();

        // kabuk
        Render2D.shadow(ctx, cx, cy, cw, ch, 14, 16, 0x80000000);
        Render2D.gradient(ctx, cx, cy, cw, ch, 14, 0xF81A1A28, 0xF8111119, false);
        Render2D.outline(ctx, cx, cy, cw, ch, 14, 1, 0x20FFFFFF);

        Render2D.gradient(ctx, cx + 14, cy + 12, 22, 22, 7, 0xFF8B5CF6, 0xFF22D3EE, true);
        UI.textCentered(ctx, UI.icon("✎"), cx + 25.5f, cy + 19, 0xFFFFFFFF);
        UI.text(ctx, UI.b("Sandık ayarı"), cx + 44, cy + 13, 0xFFEDEDF4);
        UI.textScaled(ctx, UI.t(!loaded ? "Yükleniyor..."
                        : canEdit ? "Ad ve otomatik düzen kuralı"
                        : "Bu sandığı sadece alan sahibi ayarlayabilir"),
                cx + 44, cy + 25, 0.72f, 0xFF9C9CB4);

        // ad
        Render2D.rect(ctx, cx + 12, cy + 40, cw - 24, 22, 8, 0xFF22222F);
        Render2D.outline(ctx, cx + 12, cy + 40, cw - 24, 22, 8, 1,
                name.method_25370() ? UI.alpha(0xFF8B5CF6, 0.9f) : 0x20FFFFFF);

        // mod seçimi
        UI.textScaled(ctx, UI.b("Evi düzenlerken"), cx + 14, cy + 70, 0.8f, 0xFFEDEDF4);
        // With cw = 260, bw = (260-24-8)/3 = 76, so the boxes start at offsets 12, 92 and 172, and
        // the last one ends at 248 = cw-12. method_25402 repeats this math, so the two must stay
        // in sync.
        float bw = (cw - 24 - 8) / 3f;
        for (int i = 0; i < 3; i++) {
            float bx = cx + 12 + i * (bw + 4), by = cy + 82;
            boolean sel = mode == i;
            boolean over = mx >= bx && mx < bx + bw && my >= by && my < by + 18;
            Render2D.rect(ctx, bx, by, bw, 18, 7,
                    sel ? UI.alpha(0xFF8B5CF6, 0.45f)
                            : over ? 0xFF2C2C40 : 0xFF22222F);
            if (sel) Render2D.outline(ctx, bx, by, bw, 18, 7, 1, 0xFF22D3EE);
            // The text is drawn at 0.72 scale, so half its scaled width is width*0.36, which
            // centers it in the box.
            UI.textScaled(ctx, UI.t(MODES[i]), bx + bw / 2 - field_22793.method_1727(MODES[i]) * 0.36f,
                    by + 6, 0.72f, sel ? 0xFFEDEDF4 : 0xFF9C9CB4);
        }
        // This indexes by mode, so mode must stay within 0–2.
        UI.textScaled(ctx, UI.t(MODE_SUB[mode]), cx + 14, cy + 105, 0.66f, 0xFF5F5F78);

        // kategori grid (sadece "sadece seçtiklerim" modunda etkin)
        boolean cats = mode == 2;
        float gw = (cw - 24 - 4) / 2f;
        for (int i = 0; i < CATS.length; i++) {
            // Two columns with 19 px rows. For example, i = 8 lands in column 0, row 4, at gy =
            // cy+118+76 = cy+194.
            float gx = cx + 12 + (i % 2) * (gw + 4), gy = cy + 118 + (i / 2) * 19;
            boolean on = (mask & (1 << i)) != 0;
            boolean over = cats && mx >= gx && mx < gx + gw && my >= gy && my < gy + 16;
            int bg = !cats ? 0xFF1A1A24
                    : on ? UI.alpha(0xFF34D399, 0.35f) : over ? 0xFF2C2C40 : 0xFF22222F;
            Render2D.rect(ctx, gx, gy, gw, 16, 6, bg);
            Render2D.rect(ctx, gx + 5, gy + 4, 8, 8, 2, !cats ? 0xFF2A2A36 : on ? 0xFF34D399 : 0xFF3A3A50);
            UI.textScaled(ctx, UI.t(CATS[i]), gx + 18, gy + 4.5f, 0.74f,
                    !cats ? 0xFF5F5F78 : on ? 0xFFEDEDF4 : 0xFF9C9CB4);
        }

        // butonlar
        float by = cy + ch - 32;
        float hw = (cw - 30) / 2f;
        btn(ctx, mx, my, cx + 12, by, hw, "Geri", false);
        // Save gets primary styling only when editable. Clicks still reach save(), which ignores
        // them otherwise.
        btn(ctx, mx, my, cx + 18 + hw, by, hw, "Kaydet  ↵", loaded && canEdit);

        // Drawn last so the added widgets, including the text field, appear on top of the panel.
        super.method_25394(ctx, mx, my, delta);
    }

    /**
     * Paints only; hit testing for these buttons is repeated in method_25402.
     */
    private void btn(class_332 ctx, int mx, int my, float x, float y, float w, String label, boolean primary) {
        boolean over = mx >= x && mx < x + w && my >= y && my < y + 20;
        if (primary) {
            Render2D.gradient(ctx, x, y, w, 20, 7, 0xFF34D399, UI.lerp(0xFF34D399, 0xFF8B5CF6, 0.5f), true);
            if (over) Render2D.rect(ctx, x, y, w, 20, 7, 0x26FFFFFF);
        } else {
            Render2D.rect(ctx, x, y, w, 20, 7, over ? 0xFF34344A : 0xFF27273A);
        }
        UI.textCentered(ctx, UI.t(label), x + w / 2, y + 6, primary ? 0xFF0E0E16 : 0xFFEDEDF4);
    }

    private void save() {
        if (!loaded || !canEdit) return;
        ClientPlayNetworking.send(new DaltevelNet.ChestConfig(pos, name.method_1882(), mode, mask, true));
        // Caches the sent values so reopening this chest shows them at once and init skips the
        // request.
        info = new DaltevelNet.ChestConfig(pos, name.method_1882(), mode, mask, true);
        Widgets.click();
        method_25419();
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Super goes first so the text field receives clicks and focus.
        if (super.method_25402(mx, my, button)) return true;
        float bw = (cw - 24 - 8) / 3f;
        for (int i = 0; i < 3; i++) {
            float bx = cx + 12 + i * (bw + 4), by = cy + 82;
            if (mx >= bx && mx < bx + bw && my >= by && my < by + 18) {
                mode = i;
                Widgets.click();
                return true;
            }
        }
        // Category toggles work only in mode 2, matching the dimmed drawing.
        if (mode == 2) {
            float gw = (cw - 24 - 4) / 2f;
            for (int i = 0; i < CATS.length; i++) {
                float gx = cx + 12 + (i % 2) * (gw + 4), gy = cy + 118 + (i / 2) * 19;
                if (mx >= gx && mx < gx + gw && my >= gy && my < gy + 16) {
                    // XOR flips one bit. For example, mask 0b101 with i = 1 becomes 0b111.
                    mask ^= 1 << i;
                    Widgets.click();
                    return true;
                }
            }
        }
        float by = cy + ch - 32;
        float hw = (cw - 30) / 2f;
        if (my >= by && my < by + 20) {
            if (mx >= cx + 12 && mx < cx + 12 + hw) { method_25419(); return true; }
            if (mx >= cx + 18 + hw && mx < cx + 18 + 2 * hw) { save(); return true; }
        }
        return false;
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        // Either Enter key saves from anywhere, even while typing; save() does nothing until the
        // data is loaded and editable.
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) { save(); return true; }
        // While the name field is focused, every key except Escape goes straight to it, so screen
        // shortcuts never swallow typed characters. Escape falls through to the default handling.
        if (name.method_25370() && key != GLFW.GLFW_KEY_ESCAPE) { name.method_25404(key, scan, mods); return true; }
        return super.method_25404(key, scan, mods);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    static class_310 mc() {
        return class_310.method_1551();
    }
}
