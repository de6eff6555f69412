/*
 * Implements a two-mode lyrics editor that ends by handing LRC text to LyricsManager.saveLocal. In
 * text mode the raw LRC lives in a text box; switching to sync mode parses it with textToLines
 * into the parallel lists texts and times, which markNow, undo and shiftAll then edit. Switching
 * back, or saving, rebuilds LRC with linesToText. Each frame, method_25420 and addButton record
 * clickable rectangles in buttons, and method_25402 hit-tests clicks against them, so clicks act
 * on whatever layout was last drawn.
 */
package com.daltevel.client.screen;

import com.daltevel.client.lyrics.LyricsManager;
import com.daltevel.client.media.MediaController;
import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;
import com.daltevel.client.ui.Widgets;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7529;
import org.lwjgl.glfw.GLFW;

/**
 * Şarkı sözlerini düzenler; kullanıcı kendi sözlerini yazıp/yapıştırabilir.
 * Kaydedilenler bu şarkı için yerel söz olarak saklanır.
 *
 * İki mod vardır:
 *  - Metin modu  : LRC metnini (zamanlı) düzenle.
 *  - Senkron modu: şarkı çalarken her satır başladığında "Bu satır şimdi başladı"
 *    tuşuna (veya boşluğa) bas. Sonunda kaydet → senkron lirik üretilir.
 */
@Environment(EnvType.CLIENT)
public class LyricsEditorScreen extends class_437 {
    /**
     * Group 1 captures one or more leading time tags and group 2 the lyric after them; a line with
     * no leading tag fails the match and is kept as untimed text.
     */
    private static final Pattern TAGS = Pattern.compile("^((?:\\[\\d{1,3}:\\d{1,2}(?:[.:]\\d{1,3})?])+)\\s*(.*)$");
    /**
     * Parses a single tag into minutes, seconds and an optional 1–3 digit fraction written after
     * either '.' or ':'.
     */
    private static final Pattern ONE = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    private final class_437 parent;
    private class_7529 box;

    /**
     * texts and times are index-aligned and must always have the same size; cursor may equal
     * texts.size(), which means every line has been marked.
     */
    private boolean syncMode = false;
    /** Senkron modda satır metinleri. */
    private final List<String> texts = new ArrayList<>();
    /** her satır için ms; -1 = henüz işaretlenmemiş. */
    private final List<Long> times = new ArrayList<>();
    /** Senkron modda zamanlanacak (seçili) satır. */
    private int cursor = 0;
    private float listScroll, listTarget;

    private String buffer;

    /**
     * Panel geometry is set in method_25426 and shared by drawing, hit-testing and scroll math, so
     * all offsets below are relative to it.
     */
    private float px, py, pw, ph;
    private long lastFrame = System.nanoTime();
    private String status = ""; private long statusUntil;

    public LyricsEditorScreen(class_437 parent) {
        super(class_2561.method_43470("Sözleri Düzenle"));
        this.parent = parent;
        String cur = LyricsManager.currentAsLrc();
        // Seeds the editor with an example of the expected format when there are no current
        // lyrics, or they are blank.
        if (cur.isBlank()) cur = "[00:00.00] İlk satırı buraya yaz\n[00:04.00] İkinci satır\n";
        this.buffer = cur;
    }

    @Override
    protected void method_25426() {
        // The panel is capped at 600x360 and keeps a 12 px margin on each side on smaller windows.
        pw = Math.min(field_22789 - 24, 600);
        ph = Math.min(field_22790 - 24, 360);
        px = (field_22789 - pw) / 2f;
        py = (field_22790 - ph) / 2f;
        // Yeniden kurulunca kutudaki metni koru.
        if (box != null) {
            buffer = box.method_44405();
        }
        box = new class_7529(field_22793, (int) px + 14, (int) py + 70, (int) pw - 28, (int) ph - 118, class_2561.method_43470("[00:12.50] Söz satırı…"), class_2561.method_43470("Sözler"));
        box.method_44402(100_000);
        box.method_44400(buffer);
        // The box is only enabled in text mode; in sync mode the texts/times lists are the working
        // copy instead.
        box.field_22764 = !syncMode;
        method_37063(box);
        if (!syncMode) method_48265(box);
    }

    // ---------------- model ----------------

