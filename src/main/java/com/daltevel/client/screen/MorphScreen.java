/*
 * Builds a panel that slides in from the left and lists every morphable entity type, split into
 * collected and locked. The list can be narrowed by category tabs and a typed search, and the
 * chosen morph is sent to the server. rebuild() turns the entity registry into Info records sorted
 * collected-first, and applyFilter() narrows them into shown. Each frame, rendering lays out the
 * panel, tabs, list and detail box and stores the layout coordinates that the mouse handlers read
 * afterwards. Entity previews are created lazily, cached per type and released when the screen is
 * removed. Closing only starts a slide-out; the screen is replaced once that animation has
 * finished.
 */
package com.daltevel.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.hud.Notices;
import com.daltevel.client.morph.ClientMorphs;
import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;
import com.daltevel.client.ui.Widgets;
import com.daltevel.morph.MorphHolder;
import com.daltevel.morph.MorphManager;
import com.daltevel.morph.MorphTraits;
import com.daltevel.net.DaltevelNet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_5134;
import net.minecraft.class_7532;
import net.minecraft.class_7923;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/**
 * Morph seçim ekranı — ruh menüsü.
 *
 * Sol kenardan süzülerek açılan panel: ruh topla → canlı açılır → seçerek
 * dönüş. Toplanan ruhlar sayaç ve ilerleme çubuğuyla gösterilir; kilitli
 * canlıların bedeni gölge silüet gibi durur ve seçilince "önce topla" der.
 * Alt kısım üzerine gelinen canlının özetini gösterir.
 */
@Environment(EnvType.CLIENT)
public class MorphScreen extends class_437 {

    /**
     * All panel geometry is in GUI pixels; the list stride is ROW + ROW_GAP = 35, and every row
     * hit-test and scroll calculation divides by that stride.
     */
    private static final float PW = 214f;      // panel genişliği
    private static final float ROW = 32f;      // satır yüksekliği
    private static final float ROW_GAP = 3f;
    private static final float PAD = 10f;

    /**
     * Caps how many preview entities preview() may create in one frame, so opening the list
     * spreads entity construction over several frames. Rows over budget show a spinner until a
     * later frame builds them.
     */
    private static final int CREATE_PER_FRAME = 2; // preview inşa bütçesi

    /** Kategori sekmeleri: tümü · toplanan · kilitli. */
    private static final String[] FILTERS = {"Tümü", "Toplanan", "Kilitli"};
    /** Son seçilen sekme; ekran yeniden açıldığında korunur. */
    private static int lastFilter = 0;

    /** Önizleme varlıkları; oluşturulamayanlar broken kümesine düşer. */
    private final Map<class_1299<?>, class_1309> previews = new HashMap<>();
    /**
     * Types whose creation or drawing threw, or whose created entity was not a class_1309, are
     * recorded here so they are never retried and fall back to a letter icon.
     */
    private final Set<class_1299<?>> broken = new HashSet<>();

    /** Satır hover geçişleri: 0 = insan satırı, 1+ = canlı satırları. */
    private float[] hovers = new float[1];

    /**
     * all holds every morphable type in sorted order; shown is the filtered view, and its index i
     * maps to list row i + 1 because row 0 is always the human row.
     */
    private List<Info> all = new ArrayList<>();   // tam liste
    private List<Info> shown = new ArrayList<>(); // filtreli

    /**
     * Counts from the last rebuild; in creative mode every type counts as unlocked, so
     * unlockedCount equals totalCount.
     */
    private int unlockedCount, totalCount;
    /**
     * Compared each frame with ClientMorphs.unlockedVersion; a mismatch triggers a rebuild, so
     * newly collected souls appear while the screen is open.
     */
    private int builtVersion = -1;
    /**
     * Starts from the static lastFilter, so a reopened screen shows the tab used last time.
     */
    private int filter = lastFilter; // 0 tümü · 1 toplanan · 2 kilitli
    private String search = "";
    /**
     * target is the requested scroll offset, changed by the wheel and clamped in drawList; scroll
     * eases toward it every frame.
     */
    private float scroll, target;
    /**
     * opened drives the open slide and the staggered row entrance; lastFrame is the nanosecond
     * timestamp used to compute the frame delta.
     */
    private long opened, lastFrame;

    /**
     * Once closing is set, clicks are ignored and slide() runs backwards from closeAt.
     */
    private boolean closing;
    private long closeAt;

    /**
     * Recomputed during every list draw; the detail box reads them in the same frame.
     */
    private Info hovered;
    private boolean hoveredHuman;
    /**
     * Reset to zero at the start of every render so the preview budget applies per frame.
     */
    private int createdThisFrame;
    /**
     * Eased progress bar fill; it starts at 0 and grows toward the unlocked fraction as the panel
     * slides in.
     */
    private float progressAnim;

    /**
     * Layout written by the render pass and reused by the mouse handlers, so clicks are tested
     * against the last drawn frame.
     */
    private float px, py, ph, listY, listH, detailY;

