/*
 * Draws a panel that slides in from the left edge and turns clicks into claim actions sent to the
 * server. Each draw pass clears and refills a list of click zones while it paints cards for the
 * current spot, the area allowance, claim creation, villages and the player's own claims. The
 * click handler then runs whichever zone holds the pointer, so clickable areas always match what
 * was drawn last. Claim data is only read from ClientClaims.sync() and never edited here; every
 * change goes out as a DaltevelNet.ClaimAction. Drawing and the input handlers share scroll,
 * slider-drag and text-field state.
 */
package com.daltevel.client.screen;

import com.daltevel.client.nav.ClientClaims;
import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;
import com.daltevel.client.ui.Widgets;
import com.daltevel.net.DaltevelNet;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

/**
 * "Alanlar" paneli — sol kenarda kayan kart. Hem durum/oluşturma hem
 * yönetim (üye ekle/çıkar, sat, sil) burada.
 */
@Environment(EnvType.CLIENT)
public class ClaimScreen extends class_437 {

    /**
     * Static, so the chosen size carries over to later instances of this screen. Each draw pass
     * clamps it into the allowed range, and setSide overwrites it while the slider is dragged.
     */
    private static int side = 32; // yeni alanın kenar uzunluğu (blok)
    @Environment(EnvType.CLIENT)
    private record Zone(float x, float y, float w, float h, Runnable action) {}
    /**
     * Rebuilt from empty on every draw pass. Rectangles that are drawn on top are added later, and
     * the click loop takes the first hit in list order.
     */
    private final List<Zone> zones = new ArrayList<>();
    private class_342 nameField;

    /**
     * Parallel to SALE_NAMES by index. saleIdx points into both, and saleName relies on the two
     * staying the same length.
     */
    private static final String[] SALE_IDS = {
        "minecraft:diamond", "minecraft:emerald", "minecraft:gold_ingot",
        "minecraft:iron_ingot", "minecraft:netherite_ingot"
    };
    private static final String[] SALE_NAMES = {"Elmas", "Zümrüt", "Altın", "Demir", "Netherit"};
    /**
     * Static like side, so the chosen sale item and amount survive closing and reopening the
     * panel.
     */
    private static int saleIdx = 0;
    private static int saleAmount = 16;
    /**
     * Id of the claim whose row is expanded, or -1 when no row is expanded. Clicking the same row
     * again collapses it.
     */
    private int selected = -1;        // yönetim için seçili alan id'si
    /**
     * Id whose delete button is in the confirm state. A second click on that button sends the
     * delete, and selecting any row resets it to -1.
     */
    private int confirmDelete = -1;
    private boolean draggingSlider;
    /**
     * Slider track position from the last draw pass. setSide maps the mouse x onto this span, so
     * it depends on a draw having already run.
     */
    private float sliderX, sliderW;
    /**
     * Zero until the first init, then kept, so the slide-in animation plays only once per
     * instance.
     */
    private long opened;
    /**
     * scroll eases toward scrollTarget on each draw. maxScroll and the view bounds are computed
     * while drawing and are then read by the scroll and click handlers.
     */
    private float scroll, scrollTarget, maxScroll, viewTop, viewBottom;
    private class_342 memberField;
    private static final float PW = 236;

    public ClaimScreen() { super(class_2561.method_43470("Alanlar")); }

    @Override
    protected void method_25426() {
        // Init can run more than once for the same instance. The timestamp is set only the first
        // time, so a re-init does not replay the slide-in.
        if (opened == 0) opened = System.currentTimeMillis();
        // The fields are recreated on every init, so their current text is saved first and copied
        // into the new widgets.
        String n = nameField == null ? "" : nameField.method_1882();
        String m = memberField == null ? "" : memberField.method_1882();
        nameField = field(n, "Alan adı (örn. Ev)", 24);
        memberField = field(m, "Oyuncu adı", 16);
    }
    /**
     * Builds a borderless, length-limited text field with a grey hint and registers it as a child.
     * Its position is set later, during drawing.
     */
    private class_342 field(String text, String hint, int max) {
        class_342 f = new class_342(field_22793, 0, 0, 120, 12, class_2561.method_43470(hint));
        f.method_1858(false); f.method_1880(max); f.method_1852(text);
        f.method_47404(UI.t(hint).method_54663(0xFF5F5F78));
        method_37063(f); return f;
    }

