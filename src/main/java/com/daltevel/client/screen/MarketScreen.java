/*
 * A client-side trading screen with four tabs: browsing other players' listings, building a sale
 * offer, managing your own listings, and collecting mail. A global receiver replaces the shared
 * static market snapshot whenever the server pushes one, and it can open the screen on the
 * server's request. Each frame, render lays out the panel from the sizes that init computed, then
 * hands the active tab to renderList, renderSell or renderMail. Mouse clicks repeat those same
 * layout formulas to hit-test, and they turn hits into numbered market actions sent back to the
 * server. The toast message and the last used tab are kept in statics, so they survive closing and
 * reopening the screen.
 */
package com.daltevel.client.screen;

import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;
import com.daltevel.client.ui.Widgets;
import com.daltevel.market.Valuation;
import com.daltevel.net.DaltevelNet;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Daltevel market screen. Four tabs: the market itself (buy listings), a sell
 * builder, "my listings", and the mail box. Every listing shows a price
 * assessment from the valuation.
 */
@Environment(EnvType.CLIENT)
public class MarketScreen extends class_437 {

    /**
     * The latest server snapshot is static, so the receiver can update it while no screen is open,
     * and a new screen shows the last known data straight away. It starts as an empty, non-opening
     * snapshot so render never sees null.
     */
    private static DaltevelNet.MarketData data = new DaltevelNet.MarketData(false, List.of(), List.of(), "");
    /**
     * The last non-empty server message and the time it arrived drive the six-second toast in
     * render. Empty messages never overwrite them.
     */
    private static String message = "";
    private static long messageAt;
    /**
     * Remembers the selected tab across screen instances; switchTab writes it and init reads it
     * back.
     */
    private static int lastTab;

    private static final String[] TABS = {"Pazar", "Sat", "İlanlarım", "Posta"};
    private static final String[] TAB_ICONS = {"\u2696", "+", "\u2630", "\u2709"};
    /**
     * Row pitch in pixels for listings: each row is drawn ROW - 4 tall, so there is a 4-pixel gap
     * between rows. Scroll maths also works in multiples of this value.
     */
    private static final int ROW = 36;
    private static final int GOLD = 0xFFFBBF24;
    private static final int ROSE = 0xFFF472B6;

    private int tab;
    /**
     * A fractional tab index that eases toward tab each frame. It positions the highlight pill and
     * decides which label is drawn bold.
     */
    private float tabPos;           // animated tab highlight position
    private float x, y, w, h;
    private float listY, listH, headH, tabsY;
    private float scroll, scrollTarget;
    private long opened;
    /**
     * Per-row hover fade values, indexed by row position. Only the first 64 rows animate; rows
     * past that always use 0.
     */
    private float[] hover = new float[64];
    /**
     * Reset to the empty stack at the start of every frame. Whatever icon is hovered last in the
     * frame replaces it and is drawn as the tooltip at the end.
     */
    private class_1799 tooltip = class_1799.field_8037;

    /**
     * The index of the inventory slot chosen for sale, or -1 for none. It is cleared when that
     * slot empties or after a sale is sent.
     */
    private int sellSlot = -1;
    private net.minecraft.class_1792 currency = Valuation.CURRENCIES.get(0);
    /**
     * The requested amount of currency. Every edit path clamps it to 1..576, except fairCount
     * results, which are taken as they come.
     */
    private int count = 1;

    public MarketScreen() {
        super(class_2561.method_43470("Pazar"));
    }

    // ----------------------------------------------------------- network