    /** LRC metnini satırlara + zamanlara ayırır (meta etiketleri atlanır). */
    private void textToLines(String text) {
        texts.clear(); times.clear();
        for (String raw : text.replace("\r", "").split("\n")) {
            String line = raw.trim();
            // Skips blank lines and whole-line metadata tags such as "[ar:Name]", whose key is
            // letters rather than digits.
            if (line.isEmpty() || line.matches("^\\[[a-zA-Z]+:.*]$")) continue;
            Matcher m = TAGS.matcher(line);
            if (m.matches()) {
                Matcher one = ONE.matcher(m.group(1));
                long t = -1;
                // Only the first tag on a line is used, so "[00:10.00][01:10.00] x" becomes a
                // single line timed at 10000 ms.
                if (one.find()) {
                    long ms = 0; String frac = one.group(3);
                    // The fraction is scaled by its digit count: "5" → 500 ms, "50" → 500 ms,
                    // "500" → 500 ms. For "[01:23.5]", t = 60000 + 23000 + 500 = 83500.
                    if (frac != null) { ms = Long.parseLong(frac); if (frac.length() == 1) ms *= 100; else if (frac.length() == 2) ms *= 10; }
                    t = Long.parseLong(one.group(1)) * 60000 + Long.parseLong(one.group(2)) * 1000 + ms;
                }
                texts.add(m.group(2)); times.add(t);
            } else { texts.add(line); times.add(-1L); }
        }
    }