    /**
     * Empty body, so nothing is painted behind the panel by this method.
     */
    @Override public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {}

    /**
     * Paints a button and registers its rectangle as a zone. The hover state is computed from the
     * mouse position passed in for this draw, so the highlight lags one pass behind the zone it
     * pairs with. A primary button fades from color toward violet; any other button only tints its
     * background on hover.
     */
    private void btn(class_332 ctx, int mx, int my, float x, float y, float w, float h,
                     String label, int color, boolean primary, Runnable r) {
        boolean over = mx >= x && mx < x + w && my >= y && my < y + h;
        if (primary) {
            Render2D.gradient(ctx, x, y, w, h, 7, color, UI.lerp(color, 0xFF8B5CF6, 0.45f), true);
            if (over) Render2D.rect(ctx, x, y, w, h, 7, 0x26FFFFFF);
            UI.textCentered(ctx, UI.b(label), x + w / 2, y + h / 2 - 4, 0xFF0E0E16);
        } else {
            Render2D.rect(ctx, x, y, w, h, 7, over ? UI.alpha(color, 0.35f) : 0xFF27273A);
            UI.textCentered(ctx, UI.t(label), x + w / 2, y + h / 2 - 4, over ? 0xFFFFFFFF : 0xFFEDEDF4);
        }
        zones.add(new Zone(x, y, w, h, r));
    }