    public MorphScreen() {
        super(class_2561.method_43470("Morph"));
    }

    @Override
    protected void method_25426() {
        // opened is only set when still zero, so a repeated init (for example after a resize) does
        // not replay the entrance animation.
        if (opened == 0) opened = System.currentTimeMillis();
        // Resets the frame clock so the first delta after init is not measured from an old
        // timestamp.
        lastFrame = System.nanoTime();
        rebuild();
    }

    /** Yaratıcı modda her canlı açık sayılır. */
    private boolean creative() {
        // Creative mode unlocks every entry and hides the category tabs; both rebuild() and the
        // input handlers check this again on each call.
        return field_22787.field_1724 != null && field_22787.field_1724.method_7337();
    }

    /**
     * Scans the whole entity registry and keeps only types that MorphTraits accepts. Each kept
     * type becomes an Info holding its id, display name, a prebuilt heart-and-health text, a
     * lowercase search key, a group color, trait tags and whether it is unlocked. The list is then
     * sorted and passed to applyFilter().
     */
    private void rebuild() {
        // The version is recorded before reading the unlocked set, so a change that lands during
        // the scan makes the next frame rebuild again.
        builtVersion = ClientMorphs.unlockedVersion;
        // A hash set copy makes the contains check per registry entry cheap.
        Set<String> have = new HashSet<>(ClientMorphs.unlocked());
        boolean creativeMode = creative();
        List<Info> list = new ArrayList<>();
        int unlockedTotal = 0;
        for (class_1299<?> t : class_7923.field_41177) {
            if (!MorphTraits.isMorphable(t)) continue;
            String id = MorphManager.idOf(t);
            boolean isUnlocked = creativeMode || have.contains(id);
            if (isUnlocked) unlockedTotal++;
            String name = t.method_5897().getString();
            // Base max health is read with 20 as the fallback; the text shows it with no decimals,
            // so 20.0 becomes " 20".
            double hp = MorphManager.baseValue(t, class_5134.field_23716, 20);
            List<String> tags = MorphTraits.describe(t);
            // Only the first two tags are joined for the row subtitle; three tags "a", "b", "c"
            // become "a · b".
            String shortTags = tags.isEmpty() ? ""
                    : String.join(" · ", tags.subList(0, Math.min(2, tags.size())));
            // The search key joins the display name and the registry path in lowercase, so typing
            // either one matches.
            list.add(new Info(t, id, name,
                    UI.icon("♥").method_10852(UI.t(String.format(" %.0f", hp))),
                    (name + " " + class_7923.field_41177.method_10221(t).method_12832()).toLowerCase(Locale.ROOT),
                    groupColor(t), tags, shortTags, isUnlocked));
        }
        // Toplanan ruhlar yukarı; eşit grupta alfabe
        list.sort(Comparator.<Info, Boolean>comparing(i -> !i.unlocked).thenComparing(Info::name));
        // Sort order: unlocked entries first, because the key is !unlocked and false sorts before
        // true; then names alphabetically within each group.
        all = list;
        unlockedCount = unlockedTotal;
        totalCount = list.size();
        applyFilter();
    }

    /** Arama + kategori sekmesine göre listeyi filtrele. */
    private void applyFilter() {
        // The query is lowercased to match the lowercase search keys, and trimmed so a query of
        // only spaces matches everything.
        String q = search.toLowerCase(Locale.ROOT).trim();
        // In creative mode the stored tab is ignored and everything is shown, because the tabs are
        // neither drawn nor clickable there.
        int f = creative() ? 0 : filter;
        List<Info> out = new ArrayList<>();
        for (Info i : all) {
            if (f == 1 && !i.unlocked) continue;
            if (f == 2 && i.unlocked) continue;
            if (!q.isEmpty() && !i.search.contains(q)) continue;
            out.add(i);
        }
        shown = out;
        // The hover array is rebuilt with one slot per shown row plus the human row, so drawList
        // can index it by row number. Any hover animation in progress restarts from 0.
        hovers = new float[shown.size() + 1]; // insan satırı + canlılar
    }

    /**
     * Returns a cached preview entity, or null when the type is marked broken, no world is loaded,
     * or this frame's creation budget is used up. A null result makes drawRow show a spinner (not
     * broken) or a letter (broken) instead.
     */
    private class_1309 preview(class_1299<?> t) {
        if (broken.contains(t) || field_22787.field_1687 == null) return null;
        class_1309 e = previews.get(t);
        if (e != null) return e;
        if (createdThisFrame >= CREATE_PER_FRAME) return null; // sonraki karelere bırak
        createdThisFrame++;
        try {
            // The entity is created against the current client world; a throw or a result that is
            // not a class_1309 falls through to mark the type broken.
            class_1297 created = t.method_5883(field_22787.field_1687);
            if (created instanceof class_1309 le) {
                le.method_5803(true);
                previews.put(t, le);
                return le;
            }
        } catch (Throwable ignored) {
            // oluşturulamayan varlıklar aşağıda işaretlenir
        }
        broken.add(t);
        return null;
    }