    /** Satırları LRC metnine çevirir. fillMissing: işaretsizleri interpolasyonla doldurur. */
    private String linesToText(boolean fillMissing) {
        List<Long> t = new ArrayList<>(times);
        // Each run of unmarked lines is spread evenly between the marked neighbours. For example,
        // [1000, -1, -1, 7000] becomes 3000 and 5000. A run with no earlier mark starts from 0. A
        // trailing run with no later mark gets 3 s steps: [2000, -1, -1] becomes 5000 and 8000.
        if (fillMissing) {
            for (int i = 0; i < t.size(); i++) {
                if (t.get(i) < 0) {
                    int j = i; while (j < t.size() && t.get(j) < 0) j++;
                    long before = i > 0 ? t.get(i - 1) : 0;
                    long after = j < t.size() ? t.get(j) : before + 3000L * (j - i + 1);
                    for (int k = i; k < j; k++) t.set(k, before + (after - before) * (k - i + 1) / (j - i + 1));
                    // Skips past the run just filled; the outer i++ then lands on the next marked
                    // line.
                    i = j - 1;
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < texts.size(); i++) {
            long v = t.get(i);
            // Writes hundredths of a second, truncating: 83540 ms → "[01:23.54] ". Lines still at
            // -1 are written with no tag.
            if (v >= 0) sb.append(String.format("[%02d:%02d.%02d] ", v / 60000, (v / 1000) % 60, (v % 1000) / 10));
            sb.append(texts.get(i)).append('\n');
        }
        return sb.toString();
    }

    private void setMode(boolean sync) {
        if (sync == syncMode) return;
        // Entering sync mode reparses the box text, so any times marked earlier in sync mode are
        // replaced by whatever tags the text holds.
        if (sync) {
            // Metinden senkron moda: sözleri satırlara çıkar, ilk işaretsiz satıra git.
            textToLines(box.method_44405());
            cursor = 0;
            for (int i = 0; i < times.size(); i++) if (times.get(i) < 0) { cursor = i; break; }
            box.field_22764 = false; box.method_25365(false); method_25395(null);
        } else {
            // Going back to text mode does not interpolate, so unmarked lines come back untagged;
            // only save fills the gaps.
            box.method_44400(linesToText(false));
            box.field_22764 = true; method_25395(box);
        }
        syncMode = sync;
    }

    private void toast(String s) { status = s; statusUntil = System.currentTimeMillis() + 2500; }

    private void save() {
        // In sync mode the saved text has every gap interpolated. In text mode the box content is
        // saved exactly as typed.
        String text = syncMode ? linesToText(true) : box.method_44405();
        LyricsManager.saveLocal(text);
        toast("Kaydedildi ✔ Bu şarkıda artık senin sözlerin kullanılacak");
    }

    private void markNow() {
        if (texts.isEmpty()) return;
        // Clamps the cursor back onto the last line when everything was already marked, so a
        // further mark overwrites the last time.
        if (cursor >= texts.size()) cursor = texts.size() - 1;
        // Negative playback positions are stored as 0, so a marked time is never mistaken for the
        // -1 "unmarked" value.
        times.set(cursor, Math.max(0, MediaController.position()));
        // The cursor may move one past the last line; this is what shows the "all marked" message
        // in drawSyncList.
        cursor = Math.min(texts.size(), cursor + 1);
        ensureVisible();
    }

    /** Son işaretleneni geri al. */
    private void undo() {
        if (cursor > 0) cursor--;
        if (cursor < times.size()) times.set(cursor, -1L);
        ensureVisible();
    }

    /** İşaretli tüm zamanları ms kaydır (ince ayar). */
    private void shiftAll(long ms) {
        // Only marked lines move, and each time is clamped at 0. Shifting 1200 by -500 three times
        // gives 700, 200, 0.
        for (int i = 0; i < times.size(); i++) if (times.get(i) >= 0) times.set(i, Math.max(0, times.get(i) + ms));
        toast(String.format("Tüm zamanlar %+.1fs kaydırıldı", ms / 1000.0));
    }

    /**
     * Keeps the cursor row at least two rows from the top and three rows from the bottom. With
     * cursor 20, y = 320 px. The target is only adjusted, and drawSyncList clamps it to the valid
     * range.
     */
    private void ensureVisible() {
        float rowH = 16; float listH = ph - 150; float y = cursor * rowH;
        if (y - listTarget > listH - rowH * 3) listTarget = y - listH + rowH * 3;
        if (y - listTarget < rowH * 2) listTarget = Math.max(0, y - rowH * 2);
    }

    @Override
    public void method_25420(class_332 g, int mx, int my, float delta) {
        super.method_25420(g, mx, my, delta);
        g.method_25296(0, 0, field_22789, field_22790, 0x80080812, 0xA0100818);
        long now = System.nanoTime();
        // Frame time is capped at 0.1 s, so a stalled frame cannot make the scroll animation jump.
        float dt = Math.min(0.1f, (now - lastFrame) / 1_000_000_000f); lastFrame = now;

        Render2D.shadow(g, px, py, pw, ph, 16, 20, 0x80000000);
        Render2D.gradient(g, px, py, pw, ph, 16, 0xF4171723, 0xF4111119, false);
        Render2D.outline(g, px, py, pw, ph, 16, 1, 0x1CFFFFFF);
        UI.textScaled(g, UI.b("Sözleri Düzenle"), px + 14, py + 12, 1.3f, 0xFFEDEDF4);
        String song = LyricsManager.title().isEmpty() ? "Şarkı yok" : LyricsManager.artist() + " — " + LyricsManager.title();
        UI.textScaled(g, UI.t(UI.ellipsize(song, UI.FONT, (int)(pw * 0.5f))), px + 14, py + 30, 0.8f, 0xFF9C9CB4);

        // Mod sekmeleri (sağ üst)
        buttons.clear();
        float tx = px + pw - 196, ty = py + 12;
        Render2D.rect(g, tx, ty, 182, 22, 11, 0xFF1C1C28);
        // The highlight slides 90 px to the right to sit under the sync tab.
        Render2D.gradient(g, tx + 2 + (syncMode ? 90 : 0), ty + 2, 88, 18, 9, 0xFF8B5CF6, 0xFF22D3EE, true);
        UI.textCentered(g, UI.t("Metin"), tx + 46, ty + 7, 0xFFEDEDF4);
        UI.textCentered(g, UI.t("Dokun & Senkronla"), tx + 136, ty + 7, 0xFFEDEDF4);
        buttons.add(new Btn("mode_text", "", tx, ty, 91, 22, 0));
        buttons.add(new Btn("mode_sync", "", tx + 91, ty, 91, 22, 0));

        // Şarkı konumu göstergesi
        String pos = UI.time(MediaController.position()) + String.format(".%02d", (MediaController.position() % 1000) / 10);
        UI.textScaled(g, UI.t("Şarkıdaki konum: "), px + 14, py + 46, 0.8f, 0xFF5F5F78);
        UI.textScaled(g, UI.b(pos), px + 14 + UI.width(UI.t("Şarkıdaki konum: ")) * 0.8f, py + 46, 0.8f, 0xFF22D3EE);
        UI.textScaled(g, UI.t(MediaController.isPlaying() ? "▶ çalıyor" : "❚❚ duraklatıldı"), px + 160, py + 46, 0.8f, 0xFF9C9CB4);

        if (!syncMode) {
            UI.textScaled(g, UI.t("Biçim: [dakika:saniye.salise] söz   ·   örnek: [01:23.50] Merhaba dünya"), px + 14, py + 58, 0.72f, 0xFF5F5F78);
            Render2D.rect(g, px + 12, py + 68, pw - 24, ph - 114, 8, 0xFF0E0E14);
        } else {
            drawSyncList(g, mx, my, dt);
        }
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float delta) {
        super.method_25394(g, mx, my, delta);
        // Alt buton satırı
        float by = py + ph - 36;
        if (syncMode) {
            addButton(g, mx, my, "mark", "Bu satır şimdi başladı  [Boşluk]", px + 14, by, 190, 0xFF8B5CF6);
            addButton(g, mx, my, "undo", "Geri al", px + 210, by, 60, 0);
            addButton(g, mx, my, "minus", "−0.5s", px + 276, by, 44, 0);
            addButton(g, mx, my, "plus", "+0.5s", px + 324, by, 44, 0);
            addButton(g, mx, my, "play", MediaController.isPlaying() ? "Durdur" : "Oynat", px + 372, by, 56, 0);
        } else {
            addButton(g, mx, my, "redl", "Yeniden indir", px + 14, by, 96, 0);
            addButton(g, mx, my, "play", MediaController.isPlaying() ? "Durdur" : "Oynat", px + 116, by, 56, 0);
        }
        addButton(g, mx, my, "cancel", "Kapat", px + pw - 138, by, 58, 0);
        addButton(g, mx, my, "save", "Kaydet", px + pw - 74, by, 60, 0xFF34D399);
        if (System.currentTimeMillis() < statusUntil) {
            class_2561 st = UI.t(status);
            float sw = UI.width(st) + 20;
            // Panelin altına sığmıyorsa bildirimi panelin içine al
            float sy = py + ph + 6 > field_22790 - 20 ? py + ph - 60 : py + ph + 6;
            Render2D.rect(g, field_22789 / 2f - sw / 2, sy, sw, 18, 9, 0xF0202030);
            UI.textCentered(g, st, field_22789 / 2f, sy + 5, 0xFF34D399);
        }
    }

    private final List<Btn> buttons = new ArrayList<>();
    @Environment(EnvType.CLIENT)
    private record Btn(String id, String label, float x, float y, float w, float h, int color) {}

    private void addButton(class_332 g, int mx, int my, String id, String label, float x, float y, float w, int color) {
        float h = 24;
        boolean over = mx >= x && mx < x + w && my >= y && my < y + h;
        // A color of 0 selects the plain flat style; any other color gets a gradient plus a glow
        // on hover.
        if (color != 0) {
            if (over) Render2D.glow(g, x, y, w, h, 8, 5, UI.alpha(color, 0.4f));
            Render2D.gradient(g, x, y, w, h, 8, color, UI.lerp(color, 0xFF000000, 0.25f), false);
        } else Render2D.rect(g, x, y, w, h, 8, over ? 0xFF36364C : 0xFF26263A);
        UI.textCentered(g, UI.t(UI.ellipsize(label, UI.FONT, (int) w - 6)), x + w / 2, y + 8, 0xFFEDEDF4);
        // Stores the rectangle with the fixed 24 px height, so the click area matches exactly what
        // was drawn.
        buttons.add(new Btn(id, label, x, y, w, h, color));
    }

    private void drawSyncList(class_332 g, int mx, int my, float dt) {
        float lx = px + 12, ly = py + 62, lw = pw - 24, lh = ph - 106;
        Render2D.rect(g, lx, ly, lw, lh, 8, 0xFF0E0E14);
        if (texts.isEmpty()) { UI.textCentered(g, UI.t("Önce Metin modunda sözleri yaz veya yapıştır."), lx + lw / 2, ly + lh / 2 - 4, 0xFF9C9CB4); return; }
        float rowH = 16;
        // The maximum scroll is the total row height minus the visible height plus padding;
        // scrolling is clamped to 0 when the list fits.
        float max = Math.max(0, texts.size() * rowH - lh + 8);
        listTarget = Math.max(0, Math.min(listTarget, max));
        listScroll = UI.approach(listScroll, listTarget, 14, dt);
        // Rows are drawn between method_44379 and method_44380, using the list bounds, and rows
        // wholly outside those bounds are skipped.
        g.method_44379((int) lx, (int) ly + 2, (int) (lx + lw), (int) (ly + lh - 2));
        for (int i = 0; i < texts.size(); i++) {
            float ry = ly + 4 + i * rowH - listScroll;
            if (ry + rowH < ly || ry > ly + lh) continue;
            boolean cur = i == cursor;
            boolean over = mx >= lx && mx < lx + lw && my >= ry && my < ry + rowH && my >= ly && my < ly + lh;
            if (cur) Render2D.gradient(g, lx + 4, ry, lw - 8, rowH - 1, 5, 0x606D3FE0, 0x302C9AC0, true);
            else if (over) Render2D.rect(g, lx + 4, ry, lw - 8, rowH - 1, 5, 0x18FFFFFF);
            long t = times.get(i);
            String ts = t < 0 ? "--:--.--" : String.format("%d:%02d.%02d", t / 60000, (t / 1000) % 60, (t % 1000) / 10);
            UI.textScaled(g, UI.t(ts), lx + 10, ry + 4, 0.8f, t < 0 ? 0xFF5F5F78 : 0xFF22D3EE);
            // Lines above the cursor, which are already passed, are dimmed, and the cursor line is
            // drawn in white.
            UI.text(g, UI.t(UI.ellipsize(texts.get(i), UI.FONT, (int) lw - 80)), lx + 62, ry + 3, cur ? 0xFFFFFFFF : (i < cursor ? 0xFF9C9CB4 : 0xFFEDEDF4));
        }
        if (cursor >= texts.size()) {
            float ry = ly + 4 + texts.size() * rowH - listScroll;
            UI.textScaled(g, UI.t("✔ Bütün satırlar işaretlendi — Kaydet'e bas"), lx + 10, ry + 4, 0.8f, 0xFF34D399);
        }
        g.method_44380();
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Buttons take priority over the list; the first rectangle that contains the point
        // consumes the click.
        for (Btn b : buttons) {
            if (mx >= b.x && mx < b.x + b.w && my >= b.y && my < b.y + b.h) {
                Widgets.click();
                switch (b.id) {
                    case "mode_text" -> setMode(false);
                    case "mode_sync" -> setMode(true);
                    case "mark" -> markNow();
                    case "undo" -> undo();
                    case "minus" -> shiftAll(-500);
                    case "plus" -> shiftAll(500);
                    case "play" -> MediaController.playPause();
                    case "redl" -> { LyricsManager.redownload(); toast("Sözler yeniden indiriliyor… birkaç saniye sonra editörü tekrar aç"); }
                    case "cancel" -> method_25419();
                    case "save" -> save();
                    default -> {}
                }
                return true;
            }
        }
        // Senkron listede satır seçimi
        if (syncMode) {
            float lx = px + 12, ly = py + 62, lw = pw - 24, lh = ph - 106;
            if (mx >= lx && mx < lx + lw && my >= ly && my < ly + lh) {
                // Inverts the row layout used in drawSyncList (ry = ly + 4 + i·16 − listScroll). A
                // click anywhere inside the list is consumed, even below the last row.
                int i = (int) ((my - ly - 4 + listScroll) / 16);
                if (i >= 0 && i < texts.size()) cursor = i;
                return true;
            }
        }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25401(double mx, double my, double h, double v) {
        // In sync mode each wheel step moves the target by 32 px (two rows); the value is clamped
        // on the next frame.
        if (syncMode) { listTarget -= (float) v * 32; return true; }
        return super.method_25401(mx, my, h, v);
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        if (syncMode) {
            if (key == GLFW.GLFW_KEY_SPACE) { markNow(); return true; }
            if (key == GLFW.GLFW_KEY_BACKSPACE) { undo(); return true; }
            if (key == GLFW.GLFW_KEY_UP) { cursor = Math.max(0, cursor - 1); ensureVisible(); return true; }
            // The inner min yields -1 on an empty list, and the outer max brings it back to 0.
            if (key == GLFW.GLFW_KEY_DOWN) { cursor = Math.max(0, Math.min(texts.size() - 1, cursor + 1)); ensureVisible(); return true; }
        }
        // Ctrl+S is checked before the default key handling, so it saves in both modes, including
        // while the text box is in use.
        if (key == GLFW.GLFW_KEY_S && (mods & GLFW.GLFW_MOD_CONTROL) != 0) { save(); return true; }
        return super.method_25404(key, scan, mods);
    }

    @Override public boolean method_25421() { return false; }
    /**
     * Returns to the screen that opened the editor; the close button also routes here, and unsaved
     * edits are dropped.
     */
    @Override public void method_25419() { field_22787.method_1507(parent); }
}