    private void card(class_332 ctx, float x, float y, float w, float h) {
        Render2D.rect(ctx, x, y, w, h, 10, 0xFF1E1E29);
        Render2D.outline(ctx, x, y, w, h, 10, 1, 0x14FFFFFF);
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        zones.clear();
        // The elapsed time is divided by 240, so the ease input passes 1 after 240 ms; the
        // clamping is up to UI.easeOut.
        float open = UI.easeOut((System.currentTimeMillis() - opened) / 240f);
        // When open is 0, x = 10 - (236 + 20) = -246, fully off screen. When open is 1, x = 10.
        // The panel slides between those two positions.
        float x = 10 - (1 - open) * (PW + 20), y = 10, w = PW, h = field_22790 - 20;
        Render2D.shadow(ctx, x, y, w, h, 14, 16, 0x70000000);
        Render2D.gradient(ctx, x, y, w, h, 14, 0xF71A1A28, 0xF7101018, false);
        Render2D.outline(ctx, x, y, w, h, 14, 1, 0x1CFFFFFF);

        // başlık
        Render2D.gradient(ctx, x + 12, y + 12, 26, 26, 8, 0xFF34D399, 0xFF22D3EE, true);
        UI.textScaled(ctx, UI.icon("⚑"), x + 19.5f, y + 18, 1.3f, 0xFF0E0E16);
        UI.textScaled(ctx, UI.b("Alanlar"), x + 46, y + 13, 1.2f, 0xFFEDEDF4);
        UI.textScaled(ctx, UI.t("Alanındaki yapıları kimse kıramaz"), x + 46, y + 27, 0.72f, 0xFF9C9CB4);

        float cy = y + 48, ix = x + 10, iw = w - 20;
        viewTop = y + 48;
        viewBottom = y + h - 34;
        // Moves 40% of the remaining distance on each pass and snaps once the gap is under 0.3, so
        // the scrolling stops instead of creeping forever.
        scroll += (scrollTarget - scroll) * 0.4f;
        if (Math.abs(scrollTarget - scroll) < 0.3f) scroll = scrollTarget;
        DaltevelNet.ClaimSync s = ClientClaims.sync();
        // Without sync data or a player, both text fields are hidden and the preview is cleared
        // before returning. Because of this early return no zones are registered and maxScroll
        // keeps its old value.
        if (s == null || field_22787.field_1724 == null) {
            UI.text(ctx, UI.t("Alanlar sadece Daltevel sunucusunda çalışır."), ix, cy, 0xFF9C9CB4);
            nameField.field_22764 = memberField.field_22764 = false;
            ClientClaims.previewSide = 0;
            return;
        }

        // Limits the drawing that follows to the panel width between viewTop and viewBottom, until
        // method_44380 is called after the list. Scrolled content is shifted by subtracting scroll
        // from cy.
        ctx.method_44379((int) x, (int) viewTop, (int) (x + w), (int) viewBottom);
        cy -= scroll;

        // burası kimin alanı?
        DaltevelNet.ClaimInfo here = ClientClaims.at(field_22787.field_1724.method_23317(), field_22787.field_1724.method_23321());
        card(ctx, ix, cy, iw, 34);
        // Dot color: grey when the spot is unclaimed, green when the player is a member, red
        // otherwise. The text below separately checks mine() ahead of member().
        int hc = here == null ? 0xFF9C9CB4 : here.member() ? 0xFF34D399 : 0xFFF87171;
        Render2D.circle(ctx, ix + 14, cy + 17, 5, hc);
        String ht = here == null ? "Burası sahipsiz"
            : here.mine() ? "Senin alanın: " + here.name() : here.owner() + " · " + here.name();
        String hs = here == null ? "Burada yeni bir alan oluşturabilirsin"
            : here.mine() ? "Burada her şeyi yapabilirsin" : here.member() ? "Üyesin, yapı yapabilirsin" : "Burada blok kıramaz/koyamazsın";
        UI.text(ctx, UI.b(UI.ellipsize(ht, UI.FONT_BOLD, (int) iw - 36)), ix + 26, cy + 7, 0xFFEDEDF4);
        UI.textScaled(ctx, UI.t(hs), ix + 26, cy + 20, 0.72f, 0xFF9C9CB4);
        cy += 42;

        // kullanılabilir en büyük kenar: min(sunucu üst sınırı, kalan hakkın karekökü)
        int remaining = Math.max(0, s.allowance() - s.used());
        int maxByAllowance = (int) Math.floor(Math.sqrt(remaining));
        int maxSide = Math.min(s.maxSide(), maxByAllowance);

        // --- alan hakkı ---
        card(ctx, ix, cy, iw, 30);
        UI.textScaled(ctx, UI.t("Alan hakkın"), ix + 10, cy + 6, 0.75f, 0xFF9C9CB4);
        String al = s.used() + " / " + s.allowance() + " blok²";
        UI.textScaled(ctx, UI.b(al), ix + iw - 10 - field_22793.method_1727(al) * 0.75f, cy + 6, 0.75f, 0xFFEDEDF4);
        // Fill ratio capped at 1. A non-positive allowance gives 0 and avoids dividing by zero.
        // The bar's end color turns red above 85%.
        float ak = s.allowance() <= 0 ? 0 : Math.min(1f, (float) s.used() / s.allowance());
        Render2D.rect(ctx, ix + 10, cy + 18, iw - 20, 4, 2, 0xFF2A2A3A);
        Render2D.gradient(ctx, ix + 10, cy + 18, (iw - 20) * ak, 4, 2,
            0xFF34D399, ak > 0.85f ? 0xFFF87171 : 0xFF22D3EE, true);
        cy += 36;

        // --- yeni alan oluştur ---
        boolean canCreate = s.count() < s.max() && maxSide >= s.minSide();
        // Text fields are drawn after the clipping has ended, so the field is only shown while its
        // row lies fully inside the scroll view. Otherwise it would appear over the header or the
        // footer.
        nameField.field_22764 = canCreate && cy + 28 > viewTop && cy + 40 < viewBottom;
        if (canCreate) {
            card(ctx, ix, cy, iw, 104);
            UI.text(ctx, UI.b("Yeni alan oluştur"), ix + 10, cy + 8, 0xFFEDEDF4);
            UI.textScaled(ctx, UI.t(s.count() + " / " + s.max() + " alan kullanıldı"),
                ix + iw - 10 - field_22793.method_1727(s.count() + " / " + s.max() + " alan kullanıldı") * 0.7f, cy + 9, 0.7f, 0xFF5F5F78);
            Render2D.rect(ctx, ix + 8, cy + 22, iw - 16, 20, 7, 0xFF222230);
            Render2D.outline(ctx, ix + 8, cy + 22, iw - 16, 20, 7, 1, nameField.method_25370() ? UI.alpha(0xFF8B5CF6, 0.9f) : 0x18FFFFFF);
            nameField.method_46421((int) (ix + 14));
            nameField.method_46419((int) (cy + 28));
            nameField.method_25358((int) iw - 28);

            // boyut slider
            side = class_3532.method_15340(side, s.minSide(), maxSide);
            UI.textScaled(ctx, UI.t("Boyut"), ix + 10, cy + 50, 0.8f, 0xFF9C9CB4);
            String sz = side + " × " + side + " blok";
            UI.textScaled(ctx, UI.b(sz), ix + iw - 10 - field_22793.method_1727(sz) * 0.8f, cy + 50, 0.8f, 0xFF22D3EE);
            sliderX = ix + 10; sliderW = iw - 20;
            // Example: side 20, minSide 16, maxSide 33 gives k = 4/17, about 0.24. The max(1, …)
            // prevents a division by zero when both ends are equal.
            float k = (float) (side - s.minSide()) / Math.max(1, maxSide - s.minSide());
            Render2D.rect(ctx, sliderX, cy + 63, sliderW, 4, 2, 0xFF2A2A3A);
            Render2D.gradient(ctx, sliderX, cy + 63, sliderW * k, 4, 2, 0xFF34D399, 0xFF22D3EE, true);
            Render2D.circle(ctx, sliderX + sliderW * k, cy + 65, 5, 0xFFFFFFFF);
            float sy = cy + 58;
            // A pressed zone only sets the drag flag. The click handler then calls setSide right
            // away, so a plain click also jumps the thumb.
            zones.add(new Zone(sliderX - 4, sy, sliderW + 8, 14, () -> draggingSlider = true));

            // aksiyonlar: burada oluştur | haritada çiz
            float hb = (iw - 20) / 2f;
            // Creating in place is only offered on an unclaimed spot. Otherwise a greyed-out label
            // takes the button's place, and the map button becomes the primary one.
            if (here == null) {
                btn(ctx, mx, my, ix + 8, cy + 76, hb, 20, "Burada oluştur", 0xFF34D399, true, () -> {
                    ClientPlayNetworking.send(new DaltevelNet.ClaimAction(0, 0, side, nameField.method_1882()));
                    nameField.method_1852(""); Widgets.click();
                });
            } else {
                Render2D.rect(ctx, ix + 8, cy + 76, hb, 20, 7, 0xFF1C1C26);
                UI.textCentered(ctx, UI.t("Burası dolu"), ix + 8 + hb / 2, cy + 82, 0xFF5F5F78);
            }
            btn(ctx, mx, my, ix + 12 + hb, cy + 76, hb, 20, "Haritada çiz", 0xFF22D3EE, here != null, () -> {
                Widgets.click();
                field_22787.method_1507(WorldMapScreen.claimPicker(this, side, nameField.method_1882()));
            });
            // önizleme yalnızca burası boşken gösterilir
            ClientClaims.previewSide = here == null ? side : 0;
            cy += 112;
        } else {
            ClientClaims.previewSide = 0;
            String why = s.count() >= s.max()
                ? "En fazla " + s.max() + " alanın olabilir. Yeni alan için birini sil."
                : "Alan hakkın yetmiyor — oynadıkça artar (saatte +" + s.perHour() + " blok²).";
            UI.textScaled(ctx, UI.t(why), ix + 2, cy, 0.72f, 0xFF5F5F78);
            cy += 14;
        }

        // --- köy kur ---
        boolean inVillage = false;
        // The player counts as a village resident if any synced claim they are a member of has a
        // name starting with "Köy: ".
        for (DaltevelNet.ClaimInfo c : s.claims())
            if (c.member() && c.name().startsWith("Köy: ")) inVillage = true;
        card(ctx, ix, cy, iw, inVillage ? 34 : 58);
        UI.text(ctx, UI.b(inVillage ? "Bir köyün sakinisin" : "Köy kur"), ix + 10, cy + 8, 0xFFFBBF24);
        UI.textScaled(ctx, UI.t(inVillage
            ? "Köy bilgisi için sohbete /koy yaz"
            : "Sınırı haritada çiz · ad için yukarıdaki kutuyu kullan"), ix + 10, cy + 21, 0.72f, 0xFF9C9CB4);
        if (!inVillage) {
            btn(ctx, mx, my, ix + 8, cy + 33, iw - 16, 20, "Haritada köy sınırı çiz", 0xFFFBBF24, true, () -> {
                Widgets.click();
                field_22787.method_1507(WorldMapScreen.villagePicker(this, nameField.method_1882()));
            });
        }
        cy += inVillage ? 40 : 64;

        // --- alanlarım ---
        UI.text(ctx, UI.b("Alanlarım"), ix + 2, cy + 2, 0xFFEDEDF4);
        cy += 16;
        List<DaltevelNet.ClaimInfo> mine = new ArrayList<>();
        for (DaltevelNet.ClaimInfo c : s.claims()) if (c.mine()) mine.add(c);
        // If count is positive but none of the listed claims is the player's, a different message
        // is shown from the one for having no claims.
        if (mine.isEmpty()) {
            UI.textScaled(ctx, UI.t(s.count() > 0 ? "Alanların başka bir boyutta." : "Henüz alanın yok."), ix + 2, cy, 0.75f, 0xFF5F5F78);
            cy += 14;
        }
        boolean memberVisible = false;
        for (DaltevelNet.ClaimInfo c : mine) {
            boolean sel = c.id() == selected;
            // An expanded row is 116 plus 16 for each row of two member chips. Example: 3 members
            // give (3+1)/2 = 2 rows, so 148. With 0 members there is still one row, so 132.
            float ch = sel ? 116 + Math.max(1, (c.trusted().size() + 1) / 2) * 16 : 30;
            card(ctx, ix, cy, iw, ch);
            if (sel) Render2D.outline(ctx, ix, cy, iw, ch, 10, 1, UI.alpha(0xFF34D399, 0.6f));
            int sideLen = c.width(), depth = c.depth();
            // Flat distance from the player to the claim's center, using only the x and z
            // coordinates.
            double dist = Math.sqrt(Math.pow((c.minX() + c.maxX()) / 2.0 - field_22787.field_1724.method_23317(), 2)
                + Math.pow((c.minZ() + c.maxZ()) / 2.0 - field_22787.field_1724.method_23321(), 2));
            UI.text(ctx, UI.b(UI.ellipsize(c.name(), UI.FONT_BOLD, (int) iw - 80)), ix + 10, cy + 6, 0xFFEDEDF4);
            UI.textScaled(ctx, UI.t(sideLen + "×" + depth + "  ·  " + String.format("%.0f m", dist)
                + "  ·  " + c.trusted().size() + " üye" + (c.forSale() ? "  ·  satılık" : "")), ix + 10, cy + 18, 0.68f, c.forSale() ? 0xFFFDE68A : 0xFF9C9CB4);
            int id = c.id();
            // The row's click area stops 60 short of the right edge so it does not overlap the
            // delete button.
            zones.add(new Zone(ix, cy, iw - 60, 30, () -> {
                selected = selected == id ? -1 : id; confirmDelete = -1; Widgets.click();
            }));
            boolean conf = confirmDelete == id;
            // Two-step delete. The first click only arms confirmDelete, and the second click on
            // the same id sends action 1 and collapses the row.
            btn(ctx, mx, my, ix + iw - 56, cy + 6, 48, 18, conf ? "Emin misin?" : "Sil", 0xFFF87171, conf, () -> {
                if (confirmDelete == id) {
                    ClientPlayNetworking.send(new DaltevelNet.ClaimAction(1, id, 0, ""));
                    confirmDelete = -1; selected = -1;
                } else confirmDelete = id;
                Widgets.click();
            });
            if (sel) {
                // hızlı yeniden boyutlandırma: adım adım büyüt/küçült,
                // hedef bütçeye sığıyorsa açık
                float ry = cy + 34;
                // The budget adds the claim's current area back to the unused allowance. Example:
                // remaining 1100 plus 32×32 = 1024 gives 2124. A step of +8 gives 40×40 = 1600,
                // which is allowed; +16 gives 48×48 = 2304, which is disabled.
                int budget = Math.max(0, s.allowance() - s.used()) + sideLen * depth;
                Render2D.rect(ctx, ix + 8, ry, iw - 16, 20, 7, 0xFF222230);
                UI.textScaled(ctx, UI.t("Boyut"), ix + 14, ry + 6.5f, 0.75f, 0xFF9C9CB4);
                String cur = sideLen + "×" + depth;
                UI.textScaled(ctx, UI.b(cur), ix + 44, ry + 6.5f, 0.8f, 0xFF22D3EE);
                int[] steps = {-8, 8, 16};
                String[] labels = {"−8", "+8", "+16"};
                for (int k = 0; k < 3; k++) {
                    int ns = sideLen + steps[k], nd = depth + steps[k];
                    // A step is allowed only if both new sides stay within the server's min/max
                    // and the new area fits the budget. The long cast keeps the product from
                    // overflowing.
                    boolean ok = Math.min(ns, nd) >= s.minSide()
                        && Math.max(ns, nd) <= s.maxSide()
                        && (long) ns * nd <= budget;
                    // Places the three step buttons right-aligned, 30 apart, with k = 0 leftmost.
                    float bxx = ix + iw - 12 - (3 - k) * 30;
                    if (ok) {
                        btn(ctx, mx, my, bxx, ry + 2, 28, 16, labels[k], steps[k] < 0 ? 0xFFF87171 : 0xFF34D399, false, () -> {
                            // Sends ns, the width after the step, as the size. The depth is only
                            // used for the check above.
                            ClientPlayNetworking.send(new DaltevelNet.ClaimAction(6, id, ns, ""));
                            Widgets.click();
                        });
                    } else {
                        Render2D.rect(ctx, bxx, ry + 2, 28, 16, 7, 0xFF1C1C26);
                        UI.textCentered(ctx, UI.t(labels[k]), bxx + 14, ry + 6, 0xFF5F5F78);
                    }
                }

                // satış
                float sy2 = cy + 60;
                Render2D.rect(ctx, ix + 8, sy2, iw - 16, 20, 7, c.forSale() ? 0x30fbbf24 : 0xFF222230);
                if (c.forSale()) {
                    // Uses the local name for the five known items and the registry name
                    // otherwise.
                    String si = "Satılık: " + c.salePrice() + " " + saleName(c.saleItem());
                    UI.textScaled(ctx, UI.b(si), ix + 14, sy2 + 6.5f, 0.75f, 0xFFFDE68A);
                    btn(ctx, mx, my, ix + iw - 66, sy2 + 2, 58, 16, "Satıştan çek", 0xFFF87171, false, () -> {
                        ClientPlayNetworking.send(new DaltevelNet.ClaimAction(7, id, 0, ""));
                        Widgets.click();
                    });
                } else {
                    UI.textScaled(ctx, UI.t("Sat"), ix + 14, sy2 + 6.5f, 0.75f, 0xFF9C9CB4);
                    btn(ctx, mx, my, ix + 36, sy2 + 2, 48, 16, SALE_NAMES[saleIdx], 0xFF22D3EE, false, () -> {
                        // Cycles through the five sale items and wraps back to the first.
                        saleIdx = (saleIdx + 1) % SALE_IDS.length; Widgets.click();
                    });
                    btn(ctx, mx, my, ix + 88, sy2 + 2, 16, 16, "−", 0xFFF87171, false, () -> {
                        // Steps by 10 when method_25442() is true, otherwise by 1, and never goes
                        // below 1. The + button mirrors this with a cap of 9999.
                        saleAmount = Math.max(1, saleAmount - (method_25442() ? 10 : 1));
                        Widgets.click();
                    });
                    UI.textCentered(ctx, UI.b(String.valueOf(saleAmount)), ix + 116, sy2 + 6.5f, 0xFFEDEDF4);
                    btn(ctx, mx, my, ix + 128, sy2 + 2, 16, 16, "+", 0xFF34D399, false, () -> {
                        saleAmount = Math.min(9999, saleAmount + (method_25442() ? 10 : 1));
                        Widgets.click();
                    });
                    btn(ctx, mx, my, ix + iw - 66, sy2 + 2, 58, 16, "Satışa koy", 0xFFFBBF24, true, () -> {
                        ClientPlayNetworking.send(new DaltevelNet.ClaimAction(7, id, saleAmount, SALE_IDS[saleIdx]));
                        Widgets.click();
                    });
                }

                // üye ekle
                float fy = cy + 86;
                Render2D.rect(ctx, ix + 8, fy, iw - 70, 20, 7, 0xFF222230);
                Render2D.outline(ctx, ix + 8, fy, iw - 70, 20, 7, 1, memberField.method_25370() ? UI.alpha(0xFF8B5CF6, 0.9f) : 0x18FFFFFF);
                memberField.method_46421((int) (ix + 14));
                memberField.method_46419((int) (fy + 6));
                memberField.method_25358((int) iw - 82);
                // Reset to false before the loop, so memberField is shown only if some expanded
                // row put it fully inside the view on this pass.
                memberVisible = fy + 6 > viewTop && fy + 16 < viewBottom;
                btn(ctx, mx, my, ix + iw - 58, fy, 50, 20, "+ Üye", 0xFF34D399, true, () -> {
                    // Blank input sends nothing, but the field is still cleared.
                    if (!memberField.method_1882().isBlank())
                        ClientPlayNetworking.send(new DaltevelNet.ClaimAction(2, id, 0, memberField.method_1882().trim()));
                    memberField.method_1852(""); Widgets.click();
                });
                // üye çipleri (tıkla = çıkar)
                float chipY = fy + 26;
                if (c.trusted().isEmpty())
                    UI.textScaled(ctx, UI.t("Üye yok — üyeler burada yapı yapabilir"), ix + 10, chipY + 3, 0.68f, 0xFF5F5F78);
                for (int i = 0; i < c.trusted().size(); i++) {
                    String n = c.trusted().get(i);
                    // Chips fill two columns left to right. Example: i = 3 goes to column 1, row
                    // 1, at chipY + 16.
                    float chx = ix + 8 + (i % 2) * ((iw - 16) / 2);
                    float chy = chipY + (i / 2) * 16;
                    float chw = (iw - 20) / 2;
                    boolean over = mx >= chx && mx < chx + chw && my >= chy && my < chy + 14;
                    Render2D.rect(ctx, chx, chy, chw, 14, 7, over ? UI.alpha(0xFFF87171, 0.35f) : 0xFF26263A);
                    UI.textScaled(ctx, UI.t(UI.ellipsize(n, UI.FONT, (int) ((chw - 18) / 0.75f))), chx + 6, chy + 3.5f, 0.75f, 0xFFEDEDF4);
                    UI.textScaled(ctx, UI.icon("✕"), chx + chw - 10, chy + 3, 0.75f, over ? 0xFFFFFFFF : 0xFF5F5F78);
                    // Clicking a chip sends action 3 with that member's name, with no confirmation
                    // step.
                    zones.add(new Zone(chx, chy, chw, 14, () -> {
                        ClientPlayNetworking.send(new DaltevelNet.ClaimAction(3, id, 0, n));
                        Widgets.click();
                    }));
                }
            }
            cy += ch + 6;
        }
        memberField.field_22764 = memberVisible;

        ctx.method_44380();
        // Adding scroll back to cy gives the full content height. maxScroll is how far that
        // overshoots viewBottom, plus a 6 margin. The target is pulled back in if the content has
        // shrunk.
        maxScroll = Math.max(0, cy + scroll - viewBottom + 6);
        if (scrollTarget > maxScroll) scrollTarget = maxScroll;
        if (maxScroll > 0) {
            float vh = viewBottom - viewTop;
            // Thumb height is proportional to the visible share, with a minimum of 16. Example:
            // view 200 and maxScroll 100 give 200·200/300 ≈ 133. At scroll 50 its top sits
            // (200−133)·0.5 ≈ 33 below viewTop.
            float bh = Math.max(16, vh * vh / (vh + maxScroll));
            float by = viewTop + (vh - bh) * (scroll / maxScroll);
            Render2D.rect(ctx, x + w - 5, by, 3, bh, 1.5f, 0x50FFFFFF);
        }

        // ipucu alt çubuğunda
        float fy = y + h - 30;
        Render2D.rect(ctx, ix, fy, iw, 22, 8, 0x30fbbf24);
        UI.textScaled(ctx, UI.icon("⚿ "), ix + 7, fy + 6, 0.85f, 0xFFFBBF24);
        UI.textScaled(ctx, UI.t("Kilit: alanında eğil + boş elle kapı/sandığa sağ tık"), ix + 20, fy + 7.5f, 0.66f, 0xFFFDE68A);

        // Called last so the child text fields are painted above the panel.
        super.method_25394(ctx, mx, my, delta); // text field'lar üstte kalsın
    }