    /** Grubun rengini varlığın kategorisinden türet. */
    static int groupColor(class_1299<?> t) {
        // Maps the type's group value to a fixed ARGB color. Four values share one color, and any
        // value not listed gets the default.
        class_1311 g = t.method_5891();
        return switch (g) {
            case field_6302 -> 0xFFF87171;
            case field_6294 -> 0xFF34D399;
            case field_6300, field_24460, field_30092, field_34447 -> 0xFF38BDF8;
            case field_6303 -> 0xFFC084FC;
            default -> 0xFFFBBF24;
        };
    }

    private float contentHeight() {
        // One stride per shown entry plus the human row; for example, 10 shown entries give 11 ×
        // 35 = 385 pixels.
        return (shown.size() + 1) * (ROW + ROW_GAP);
    }

    // ─────────────────────────────────────────────── render

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Soldan sağa azalan karartma
        float a = slide();
        // Darkens the left 304 pixels in 24 vertical strips. Alpha falls off with the square of
        // the distance: strip 0 gets 120·a, strip 12 gets 120·a·0.25 = 30·a. The whole overlay
        // fades with the slide value a.
        int w = 304, steps = 24;
        for (int i = 0; i < steps; i++) {
            int x0 = (int) (w * i / (float) steps);
            int x1 = (int) (w * (i + 1) / (float) steps);
            float f = 1f - (float) i / steps;
            int al = (int) (120 * a * f * f);
            ctx.method_25294(x0, 0, x1, field_22790, al << 24);
        }
    }

    /** 0→1 açılış, 1→0 kapanış eğrisi. */
    private float slide() {
        long now = System.currentTimeMillis();
        // Closing eases from 1 back to 0 over 160 ms; opening eases from 0 to 1 over 240 ms, both
        // measured from their start timestamps.
        if (closing) return 1f - UI.easeOut((now - closeAt) / 160f);
        return UI.easeOut((now - opened) / 240f);
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        long nowNs = System.nanoTime();
        // The frame delta is capped at 0.1 s, so after a stall the eased animations take a bounded
        // step instead of jumping.
        float dt = Math.min(0.1f, (nowNs - lastFrame) / 1_000_000_000f);
        lastFrame = nowNs;
        createdThisFrame = 0;

        // The close check uses 170 ms, slightly longer than the 160 ms slide-out, so the panel has
        // finished leaving before the screen is replaced. The replacement is deferred to the
        // client thread and only runs if this screen is still the current one.
        if (closing && System.currentTimeMillis() - closeAt > 170) {
            field_22787.execute(() -> {
                if (field_22787.field_1755 == MorphScreen.this) field_22787.method_1507(null);
            });
            return;
        }
        // Rebuilds when the unlocked set has changed since the last build.
        if (builtVersion != ClientMorphs.unlockedVersion) rebuild();

        method_25420(ctx, mx, my, delta);
        float s = slide();

        // Slides the panel horizontally. At s = 0, px = 8 − 234 = −226, so even the right edge
        // (−226 + 214 = −12) is off-screen; at s = 1, px = 8.
        px = 8 - (PW + 20) * (1 - s);
        py = 8;
        ph = field_22790 - 16;
        float x = px + PAD, w = PW - PAD * 2;

        // Panel gölgesi + cam yüzey
        Render2D.shadow(ctx, px, py, PW, ph, 14, 14, UI.alpha(0xFF000000, 0.5f * s));
        Render2D.gradient(ctx, px, py, PW, ph, 14, 0xF2171723, 0xF20F0F17, false);
        Render2D.outline(ctx, px, py, PW, ph, 14, 1f, 0x1CFFFFFF);

        float y = py + 12;
        // Başlık + sayaç
        UI.textScaled(ctx, UI.b("Ruhlar"), x, y, 1.4f, 0xFFEDEDF4);
        class_2561 count = UI.t(unlockedCount + " / " + totalCount);
        // The counter is drawn at 0.8 scale, so its width is multiplied by 0.8 to right-align it
        // with the inner edge.
        UI.textScaled(ctx, count, x + w - UI.width(count) * 0.8f, y + 3, 0.8f, 0xFF9C9CB4);
        y += 18;

        // Koleksiyon ilerlemesi
        float frac = totalCount == 0 ? 0 : unlockedCount / (float) totalCount;
        // The target is multiplied by the slide value, so the bar also shrinks while the panel
        // slides out.
        progressAnim = UI.approach(progressAnim, frac * s, 6f, dt);
        Render2D.rect(ctx, x, y, w, 4, 2, 0x30FFFFFF);
        // Very small fills are skipped, and the bar is never narrower than 4 pixels, the height of
        // its rounded shape.
        if (progressAnim > 0.005f)
            Render2D.gradient(ctx, x, y, Math.max(4, w * progressAnim), 4, 2, 0xFF8B5CF6, 0xFF22D3EE, true);
        y += 10;

        // Arama kutusu
        Render2D.rect(ctx, x, y, w, 20, 10, 0xFF1C1C28);
        Render2D.outline(ctx, x, y, w, 20, 10, 1f, search.isEmpty() ? 0x18FFFFFF : 0xFF8B5CF6);
        UI.text(ctx, UI.icon("⌕"), x + 8, y + 6, 0xFF9C9CB4);
        if (search.isEmpty()) {
            UI.textScaled(ctx, UI.t("Yazarak ara…"), x + 20, y + 6.5f, 0.85f, 0xFF5F5F78);
        } else {
            // The caret blinks by toggling every 500 ms; the text is cut to fit the box width
            // divided by the 0.85 text scale.
            boolean caret = (System.currentTimeMillis() / 500) % 2 == 0;
            UI.textScaled(ctx, UI.t(UI.ellipsize(search, UI.FONT, (int) ((w - 30) / 0.85f)) + (caret ? "|" : "")),
                    x + 20, y + 6.5f, 0.85f, 0xFFEDEDF4);
        }
        y += 26;

        // Kategori sekmeleri — yaratıcı modda her şey açık, filtreye gerek yok.
        if (!creative()) { drawSegments(ctx, mx, my, x, y, w); y += 22; }

        // Liste ve alt özet paneli sınırları; fare olayları da aynı değerleri kullanır.
        detailY = py + ph - 46;
        listY = y;
        listH = detailY - 6 - listY;

        // Without server support, only a message is drawn and the list is skipped. The click
        // handler also ignores left clicks on the list in this state.
        if (!ClientMorphs.serverSupports()) {
            UI.textScaled(ctx, UI.b("Daltevel bu sunucuda yok"), x, listY + 6, 0.9f, 0xFFF87171);
            UI.textScaled(ctx, UI.t("Morph sadece Daltevel yüklü sunucularda"), x, listY + 20, 0.75f, 0xFF9C9CB4);
            UI.textScaled(ctx, UI.t("veya tek oyunculuda çalışır."), x, listY + 30, 0.75f, 0xFF9C9CB4);
            return;
        }

        drawList(ctx, mx, my, x, w, dt);
        drawDetail(ctx, x, w);
    }

    /** Kategori sekmeleri. */
    private void drawSegments(class_332 ctx, int mx, int my, float x, float y, float w) {
        // The tab strip is split evenly into three cells; the click handler uses the same cell
        // width and the same 16-pixel height, placed 22 pixels above listY.
        float sw = w / FILTERS.length;
        Render2D.rect(ctx, x, y, w, 16, 8, 0xFF1A1A25);
        for (int i = 0; i < FILTERS.length; i++) {
            float sx = x + i * sw;
            boolean over = mx >= sx && mx < sx + sw && my >= y && my < y + 16;
            if (filter == i)
                Render2D.gradient(ctx, sx + 1, y + 1, sw - 2, 14, 7, 0xFF6D3FE0, 0xFF2C9AC0, true);
            else if (over)
                Render2D.rect(ctx, sx + 1, y + 1, sw - 2, 14, 7, 0x18FFFFFF);
            // Tab counts: all types, unlocked types, and the difference between them as locked.
            int c = i == 0 ? totalCount : i == 1 ? unlockedCount : totalCount - unlockedCount;
            class_2561 t = UI.t(FILTERS[i] + " " + c);
            float tw = UI.width(t) * 0.72f;
            UI.textScaled(ctx, t, sx + sw / 2 - tw / 2, y + 5, 0.72f,
                    filter == i ? 0xFFFFFFFF : 0xFF9C9CB4);
        }
    }

    private void drawList(class_332 ctx, int mx, int my, float x, float w, float dt) {
        // Clamps the target before easing, so the view cannot scroll past the last row or above
        // the top. When the content fits, max is 0 and scrolling stays at 0.
        float max = Math.max(0, contentHeight() - listH);
        target = class_3532.method_15363(target, 0, max);
        scroll = UI.approach(scroll, target, 16f, dt);
        hovered = null;
        hoveredHuman = false;

        // The player's current morph, or null when unmorphed; null marks the human row as active.
        class_1299<?> current = field_22787.field_1724 == null ? null
                : ((MorphHolder) field_22787.field_1724).daltevel$getMorph();
        long ms = System.currentTimeMillis();

        // Yalnızca görünen satırları çiz
        ctx.method_44379((int) x - 2, (int) listY, (int) (x + w + 2), (int) (listY + listH));
        int n = shown.size() + 1; // +1 = insan satırı
        // Only rows inside the viewport are drawn. With scroll 70 and listH 200, first = 70/35 = 2
        // and last = 270/35 = 7, capped at n − 1.
        int first = Math.max(0, (int) (scroll / (ROW + ROW_GAP)));
        int last = Math.min(n - 1, (int) ((scroll + listH) / (ROW + ROW_GAP)));
        for (int i = first; i <= last; i++) {
            float ry = listY + i * (ROW + ROW_GAP) - scroll;
            // Entrance stagger: each row starts 18 ms after the one before it, with the delay
            // capped at row 14, and then eases in over 220 ms while sliding 14 pixels from the
            // left.
            float appear = UI.easeOut((ms - opened - Math.min(i, 14) * 18) / 220f);
            if (appear <= 0) continue;
            float rx = x - (1 - appear) * 14;

            // Hover requires the pointer to be inside both the clipped list area and the row's
            // 32-pixel body, so the gaps between rows and any rows clipped off-screen do not
            // register.
            boolean over = my >= listY && my < listY + listH
                    && mx >= x && mx < x + w && my >= ry && my < ry + ROW;
            float hv = hovers[i] = UI.approach(hovers[i], over ? 1f : 0f, 16f, dt);

            if (i == 0) {
                if (over) hoveredHuman = true;
                drawHumanRow(ctx, rx, ry, w, hv, current == null);
            } else {
                Info info = shown.get(i - 1);
                if (over) hovered = info;
                drawRow(ctx, info, rx, ry, w, hv, info.type == current);
            }
        }
        ctx.method_44380();

        // Kaydırma çubuğu
        if (max > 0) {
            // The thumb height is proportional to the visible fraction but at least 20 pixels; for
            // listH 200 and content 385 it is 200·200/385 ≈ 104. Its position follows scroll/max.
            float bh = Math.max(20, listH * listH / contentHeight());
            float by = listY + (listH - bh) * (scroll / max);
            Render2D.rect(ctx, x + w + 4, by, 2, bh, 1, 0x50FFFFFF);
        }

        // Liste boşsa nedenini göster.
        if (shown.isEmpty()) {
            // The empty-list text depends on context: the locked tab with no search means every
            // entry is collected, no search means nothing is collected yet, and otherwise the
            // search matched nothing. The text sits below the human row, which is always drawn.
            String msg = filter == 2 && search.isEmpty() ? "Koleksiyon tamamlandı!"
                    : search.isEmpty() ? "Henüz ruh yok — bir canlı öldür" : "Eşleşen ruh yok";
            UI.textScaled(ctx, UI.t(msg), x + 4, listY + (ROW + ROW_GAP) + 12, 0.8f, 0xFF9C9CB4);
        }
    }

    /** Satırlar arasında ortak: taban, kenar çizgi, hover. */
    private void rowBase(class_332 ctx, float x, float y, float w, float hv, boolean active, int accent, boolean locked) {
        // The background is interpolated by hover amount, with a darker pair of colors for locked
        // rows. Only unlocked rows get the accent bar, which is brighter when hovered.
        int bg = locked
                ? UI.lerp(0xFF15151D, 0xFF1C1C26, hv)
                : UI.lerp(0xFF1C1C28, 0xFF272738, hv);
        Render2D.rect(ctx, x, y, w, ROW, 9, bg);
        if (active) Render2D.outline(ctx, x, y, w, ROW, 9, 1f, accent);
        if (!locked) Render2D.rect(ctx, x + 2, y + 8, 2, 16, 1, UI.alpha(accent, 0.6f + 0.4f * hv));
    }

    private void drawHumanRow(class_332 ctx, float x, float y, float w, float hv, boolean active) {
        rowBase(ctx, x, y, w, hv, active, 0xFF22D3EE, false);
        // Draws the player's own head as the human row icon whenever a player exists.
        if (field_22787.field_1724 != null)
            class_7532.method_52722(ctx, field_22787.field_1724.method_52814(), (int) x + 9, (int) y + 7, 18);
        UI.text(ctx, UI.b("İnsan"), x + 36, y + 7, 0xFFEDEDF4);
        UI.textScaled(ctx, UI.t("Normal haline dön"), x + 36, y + 19, 0.7f, 0xFF9C9CB4);
        if (active) activeDot(ctx, x + w - 10, y + 16);
    }

    /** Aktif morphun belirteci. */
    private void activeDot(class_332 ctx, float cx, float cy) {
        Render2D.glow(ctx, cx - 3, cy - 3, 6, 6, 3, 3, UI.alpha(0xFF22D3EE, 0.5f));
        Render2D.circle(ctx, cx, cy, 3, 0xFF22D3EE);
    }

    private void drawRow(class_332 ctx, Info info, float x, float y, float w, float hv, boolean active) {
        boolean locked = !info.unlocked;
        rowBase(ctx, x, y, w, hv, active, info.color, locked);

        float icx = x + 18, icy = y + 16;
        // İkon madalyonu
        Render2D.circle(ctx, icx, icy, 12, locked ? 0xFF111118 : UI.alpha(info.color, 0.14f + 0.1f * hv));
        // Previews are only requested when the performance setting allows them; otherwise the
        // letter icon is always used.
        class_1309 e = ClientConfig.get().perf.morphPreviews ? preview(info.type) : null;
        if (e != null) {
            // Width and height have floor values so tiny entities do not produce huge scales. The
            // scale fits 20 pixels and is capped at 14. For example, width 0.6 and height 1.8 give
            // min(33.3, 11.1) = 11.1.
            float ew = Math.max(0.4f, e.method_17681()), eh = Math.max(0.3f, e.method_17682());
            float size = Math.min(14, Math.min(20 / ew, 20 / eh));
            // The model rests at a yaw of 210°. While an unlocked row is hovered it spins at 90°
            // per second times the hover amount, based on wall-clock time.
            float yaw = 210 + (hv > 0.05f && !locked ? (System.currentTimeMillis() % 100000) / 1000f * 90 * hv : 0);
            // The same yaw is written to every rotation field of the cached entity, so it is drawn
            // facing consistently no matter which field the renderer reads.
            e.field_6220 = yaw;
            e.field_6283 = yaw;
            e.method_36456(yaw);
            e.field_5982 = yaw;
            e.field_6259 = yaw;
            e.field_6241 = yaw;
            e.method_36457(0);
            Quaternionf rot = new Quaternionf().rotateZ((float) Math.PI).rotateX(-0.15f);
            try {
                // Locked rows are drawn with a nearly black shader tint as a silhouette. The
                // finally block resets the tint even if drawing throws, so later draws are not
                // darkened.
                if (locked) RenderSystem.setShaderColor(0.07f, 0.07f, 0.11f, 1f); // gölge silüet
                class_490.method_48472(ctx, icx, icy, size,
                        new Vector3f(0, e.method_17682() / 2f, 0), rot, null, e);
            } catch (Throwable ignored) {
                // A type whose draw throws is marked broken and shows a letter from the next frame
                // on; its cached entity stays in the map.
                broken.add(info.type);
            } finally {
                if (locked) RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            }
        } else if (ClientConfig.get().perf.morphPreviews && !broken.contains(info.type)) {
            float angle = (System.currentTimeMillis() % 1000) / 1000f * 360;
            Render2D.arc(ctx, icx, icy, 6, 1.5f, angle, angle + 90, 0x50FFFFFF);
        } else {
            // The fallback icon is the first character of the name, or "?" for locked types;
            // substring with min(1, length) also copes with an empty name.
            String letter = locked ? "?" : info.name.substring(0, Math.min(1, info.name.length()));
            UI.textCentered(ctx, UI.b(letter), icx, icy - 4, locked ? 0xFF5F5F78 : info.color);
        }

        // İsim + kalp (+ kısa özet)
        float tx = x + 36;
        // The name width leaves room for the active dot on the right when the row is the current
        // morph.
        float tw = w - 36 - (active ? 18 : 8);
        UI.text(ctx, UI.b(UI.ellipsize(info.name, UI.FONT_BOLD, (int) tw)), tx, y + 6,
                locked ? 0xFF5F5F78 : 0xFFEDEDF4);
        if (locked) {
            UI.textScaled(ctx, UI.t("Kilitli"), tx, y + 19, 0.7f, 0xFF5A5A72);
        } else {
            UI.textScaled(ctx, info.hp, tx, y + 19, 0.7f, 0xFFFF7A8A);
            if (!info.shortTraits.isEmpty()) {
                // Trait tags start after the scaled health text plus 6 pixels; the remaining width
                // is divided by the 0.7 scale before cutting the text.
                float hw = UI.width(info.hp) * 0.7f + 6;
                UI.textScaled(ctx, UI.t(UI.ellipsize(info.shortTraits, UI.FONT, (int) ((tw - hw) / 0.7f))),
                        tx + hw, y + 19, 0.7f, 0xFF9C9CB4);
            }
        }
        // Ruh çarkındaki canlıların belirteci
        if (!locked && MorphWheelScreen.contains(info.id)) {
            // The wheel marker moves further left on the active row so it does not overlap the
            // active dot.
            float bx = x + w - (active ? 24 : 12);
            Render2D.arc(ctx, bx, y + 16, 4, 1.5f, 0, 360, UI.alpha(0xFF22D3EE, 0.9f));
            Render2D.circle(ctx, bx, y + 16, 1.3f, 0xFF22D3EE);
        }
        if (active) activeDot(ctx, x + w - 10, y + 16);
    }

    /**
     * The detail box has three states: a hovered creature shows its name and wrapped traits, or a
     * hint to collect it when locked; the hovered human row has its own text; otherwise key help
     * is shown. The morph key label falls back to "M" when no binding exists.
     */
    private void drawDetail(class_332 ctx, float x, float w) {
        float y = detailY;
        Render2D.rect(ctx, x, y, w, 38, 10, 0xFF14141D);
        if (hovered != null) {
            int c = hovered.unlocked ? hovered.color : 0xFF5F5F78;
            UI.textScaled(ctx, UI.b(UI.ellipsize(hovered.name, UI.FONT_BOLD, (int) ((w - 16) / 0.85f))),
                    x + 8, y + 6, 0.85f, c);
            // Özellikleri panele sığacak satırlara sar
            String text = !hovered.unlocked ? "Bu canlıyı öldür, ruhunu topla"
                    : hovered.traits.isEmpty() ? "Sıradan canlı: görünüm ve can değişir"
                    : String.join(" · ", hovered.traits);
            // The width is divided by the 0.68 text scale so the wrapped lines fit after scaling;
            // at most two lines are drawn, 8 pixels apart.
            List<String> lines = wrap(text, (int) ((w - 16) / 0.68f), 2);
            for (int i = 0; i < lines.size(); i++)
                UI.textScaled(ctx, UI.t(lines.get(i)), x + 8, y + 18 + i * 8, 0.68f, 0xFF9C9CB4);
        } else if (hoveredHuman) {
            UI.textScaled(ctx, UI.b("İnsan"), x + 8, y + 6, 0.85f, 0xFF22D3EE);
            UI.textScaled(ctx, UI.t("Morph'tan çıkıp normal oyuncu ol"), x + 8, y + 19, 0.68f, 0xFF9C9CB4);
        } else {
            String key = ClientMorphs.morphKey == null ? "M"
                    : ClientMorphs.morphKey.method_16007().getString();
            UI.textScaled(ctx, UI.t("Tıkla: dönüş · Sağ tık: ruh çarkına ekle · Tab: filtre"), x + 8, y + 9, 0.68f, 0xFF5F5F78);
            UI.textScaled(ctx, UI.t("[" + key + "] / Esc / dışarı tıkla: kapat"), x + 8, y + 21, 0.68f, 0xFF5F5F78);
        }
    }

    /** Metni maxW piksele sar; son satıra sığmayan kısım kısaltılır. */
    private static List<String> wrap(String text, int maxW, int maxLines) {
        // Greedy word wrap: words are added while the trial line fits maxW. When a word does not
        // fit on the last allowed line, that trial line is cut with an ellipsis and the result is
        // returned at once. With maxLines 2, at most one full line plus one cut line are produced.
        List<String> out = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            String cand = line.isEmpty() ? word : line + " " + word;
            if (UI.width(UI.t(cand)) <= maxW) {
                line = new StringBuilder(cand);
            } else {
                if (out.size() == maxLines - 1) { out.add(UI.ellipsize(cand, UI.FONT, maxW)); return out; }
                out.add(line.toString());
                line = new StringBuilder(word);
            }
        }
        // Adds the unfinished line only if there is still room under maxLines.
        if (!line.isEmpty() && out.size() < maxLines) out.add(line.toString());
        return out;
    }

    // ─────────────────────────────────────────────── input

    private void choose(Info info) {
        // Kilitli canlı seçilemez; null insan haline dönüş demektir.
        if (info != null && !info.unlocked) {
            // A locked choice only shows a notice and plays a low-pitched sound; nothing is sent
            // and the screen stays open.
            Notices.push(info.name + " kilitli", "Önce bu canlıyı öldürüp ruhunu toplamalısın", 0xFF8B8BA8);
            if (field_22787.field_1724 != null)
                field_22787.field_1724.method_5783(class_3417.field_14624.comp_349(), 0.6f, 0.6f);
            return;
        }
        // An empty id is sent for the human row. After sending, a confirmation sound plays and the
        // close animation starts.
        ClientPlayNetworking.send(new DaltevelNet.SelectMorph(info == null ? "" : info.id));
        if (field_22787.field_1724 != null)
            field_22787.field_1724.method_5783(class_3417.field_43154, 0.8f, 1.4f);
        method_25419();
    }

    private void setFilter(int i) {
        // Choosing the current tab does nothing. Otherwise the tab is also stored in the static
        // field, scrolling jumps to the top at once rather than easing, and the list is filtered
        // again.
        if (filter == i) return;
        lastFilter = i;
        filter = i;
        scroll = target = 0;
        applyFilter();
        Widgets.click();
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // While closing, every click is consumed and ignored.
        if (closing) return true;
        // Any click to the right of the panel's current edge closes the screen.
        if (mx > px + PW) { method_25419(); return true; } // panel dışı kapatır
        float x = px + PAD, w = PW - PAD * 2;

        // Sekmeler
        if (button == 0 && !creative()) {
            // The tab row is found from listY, which render set to 22 pixels below the tabs; the
            // column index is clamped so a click on the right edge cannot exceed tab 2.
            float fy = listY - 22;
            if (my >= fy && my < fy + 16 && mx >= x && mx < x + w) {
                float sw = w / FILTERS.length;
                setFilter(class_3532.method_15340((int) ((mx - x) / sw), 0, FILTERS.length - 1));
                return true;
            }
        }

        // Sağ tık: ruh çarkına ekle / çıkar (yalnızca toplanan ruhlar)
        if (button == 1 && my >= listY && my < listY + listH && mx >= x && mx < x + w) {
            // The row index comes from the scrolled offset divided by the stride. Row 0 (human)
            // and indexes past the list are ignored, but the click is still consumed.
            int i = (int) ((my - listY + scroll) / (ROW + ROW_GAP));
            if (i >= 1 && i - 1 < shown.size()) {
                Info info = shown.get(i - 1);
                if (!info.unlocked) {
                    Notices.push(info.name + " kilitli", "Sadece topladığın ruhları çarka ekleyebilirsin", 0xFF8B8BA8);
                    return true;
                }
                // The three notices show how the toggle result is read: null means all 8 slots are
                // full, true means added, false means removed. The wheel key label falls back to
                // "Z".
                Boolean r = MorphWheelScreen.toggle(info.id);
                String key = MorphWheelScreen.wheelKey == null ? "Z"
                        : MorphWheelScreen.wheelKey.method_16007().getString();
                if (r == null)
                    Notices.push("Ruh çarkı dolu", "8 yuvanın hepsi dolu — önce birini sağ tıkla çıkar", 0xFFF87171);
                else if (r)
                    Notices.push("◎ " + info.name + " çarka eklendi", "[" + key + "] basılı tut → fareyle seç → bırak", 0xFF22D3EE);
                else
                    Notices.push(info.name + " çarktan çıkarıldı", "", 0xFF8B8BA8);
                Widgets.click();
            }
            return true;
        }

        if (button == 0 && ClientMorphs.serverSupports()
                && my >= listY && my < listY + listH && mx >= x && mx < x + w) {
            int i = (int) ((my - listY + scroll) / (ROW + ROW_GAP));
            // local is the offset inside the row's stride; values above 32 fall in the 3-pixel gap
            // and select nothing. For example, an offset of 104 gives i = 2 and local = 34, which
            // is ignored.
            float local = (float) (my - listY + scroll - i * (ROW + ROW_GAP));
            if (local <= ROW) {
                if (i == 0) { choose(null); return true; }
                if (i - 1 < shown.size()) { choose(shown.get(i - 1)); return true; }
            }
        }
        // Every click is reported as handled, including clicks that hit nothing.
        return true;
    }

    @Override
    public boolean method_25401(double mx, double my, double horizontal, double vertical) {
        // Each wheel step moves the target two rows (70 pixels); the bounds are applied on the
        // next draw.
        target -= vertical * (ROW + ROW_GAP) * 2;
        return true;
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        // Key order matters: Escape always closes, and Backspace edits the search before any other
        // key is checked.
        if (key == GLFW.GLFW_KEY_ESCAPE) { method_25419(); return true; }
        if (key == GLFW.GLFW_KEY_BACKSPACE && !search.isEmpty()) {
            search = search.substring(0, search.length() - 1);
            applyFilter();
            return true;
        }
        // Tab ile sekmelerde gez (yaratıcı modda gizli)
        if (key == GLFW.GLFW_KEY_TAB && !creative()) {
            // Tab moves to the next category and Shift+Tab to the previous one; adding
            // FILTERS.length − 1 keeps the sum non-negative, so from tab 0 Shift+Tab gives (0 + 2)
            // % 3 = 2.
            setFilter((filter + ((mods & GLFW.GLFW_MOD_SHIFT) != 0 ? FILTERS.length - 1 : 1)) % FILTERS.length);
            return true;
        }
        // Morph tuşu yalnızca arama boşken ekranı kapatır
        if (search.isEmpty() && ClientMorphs.morphKey != null && ClientMorphs.morphKey.method_1417(key, scan)) {
            method_25419();
            return true;
        }
        // Enter: tek sonuç kaldıysa onu seç
        if (key == GLFW.GLFW_KEY_ENTER && shown.size() == 1) {
            choose(shown.get(0));
            return true;
        }
        return super.method_25404(key, scan, mods);
    }

    @Override
    public boolean method_25400(char c, int mods) {
        // Only non-control characters are appended, and the search is capped at 32 characters.
        // Each edit filters again and scrolls back to the top.
        if (c >= 32 && search.length() < 32) {
            search += c;
            applyFilter();
            target = 0;
            return true;
        }
        return super.method_25400(c, mods);
    }

    @Override
    public void method_25419() {
        // Closing only records the start time; render replaces the screen once the 170 ms
        // slide-out has passed, and repeated calls do not restart it.
        if (closing) return;
        closing = true;
        closeAt = System.currentTimeMillis();
    }

    @Override
    public void method_25432() {
        // Only the cached entities are released; the broken set is kept for the rest of this
        // screen instance.
        previews.clear(); // önizleme varlıklarını bırak
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Immutable per-type row data built once per rebuild. hp is preformatted text, search is the
     * lowercase match key, traits feeds the detail box, and shortTraits feeds the row subtitle.
     */
    @Environment(EnvType.CLIENT)
    private record Info(class_1299<?> type, String id, String name, class_2561 hp,
                        String search, int color, List<String> traits, String shortTraits,
                        boolean unlocked) {}
}