    public static void register() {
        // Installs the payload handler once. Each packet replaces the whole snapshot, and a
        // message is only recorded when it is non-empty, so a plain refresh does not clear a
        // visible toast.
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.MarketData.ID, (payload, ctx) -> {
            data = payload;
            if (!payload.message().isEmpty()) {
                message = payload.message();
                messageAt = System.currentTimeMillis();
            }

            // The server can ask for the screen to be opened.
            class_310 mc = ctx.client();
            // The instanceof check stops a second screen from stacking on top of an open one when
            // the server asks to open again.
            if (payload.open() && !(mc.field_1755 instanceof MarketScreen)) {
                mc.method_1507(new MarketScreen());
            }
        });
    }

    /** Whether the server accepts market actions. */
    public static boolean available() {
        return ClientPlayNetworking.canSend(DaltevelNet.MarketAction.ID);
    }

    // Action 0: request the current market data.
    public static void request() {
        // All fields except the action number are zero or empty because a data request needs no
        // target.
        ClientPlayNetworking.send(new DaltevelNet.MarketAction(0, 0, 0, "", 0));
    }

    /**
     * The shared send path for user actions, playing the click sound first. Action numbers used
     * here: 1 buys, 2 lists a slot, 3 withdraws an own listing, 4 claims all mail.
     */
    private static void act(int action, int id, int slot, String currency, int amount) {
        Widgets.click();
        ClientPlayNetworking.send(new DaltevelNet.MarketAction(action, id, slot, currency, amount));
    }

    // ----------------------------------------------------------------- init

    @Override
    protected void method_25426() {
        // Runs on first open and again on every window resize. The opened guard makes the tab
        // restore, the data request and the opening-animation timestamp happen only once, while
        // the layout below is recomputed each time.
        if (opened == 0L) {
            opened = System.currentTimeMillis();
            tab = lastTab;
            // Snapping tabPos to the restored tab avoids a slide animation from tab 0.
            tabPos = tab;
            request();
        }
        // Panel size clamped to the window.
        w = Math.min(field_22789 - 20, 470);
        // Example: on a 500x340 window, w = 470 and h = 310. Because h is not below 280, headH =
        // 58, tabsY = y + 66, listY = y + 94, and listH = 310 - 94 - 24 = 192.
        h = Math.min(field_22790 - 30, 316);
        x = (field_22789 - w) / 2f;
        y = (field_22790 - h) / 2f;
        headH = h < 280 ? 46 : 58;
        tabsY = y + headH + (h < 280 ? 4 : 8);
        listY = tabsY + 28;
        listH = h - (listY - y) - 24;
    }

    /**
     * Scroll and hover state are tied to row positions in the old tab, so both are reset. A fresh
     * array is allocated so no row carries a half-faded highlight into the new list.
     */
    private void switchTab(int t) {
        lastTab = t;
        tab = t;
        scrollTarget = scroll = 0;
        hover = new float[64];
    }

    /** Rows of the tab currently on screen. */
    private List<DaltevelNet.MarketEntry> rows() {
        List<DaltevelNet.MarketEntry> out = new ArrayList<>();
        for (var e : data.listings()) {
            // Tab 2 keeps only the player's own listings. Every other tab keeps only other
            // players' listings, so the market tab never offers your own items for purchase.
            if ((tab == 2) == e.mine()) out.add(e);
        }
        return out;
    }

    private static net.minecraft.class_1792 item(String id) {
        var rid = net.minecraft.class_2960.method_12829(id);
        // An id that does not parse falls back to a fixed item instead of returning null, so
        // callers can always build a stack from the result.
        return rid == null ? net.minecraft.class_1802.field_8162
                : net.minecraft.class_7923.field_41178.method_10223(rid);
    }

    /** Count of plain (component-free) stacks of the item in the main inventory. */
    private int have(net.minecraft.class_1792 it) {
        // With no client or player there is nothing to count, so this reports 0, which makes every
        // purchase look unaffordable.
        if (field_22787 == null || field_22787.field_1724 == null) return 0;
        int n = 0;
        for (int i = 0; i < 36; i++) {
            var s = field_22787.field_1724.method_31548().method_5438(i);
            // Scans slots 0..35 and adds up the counts of matching stacks that pass the component
            // check. Stacks that fail the check count as nothing.
            if (s.method_31574(it) && s.method_57380().method_57848()) n += s.method_7947();
        }
        return n;
    }

    private static String age(int min) {
        // Integer division rounds down: 1 minute gives "az önce", 90 gives "1 sa önce", and 3000
        // gives "2 gün önce".
        if (min < 2) return "az önce";
        if (min < 60) return min + " dk önce";
        if (min < 1440) return (min / 60) + " sa önce";
        return (min / 1440) + " gün önce";
    }

    /** "Cheap / fair / expensive" verdict from the fair-price assessment. */
    private static Object[] badge(class_1799 s, net.minecraft.class_1792 price, int n) {
        // A negative ratio means no valuation exists; it yields an empty label and a grey colour,
        // and callers then hide the pill. Otherwise the thresholds split the ratio into tiers: for
        // example 0.85 falls in the second tier (above 0.7, up to 1.0). Element 0 is the label
        // String and element 1 is the colour int.
        float r = Valuation.ratio(s, price, n);
        if (r < 0) return new Object[]{"", 0xFF5F5F78};
        if (r <= 0.7f) return new Object[]{"Ucuz", 0xFF34D399};
        if (r <= 1.0f) return new Object[]{"Adil", 0xFF22D3EE};
        if (r <= 1.6f) return new Object[]{"Pahalı", GOLD};
        return new Object[]{"Çok pahalı", 0xFFF87171};
    }

    private boolean in(double mx, double my, float bx, float by, float bw, float bh) {
        // The test is inclusive on the left and top edges and exclusive on the right and bottom,
        // so two adjacent boxes never both match one point.
        return mx >= bx && mx < bx + bw && my >= by && my < by + bh;
    }

    private void button(class_332 ctx, float bx, float by, float bw, float bh, String label,
                        int color, boolean enabled, int mx, int my) {
        // A disabled button never shows hover. The click handlers repeat the same enablement
        // conditions themselves, because this method only draws.
        boolean over = enabled && in(mx, my, bx, by, bw, bh);
        if (!enabled) {
            Render2D.rect(ctx, bx, by, bw, bh, bh / 2.6f, 0xFF20202C);
            Render2D.outline(ctx, bx, by, bw, bh, bh / 2.6f, 1, 0x14FFFFFF);
        } else {
            if (over) Render2D.glow(ctx, bx, by, bw, bh, bh / 2.6f, 5, UI.alpha(color, 0.35f));
            Render2D.gradient(ctx, bx, by, bw, bh, bh / 2.6f,
                    UI.alpha(color, over ? 0.95f : 0.7f),
                    UI.alpha(UI.scaleRgb(color, 0.62f), over ? 0.95f : 0.7f), false);
            Render2D.outline(ctx, bx, by, bw, bh, bh / 2.6f, 1, UI.alpha(0xFFFFFFFF, over ? 0.35f : 0.16f));
        }
        // (bh - 8) / 2 centres an 8-pixel-tall line of text vertically inside the button.
        UI.textCentered(ctx, UI.b(label), bx + bw / 2f, by + (bh - 8) / 2f + 0.5f,
                enabled ? 0xFFFFFFFF : 0xFF5F5F78);
    }

    private void pill(class_332 ctx, float px, float py, String label, int color) {
        // The width uses the same 0.68 factor as the scaled text drawn below, plus 4 pixels of
        // padding on each side.
        float tw = UI.width(UI.t(label)) * 0.68f + 8;
        Render2D.rect(ctx, px, py, tw, 9, 4.5f, UI.alpha(color, 0.18f));
        Render2D.outline(ctx, px, py, tw, 9, 4.5f, 1, UI.alpha(color, 0.45f));
        UI.textScaled(ctx, UI.t(label), px + 4, py + 1.6f, 0.68f, color);
    }

    /** Inventory-slot frame with an optional accent glow. */
    private void slot(class_332 ctx, float sx, float sy, float size, int tint, float hl) {
        // hl runs from 0 to 1 and blends the frame from neutral toward the tint. At 0 the outline
        // falls back to a faint white.
        Render2D.gradient(ctx, sx, sy, size, size, 4,
                UI.lerp(0xFF242434, UI.alpha(tint, 1), hl * 0.35f),
                UI.lerp(0xFF1A1A26, UI.alpha(tint, 1), hl * 0.2f), false);
        Render2D.outline(ctx, sx, sy, size, size, 4, 1, UI.alpha(hl > 0 ? tint : 0xFFFFFFFF, hl > 0 ? 0.3f + 0.5f * hl : 0.07f));
    }

    private void itemIcon(class_332 ctx, class_1799 s, float ix, float iy, int mx, int my) {
        ctx.method_51427(s, (int) ix, (int) iy);
        ctx.method_51431(field_22793, s, (int) ix, (int) iy);
        // Only records the hover; render draws the tooltip after everything else so it sits on
        // top.
        if (in(mx, my, ix, iy, 16, 16)) tooltip = s;
    }

    private void card(class_332 ctx, float cx, float cy, float cw, float ch, String title) {
        Render2D.gradient(ctx, cx, cy, cw, ch, 10, 0xC01E1E2C, 0xC0161620, false);
        Render2D.outline(ctx, cx, cy, cw, ch, 10, 1, 0x12FFFFFF);
        if (title != null) UI.textScaled(ctx, UI.b(title), cx + 8, cy + 6, 0.74f, 0xFF9C9CB4);
    }

    // --------------------------------------------------------------- render

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        // Vignette backdrop.
        ctx.method_25296(0, 0, field_22789, field_22790, 0x90060610, 0xC00C0716);
        // Clearing the tooltip here means a stack hovered in the previous frame does not linger
        // once the pointer leaves it.
        ctx.method_51452();
        tooltip = class_1799.field_8037;

        long now = System.currentTimeMillis();
        // Eases in over 260 ms. Until then the panel is shifted down by up to 14 pixels and its
        // shadow and glow are faded.
        float open = UI.easeOut((now - opened) / 260f);
        // Animation steps assume a fixed 60 fps instead of measuring frame time, so hover fades
        // run faster or slower with the actual frame rate.
        float dt = 1 / 60f;
        // Wrapping every 100 s keeps the float small enough for smooth sine animation.
        float time = (now % 100000L) / 1000f;
        // Each frame closes 35% of the remaining scroll gap (28% for the tab highlight), giving an
        // ease-out that never overshoots.
        scroll += (scrollTarget - scroll) * 0.35f;
        tabPos += (tab - tabPos) * 0.28f;

        // The slide-in translation is pushed here and popped before the footer hint and tooltip,
        // so those stay fixed in place.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(0, (1 - open) * 14, 0);

        // Base + ambient glows.
        Render2D.shadow(ctx, x, y, w, h, 18, 26, UI.alpha(0xFF000000, 0.65f * open));
        Render2D.glow(ctx, x, y, w, h, 18, 8, UI.alpha(GOLD, (0.10f + 0.04f * (float) Math.sin(time * 1.6f)) * open));
        Render2D.gradient(ctx, x, y, w, h, 18, 0xFA1B1A2A, 0xFA0F0F17, false);
        Render2D.gradient(ctx, x, y, w, headH, 18,
                UI.alpha(GOLD, 0.16f), UI.alpha(ROSE, 0.10f), true);

        // The value cycles from -0.30 to 1.30 and the sweep is drawn only between 0 and 1. At time
        // = 2 s, 0.7 - 0.3 = 0.4, so the glint sits 40% of the way across the header.
        float shine = ((time * 0.35f) % 1.6f) - 0.30f;
        if (shine > 0 && shine < 1) {
            Render2D.glow(ctx, x + w * shine - 20, y + 4, 40, 50, 20, 10, UI.alpha(0xFFFFFFFF, 0.05f));
        }
        Render2D.rect(ctx, x + 16, y + headH, w - 32, 1, 0, 0x14FFFFFF);
        Render2D.outline(ctx, x, y, w, h, 18, 1, 0x24FFFFFF);

        // --- Header: glowing coin + title -------------------------------------
        float bob = (float) Math.sin(time * 2.2f) * 1.2f;
        Render2D.glow(ctx, x + 16, y + 14 + bob, 30, 30, 9, 6, UI.alpha(GOLD, 0.35f));
        Render2D.gradient(ctx, x + 16, y + 14 + bob, 30, 30, 9, GOLD, ROSE, true);
        Render2D.outline(ctx, x + 16, y + 14 + bob, 30, 30, 9, 1, 0x50FFFFFF);
        UI.textScaled(ctx, UI.icon("\u2696"), x + 23, y + 21 + bob, 1.45f, 0xFFFFFFFF);

        UI.textScaled(ctx, UI.b("Daltevel Pazarı"), x + 54, y + 15, 1.25f, 0xFFEDEDF4);
        UI.textScaled(ctx, UI.t("Eşyanı eşyayla takas et · uygun ilanları devlet de alır"),
                x + 54, y + 31, 0.72f, 0xFF9C9CB4);

        // Live listings counter badge.
        long active = data.listings().stream().filter(e -> !e.mine()).count();
        String stat = active + " ilan";
        float sw = UI.width(UI.b(stat)) * 0.80f + 18;
        Render2D.rect(ctx, x + w - 16 - sw, y + 18, sw, 15, 7.5f, 0x40000000);
        Render2D.outline(ctx, x + w - 16 - sw, y + 18, sw, 15, 7.5f, 1, UI.alpha(GOLD, 0.35f));
        Render2D.circle(ctx, x + w - 16 - sw + 8, y + 25.5f, 2.2f,
                UI.alpha(0xFF34D399, 0.6f + 0.4f * (float) Math.sin(time * 4)));
        UI.textScaled(ctx, UI.b(stat), x + w - 16 - sw + 13, y + 22, 0.80f, 0xFFEDEDF4);

        // --- Tabs: animated highlight pill ------------------------------------
        float tx0 = x + 14, ty = tabsY, tw = (w - 28) / (float) TABS.length;
        Render2D.rect(ctx, tx0, ty, w - 28, 22, 11, 0xFF15151F);
        Render2D.outline(ctx, tx0, ty, w - 28, 22, 11, 1, 0x10FFFFFF);
        float ix = tx0 + tabPos * tw + 2;
        Render2D.glow(ctx, ix, ty + 2, tw - 4, 18, 9, 4, UI.alpha(GOLD, 0.25f));
        Render2D.gradient(ctx, ix, ty + 2, tw - 4, 18, 9,
                UI.alpha(GOLD, 0.85f), UI.alpha(ROSE, 0.80f), true);

        for (int i = 0; i < TABS.length; i++) {
            float bx = tx0 + i * tw;
            // The label turns bold once the animated highlight is more than halfway onto the tab,
            // not when the click happens.
            boolean sel = Math.abs(tabPos - i) < 0.5f;
            boolean over = in(mx, my, bx, ty, tw, 22);
            int col = sel ? 0xFFFFFFFF : over ? 0xFFEDEDF4 : 0xFF9C9CB4;
            String label = TABS[i];
            // Pending-count badge for mail and my own listings.
            int n = i == 3 ? data.mail().size()
                    : i == 2 ? (int) data.listings().stream().filter(l -> l.mine()).count() : 0;
            // The label width reserves 11 pixels for the icon, plus 14 when a badge is shown, so
            // icon, label and badge are centred together. Counts above 9 are shown as "9+".
            float lw = UI.width(UI.b(label)) + 11 + (n > 0 ? 14 : 0);
            float lx = bx + (tw - lw) / 2;
            UI.text(ctx, UI.icon(TAB_ICONS[i]), lx, ty + 7, col);
            UI.text(ctx, sel ? UI.b(label) : UI.t(label), lx + 11, ty + 7, col);
            if (n > 0) {
                float cx = lx + lw - 5;
                int bc = i == 3 ? ROSE : 0xFF8B5CF6;
                Render2D.circle(ctx, cx, ty + 11, 5.5f, sel ? 0x50000000 : UI.alpha(bc, 0.9f));
                UI.textScaled(ctx, UI.b(n > 9 ? "9+" : String.valueOf(n)),
                        cx - UI.width(UI.b(n > 9 ? "9+" : String.valueOf(n))) * 0.32f, ty + 8.2f, 0.65f, 0xFFFFFFFF);
            }
        }

        // Tab 3 and any unexpected value fall through to the mail view.
        switch (tab) {
            case 0, 2 -> renderList(ctx, mx, my, dt);
            case 1 -> renderSell(ctx, mx, my);
            default -> renderMail(ctx, mx, my);
        }

        // Feedback toast.
        long since = now - messageAt;
        if (!message.isEmpty() && since < 6000) {
            // Fades in over the first 180 ms and out over the last 600 ms of a 6 s window. At 90
            // ms and at 5700 ms alpha is 0.5. The toast also slides up 6 pixels as it appears.
            float a = Math.min(1, Math.min(since / 180f, (6000 - since) / 600f));
            // Messages starting with the check mark are treated as success and drawn green; all
            // others use gold.
            int col = message.startsWith("✔") ? 0xFF34D399 : GOLD;
            float mw = Math.min(w - 40, UI.width(UI.t(message)) + 20);
            float my0 = y + h - 21 + (1 - a) * 6;
            Render2D.rect(ctx, x + (w - mw) / 2, my0, mw, 15, 7.5f, UI.alpha(0xFF101018, 0.95f * a));
            Render2D.outline(ctx, x + (w - mw) / 2, my0, mw, 15, 7.5f, 1, UI.alpha(col, 0.6f * a));
            UI.textCentered(ctx, UI.t(UI.ellipsize(message, UI.FONT, (int) mw - 16)),
                    x + w / 2, my0 + 4, UI.alpha(col, a));
        }

        ctx.method_51448().method_22909();
        UI.textCentered(ctx, UI.t("Esc: kapat  ·  Tab: sekme  ·  eşyanın üstüne gel: ayrıntı"),
                field_22789 / 2f, y + h + 8, 0xFF5F5F78);

        // Drawn last and outside the panel transform, so it appears above every panel element.
        if (!tooltip.method_7960()) ctx.method_51446(field_22793, tooltip, mx, my);
    }

    // ----------------------------------------------------------------- list

    private void empty(class_332 ctx, String icon, String line1, String line2) {
        // Centres a two-line placeholder in the list area, shifted up 26 pixels to sit near its
        // visual middle.
        float cy = listY + listH / 2 - 26;
        Render2D.circle(ctx, x + w / 2, cy + 8, 16, UI.alpha(GOLD, 0.16f), 0);
        UI.textScaled(ctx, UI.icon(icon), x + w / 2 - 6, cy + 1, 1.6f, UI.alpha(GOLD, 0.8f));
        UI.textCentered(ctx, UI.b(line1), x + w / 2, cy + 30, 0xFFEDEDF4);
        UI.textCentered(ctx, UI.t(line2), x + w / 2, cy + 42, 0xFF5F5F78);
    }

    /**
     * Draws the rows returned by rows() inside a scissor band, with a hover fade, value badge,
     * price and action button on each row, then adds edge fades and a scrollbar. Clicks are
     * matched by method_25402 against the same row geometry.
     */
    private void renderList(class_332 ctx, int mx, int my, float dt) {
        List<DaltevelNet.MarketEntry> rows = rows();
        if (rows.isEmpty()) {
            if (tab == 0) empty(ctx, "\u2696", "Şu an satışta bir şey yok", "İlk ilanı sen ver — Sat sekmesinden.");
            else empty(ctx, "\u2630", "Satışta ilanın yok", "Sat sekmesinden eşyanı satışa koyabilirsin.");
            return;
        }

        ctx.method_44379((int) x, (int) listY, (int) (x + w), (int) (listY + listH));
        for (int i = 0; i < rows.size(); i++) {
            var e = rows.get(i);
            // A row's y is its index times ROW minus scroll. Rows lying fully outside the list
            // band are skipped, and the scissor clips the partly visible ones.
            float ry = listY + i * ROW - scroll;
            float rx = x + 14;
            float rw = w - 28;
            if (ry + ROW < listY || ry > listY + listH) continue;

            // The extra vertical check stops a clipped row from reacting to a pointer that is over
            // the header or footer.
            boolean over = in(mx, my, rx, ry, rw, ROW - 4) && my >= listY && my < listY + listH;
            if (i < hover.length) hover[i] = UI.approach(hover[i], over ? 1 : 0, 14, dt);
            float hv = i < hover.length ? hover[i] : 0;
            var price = item(e.priceItem());
            var b = badge(e.item(), price, e.priceCount());
            int bc = (int) b[1];

            // Row glass + accent stripe.
            Render2D.gradient(ctx, rx, ry, rw, ROW - 4, 9,
                    UI.lerp(0xFF1E1E2C, 0xFF282840, hv), UI.lerp(0xFF191924, 0xFF20202F, hv), true);
            Render2D.outline(ctx, rx, ry, rw, ROW - 4, 9, 1, UI.alpha(GOLD, 0.06f + 0.30f * hv));
            Render2D.rect(ctx, rx + 3, ry + 7, 2.5f, 18, 1.25f,
                    UI.alpha(((String) b[0]).isEmpty() ? 0xFF5F5F78 : bc, 0.85f));
            slot(ctx, rx + 10, ry + 4, 24, bc, hv);
            itemIcon(ctx, e.item(), rx + 14, ry + 8, mx, my);

            // Name + meta line.
            String name = UI.ellipsize(e.item().method_7964().getString(), UI.FONT_BOLD, (int) (rw - 230));
            UI.text(ctx, UI.b(name), rx + 40, ry + 6, 0xFFEDEDF4);
            UI.textScaled(ctx, UI.t(e.item().method_7947() + " adet · " + (e.mine() ? "senin ilanın" : e.seller())
                    + " · " + age(e.ageMin())), rx + 40, ry + 18, 0.72f, 0xFF9C9CB4);

            // Asking price with stack preview.
            class_1799 ps = new class_1799(price, Math.min(price.method_7882(), e.priceCount()));
            float px = rx + rw - 166;
            float pw = 92;
            Render2D.rect(ctx, px, ry + 5, pw, 22, 11, 0x50000000);
            Render2D.outline(ctx, px, ry + 5, pw, 22, 11, 1, UI.alpha(GOLD, 0.25f + 0.20f * hv));
            ctx.method_51427(ps, (int) px + 4, (int) ry + 8);
            if (in(mx, my, px + 4, ry + 8, 16, 16)) tooltip = ps;
            UI.text(ctx, UI.b("×" + e.priceCount()), px + 23, ry + 8, GOLD);
            if (!((String) b[0]).isEmpty()) pill(ctx, px + 23, ry + 17, (String) b[0], bc);

            // Action button.
            float bx = rx + rw - 66;
            if (e.mine()) {
                button(ctx, bx, ry + 7, 58, 18, "Geri al", 0xFFF87171, true, mx, my);
            } else {
                // The buy button is enabled only when the inventory holds enough of the price
                // item. The click handler re-checks the same condition before sending.
                boolean can = have(price) >= e.priceCount();
                button(ctx, bx, ry + 7, 58, 18, can ? "Satın al" : "Yetersiz", 0xFF34D399, can, mx, my);
            }
        }
        // Ends the scissor set above, so the fades and scrollbar that follow are not clipped.
        ctx.method_44380();

        // Edge fades over the clipped list.
        ctx.method_25296((int) x + 1, (int) listY, (int) (x + w) - 1, (int) listY + 6, 0x60000000, 0);
        ctx.method_25296((int) x + 1, (int) (listY + listH) - 6, (int) (x + w) - 1, (int) (listY + listH), 0, 0x60000000);
        // max is how far the content can scroll. Example: 10 rows = 360 px and listH = 198, so max
        // = 162 and the thumb height is 198 * 198 / 360 ≈ 109. At scroll 81 the thumb sits at
        // listY + (198 - 109) * 0.5 ≈ listY + 44.
        float max = Math.max(0, rows.size() * ROW - listH);
        if (max > 0) {
            float bh = listH * listH / (rows.size() * ROW);
            float by = listY + (listH - bh) * (scroll / max);
            Render2D.rect(ctx, x + w - 8, by, 3, bh, 1.5f, UI.alpha(GOLD, 0.45f));
        }
    }

    // ----------------------------------------------------------------- sell

    // Sell-tab layout adapts to the panel width so every control stays
    // inside the panel.
    private float invX() { return x + 22; }
    /**
     * These helpers define the sell tab's layout from the panel size, and method_25402 calls the
     * same functions so drawing and hit-testing always agree.
     */
    private float invY() { return listY + 18; }
    /**
     * Keeps the right column clear of the 9-slot inventory card: 14 px margin, 9 × 18 px slots and
     * 28 px of spacing, which puts it at x + 204.
     */
    private float rightX() { return x + 14 + 9 * 18 + 16 + 12; }
    private float rightW() { return (x + w - 22) - rightX(); }
    /**
     * Currency tiles are 20 px apart, with at least 4 per row even when the column is narrower
     * than 80 px.
     */
    private int perRow() { return Math.max(4, (int) (rightW() / 20)); }

    // Quantity row sits below the wrapped currency grid.
    private float qtyY() { return invY() + (Valuation.CURRENCIES.size() + perRow() - 1) / perRow() * 20 + 4; }
    // "Adil fiyat" goes inline beside the quantity when there's room, else its
    // own row below — either way it stays inside the right column.
    private boolean fairInline() { return rightW() >= 176; }
    // Step buttons: ±1/±10 when wide, only -1/+1 on both sides of the
    // field when the panel is narrow.
    private boolean narrow() { return rightW() < 232; }
    private int[] stepValues() { return narrow() ? new int[]{-1, 1} : new int[]{-10, -1, 1, 10}; }
    private float stepX(int i) {
        if (narrow()) return rightX() + (i == 0 ? 0 : 78);   // [-1] left, [+1] right
        // In the wide layout, -10 and -1 sit at +0 and +26, the 50 px value box at +52, and +1 and
        // +10 at +104 and +130. In the narrow layout, -1 is at +0, the value box at +26 and +1 at
        // +78. stepValues supplies the matching deltas in the same order.
        return i < 2 ? rightX() + i * 26 : rightX() + 104 + (i - 2) * 26;
    }
    private float valueX() { return rightX() + (narrow() ? 26 : 52); }
    /**
     * When inline, the fair-price button starts just past the last step button (+160 wide, +106
     * narrow). Otherwise it drops to the left edge of a row 22 px lower.
     */
    private float fairX() { return fairInline() ? rightX() + (narrow() ? 106 : 160) : rightX(); }
    private float fairY() { return fairInline() ? qtyY() : qtyY() + 22; }
    // Preview sits below the fair row; sell button pinned at the very bottom.
    // The preview is dropped when the box is too short.
    private float previewY() { return fairY() + 22; }
    private float sellBtnY() { return listY + listH - 28; }

    /**
     * Draws the inventory picker, the currency grid, the quantity controls, the fair-price button,
     * an optional preview and verdict, and the sell button. It returns early, showing only a hint,
     * while no slot is picked.
     */
    private void renderSell(class_332 ctx, int mx, int my) {
        if (field_22787 == null || field_22787.field_1724 == null) return;

        card(ctx, x + 14, listY, 178, listH, "1 · Satacağın eşya");
        float ix = invX(), iy = invY();
        for (int i = 0; i < 36; i++) {
            int col = i % 9, row = i / 9;
            float sx = ix + col * 18;
            // Slots 0..8 (the hotbar) are drawn as the bottom row, 59 px down, which is three rows
            // plus a 5 px gap. Slots 9..35 fill the three rows above, so slot 9 lands at iy and
            // slot 4 at iy + 59.
            float sy = iy + (row == 0 ? 59 : (row - 1) * 18);
            boolean sel = i == sellSlot;
            boolean over = in(mx, my, sx, sy, 17, 17);
            slot(ctx, sx, sy, 17, GOLD, sel ? 1 : over ? 0.45f : 0);
            var s = field_22787.field_1724.method_31548().method_5438(i);
            if (!s.method_7960()) itemIcon(ctx, s, sx + 0.5f, sy + 0.5f, mx, my);
        }
        // Drops the selection if the chosen slot has been emptied, for example after the items
        // moved, so the tab returns to its hint state.
        if (sellSlot >= 0 && field_22787.field_1724.method_31548().method_5438(sellSlot).method_7960()) sellSlot = -1;

        float rx = rightX(), rw = rightW();
        card(ctx, rx - 8, listY, rw + 16, listH, "2 · Karşılığında ne istiyorsun?");
        List<net.minecraft.class_1792> cur = Valuation.CURRENCIES;
        int per = perRow();
        for (int i = 0; i < cur.size(); i++) {
            float cx = rx + (i % per) * 20, cy = iy + (i / per) * 20;
            boolean sel = cur.get(i) == currency;
            boolean over = in(mx, my, cx, cy, 18, 18);
            slot(ctx, cx, cy, 18, 0xFF22D3EE, sel ? 1 : over ? 0.45f : 0);
            class_1799 cs = new class_1799(cur.get(i));
            ctx.method_51427(cs, (int) cx + 1, (int) cy + 1);
            if (over) tooltip = cs;
        }

        // Quantity row: ± steppers + price preview + inline Adil fiyat.
        float qy = qtyY();
        int[] d = stepValues();
        for (int i = 0; i < d.length; i++)
            button(ctx, stepX(i), qy, 24, 16, (d[i] > 0 ? "+" : "") + d[i], 0xFF8B5CF6, true, mx, my);
        float vx = valueX();
        Render2D.rect(ctx, vx, qy - 1, 50, 18, 6, 0x50000000);
        Render2D.outline(ctx, vx, qy - 1, 50, 18, 6, 1, UI.alpha(GOLD, 0.4f));
        ctx.method_51427(new class_1799(currency), (int) vx + 2, (int) qy);
        UI.text(ctx, UI.b("×" + count), vx + 20, qy + 4, GOLD);

        class_1799 sel = sellSlot >= 0 ? field_22787.field_1724.method_31548().method_5438(sellSlot) : class_1799.field_8037;
        // "Adil fiyat" is present whenever an item is picked, disabled for
        // items without a known value.
        float fy = fairY();
        if (sel.method_7960()) {
            UI.textScaled(ctx, UI.t("← Soldan satacağın eşyayı seç."), rx, previewY() + 4, 0.80f, 0xFF5F5F78);
            return;
        }
        button(ctx, fairX(), fy, 70, 16, "Adil fiyat", 0xFF22D3EE, Valuation.value(sel) > 0, mx, my);

        // Offer preview + verdict + the always-present sell button; preview
        // and verdict are laid out only when they fit above the button.
        float py = previewY();
        float by = sellBtnY();
        // The preview needs 18 px and must end at least 4 px above the sell button. On short
        // panels it is left out rather than overlapping the button.
        boolean showPrev = py + 18 <= by - 4;
        if (showPrev) {
            float tx = rx;
            Render2D.rect(ctx, tx, py, 84, 20, 10, 0x50000000);
            ctx.method_51427(sel, (int) tx + 4, (int) py + 2);
            ctx.method_51431(field_22793, sel, (int) tx + 4, (int) py + 2);
            UI.text(ctx, UI.icon("\u2192"), tx + 26, py + 6, 0xFF9C9CB4);
            ctx.method_51427(new class_1799(currency), (int) tx + 40, (int) py + 2);
            UI.textScaled(ctx, UI.b("×" + count), tx + 59, py + 7, 0.80f, GOLD);
        }

        float infoY = showPrev ? py + 24 : py + 2;
        boolean showInfo = infoY + 8 <= by - 3;
        // The verdict uses the same ratio as the list badges. Unlike badge, every ratio above 1
        // gets a single "too high" message.
        float r = Valuation.ratio(sel, currency, count);
        String info; int ic;
        if (r < 0) { info = "Devlet bu eşyayı almaz (değeri bilinmiyor) — oyuncular alabilir."; ic = 0xFF5F5F78; }
        else if (r > 1) { info = "Fiyat yüksek: devlet almaz, oyuncular alabilir."; ic = GOLD; }
        else if (r <= 0.7f) { info = "Ucuz: satılmazsa devlet ~2 saat sonra alabilir."; ic = 0xFF34D399; }
        else { info = "Adil: satılmazsa devlet ~6 saat sonra alabilir."; ic = 0xFF22D3EE; }
        // The text is drawn at 0.7 scale, so the ellipsis width is rw / 0.7 in unscaled pixels,
        // which fills exactly the column width on screen.
        if (showInfo) UI.textScaled(ctx, UI.t(UI.ellipsize(info, UI.FONT, (int) (rw / 0.7f))), rx, infoY, 0.7f, ic);

        String label = UI.ellipsize("Satışa koy  " + sel.method_7947() + "× → " + count + "× " + currency.method_7848().getString(), UI.FONT_BOLD, (int) rw - 12);
        button(ctx, rx, by, rw, 22, label, GOLD, true, mx, my);
    }

    // ----------------------------------------------------------------- mail

    private float mailBtnY() { return listY + listH - 26; }

    private void renderMail(class_332 ctx, int mx, int my) {
        List<class_1799> mail = data.mail();
        if (mail.isEmpty()) {
            empty(ctx, "\u2709", "Posta kutun boş", "Satış ödemelerin ve geri dönen eşyaların buraya gelir.");
            return;
        }
        // The card stops 32 px short of the list bottom to leave space for the claim button at
        // mailBtnY().
        card(ctx, x + 14, listY, w - 28, listH - 32, mail.size() + " eşya seni bekliyor");
        // Items wrap into 21 px columns across the inner width. At w = 470 that gives (470 - 44) /
        // 21 = 20 per row.
        int per = (int) ((w - 44) / 21);
        for (int i = 0; i < mail.size(); i++) {
            float sx = x + 22 + (i % per) * 21;
            float sy = listY + 20 + (i / per) * 21;
            slot(ctx, sx, sy, 19, ROSE, in(mx, my, sx, sy, 19, 19) ? 0.5f : 0);
            itemIcon(ctx, mail.get(i), sx + 1.5f, sy + 1.5f, mx, my);
        }
        // Centred claim action that takes all mail at once.
        button(ctx, x + w / 2 - 70, mailBtnY(), 140, 22, "✉  Hepsini al", 0xFF34D399, true, mx, my);
    }

    // ---------------------------------------------------------------- input

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Tabs are tested first, so the tab strip wins over anything else. Clicking the tab that
        // is already active still consumes the event, but it does not reset scroll.
        float tw = (w - 28) / (float) TABS.length;
        for (int i = 0; i < TABS.length; i++) {
            if (in(mx, my, x + 14 + i * tw, tabsY, tw, 22)) {
                if (i != tab) { Widgets.click(); switchTab(i); }
                return true;
            }
        }

        if (tab == 0 || tab == 2) {
            // Clicks above or below the visible list band go to the default handling, so hidden
            // buttons of scrolled-away rows cannot be pressed.
            if (my < listY || my >= listY + listH) return super.method_25402(mx, my, button);
            List<DaltevelNet.MarketEntry> rows = rows();
            for (int i = 0; i < rows.size(); i++) {
                var e = rows.get(i);
                float ry = listY + i * ROW - scroll;
                float rx = x + 14, rw = w - 28;
                // Matches the 58×18 button drawn by renderList at rx + rw - 66. An unaffordable
                // buy click is still consumed without sending anything.
                if (in(mx, my, rx + rw - 66, ry + 7, 58, 18)) {
                    // Action 3 withdraws an own listing, action 1 buys.
                    if (e.mine()) act(3, e.id(), 0, "", 0);
                    else if (have(item(e.priceItem())) >= e.priceCount()) act(1, e.id(), 0, "", 0);
                    return true;
                }
            }
        } else if (tab == 1 && field_22787 != null && field_22787.field_1724 != null) {
            for (int i = 0; i < 36; i++) {
                int col = i % 9, row = i / 9;
                float sx = invX() + col * 18, sy = invY() + (row == 0 ? 59 : (row - 1) * 18);
                if (in(mx, my, sx, sy, 17, 17)
                        && !field_22787.field_1724.method_31548().method_5438(i).method_7960()) {
                    Widgets.click();
                    sellSlot = i;
                    // Choosing an item replaces the amount with the valuation's suggested count
                    // for the current currency.
                    count = Valuation.fairCount(field_22787.field_1724.method_31548().method_5438(i), currency);
                    return true;
                }
            }
            float rx = rightX(), rw = rightW();
            List<net.minecraft.class_1792> cur = Valuation.CURRENCIES;
            int per = perRow();
            for (int i = 0; i < cur.size(); i++) {
                float cx = rx + (i % per) * 20, cy = invY() + (i / per) * 20;
                if (in(mx, my, cx, cy, 18, 18)) {
                    Widgets.click();
                    currency = cur.get(i);
                    if (sellSlot >= 0)
                        count = Valuation.fairCount(field_22787.field_1724.method_31548().method_5438(sellSlot), currency);
                    return true;
                }
            }
            float qy = qtyY();
            int[] d = stepValues();
            for (int i = 0; i < d.length; i++) {
                if (in(mx, my, stepX(i), qy, 24, 16)) {
                    // Step clicks keep count within 1..576.
                    Widgets.click(); count = Math.max(1, Math.min(576, count + d[i])); return true;
                }
            }
            class_1799 sel = sellSlot >= 0 ? field_22787.field_1724.method_31548().method_5438(sellSlot) : class_1799.field_8037;
            if (!sel.method_7960()) {
                // Matches the button's disabled state: items without a known value ignore the
                // click.
                if (in(mx, my, fairX(), fairY(), 70, 16) && Valuation.value(sel) > 0) {
                    Widgets.click(); count = Valuation.fairCount(sel, currency); return true;
                }
                if (in(mx, my, rx, sellBtnY(), rw, 22)) {
                    // Action 2 lists the selected slot for sale.
                    act(2, 0, sellSlot,
                            net.minecraft.class_7923.field_41178.method_10221(currency).toString(), count);
                    sellSlot = -1;
                    return true;
                }
            }
        } else if (tab == 3) {
            // The claim button is ignored while the mailbox is empty.
            if (in(mx, my, x + w / 2 - 70, mailBtnY(), 140, 22) && !data.mail().isEmpty()) {
                // Action 4 claims all mail.
                act(4, 0, 0, "", 0);
                return true;
            }
        }
        return super.method_25402(mx, my, button);
    }

    /**
     * On the sell tab the wheel changes the amount by 1, or by 10 while method_25442 is true,
     * clamped to 1..576. On the other tabs one notch moves the scroll target by one row, clamped
     * between 0 and the content overflow, and render then eases toward it.
     */
    @Override
    public boolean method_25401(double mx, double my, double horizontal, double vertical) {
        if (tab == 1) {
            count = Math.max(1, Math.min(576, count + (int) Math.signum(vertical) * (method_25442() ? 10 : 1)));
            return true;
        }
        float max = Math.max(0, rows().size() * ROW - listH);
        scrollTarget = Math.max(0, Math.min(max, scrollTarget - (float) vertical * ROW));
        return true;
    }

    /**
     * Key 258 advances to the next tab and wraps from the last tab back to the first; all other
     * keys use the default handling.
     */
    @Override
    public boolean method_25404(int key, int scan, int mods) {
        if (key == GLFW.GLFW_KEY_TAB) { // Tab cycles tabs
            Widgets.click();
            switchTab((tab + 1) % TABS.length);
            return true;
        }
        return super.method_25404(key, scan, mods);
    }

    @Override
    public boolean method_25421() { return false; }
}