    /**
     * Returns an empty string for a null or unparsable id. Any other id is resolved through
     * class_7923.field_41178.
     */
    private static String saleName(String id) {
        for (int i = 0; i < SALE_IDS.length; i++) if (SALE_IDS[i].equals(id)) return SALE_NAMES[i];
        class_2960 i = class_2960.method_12829(id == null ? "" : id);
        return i == null ? "" : class_7923.field_41178.method_10223(i).method_7848().getString();
    }

    @Override
    public boolean method_25401(double mx, double my, double h, double v) {
        // Only wheel input over the panel width scrolls it, at 24 per unit of v, clamped to [0,
        // maxScroll].
        if (mx <= PW + 20) {
            scrollTarget = (float) class_3532.method_15350(scrollTarget - v * 24, 0, maxScroll);
            return true;
        }
        return super.method_25401(mx, my, h, v);
    }

    /**
     * Maps the mouse x onto [minSide, maxSide] using the slider span from the last draw. Example:
     * halfway along with 16 and 33 gives 16 + 0.5·17 = 24.5, which rounds to 25. It recomputes
     * maxSide just as drawing does.
     */
    private void setSide(double mx) {
        DaltevelNet.ClaimSync s = ClientClaims.sync();
        if (s == null) return;
        float k = (float) class_3532.method_15350((mx - sliderX) / sliderW, 0, 1);
        int maxSide = Math.min(s.maxSide(), (int) Math.floor(Math.sqrt(Math.max(0, s.allowance() - s.used()))));
        side = Math.round(s.minSide() + k * (maxSide - s.minSide()));
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Child widgets get the click first, so typing focus works before any zone is checked.
        if (super.method_25402(mx, my, button)) return true;
        boolean inView = my >= viewTop && my < viewBottom;
        // Zones are ignored when the pointer is outside the scroll view, so rows scrolled behind
        // the header or footer cannot be clicked. A copy is iterated so the loop is unaffected if
        // the zone list changes.
        for (Zone z : new ArrayList<>(zones))
            if (inView && mx >= z.x && mx < z.x + z.w && my >= z.y && my < z.y + z.h) {
                z.action.run();
                if (draggingSlider) setSide(mx);
                return true;
            }
        // A click to the right of the panel area that hit nothing calls method_25419.
        if (mx > PW + 20) { method_25419(); return true; }
        return false;
    }

    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        // While dragging, every move updates side, even when the pointer leaves the track. setSide
        // clamps the value.
        if (draggingSlider) { setSide(mx); return true; }
        return super.method_25403(mx, my, button, dx, dy);
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        // Any button release ends a slider drag.
        draggingSlider = false;
        return super.method_25406(mx, my, button);
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        // Keys 257 or 335 in the focused member field add the typed name to the expanded claim,
        // doing the same as the + Üye button. Nothing happens when no row is selected or the text
        // is blank.
        if ((key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) && memberField.method_25370() && selected >= 0 && !memberField.method_1882().isBlank()) {
            ClientPlayNetworking.send(new DaltevelNet.ClaimAction(2, selected, 0, memberField.method_1882().trim()));
            memberField.method_1852("");
            return true;
        }
        return super.method_25404(key, scan, mods);
    }

    /**
     * Always returns false.
     */
    @Override public boolean method_25421() { return false; }
    /**
     * Clears the preview size that drawing sets, so it does not stay in effect after this hook
     * runs.
     */
    @Override public void method_25432() { ClientClaims.previewSide = 0; }
}
