/*
 * Builds and runs a settings window with a left sidebar of nine category tabs and a right
 * ScrollPanel whose rows are rebuilt by buildTab from the selected tab's build method. Each row
 * reads and writes live fields of ClientConfig or CommonConfig through lambdas, so a change takes
 * effect at once. Rows that edit CommonConfig are wrapped by srv, so they show as locked whenever
 * ServerSession reports locked settings. Each frame, method_25394 measures the frame time, eases
 * the opening zoom, accent colour, tab marker and hover amounts, draws the window, and draws the
 * panel last, shifted by the tab-switch slide. Clicks and keys go first to the close button, the
 * tab rows or the wheel-key capture, and only then to the panel; method_25419 saves both configs
 * and pushes them to the server.
 */
package com.daltevel.client.screen;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.fx.Seasons;
import com.daltevel.client.fx.ViewModel;
import com.daltevel.client.lyrics.LyricsManager;
import com.daltevel.client.lyrics.LyricsRenderer;
import com.daltevel.client.media.MediaController;
import com.daltevel.client.morph.ClientMorphs;
import com.daltevel.client.nav.ClientLocks;
import com.daltevel.client.nav.DeathMarker;
import com.daltevel.client.nav.Trail;
import com.daltevel.client.nav.Waypoints;
import com.daltevel.client.net.ServerSession;
import com.daltevel.client.sky.SkyPresets;
import com.daltevel.client.sky.SkyRenderer;
import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.ScrollPanel;
import com.daltevel.client.ui.UI;
import com.daltevel.client.ui.Widget;
import com.daltevel.client.ui.Widgets;
import com.daltevel.client.ui.Widgets.Btn;
import com.daltevel.client.ui.Widgets.Buttons;
import com.daltevel.client.ui.Widgets.ColorPicker;
import com.daltevel.client.ui.Widgets.Custom;
import com.daltevel.client.ui.Widgets.Cycle;
import com.daltevel.client.ui.Widgets.Header;
import com.daltevel.client.ui.Widgets.Slider;
import com.daltevel.client.ui.Widgets.Spacer;
import com.daltevel.client.ui.Widgets.Toggle;
import com.daltevel.client.ui.Widgets.When;
import com.daltevel.config.CommonConfig;
import com.daltevel.morph.MorphHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import org.lwjgl.glfw.GLFW;

/** Ayar ekranı: kategorili · hover animasyonlu · gradyan; satırlar {@link Widget}. */
@Environment(EnvType.CLIENT)
public class DaltevelScreen extends class_437 {

    /**
     * One sidebar category. id selects the build method in buildTab's switch. icon and title are
     * drawn both in the sidebar and in the header strip, and sub is the header subtitle. color is
     * the ARGB accent that the whole window fades toward while this tab is selected.
     */
    private record Tab(String id, String icon, String title, String sub, int color) {}

    /**
     * The order of this list is the sidebar order and the index space shared by tab, lastTab,
     * tabHover and Tab-key cycling. Every id needs a matching case in buildTab; without one, the
     * panel holds only the trailing spacer.
     */
    private static final List<Tab> TABS = List.of(
            new Tab("music", "♫", "Müzik", "Spotify'ı oyundan yönet", 0xFF22D3EE),
            new Tab("lyrics", "✎", "Şarkı Sözleri", "Havada süzülen, düzenlenebilir sözler", 0xFFF472B6),
            new Tab("sky", "☀", "Gökyüzü", "Renkler, gradyanlar, şekiller, yıldızlar", 0xFF60A5FA),
            new Tab("atmo", "❄", "Atmosfer", "Mevsimler, meteorlar, ışıklar", 0xFFFB923C),
            new Tab("world", "⛏", "Dünya", "Eşyalar, ağaç/damar kesme, aletler, sandıklar", 0xFF34D399),
            new Tab("nav", "➹", "Gezinme", "Mini harita, yer imleri, ölüm noktası, iz", 0xFFFBBF24),
            new Tab("visual", "◐", "Görünüm", "Shader, kamera, savaş göstergeleri", 0xFFA78BFA),
            new Tab("morph", "☠", "Morph", "Ruh topla, canlılara dönüş", 0xFFF87171),
            new Tab("perf", "⚡", "Performans", "Daha yüksek FPS için hafif ayarlar", 0xFF4ADE80));

    /**
     * Static, so the last selected tab outlives the screen instance for as long as the class stays
     * loaded. Each new screen starts on it through the initialiser of tab below.
     */
    private static int lastTab = 0;
    private int tab = lastTab;
    /**
     * Holds the rows of the current tab. method_25426 sets its bounds, and every buildTab call
     * replaces its items.
     */
    private final ScrollPanel panel = new ScrollPanel();

    // animasyon durumu
    private float px, py, pw, ph;
    /**
     * opened is a wall-clock millisecond stamp for the opening animation. lastFrame is a
     * System.nanoTime stamp from which method_25394 derives the per-frame dt.
     */
    private long opened, lastFrame;
    /**
     * A negative value means the marker has not been placed yet. The first frame snaps it to tab,
     * so the selection marker does not slide in from the top row.
     */
    private float tabAnim = -1;
    /**
     * One eased 0..1 hover amount per tab. It is sized from TABS and must stay index-aligned with
     * that list.
     */
    private final float[] tabHover = new float[TABS.size()];
    private float closeHover;

    /**
     * Width of the left sidebar in pixels. The panel position, the tab hit areas, the sidebar
     * backdrop and the divider gradient are all derived from it.
     */
    private static final float SIDE = 150;

    /**
     * Passes the literal text "Daltevel" as the screen title to the superclass.
     */
    public DaltevelScreen() {
        super(class_2561.method_43470("Daltevel"));
    }

    @Override
    protected void method_25426() {
        // The window is capped at 680x400, keeps a 10 px margin on each side of smaller screens,
        // and is then centred. Example: a field_22789 of 400 gives pw = min(380, 680) = 380 and px
        // = (400 - 380) / 2 = 10.
        pw = Math.min(field_22789 - 20, 680);
        ph = Math.min(field_22790 - 20, 400);
        px = (field_22789 - pw) / 2;
        py = (field_22790 - ph) / 2;
        // The panel sits 14 px right of the sidebar and 62 px below the window top, under the
        // header strip. With pw = 380 its width is 380 - 150 - 22 = 208.
        panel.x = px + SIDE + 14;
        panel.y = py + 62;
        panel.w = pw - SIDE - 22;
        panel.h = ph - 70;
        // Guarded so that a later call of this layout method keeps the first stamp and does not
        // replay the opening zoom.
        if (opened == 0) opened = System.currentTimeMillis();
        // Reset here so the first dt after a layout is measured from this moment rather than from
        // an older frame.
        lastFrame = System.nanoTime();
        buildTab();
    }

    /**
     * Starts at 1, so the first tab shown does not slide in. switchTab sets it to 0, and
     * method_25394 eases it back toward 1.
     */
    private float contentAnim = 1f; // 0..1 — sekme geçiş animasyonu (sıfırdan açılır)
    /**
     * Zero means the accent is not initialised yet; the first frame copies the tab colour directly
     * instead of fading from zero.
     */
    private int accentNow = 0;
    /**
     * Index into sky.shapes. It can go stale when that list shrinks, which is why sel() clamps it
     * before every use.
     */
    private int selectedShape = 0; // seçili şeklin indeksi (kategori sayfasında düzenlenir)

    /**
     * Changes the active tab, records it in the static lastTab, restarts the content slide, plays
     * the click sound and rebuilds the rows.
     */
    private void switchTab(int i) {
        // Choosing the tab that is already active does nothing: no sound, no rebuild and no slide.
        if (i == tab) return;
        tab = i;
        lastTab = i;
        contentAnim = 0;
        Widgets.click();
        buildTab();
    }

    /**
     * Creates fresh widgets for the selected tab and hands them to the panel. It runs on layout
     * and on tab switch, and also from buttons whose action changes which objects or rows the tab
     * should show.
     */
    private void buildTab() {
        List<Widget> w = new ArrayList<>();
        switch (TABS.get(tab).id()) {
            case "music" -> buildMusic(w);
            case "lyrics" -> buildLyrics(w);
            case "sky" -> buildSky(w);
            case "world" -> buildWorld(w);
            case "nav" -> buildNav(w);
            case "atmo" -> buildAtmo(w);
            case "visual" -> buildVisual(w);
            case "morph" -> buildMorph(w);
            case "perf" -> buildPerf(w);
        }
        // Every tab ends with a 4 px spacer, leaving a gap below its last row.
        w.add(new Spacer(4));
        panel.setItems(w);
    }

    // ─────────────────────────────────────────────────────── MÜZİK
    private void buildMusic(List<Widget> w) {
        ClientConfig.Music m = ClientConfig.get().music;
        // Şu an çalan — en üstte büyük kart
        w.add(new Custom(() -> 104, this::drawNowPlaying, this::clickNowPlaying));

        w.add(new Header("Ayarlar", null));
        w.add(new Toggle("Müzik kontrolü", "Windows medya oturumu üzerinden Spotify'a bağlanır", () -> m.enabled, v -> m.enabled = v));
        w.add(new Toggle("Ekranda müzik kartı", "Çalan şarkıyı köşede gösterir", () -> m.hud, v -> m.hud = v));
        // The first array holds the values stored in m.corner and the second the labels shown.
        // Both must keep the same length and order.
        w.add(new Cycle("Kart konumu", new String[]{"TOP_LEFT", "TOP_RIGHT", "BOTTOM_LEFT", "BOTTOM_RIGHT"},
                new String[]{"Sol üst", "Sağ üst", "Sol alt", "Sağ alt"}, () -> m.corner, v -> m.corner = v));
        // Slider arguments are min, max, step, getter, setter and label formatter; a value of 1.25
        // is shown as "125%". The cast narrows the slider's double to the float field.
        w.add(new Slider("Kart boyutu", 0.6, 1.6, 0.05, () -> m.hudScale, v -> m.hudScale = (float) v,
                v -> String.format("%.0f%%", v * 100)));
        w.add(new Toggle("Albüm kapağı", null, () -> m.showCover, v -> m.showCover = v));
        w.add(new Toggle("Şarkı değişince bildir", null, () -> m.notify, v -> m.notify = v));
        // A text-only row with a fixed height of 40 and no click handler. The two hint lines are
        // drawn at 0.8 scale, 12 px apart.
        w.add(new Custom(() -> 40, (wd, ctx, mx, my, dt) -> {
            UI.textScaled(ctx, UI.t("Kısayol tuşları: Ayarlar → Kontroller → Tuş Atamaları → Daltevel"), wd.x + 2, wd.y + 4, 0.8f, 0xFF9C9CB4);
            UI.textScaled(ctx, UI.t("(Oynat/Durdur, Sonraki, Önceki tuşlarını oradan atayabilirsin.)"), wd.x + 2, wd.y + 16, 0.8f, 0xFF5F5F78);
        }, null));
    }

    /** Şu an çalan — büyük kart; albüm kapağı, şarkı adı, ilerleme, kontroller. */
    private void drawNowPlaying(Custom self, class_332 ctx, int mx, int my, float dt) {
        // The height comes from the row's supplier (104 here). That makes the cover square cs 84
        // px and starts the text column 84 + 22 = 106 px from the card's left edge.
        float x = self.x, y = self.y, w = self.w, h = self.height();
        MediaController.State s = MediaController.state();
        Render2D.gradient(ctx, x, y, w, h, 12, 0xFF231C3A, 0xFF132A35, true);
        Render2D.outline(ctx, x, y, w, h, 12, 1, 0x20FFFFFF);

        // The platform check comes before the state check, so on unsupported systems only the
        // notice is drawn and s is not looked at.
        if (!MediaController.supported()) {
            UI.text(ctx, UI.b("Bu özellik sadece Windows'ta çalışır"), x + 14, y + 20, 0xFFEDEDF4);
            return;
        }
        // A failed read and an empty title both show the help text. The cover, progress bar and
        // controls are drawn only for a titled track.
        if (!s.ok() || s.title().isEmpty()) {
            UI.text(ctx, UI.b("Şu an hiçbir şey çalmıyor"), x + 14, y + 22, 0xFFEDEDF4);
            UI.textScaled(ctx, UI.t("Spotify masaüstü uygulamasını aç ve bir şarkı başlat."), x + 14, y + 38, 0.85f, 0xFF9C9CB4);
            UI.textScaled(ctx, UI.t("Bağlantı birkaç saniye içinde otomatik kurulur."), x + 14, y + 50, 0.85f, 0xFF5F5F78);
            return;
        }

        // Büyük albüm kapağı (sol), altında gölge
        float cs = h - 20;
        // Without a cover texture, a gradient square with a note icon fills the same cs-by-cs
        // slot, so the text column stays in place.
        if (MediaController.hasCover()) {
            Render2D.shadow(ctx, x + 10, y + 10, cs, cs, 8, 6, 0x60000000);
            // Draws the whole 128x128 region of the cover texture, scaled into the cs-sized square
            // at a 10 px inset.
            ctx.method_25293(MediaController.COVER_ID, (int) x + 10, (int) y + 10, (int) cs, (int) cs, 0f, 0f, 128, 128, 128, 128);
        } else {
            Render2D.gradient(ctx, x + 10, y + 10, cs, cs, 8, 0xFF8B5CF6, 0xFF22D3EE, true);
            UI.textCentered(ctx, UI.icon("♫"), x + 10 + cs / 2, y + 10 + cs / 2 - 4, 0xFFFFFFFF);
        }

        float tx = x + cs + 22, tw = w - cs - 34;
        // The width limit is divided by 1.2 because the title is drawn at 1.2x scale, so the
        // ellipsized text still fits tw on screen.
        UI.textScaled(ctx, UI.b(UI.ellipsize(s.title(), UI.FONT_BOLD, (int) (tw / 1.2f))), tx, y + 12, 1.2f, 0xFFEDEDF4);
        UI.text(ctx, UI.t(UI.ellipsize(s.artist(), UI.FONT, (int) tw)), tx, y + 27, 0xFF9C9CB4);

        // ilerleme
        long pos = MediaController.position(), dur = s.dur();
        // The fraction is clamped to 1 and is 0 while the duration is unknown or zero. Example:
        // pos 30000 and dur 120000 give 0.25, so a quarter of tw is filled and the knob sits at tx
        // + tw / 4.
        float frac = dur > 0 ? Math.min(1f, (float) pos / dur) : 0;
        float by = y + 44;
        Render2D.rect(ctx, tx, by, tw, 4, 2, 0x40FFFFFF);
        // Math.max keeps at least a 4 px stub visible at the very start of a track.
        Render2D.gradient(ctx, tx, by, Math.max(4, tw * frac), 4, 2, 0xFF8B5CF6, 0xFF22D3EE, true);
        Render2D.circle(ctx, tx + tw * frac, by + 2, 3.5f, 0xFFFFFFFF);
        UI.textScaled(ctx, UI.t(UI.time(pos)), tx, by + 8, 0.7f, 0xFF9C9CB4);
        class_2561 d = UI.t(UI.time(dur));
        // Right-aligns the duration text; its measured width is multiplied by 0.7 to match the
        // scale it is drawn at.
        UI.textScaled(ctx, d, tx + tw - UI.width(d) * 0.7f, by + 8, 0.7f, 0xFF9C9CB4);

        // kontroller
        float cy = y + h - 22, ccx = tx + tw / 2;
        // The offsets and radii here (±34 px, radius 10 for the sides, 14 for the middle) are
        // repeated in clickNowPlaying. Changing one without the other makes clicks miss the drawn
        // buttons.
        drawControl(ctx, ccx - 34, cy, 10, mx, my, 0); // önceki
        drawControl(ctx, ccx, cy, 14, mx, my, 1); // oynat/durdur (büyük)
        drawControl(ctx, ccx + 34, cy, 10, mx, my, 2); // sonraki
    }

    /**
     * Draws one round media button. Hover uses the same squared-distance circle test that
     * clickNowPlaying applies to clicks.
     */
    private void drawControl(class_332 ctx, float cx, float cy, float r, int mx, int my, int kind) {
        // Compares squared distance to squared radius, so no square root is needed.
        boolean over = (mx - cx) * (mx - cx) + (my - cy) * (my - cy) <= r * r;
        // kind 0 is previous, 1 is play/pause and 2 is next. Only the middle button gets a glow
        // and a state-dependent icon: two bars while playing, a triangle otherwise.
        if (kind == 1) { // büyük oynat/durdur dairesi
            Render2D.glow(ctx, cx - r, cy - r, r * 2, r * 2, r, over ? 8 : 5, UI.alpha(0xFF8B5CF6, 0.5f));
            Render2D.circle(ctx, cx, cy, r, over ? 0xFFFFFFFF : 0xFFF0F0F8);
            int ic = 0xFF181820;
            if (MediaController.isPlaying()) {
                Render2D.rect(ctx, cx - 4.5f, cy - 5, 3, 10, 1, ic);
                Render2D.rect(ctx, cx + 1.5f, cy - 5, 3, 10, 1, ic);
            } else Render2D.triangle(ctx, cx - 3, cy - 6, cx - 3, cy + 6, cx + 6, cy, ic);
        } else {
            Render2D.circle(ctx, cx, cy, r, over ? 0x40FFFFFF : 0x20FFFFFF);
            int ic = 0xFFFFFFFF;
            // üçgen + çizgi (⏮ ⏭)
            float d = kind == 0 ? -1 : 1;
            // d mirrors the skip icon. For next (d = 1) the triangle points right and the bar sits
            // at its tip. For previous (d = -1) both flip, and the extra 1.5 px shift keeps the
            // bar on the outer side of the tip.
            Render2D.triangle(ctx, cx - 3 * d, cy - 4, cx - 3 * d, cy + 4, cx + 3 * d, cy, ic);
            Render2D.rect(ctx, cx + 3 * d - (d > 0 ? 0 : 1.5f), cy - 4, 1.5f, 8, 0.5f, ic);
        }
    }

    /**
     * Rebuilds drawNowPlaying's control geometry from the row's bounds and tests each circle. It
     * returns true only when a control was hit and triggered, so any other click is reported as
     * unhandled.
     */
    private boolean clickNowPlaying(Custom self, double mx, double my, int button) {
        MediaController.State s = MediaController.state();
        // Without a valid state, no click is handled and the method returns false.
        if (!s.ok() || s.title().isEmpty()) return false;
        // Same derivation as in drawNowPlaying: cs = h - 20, text column at cs + 22, width w - cs
        // - 34, controls 22 px above the bottom edge.
        float h = self.height(), cs = h - 20, tx = self.x + cs + 22, tw = self.w - cs - 34;
        float cy = self.y + h - 22, ccx = tx + tw / 2;
        // Each entry is a centre x and a radius, in the order previous, play/pause, next that the
        // index branch below relies on.
        float[][] ctrls = {{ccx - 34, 10}, {ccx, 14}, {ccx + 34, 10}};
        for (int i = 0; i < 3; i++) {
            float cx = ctrls[i][0], r = ctrls[i][1];
            if ((mx - cx) * (mx - cx) + (my - cy) * (my - cy) <= r * r) {
                Widgets.click();
                if (i == 0) MediaController.previous();
                else if (i == 1) MediaController.playPause();
                else MediaController.next();
                return true;
            }
        }
        return false;
    }

    // ─────────────────────────────────────────────────────── ŞARKI SÖZLERİ
    private void buildLyrics(List<Widget> w) {
        // The preview card and the rows below read l live through their lambdas, so toggling a
        // setting changes the card and the visible rows without a rebuild.
        ClientConfig.Lyrics l = ClientConfig.get().lyrics;

        // Önizleme kartı — indirilme durumu ve şu anki satır
        w.add(new Custom(() -> 64, (self, ctx, mx, my, dt) -> {
            Render2D.gradient(ctx, self.x, self.y, self.w, 64, 12, 0xFF2A1C3E, 0xFF1A2236, true);
            // With no known title, the card shows a placeholder instead of joining empty artist
            // and title strings.
            String song = LyricsManager.title().isEmpty() ? "Şarkı yok"
                    : LyricsManager.artist() + " — " + LyricsManager.title();
            UI.text(ctx, UI.b(UI.ellipsize(song, UI.FONT_BOLD, (int) self.w - 24)), self.x + 12, self.y + 10, 0xFFEDEDF4);
            String st = switch (LyricsManager.status()) {
                case LOADING -> "Sözler aranıyor…";
                case SYNCED -> "Senkronize sözler bulundu (LRCLIB)";
                case PLAIN -> "Sadece düz metin bulundu — senkronize etmek için Düzenle'ye gir";
                case NOT_FOUND -> "Söz bulunamadı — Düzenle'den kendin ekleyebilirsin";
                case LOCAL -> "Senin düzenlediğin sözler kullanılıyor";
                default -> "Bir şarkı çalınca sözler otomatik gelir";
            };
            // The dot colour groups statuses the same way as the text above: one colour while
            // searching or with plain text only, one when synced or local lines are in use, one
            // for not found, and a neutral grey otherwise.
            int col = switch (LyricsManager.status()) {
                case LOADING, PLAIN -> 0xFFFBBF24;
                case SYNCED, LOCAL -> 0xFF34D399;
                case NOT_FOUND -> 0xFFF87171;
                default -> 0xFF9C9CB4;
            };
            Render2D.circle(ctx, self.x + 15, self.y + 28, 2.5f, col);
            UI.textScaled(ctx, UI.t(st), self.x + 22, self.y + 25, 0.8f, 0xFF9C9CB4);
            // Şu anki satır — gradyan/karaoke etkisiyle
            List<LyricsManager.Line> lines = LyricsManager.lines();
            // indexAt maps the current playback time to a line index. Any index outside lines,
            // such as a negative one before the first line, shows "…" when lines exist and an
            // empty string when there are none.
            int idx = LyricsManager.indexAt(LyricsManager.now());
            String cur = idx >= 0 && idx < lines.size() ? lines.get(idx).text()
                    : (lines.isEmpty() ? "" : "…");
            UI.text(ctx, LyricsRenderer.build(UI.ellipsize(cur, UI.FONT_BOLD, (int) self.w - 30), 1f, false),
                    self.x + 12, self.y + 44, 0xFFFFFFFF);
        }, null));

        // The editor button passes this screen to LyricsEditorScreen. The pin button calls
        // LyricsRenderer.pinHere and then rebuilds this tab.
        w.add(new Buttons(
                new Btn("Sözleri Düzenle", () -> field_22787.method_1507(new LyricsEditorScreen(this)), 0xFF8B5CF6),
                new Btn("Yeniden İndir", LyricsManager::redownload),
                new Btn("Buraya Sabitle", () -> { LyricsRenderer.pinHere(); buildTab(); })));

        w.add(new Header("Görünüm", null));
        w.add(new Toggle("Şarkı sözleri", "Çalan şarkının sözlerini göster", () -> l.enabled, v -> l.enabled = v));
        w.add(new Cycle("Konum", new String[]{"FOLLOW", "PINNED", "HUD"},
                new String[]{"Önümde süzülsün", "Dünyada sabit", "Ekranda"}, () -> l.mode, v -> l.mode = v));
        // The two world-space sliders show only when the mode is not HUD, and the on-screen height
        // slider only when it is. Exactly one group is visible for any mode value.
        w.add(new When(() -> !l.mode.equals("HUD"),
                new Slider("Uzaklık", 2.0, 30.0, 0.5, () -> l.distance, v -> l.distance = (float) v,
                        v -> String.format("%.1f blok", v))));
        w.add(new When(() -> !l.mode.equals("HUD"),
                new Slider("Yükseklik", -3.0, 8.0, 0.1, () -> l.height, v -> l.height = (float) v,
                        v -> String.format("%+.1f", v))));
        w.add(new When(() -> l.mode.equals("HUD"),
                new Slider("Ekrandaki yükseklik", 0.1, 0.95, 0.01, () -> l.hudY, v -> l.hudY = (float) v,
                        v -> String.format("%.0f%%", v * 100))));
        w.add(new Slider("Boyut", 0.3, 3.0, 0.05, () -> l.scale, v -> l.scale = (float) v, v -> String.format("%.2fx", v)));
        // The offset is stored in whole milliseconds and moves in steps of 50. The label shows
        // seconds with a sign, so 1250 reads "+1.25s".
        w.add(new Slider("Zaman kaydırma", -5000.0, 5000.0, 50.0, () -> l.offsetMs, v -> l.offsetMs = (int) v,
                v -> String.format("%+.2fs", v / 1000.0)));

        w.add(new Header("Renkler", null));
        w.add(new Toggle("Gradyan", "Harfler iki renk arasında akar", () -> l.gradient, v -> l.gradient = v));
        w.add(new ColorPicker("Renk 1", () -> l.colorA, v -> l.colorA = v));
        // The second colour's picker is shown only while the gradient is on; the stored value
        // stays as it is when the picker is hidden.
        w.add(new When(() -> l.gradient, new ColorPicker("Renk 2", () -> l.colorB, v -> l.colorB = v)));
        w.add(new Toggle("Karaoke", "Söylenen kısım ayrı renkte dolar", () -> l.karaoke, v -> l.karaoke = v));
        w.add(new When(() -> l.karaoke, new ColorPicker("Söylenen kısım", () -> l.sungColor, v -> l.sungColor = v)));

        w.add(new Header("Stil", null));
        w.add(new Toggle("Modern yazı tipi", "Kapalıyken Minecraft yazı tipi", () -> l.modernFont, v -> l.modernFont = v));
        w.add(new Toggle("Animasyon", "Satır geçişlerinde kayma ve dalga", () -> l.animate, v -> l.animate = v));
        w.add(new Toggle("Gölge", null, () -> l.shadow, v -> l.shadow = v));
        w.add(new Toggle("Dış çizgi", "Parlak ortamlarda okunurluk", () -> l.outline, v -> l.outline = v));
        w.add(new Toggle("Önceki satırı göster", null, () -> l.showPrev, v -> l.showPrev = v));
        w.add(new Toggle("Sonraki satırı göster", null, () -> l.showNext, v -> l.showNext = v));
        w.add(new Toggle("Duvarların arkasından görün", null, () -> l.throughWalls, v -> l.throughWalls = v));
    }

    // ─────────────────────────────────────────────────────── GÖKYÜZÜ (şekil düzenleyici)
    private ClientConfig.Shape sel() {
        // Returns null for an empty list. Otherwise it first clamps selectedShape into 0..size-1,
        // so a stale index still picks a valid shape. Example: with two shapes and selectedShape
        // 5, the clamp gives index 1.
        List<ClientConfig.Shape> list = ClientConfig.get().sky.shapes;
        if (list.isEmpty()) return null;
        selectedShape = Math.max(0, Math.min(selectedShape, list.size() - 1));
        return list.get(selectedShape);
    }

    /**
     * Builds the sky tab: preset cards, gradient colours, reactive and weather toggles, stars,
     * aurora, and a shape editor that works on whichever shape sel() returns.
     */
    private void buildSky(List<Widget> w) {
        ClientConfig.Sky s = ClientConfig.get().sky;

        w.add(new Toggle("Özel gökyüzü", "Kapalıyken normal Minecraft gökyüzü", () -> s.enabled, v -> s.enabled = v));

        // Hazır temalar — ad + küçük gradyan önizleme
        w.add(new Header("Hazır temalar", null));
        // The preset grid shows every entry of SkyPresets.ALL plus one extra card for random, four
        // cards per row.
        final int perRow = 4;
        // Ceiling division over the presets plus the random card. Example: 7 presets give (7 + 1 +
        // 3) / 4 = 2 rows, so the height is 2 * 42 - 6 = 78, which is 36 px cards with a 6 px gap
        // and no gap after the last row.
        int rows = (SkyPresets.ALL.size() + 1 + perRow - 1) / perRow;
        w.add(new Custom(() -> rows * 42 - 6, (self, ctx, mx, my, dt) -> {
            // Card width is the row width minus three 6 px gaps, split four ways. The click
            // handler recomputes the same value, so the two must change together.
            float cw = (self.w - 6 * (perRow - 1)) / perRow;
            int n = SkyPresets.ALL.size();
            for (int i = 0; i <= n; i++) {
                // Card index i maps to column i % 4 and row i / 4, with a column pitch of cw + 6
                // and a row pitch of 42.
                float cx = self.x + (i % perRow) * (cw + 6), cy = self.y + (i / perRow) * 42;
                boolean over = mx >= cx && mx < cx + cw && my >= cy && my < cy + 36;
                if (i == n) { // rastgele
                    Render2D.rect(ctx, cx, cy, cw, 36, 8, over ? 0xFF34344A : 0xFF26263A);
                    UI.textCentered(ctx, UI.t("✦ Rastgele"), cx + cw / 2, cy + 14, 0xFFEDEDF4);
                    continue;
                }
                SkyPresets.Preset p = SkyPresets.ALL.get(i);
                // A preset card counts as active when its name equals s.preset. Editing any
                // gradient colour below clears s.preset, so no card stays highlighted after a
                // manual change.
                boolean active = p.name().equals(s.preset);
                if (active) Render2D.glow(ctx, cx, cy, cw, 36, 8, 4, UI.alpha(0xFF22D3EE, 0.6f));
                Render2D.gradient(ctx, cx, cy, cw, 24, 8, p.top(), p.mid(), false);
                // A second fill runs from the mid colour to the horizon colour over the lower 10
                // px of the preview band, overlapping the first gradient by 8 px.
                ctx.method_25296((int) cx, (int) cy + 16, (int) (cx + cw), (int) cy + 26, p.mid(), p.horizon());
                Render2D.rect(ctx, cx, cy + 24, cw, 12, 4, over ? 0xFF2E2E42 : 0xFF222232);
                if (active || over) Render2D.outline(ctx, cx, cy, cw, 36, 8, 1, active ? 0xFF22D3EE : 0x40FFFFFF);
                // The ellipsis width is divided by 0.75 to match the text scale, and keeps about 3
                // px of padding on each side.
                UI.textScaled(ctx, UI.t(UI.ellipsize(p.name(), UI.FONT, (int) ((cw - 6) / 0.75f))),
                        cx + 4, cy + 27, 0.75f, 0xFFEDEDF4);
            }
        }, (self, mx, my, button) -> {
            float cw = (self.w - 6 * (perRow - 1)) / perRow;
            // Inverts the grid layout: the column comes from x over the card-plus-gap pitch and
            // the row from y over the 42 px pitch.
            int col = (int) ((mx - self.x) / (cw + 6)), row = (int) ((my - self.y) / 42);
            int i = row * perRow + col;
            // Index ALL.size() is the random card. Anything beyond it, for example a click in an
            // empty cell of the last row, is rejected.
            if (i < 0 || i > SkyPresets.ALL.size()) return false;
            if (i == SkyPresets.ALL.size()) SkyPresets.randomize();
            else SkyPresets.apply(SkyPresets.ALL.get(i));
            Widgets.click();
            return true;
        }));

        w.add(new Header("Gradyan renkleri", "Gökyüzü tepeden ufka bu renklerle boyanır"));
        // Every gradient colour edit also empties s.preset, marking the sky as custom.
        w.add(new ColorPicker("Tepe", () -> s.top, v -> { s.top = v; s.preset = ""; }));
        w.add(new ColorPicker("Orta", () -> s.mid, v -> { s.mid = v; s.preset = ""; }));
        w.add(new ColorPicker("Ufuk", () -> s.horizon, v -> { s.horizon = v; s.preset = ""; }));
        w.add(new ColorPicker("Alt (ufkun altı)", () -> s.bottom, v -> { s.bottom = v; s.preset = ""; }));
        w.add(new Slider("Orta rengin yüksekliği", 0.05, 0.9, 0.01, () -> s.midPos, v -> s.midPos = (float) v,
                v -> String.format("%.0f%%", v * 100)));
        w.add(new Toggle("Gündüz / gece döngüsü", "Gece olunca renkler kararır", () -> s.followDayCycle, v -> s.followDayCycle = v));
        w.add(new Toggle("Gökkuşağı akışı", "Renkler zamanla döner", () -> s.rainbow, v -> s.rainbow = v));
        w.add(new When(() -> s.rainbow, new Slider("Akış hızı", 0.02, 2.0, 0.01, () -> s.rainbowSpeed,
                v -> s.rainbowSpeed = (float) v, v -> String.format("%.2f", v))));
        w.add(new Toggle("Sisi ufka eşitle", "Uzak araziler gökyüzüyle kaynaşır", () -> s.fogMatch, v -> s.fogMatch = v));
        w.add(new Toggle("Güneş ve Ay", null, () -> s.sunMoon, v -> s.sunMoon = v));

        w.add(new Header("Müzik ve Hava", "Gökyüzü çalan şarkıya ve havaya tepki verir"));
        w.add(new Toggle("Müziğe tepki", "Aurora, yıldızlar ve şekiller ritimle nabız gibi atar",
                () -> s.musicReactive, v -> s.musicReactive = v));
        w.add(new When(() -> s.musicReactive, new Slider("Tepki gücü", 0.2, 2.0, 0.05, () -> s.reactStrength,
                v -> s.reactStrength = (float) v, v -> String.format("%.0f%%", v * 100))));
        w.add(new Toggle("Hava durumu efektleri", "Yağmurda grileşir, fırtınada kararır, şimşekte parlar",
                () -> s.weatherFx, v -> s.weatherFx = v));

        w.add(new Header("Yıldızlar", null));
        w.add(new Toggle("Yıldızlar", null, () -> s.stars, v -> s.stars = v));
        w.add(new When(() -> s.stars, new Slider("Yoğunluk", 0.05, 1.0, 0.01, () -> s.starDensity,
                v -> s.starDensity = (float) v, v -> String.format("%.0f%%", v * 100))));
        w.add(new When(() -> s.stars, new Toggle("Parıldama", null, () -> s.twinkle, v -> s.twinkle = v)));
        w.add(new When(() -> s.stars, new Toggle("Gündüz de görünsün", null, () -> s.starsInDay, v -> s.starsInDay = v)));
        w.add(new When(() -> s.stars, new ColorPicker("Yıldız rengi", () -> s.starColor, v -> s.starColor = v)));

        w.add(new Header("Kuzey ışıkları", null));
        w.add(new Toggle("Aurora", "Gökyüzünde dalgalanan ışık perdeleri", () -> s.aurora, v -> s.aurora = v));
        w.add(new When(() -> s.aurora, new Slider("Parlaklık", 0.1, 1.5, 0.01, () -> s.auroraIntensity,
                v -> s.auroraIntensity = (float) v, v -> String.format("%.0f%%", v * 100))));
        w.add(new When(() -> s.aurora, new ColorPicker("Aurora alt renk", () -> s.auroraA, v -> s.auroraA = v)));
        w.add(new When(() -> s.aurora, new ColorPicker("Aurora üst renk", () -> s.auroraB, v -> s.auroraB = v)));

        // ── Şekiller: seçim şeridi + seçili şeklin parametreleri
        w.add(new Header("Şekiller", "Gökyüzüne gezegen, kalp, yıldız, hilal… ekle"));
        // Height is a supplier because adding or removing shapes changes the number of chip rows
        // without rebuilding the tab.
        w.add(new Custom(() -> shapeChipsHeight(), this::drawShapeChips, this::clickShapeChips));

        // All shape rows are wrapped in When(has, …) and call sel() inside their lambdas. They
        // therefore edit whichever shape is selected now, not the one selected when the tab was
        // built.
        BooleanSupplier has = () -> sel() != null;
        w.add(new When(has, new Cycle("Şekil", SkyRenderer.SHAPE_TYPES, SkyRenderer.SHAPE_NAMES,
                () -> sel().type, v -> sel().type = v)));
        w.add(new When(has, new Slider("Yön (pusula)", 0, 360, 1, () -> sel().yaw,
                v -> sel().yaw = (float) v, v -> String.format("%.0f°", v))));
        w.add(new When(has, new Slider("Yükseklik (açı)", -10, 90, 1, () -> sel().pitch,
                v -> sel().pitch = (float) v, v -> String.format("%.0f°", v))));
        w.add(new When(has, new Slider("Boyut", 1, 45, 0.5, () -> sel().size,
                v -> sel().size = (float) v, v -> String.format("%.1f", v))));
        w.add(new When(has, new Slider("Dönme hızı", -5, 5, 0.1, () -> sel().spin,
                v -> sel().spin = (float) v, v -> String.format("%+.1f", v))));
        w.add(new When(has, new Slider("Opaklık", 0.05, 1.0, 0.01, () -> sel().alpha,
                v -> sel().alpha = (float) v, v -> String.format("%.0f%%", v * 100))));
        w.add(new When(has, new Toggle("Parlama", null, () -> sel().glow, v -> sel().glow = v)));
        w.add(new When(has, new ColorPicker("Renk", () -> sel().color, v -> sel().color = v)));
        w.add(new When(has, new ColorPicker("İkinci renk", () -> sel().color2, v -> sel().color2 = v)));
        w.add(new When(has, new Buttons(
                new Btn("Kopyala", () -> {
                    ClientConfig.Shape c = sel().copy();
                    // The modulo keeps yaw in 0..360, so a copy of a shape at 350 lands at 15.
                    c.yaw = (c.yaw + 25) % 360; // çakışmasın diye kaydır
                    s.shapes.add(c);
                    // Moves the selection to the new copy, which is the last element of the list.
                    selectedShape = s.shapes.size() - 1; // kopyaya geç
                }),
                new Btn("Sil", () -> {
                    // Removes the selected shape and moves the selection back by one, staying at 0
                    // when the first shape was removed. In that case the following shape becomes
                    // selected.
                    s.shapes.remove(selectedShape);
                    selectedShape = Math.max(0, selectedShape - 1);
                }, 0xFFF87171))));
    }

    /** Şekil çip şeridinin yüksekliği — widget'a değil duruma bağlı olduğu için. */
    private float shapeChipsHeight() {
        // Counts one more chip than there are shapes, for the "add" chip.
        int n = ClientConfig.get().sky.shapes.size() + 1;
        // Uses the panel width. Example: panel.w 208 gives (208 - 8 + 6) / 86 = 2 chips per row,
        // so three shapes (four chips) need 2 rows.
        int perRow = Math.max(1, (int) ((panel.w - 8 + 6) / 86));
        // Rows are 28 px apart and a chip is 24 px tall, so the gap after the last row is dropped:
        // 2 rows give 2 * 28 - 4 = 52.
        return ((n + perRow - 1) / perRow) * 28 - 4;
    }

    /**
     * Returns the label at the same index in SHAPE_NAMES, falling back to the raw type id when the
     * type is not listed. The two arrays must therefore stay aligned.
     */
    private static String shapeName(String type) {
        for (int i = 0; i < SkyRenderer.SHAPE_TYPES.length; i++)
            if (SkyRenderer.SHAPE_TYPES[i].equals(type)) return SkyRenderer.SHAPE_NAMES[i];
        return type;
    }

    /** Seçilebilir şekil çipleri — çoklu yerleşim, her çipin SOL tarafında renk noktası. */
    private void drawShapeChips(Custom self, class_332 ctx, int mx, int my, float dt) {
        // Chips are 80x24 and placed on an 86 by 28 pitch, in list order; the add chip follows the
        // last shape.
        List<ClientConfig.Shape> list = ClientConfig.get().sky.shapes;
        // At least one chip per row. A width of 208 fits (208 + 6) / 86 = 2, the +6 allowing the
        // last chip to go without a trailing gap.
        int perRow = Math.max(1, (int) ((self.w + 6) / 86));
        for (int i = 0; i <= list.size(); i++) {
            float cx = self.x + (i % perRow) * 86, cy = self.y + (i / perRow) * 28;
            boolean over = mx >= cx && mx < cx + 80 && my >= cy && my < cy + 24;
            if (i == list.size()) { // yeni şekil
                Render2D.outline(ctx, cx, cy, 80, 24, 8, 1, over ? 0xFF22D3EE : 0x50FFFFFF);
                UI.textCentered(ctx, UI.t("+ Şekil ekle"), cx + 40, cy + 8, over ? 0xFF22D3EE : 0xFF9C9CB4);
                continue;
            }
            ClientConfig.Shape sh = list.get(i);
            // The chip at selectedShape gets a distinct fill and an outline. Its dot previews the
            // gradient from color to color2.
            boolean active = i == selectedShape;
            Render2D.rect(ctx, cx, cy, 80, 24, 8, active ? 0xFF35305A : over ? 0xFF2C2C40 : 0xFF222232);
            if (active) Render2D.outline(ctx, cx, cy, 80, 24, 8, 1, 0xFF8B5CF6);
            Render2D.gradient(ctx, cx + 6, cy + 6, 12, 12, 6, sh.color, sh.color2, false);
            // The name is ellipsized to 70 px before being drawn at 0.85 scale, 22 px in from the
            // chip's edge, to the right of the dot.
            UI.textScaled(ctx, UI.t(UI.ellipsize(shapeName(sh.type), UI.FONT, 70)), cx + 22, cy + 8, 0.85f, 0xFFEDEDF4);
        }
    }

    /**
     * Maps a click to a chip index. The add chip appends a new shape; any other chip only changes
     * the selection.
     */
    private boolean clickShapeChips(Custom self, double mx, double my, int button) {
        List<ClientConfig.Shape> list = ClientConfig.get().sky.shapes;
        int perRow = Math.max(1, (int) ((self.w + 6) / 86));
        int col = (int) ((mx - self.x) / 86), row = (int) ((my - self.y) / 28);
        // Clicks in the 6 px gap between columns are rejected. Example: an x offset of 83 gives
        // column 0, and 83 > 80, so false; an offset of 100 gives column 1, 14 px into the chip.
        if (col >= perRow || (mx - self.x) - col * 86 > 80) return false;
        int i = row * perRow + col;
        // An index equal to the list size is the add chip; indexes past it, such as empty cells of
        // the last row, are rejected.
        if (i < 0 || i > list.size()) return false;
        Widgets.click();
        if (i == list.size()) {
            ClientConfig.Shape n = new ClientConfig.Shape();
            String[] types = SkyRenderer.SHAPE_TYPES;
            // The new shape's type, direction and colours are derived from the current count, so
            // successive additions differ. Example: with two shapes, the type is the third entry
            // (wrapping by the array length), yaw = (2 * 47 + 60) % 360 = 154 and pitch = 20 + 26
            // % 40 = 46.
            n.type = types[list.size() % types.length];
            n.yaw = (list.size() * 47 + 60) % 360;
            n.pitch = 20 + (list.size() * 13) % 40;
            // Hue steps by 0.17 per shape and wraps at 1; with two shapes, color uses hue 0.34 and
            // color2 uses 0.49 with higher saturation.
            n.color = UI.fromHsv((list.size() * 0.17f) % 1f, 0.45f, 1f, 255);
            n.color2 = UI.fromHsv((list.size() * 0.17f + 0.15f) % 1f, 0.7f, 0.9f, 255);
            list.add(n);
            // Selects the new shape, so the rows below edit it at once.
            selectedShape = list.size() - 1;
        } else selectedShape = i;
        return true;
    }

    // ─────────────────────────────────────────────────────── DÜNYA (eşyalar + korumalar + sandıklar)
    private void buildWorld(List<Widget> w) {
        // Item rows edit ClientConfig directly, while tree, vein and anti-xray rows edit
        // CommonConfig and are wrapped in srv.
        ClientConfig.Items it = ClientConfig.get().items;
        CommonConfig cc = CommonConfig.get();

        w.add(new Header("3D Eşyalar", "Yere atılan eşyalar yere yatar, havada takla atar"));
        w.add(new Toggle("3D eşya fiziği", null, () -> it.physics, v -> it.physics = v));
        w.add(new When(() -> it.physics, new Toggle("Havada takla", "Düşerken dönerek düşsün", () -> it.tumble, v -> it.tumble = v)));

        w.add(new Header("Ağaç Kesme", "Bir kütüğü kesince üstündeki bütün ağaç devrilir"));
        // srv wraps the whole row, including its When, so a lock disables the setting whichever
        // state the condition is in.
        w.add(srv(new Toggle("Ağaç kesme", null, () -> cc.treeEnabled, v -> cc.treeEnabled = v)));
        w.add(srv(new When(() -> cc.treeEnabled, new Toggle("Sadece baltayla", null, () -> cc.treeAxeOnly, v -> cc.treeAxeOnly = v))));
        w.add(srv(new When(() -> cc.treeEnabled,
                new Toggle("Eğilince kapalı", "Shift'e basarken tek tek kesersin", () -> cc.treeSneakDisables, v -> cc.treeSneakDisables = v))));
        w.add(srv(new When(() -> cc.treeEnabled, new Toggle("Yaprakları da kır", null, () -> cc.treeLeaves, v -> cc.treeLeaves = v))));
        w.add(srv(new When(() -> cc.treeEnabled,
                new Slider("En fazla kütük", 16, 1024, 16, () -> cc.treeMaxLogs, v -> cc.treeMaxLogs = (int) v, v -> String.format("%.0f", v)))));

        // ── Akıllı aletler
        ClientConfig.Items itm = ClientConfig.get().items;
        w.add(new Header("Akıllı Aletler", "Kazmaya başlayınca hotbar'daki en uygun alet eline geçer"));
        w.add(new Toggle("Otomatik alet seçimi", "Taş → kazma, toprak → kürek, odun → balta", () -> itm.smartTool, v -> itm.smartTool = v));
        w.add(new When(() -> itm.smartTool, new Toggle("Bitince eski slota dön", null, () -> itm.smartToolReturn, v -> itm.smartToolReturn = v)));

        // ── Sandık / varil / shulker düğmeleri
        w.add(new Header("Sandıklar", "Sandık, varil ve shulker ekranında yan düğmeler"));
        w.add(new Toggle("Sırala / Aynıları At düğmeleri", "Sırala: birleştirip dizer · Aynıları At: sandıkta olan eşyaları envanterden aktarır",
                () -> itm.chestButtons, v -> itm.chestButtons = v));

        // ── X-ray koruması
        w.add(new Header("X-ray Koruması", "Sunucuda: taşın içindeki cevherler hile kullananlara taş görünür"));
        w.add(srv(new Toggle("X-ray koruması", null, () -> cc.antiXray, v -> cc.antiXray = v)));

        // ── Damar madenciliği
        w.add(new Header("Damar Madenciliği", "Bir cevheri kırınca bağlı bütün damar kırılır"));
        w.add(srv(new Toggle("Damar madenciliği", null, () -> cc.veinEnabled, v -> cc.veinEnabled = v)));
        w.add(srv(new When(() -> cc.veinEnabled,
                new Toggle("Sadece eğilirken", "Shift'e basılı tutarak kazınca çalışır", () -> cc.veinNeedsSneak, v -> cc.veinNeedsSneak = v))));
        w.add(srv(new When(() -> cc.veinEnabled,
                new Slider("En fazla blok", 8, 256, 8, () -> cc.veinMax, v -> cc.veinMax = (int) v, v -> String.format("%.0f", v)))));

        // A fixed 30 px note in two lines at 0.75 scale, with no click handler.
        w.add(new Custom(() -> 30, (wd, ctx, mx, my, dt) -> {
            UI.textScaled(ctx, UI.t("Not: Ağaç kesme ve morph kuralları sunucu ayarıdır; tek oyunculuda anında,"),
                    wd.x + 2, wd.y + 4, 0.75f, 0xFF5F5F78);
            UI.textScaled(ctx, UI.t("sunucuda ise sunucunun config/daltevel-common.json dosyasından değişir."),
                    wd.x + 2, wd.y + 14, 0.75f, 0xFF5F5F78);
        }, null));
    }

    // ─────────────────────────────────────────────────────── GÖRÜNÜM (shader + kamera + savaş göstergeleri)
    private void buildVisual(List<Widget> w) {
        // The lambdas here name their parameter x because v is the config object.
        ClientConfig.Visual v = ClientConfig.get().visual;
        w.add(new Header("Daltevel Shader", "Hafif renk düzenlemesi: canlı renkler, yumuşak parlama, vinyet"));
        w.add(new Toggle("Shader", null, () -> v.shader, x -> v.shader = x));
        w.add(new When(() -> v.shader, new Slider("Renk canlılığı", 0.5, 2.0, 0.01, () -> v.saturation,
                x -> v.saturation = (float) x, x -> String.format("%.2f", x))));
        w.add(new When(() -> v.shader, new Slider("Kontrast", 0.7, 1.5, 0.01, () -> v.contrast,
                x -> v.contrast = (float) x, x -> String.format("%.2f", x))));
        w.add(new When(() -> v.shader, new Slider("Parlama (bloom)", 0.0, 1.5, 0.01, () -> v.bloom,
                x -> v.bloom = (float) x, x -> String.format("%.0f%%", x * 100))));
        w.add(new When(() -> v.shader, new Slider("Vinyet", 0.0, 1.0, 0.01, () -> v.vignette,
                x -> v.vignette = (float) x, x -> String.format("%.0f%%", x * 100))));
        // The warmth label shows words instead of a number, and values within ±0.02 count as
        // neutral.
        w.add(new When(() -> v.shader, new Slider("Sıcaklık", -1.0, 1.0, 0.01, () -> v.warmth,
                x -> v.warmth = (float) x, x -> x > 0.02 ? "sıcak" : x < -0.02 ? "soğuk" : "nötr")));

        w.add(new Header("Canlı Gözü", "Dönüştüğün canlının dünyayı gördüğü gibi görürsün"));
        w.add(new Toggle("Canlı gözüyle gör", "Örümcek 8 göz, arı petek göz, balık balıkgözü, yarasa sonar…",
                () -> v.mobVision, x -> v.mobVision = x));
        w.add(new When(() -> v.mobVision, new Slider("Etki gücü", 0.2, 1.0, 0.01, () -> v.visionStrength,
                x -> v.visionStrength = (float) x, x -> String.format("%.0f%%", x * 100))));

        w.add(new Header("Elindeki Eşya", "CS tarzı inceleme ve salınım"));
        w.add(new Toggle("İnceleme animasyonu", "Tuşa bas: kılıcı havaya atıp yakala, kazmayı çevirip incele",
                () -> v.inspect, x -> v.inspect = x));
        w.add(new Toggle("Eşya salınımı", "Kamerayı çevirince ve yürürken eşya elinde sallanır",
                () -> v.itemSway, x -> v.itemSway = x));
        w.add(new When(() -> v.itemSway, new Slider("Salınım miktarı", 0.2, 2.0, 0.01, () -> v.swayAmount,
                x -> v.swayAmount = (float) x, x -> String.format("%.0f%%", x * 100))));
        w.add(new Custom(() -> 16, (wd, ctx, mx, my, dt) -> {
            // Shows "I" while ViewModel.inspectKey is null, otherwise the text of its current
            // binding. The text is read every frame, so rebinding updates it without a rebuild.
            String key = ViewModel.inspectKey == null ? "I" : ViewModel.inspectKey.method_16007().getString();
            UI.textScaled(ctx, UI.t("İnceleme tuşu: [" + key + "]  (Ayarlar → Kontroller → Daltevel'dan değiştirebilirsin)"),
                    wd.x + 2, wd.y + 4, 0.75f, 0xFF5F5F78);
        }, null));

        ClientConfig.Combat cb = ClientConfig.get().combat;
        w.add(new Header("Savaş Göstergeleri", "Canlıların üstünde can barı, havaya fırlayan hasar sayıları"));
        w.add(new Toggle("Can barları", null, () -> cb.healthBars, x -> cb.healthBars = x));
        w.add(new When(() -> cb.healthBars,
                new Toggle("Her zaman göster", "Kapalıyken sadece hasar alan veya baktığın canlılarda", () -> cb.barsAlways, x -> cb.barsAlways = x)));
        w.add(new Toggle("Hasar sayıları", "Vurunca sarı, öldürünce kırmızı, iyileşince yeşil", () -> cb.damageNumbers, x -> cb.damageNumbers = x));
        w.add(new Toggle("Kan efekti", "Vurunca kan sıçrar, ölünce fışkırır", () -> cb.blood, x -> cb.blood = x));
        // The range slider shows while either health bars or damage numbers are on; the label is
        // whole blocks.
        w.add(new When(() -> cb.healthBars || cb.damageNumbers,
                new Slider("Görünme mesafesi", 8, 64, 1, () -> cb.range, x -> cb.range = (float) x, x -> String.format("%.0f blok", x))));

        w.add(new Header("Kamera", "Daha canlı bir his"));
        w.add(new Toggle("Koşarken FOV artışı", null, () -> v.camFov, x -> v.camFov = x));
        w.add(new When(() -> v.camFov, new Slider("FOV etkisi", 0.2, 2.0, 0.05, () -> v.fovAmount,
                x -> v.fovAmount = (float) x, x -> String.format("%.0f%%", x * 100))));
        w.add(new Toggle("Hasar sarsıntısı", "Ayarlar'daki 'Hasar eğimi' gücüne uyar", () -> v.camShake, x -> v.camShake = x));
        w.add(new Toggle("Düşüş rüzgarı", "Yüksekten düşerken hız çizgileri ve rüzgar sesi", () -> v.fallWind, x -> v.fallWind = x));

        w.add(new Header("Su ve Lav", null));
        w.add(new Toggle("Su parıltısı", "Su yüzeyinde güneş / ay yansıması ışıltıları", () -> v.waterGlint, x -> v.waterGlint = x));
        w.add(new Toggle("Lav sıcaklığı", "Lav yakınında görüntü sıcaktan dalgalanır", () -> v.lavaHeat, x -> v.lavaHeat = x));

        w.add(new Header("Morph Efektleri", null));
        w.add(new Toggle("Dönüşüm efekti", "Form değiştirirken parçacık girdabı ve büyüme animasyonu",
                () -> v.morphFx, x -> v.morphFx = x));
    }

    // ─────────────────────────────────────────────────────── MORPH
    private void buildMorph(List<Widget> w) {
        // Local morph settings edit ClientConfig, while the last three rows edit CommonConfig
        // through srv.
        ClientConfig.Morph m = ClientConfig.get().morph;
        CommonConfig cc = CommonConfig.get();

        // Özet kart — şu anki form ve sayı
        w.add(new Custom(() -> 70, (self, ctx, mx, my, dt) -> {
            Render2D.gradient(ctx, self.x, self.y, self.w, 70, 12, 0xFF2B1838, 0xFF1A1630, true);
            // Without field_1724 the form is null. Otherwise field_1724 is cast to MorphHolder and
            // its morph read; a null morph shows as "İnsan", and any other uses the display text
            // from method_5897.
            class_1299<?> cur = field_22787.field_1724 == null ? null : ((MorphHolder) field_22787.field_1724).daltevel$getMorph();
            String form = cur == null ? "İnsan" : cur.method_5897().getString();
            UI.textScaled(ctx, UI.b("Şu anki form: " + form), self.x + 12, self.y + 10, 1.1f, 0xFFEDEDF4);
            int count = ClientMorphs.unlocked().size();
            UI.text(ctx, UI.t(count + " ruh toplandı"), self.x + 12, self.y + 26, 0xFF9C9CB4);
            // Falls back to showing "M" while ClientMorphs.morphKey is null.
            String key = ClientMorphs.morphKey == null ? "M" : ClientMorphs.morphKey.method_16007().getString();
            UI.textScaled(ctx, UI.t("Bir canlıyı öldür → ruhu sana geçer → [" + key + "] ile menüyü açıp ona dönüş."),
                    self.x + 12, self.y + 44, 0.75f, 0xFF5F5F78);
            UI.textScaled(ctx, UI.t("Yetenek tuşu varsayılan olarak [R]: creeper patlar, enderman ışınlanır, blaze ateş atar…"),
                    self.x + 12, self.y + 55, 0.75f, 0xFF5F5F78);
        }, null));

        // Replaces this screen with MorphScreen through method_1507.
        w.add(new Buttons(new Btn("Morph Menüsünü Aç", () -> field_22787.method_1507(new MorphScreen()), 0xFF8B5CF6)));
        // ── Ruh çarkı tuşu ataması
        w.add(new Header("Ruh Çarkı", "Tuşa basılı tut, fareyi bir ruha götür, bırak: anında dönüş"));
        // Clicking this row flips the static bindingWheel, so the next key press is captured by
        // method_25404. Clicking it again cancels the capture.
        w.add(new Custom(() -> 34, (wd, ctx, mx, my, dt) -> {
            // The row counts as hovered once its eased hover amount passes one half; that switches
            // the key pill's fill.
            boolean over = wd.hover() > 0.5f;
            Render2D.rect(ctx, wd.x, wd.y, wd.w, 30, 8,
                    UI.lerp(0xFF1E1E2C, 0xFF27273A, wd.hover()));
            UI.text(ctx, UI.b("Çark tuşu"), wd.x + 10, wd.y + 7, 0xFFEDEDF4);
            UI.textScaled(ctx, UI.t(bindingWheel ? "Bir tuşa bas… (Esc: iptal)" : "Tıkla ve yeni tuşa bas"),
                    wd.x + 10, wd.y + 18, 0.68f, 0xFF9C9CB4);
            // Shows "..." while capturing. The pill is at least 34 px wide, grows with the key
            // text plus 16 px of padding, and is right-aligned 8 px from the row edge.
            String k = bindingWheel ? "..." : MorphWheelScreen.wheelKey.method_16007().getString();
            float kw = Math.max(34, UI.width(UI.b(k)) + 16), kx = wd.x + wd.w - kw - 8;
            Render2D.rect(ctx, kx, wd.y + 6, kw, 18, 6, bindingWheel ? UI.alpha(0xFF22D3EE, 0.35f) : over ? 0xFF34344A : 0xFF2A2A3C);
            Render2D.outline(ctx, kx, wd.y + 6, kw, 18, 6, 1, bindingWheel ? 0xFF22D3EE : 0x30FFFFFF);
            UI.textCentered(ctx, UI.b(k), kx + kw / 2, wd.y + 11, bindingWheel ? 0xFF22D3EE : 0xFFEDEDF4);
        }, (wd, mx, my, button) -> { bindingWheel = !bindingWheel; Widgets.click(); return true; }));
        w.add(new Custom(() -> 26, (wd, ctx, mx, my, dt) -> {
            // Counts the non-empty slot strings from MorphWheelScreen.slots() and shows them out
            // of 8.
            int n = 0; for (String s : MorphWheelScreen.slots()) if (!s.isEmpty()) n++;
            UI.textScaled(ctx, UI.t("Çarkta " + n + "/8 ruh. Eklemek için Morph menüsünde bir ruha sağ tıkla."),
                    wd.x + 2, wd.y + 3, 0.72f, 0xFF9C9CB4);
            UI.textScaled(ctx, UI.t("Kısa basarsan çark açık kalır, tıklayarak seçersin. 1-8 tuşları da çalışır."),
                    wd.x + 2, wd.y + 14, 0.72f, 0xFF5F5F78);
        }, null));
        w.add(new Header("Ayarlar", null));
        w.add(new Toggle("Ruh animasyonu", "Öldürdüğün canlının ruhu sana doğru uçar", () -> m.soulAnimation, v -> m.soulAnimation = v));
        w.add(new Toggle("Birinci şahısta kolu gizle", null, () -> m.hideArm, v -> m.hideArm = v));
        w.add(new Toggle("Yetenek göstergesi", "Hotbar'ın yanında bekleme süresi halkası", () -> m.abilityHud, v -> m.abilityHud = v));
        w.add(srv(new Toggle("Canavarlar dokunmasın", "Canavar formundayken canavarlar sana saldırmaz", () -> cc.morphHostileNeutral, v -> cc.morphHostileNeutral = v)));
        w.add(srv(new Toggle("Özel yetenekler", null, () -> cc.morphAbilities, v -> cc.morphAbilities = v)));
        w.add(srv(new Toggle("Ölünce form korunsun", null, () -> cc.morphKeepOnDeath, v -> cc.morphKeepOnDeath = v)));
    }

    // ─────────────────────────────────────────────────────── GEZİNME (mini harita + yer imleri + ölüm + iz)
    private void buildNav(List<Widget> w) {
        // Navigation settings edit ClientConfig only. The waypoint list is read live from
        // Waypoints on every draw and click.
        ClientConfig.Nav n = ClientConfig.get().nav;

        w.add(new Header("Mini Harita", "Sağ üstte yuvarlak harita; mağarada bulunduğun katı gösterir"));
        w.add(new Toggle("Mini harita", null, () -> n.minimap, v -> n.minimap = v));
        w.add(new When(() -> n.minimap, new Slider("Boyut", 0.6, 2.0, 0.05, () -> n.minimapSize,
                v -> n.minimapSize = (float) v, v -> String.format("%.0f%%", v * 100))));
        w.add(new When(() -> n.minimap, new Toggle("Benimle dönsün", "Kapalıyken kuzey hep yukarıda", () -> n.minimapRotate, v -> n.minimapRotate = v)));
        w.add(new When(() -> n.minimap, new Toggle("Canlıları göster", "Kırmızı: canavar · Yeşil: hayvan · Beyaz: oyuncu", () -> n.minimapMobs, v -> n.minimapMobs = v)));
        // Besides storing the flag, each change is sent at once through ClientLocks.sendHide.
        w.add(new Toggle("Haritada beni gizle", "Diğer oyuncuların haritasında ve mini haritasında görünmezsin",
                () -> n.hideMeOnMap, v -> { n.hideMeOnMap = v; ClientLocks.sendHide(v); }));
        // The world map and waypoint screens open only while field_1724 is present. Otherwise the
        // button does nothing.
        w.add(new Buttons(new Btn("➹ Dünya haritasını aç  [J]", () -> {
            if (field_22787.field_1724 != null) field_22787.method_1507(new WorldMapScreen(GLFW.GLFW_KEY_J));
        }, 0xFF22D3EE)));

        w.add(new Header("Yer İmleri", null));
        w.add(new Custom(this::waypointListHeight, this::drawWaypoints, this::clickWaypoints));
        w.add(new Buttons(new Btn("Buraya yer imi ekle", () -> {
            if (field_22787.field_1724 != null) field_22787.method_1507(new WaypointScreen());
        }, 0xFFFBBF24)));
        w.add(new Toggle("Dünyada ışın ve etiket", "Kapalıyken yer imleri sadece mini haritada görünür",
                () -> n.waypointBeams, v -> n.waypointBeams = v));

        // ── Kilit simgesi
        w.add(new Header("Kilit Simgesi", "Kilitli kapı ve sandıkların önünde duran asma kilit"));
        // The range starts at 0, and anything below 0.05 is labelled "Gizli" instead of a
        // percentage.
        w.add(new Slider("Boyut", 0.0, 1.5, 0.05, () -> n.lockIconScale,
                v -> n.lockIconScale = (float) v, v -> v < 0.05 ? "Gizli" : String.format("%.0f%%", v * 100)));

        w.add(new Header("Ölüm Noktası", "Öldüğün yerde gökyüzüne uzanan ışın; yanına gidince silinir"));
        w.add(new Toggle("Ölüm noktası işareti", null, () -> n.deathMarker, v -> n.deathMarker = v));
        // Clearing the marker needs field_1687; with no world the button does nothing.
        w.add(new When(() -> n.deathMarker, new Buttons(new Btn("İşareti sil", () -> {
            if (field_22787.field_1687 != null) DeathMarker.clear(field_22787);
        }, 0xFFF87171))));

        w.add(new Header("Yolculuk İzi", "Yürüdüğün yol yerde parlayan bir şerit bırakır"));
        w.add(new Toggle("Yolculuk izi", null, () -> n.trail, v -> n.trail = v));
        w.add(new When(() -> n.trail, new Toggle("Sadece mağarada", "Yer üstündeki yolları gösterme", () -> n.trailCavesOnly, v -> n.trailCavesOnly = v)));
        w.add(new When(() -> n.trail, new Buttons(new Btn("İzi temizle", Trail::clear))));
    }

    /** Yer imi listesinin yüksekliği (boşken de tek satır tutar). */
    private float waypointListHeight() {
        // Without a world the count is 0. The empty state reserves 34 px for its 30 px message
        // card; n rows take n * 28 - 4, so three waypoints take 80 px.
        int n = field_22787.field_1687 == null ? 0 : Waypoints.all(field_22787).size();
        return n == 0 ? 34 : n * 28 - 4;
    }

    /** Yer imi satırları — göz (görünürlük) ve çarpı (sil). */
    private void drawWaypoints(Custom self, class_332 ctx, int mx, int my, float dt) {
        // Without a world there is no list to read, so only a hint is drawn.
        if (field_22787.field_1687 == null) {
            UI.textScaled(ctx, UI.t("Yer imlerini görmek için bir dünyaya gir"), self.x + 4, self.y + 12, 0.8f, 0xFF5F5F78);
            return;
        }
        List<ClientConfig.Waypoint> list = Waypoints.all(field_22787);
        if (list.isEmpty()) {
            Render2D.rect(ctx, self.x, self.y, self.w, 30, 8, 0xFF1E1E29);
            UI.textScaled(ctx, UI.t("Henüz yer imi yok — oyunda [B] tuşuna basarak bulunduğun yeri kaydet"),
                    self.x + 10, self.y + 11, 0.78f, 0xFF9C9CB4);
            return;
        }
        // The current dimension id as a string is compared with each wp.dim to choose between a
        // distance line and an other-dimension note.
        String dim = field_22787.field_1687.method_27983().method_29177().toString();
        for (int i = 0; i < list.size(); i++) {
            ClientConfig.Waypoint wp = list.get(i);
            float y = self.y + i * 28;
            // Hover covers the full row width, and the eye and cross circles below reuse it.
            boolean over = mx >= self.x && mx < self.x + self.w && my >= y && my < y + 24;
            Render2D.rect(ctx, self.x, y, self.w, 24, 8, over ? 0xFF262634 : 0xFF1E1E29);
            Render2D.circle(ctx, self.x + 12, y + 12, 4.5f, wp.color);
            UI.text(ctx, UI.b(UI.ellipsize(wp.name, UI.FONT_BOLD, (int) self.w - 150)),
                    self.x + 22, y + 5, wp.visible ? 0xFFEDEDF4 : 0xFF5F5F78);
            String info;
            // Distance is shown only for waypoints in the current dimension while field_1724 is
            // present. It is the square root of method_5649, and coordinates are cut to ints for
            // display.
            if (wp.dim.equals(dim) && field_22787.field_1724 != null) {
                double dist = Math.sqrt(field_22787.field_1724.method_5649(wp.x, wp.y, wp.z));
                info = String.format("%.0f m  ·  %d, %d, %d", dist, (int) wp.x, (int) wp.y, (int) wp.z);
            } else info = "Başka boyutta  ·  " + wp.dim.replace("minecraft:", "");
            UI.textScaled(ctx, UI.t(info), self.x + 22, y + 15, 0.65f, 0xFF9C9CB4);
            // The eye sits 44 px and the cross 20 px from the right edge, each with an 18 px hit
            // zone. clickWaypoints uses the same offsets.
            float ex = self.x + self.w - 44, dx = self.x + self.w - 20; // göz · çarpı
            boolean oe = over && mx >= ex - 9 && mx < ex + 9;
            boolean od = over && mx >= dx - 9 && mx < dx + 9;
            Render2D.circle(ctx, ex, y + 12, 8, oe ? 0x40FFFFFF : 0x18FFFFFF);
            UI.textCentered(ctx, UI.icon(wp.visible ? "◉" : "○"), ex + 0.5f, y + 8,
                    wp.visible ? 0xFF22D3EE : 0xFF5F5F78);
            Render2D.circle(ctx, dx, y + 12, 8, od ? UI.alpha(0xFFF87171, 0.8f) : 0x18FFFFFF);
            UI.textCentered(ctx, UI.icon("✕"), dx + 0.5f, y + 8, od ? 0xFFFFFFFF : 0xFF9C9CB4);
        }
    }

    /** Göze tıkla → görünürlüğü aç/kapa; çarpıya tıkla → sil. */
    private boolean clickWaypoints(Custom self, double mx, double my, int button) {
        // Returns false without a world, matching the draw method, which shows only a hint then.
        if (field_22787.field_1687 == null) return false;
        List<ClientConfig.Waypoint> list = Waypoints.all(field_22787);
        // The row comes from the 28 px pitch. The check below also rejects clicks above the list,
        // past the last row, and in the 4 px gap under a row. Example: an offset of 53 gives row
        // 1, and 53 - 28 = 25 > 24, so false.
        int i = (int) ((my - self.y) / 28);
        if (my < self.y || i < 0 || i >= list.size() || (my - self.y) - i * 28 > 24) return false;
        float ex = self.x + self.w - 44, dx = self.x + self.w - 20;
        // The eye toggles the waypoint's visibility and saves ClientConfig right away, rather than
        // waiting for the screen to close.
        if (Math.abs(mx - ex) < 9) {
            list.get(i).visible = !list.get(i).visible;
            ClientConfig.save();
            Widgets.click();
            return true;
        }
        // The cross removes the waypoint through Waypoints.remove. The list height shrinks on the
        // next frame because its supplier recounts.
        if (Math.abs(mx - dx) < 9) {
            Waypoints.remove(field_22787, list.get(i));
            Widgets.click();
            return true;
        }
        return false;
    }

    // ─────────────────────────────────────────────────────── YARDIMCILAR

    /** Sunucu ayarı: oturum ayarları kilitliyken widget kilitli gösterilir. */
    private static Widget srv(Widget inner) {
        // Wraps a row in Widgets.Locked with ServerSession::settingsLocked as the supplier, so the
        // lock state is asked for again rather than fixed when the row is built.
        return new Widgets.Locked(ServerSession::settingsLocked, inner);
    }

    // ─────────────────────────────────────────────────────── ATMOSFER (mevsim + meteor + olaylar + ışıklar)
    private void buildAtmo(List<Widget> w) {
        // Mixes three config objects: seasons and visual from ClientConfig, and server rules from
        // CommonConfig through srv.
        ClientConfig.Seasons se = ClientConfig.get().seasons;
        ClientConfig.Visual v = ClientConfig.get().visual;
        CommonConfig cc = CommonConfig.get();

        // Canlı durum kartı — şu anki mevsim
        w.add(new Custom(() -> 40, (wd, ctx, mx, my, dt) -> {
            // A null season means seasons are inactive. The card then uses a grey colour, a dash
            // icon and the "kapalı" text.
            Seasons.Season s = Seasons.current();
            int c = s == null ? 0xFF5F5F78 : s.color;
            Render2D.gradient(ctx, wd.x, wd.y, wd.w, 40, 12, UI.lerp(0xFF1C1C2A, c, 0.18f), 0xFF181824, true);
            UI.textScaled(ctx, UI.icon(s == null ? "–" : s.icon), wd.x + 12, wd.y + 11, 1.6f, c);
            UI.text(ctx, UI.b(s == null ? "Mevsimler kapalı" : "Şu an: " + s.label), wd.x + 36, wd.y + 9, 0xFFEDEDF4);
            // The subtitle depends on cc.seasonMode: "REAL" shows the calendar note, and any other
            // value shows the season length in game days.
            String sub = s == null ? "Sadece yer üstü dünyasında çalışır"
                    : ("REAL".equals(cc.seasonMode) ? "Gerçek takvime göre"
                    : "Her mevsim " + cc.seasonLength + " oyun günü sürer");
            // The gameplay suffix is added only while a season is active.
            if (s != null && cc.seasonGameplay) sub += "  ·  oynanış etkileri açık";
            UI.textScaled(ctx, UI.t(sub), wd.x + 36, wd.y + 22, 0.75f, 0xFF9C9CB4);
        }, null));

        // The header subtitle is chosen once, when the tab is built. If the lock state changes
        // while the tab is open, the text updates only after the next buildTab.
        w.add(new Header("Mevsimler", ServerSession.settingsLocked()
                ? "Kilitli ayarları sadece sunucu yöneticisi değiştirebilir" : "Çimen/yaprak renkleri, gökyüzü tonu, parçacıklar ve oynanış"));
        w.add(srv(new Toggle("Mevsimler", "Dünyada mevsim döngüsü (sunucu ayarı)", () -> cc.seasons, x -> cc.seasons = x)));
        w.add(srv(new When(() -> cc.seasons, new Cycle("Takvim", new String[]{"GAME", "REAL"},
                new String[]{"Oyun günleri", "Gerçek takvim"}, () -> cc.seasonMode, x -> cc.seasonMode = x))));
        // The length slider shows only while seasons are on and the mode is "GAME", since the
        // other mode does not use a length.
        w.add(srv(new When(() -> cc.seasons && "GAME".equals(cc.seasonMode),
                new Slider("Mevsim uzunluğu", 1, 30, 1, () -> cc.seasonLength, x -> cc.seasonLength = (int) x, x -> String.format("%.0f gün", x)))));
        w.add(srv(new When(() -> cc.seasons, new Toggle("Mevsim oynanışı",
                "Kışın kar yağar, su donar, ekinler yavaşlar (ışıklı sera normal). İlkbaharda ekinler hızlanır, sonbaharda mantar çıkar",
                () -> cc.seasonGameplay, x -> cc.seasonGameplay = x))));
        // The colour and particle toggles are not wrapped in srv. They are still hidden while the
        // server-side seasons switch is off.
        w.add(new When(() -> cc.seasons, new Toggle("Mevsim renkleri", "Çimen, yaprak ve gökyüzü renkleri (sadece sende)",
                () -> se.enabled, x -> se.enabled = x)));
        w.add(new When(() -> cc.seasons && se.enabled, new Toggle("Mevsim parçacıkları",
                "Sonbaharda yaprak, ilkbaharda çiçek, kışın kar", () -> se.particles, x -> se.particles = x)));

        w.add(new Header("Gökyüzü Olayları", "Bazı geceler meteor yağmuru olur"));
        w.add(new Toggle("Kayan yıldızlar", null, () -> v.shootingStars, x -> v.shootingStars = x));
        w.add(srv(new Toggle("Düşen meteorlar", "Krater açar; içinde demir, altın, nadiren elmas ve antik kalıntı",
                () -> cc.meteors, x -> cc.meteors = x)));
        w.add(srv(new When(() -> cc.meteors, new Toggle("Krater açılsın", "Kapalıyken arazi bozulmaz, sadece göktaşı bırakır",
                () -> cc.meteorCraters, x -> cc.meteorCraters = x))));
        w.add(srv(new When(() -> cc.meteors, new Slider("Gece başına meteor", 0.1, 4, 0.1, () -> cc.meteorsPerNight,
                x -> cc.meteorsPerNight = (float) x, x -> String.format("~%.1f", x)))));

        w.add(new Header("Dünya Olayları", "Ara sıra yakınında bir şeyler olur; yeri ışınla ve haritada işaretlenir"));
        w.add(srv(new Toggle("Dünya olayları", null, () -> cc.events, x -> cc.events = x)));
        w.add(srv(new When(() -> cc.events, new Slider("Günde olay", 0.2, 5, 0.1, () -> cc.eventsPerDay,
                x -> cc.eventsPerDay = (float) x, x -> String.format("~%.1f", x)))));
        w.add(srv(new When(() -> cc.events, new Toggle("⬇ Erzak sandığı", "Gökten ganimet dolu sandık düşer",
                () -> cc.eventSupply, x -> cc.eventSupply = x))));
        w.add(srv(new When(() -> cc.events, new Toggle("▲ Terk edilmiş kamp", "Çadır, sandık ve kamp ateşi",
                () -> cc.eventCamp, x -> cc.eventCamp = x))));
        w.add(srv(new When(() -> cc.events, new Toggle("⚖ Gezgin kervan", "Tüccar ve lamaları",
                () -> cc.eventCaravan, x -> cc.eventCaravan = x))));
        w.add(srv(new When(() -> cc.events, new Toggle("⚔ Yağmacı devriyesi", "Yağmacılar ganimet sandığını korur",
                () -> cc.eventBandits, x -> cc.eventBandits = x))));

        w.add(new Header("Işıklar", null));
        w.add(new Toggle("Elde ışık", "Meşale, fener, ışık taşı tutunca etraf aydınlanır (iki el de)",
                () -> v.dynamicLight, x -> v.dynamicLight = x));
        w.add(new Toggle("Işık haleleri", "Meşale ve fenerlerin etrafında titreyen yumuşak parıltı",
                () -> v.lightHalos, x -> v.lightHalos = x));
        w.add(new When(() -> v.lightHalos, new Slider("Hale gücü", 0.2, 2.0, 0.05, () -> v.haloStrength,
                x -> v.haloStrength = (float) x, x -> String.format("%.0f%%", x * 100))));
    }

    // ─────────────────────────────────────────────────────── PERFORMANS (FPS ayarları)
    private void buildPerf(List<Widget> w) {
        // The perf rows bind to p, the Perf object that was current when the tab was built.
        ClientConfig.Perf p = ClientConfig.get().perf;
        w.add(new Custom(() -> 40, (wd, ctx, mx, my, dt) -> {
            Render2D.gradient(ctx, wd.x, wd.y, wd.w, 40, 12, 0xFF1C2A2A, 0xFF1A1E30, true);
            // FPS is read from field_22787 on every draw, so the card updates live.
            UI.text(ctx, UI.b("FPS: " + field_22787.method_47599()), wd.x + 12, wd.y + 9, 0xFF34D399);
            UI.textScaled(ctx, UI.t("Kasma yaşıyorsan aşağıdakileri aç / kapat. Gökyüzü ve menüler zaten önbellekli çizilir."), wd.x + 12, wd.y + 24, 0.72f, 0xFF9C9CB4);
        }, null));

        w.add(new Header("Menüler", null));
        w.add(new Toggle("Morph menüsünde 3D modeller", "Kapalıyken kartlarda sade simge çıkar (çok ruh varken en hızlısı)",
                () -> p.morphPreviews, v -> p.morphPreviews = v));

        w.add(new Header("Dünya", null));
        w.add(new Toggle("Hafif gökyüzü", "Daha az yıldız ve daha kaba gökyüzü kubbesi", () -> p.lightSky, v -> p.lightSky = v));
        w.add(new Toggle("Uzak eşyalarda sade çizim", "20 bloktan uzaktaki eşyalar tek kopya ve taklasız çizilir", () -> p.itemLod, v -> p.itemLod = v));
        w.add(new Toggle("Uzak kılıkları dondur", "48 bloktan uzaktaki morph'lu oyuncuların animasyonu durur", () -> p.disguiseLod, v -> p.disguiseLod = v));

        w.add(new Buttons(
                new Btn("En hızlı ayarlar", () -> {
                    // The fastest preset also turns off settings that belong to other tabs: sky
                    // music reactivity and the shader.
                    p.morphPreviews = false; p.lightSky = true; p.itemLod = true; p.disguiseLod = true;
                    ClientConfig.get().sky.musicReactive = false;
                    ClientConfig.get().visual.shader = false;
                    buildTab();
                }, 0xFF8B5CF6),
                new Btn("Varsayılana dön", () -> {
                    // Replaces the whole Perf object. Rows built earlier captured the old p, so
                    // buildTab must run to bind new rows to the new object.
                    ClientConfig.get().perf = new ClientConfig.Perf();
                    buildTab();
                })));
    }

    /**
     * The logo area is 52 px tall only when the window is at least 280 px high; otherwise the tabs
     * start 14 px below the window top.
     */
    private float logoH() { return ph >= 280 ? 52 : 14; }

    /** Sekme satır yüksekliği — sığmayan pencerede 17–27 arasında sıkıştırılır. */
    private float tabRowH() {
        // Example: ph 400 gives (400 - 52 - 28) / 9 = 35.6, clamped to 27. ph 200 gives (200 - 14
        // - 28) / 9 ≈ 17.6, which is kept. The 28 px left below the tabs holds the footer hint.
        return Math.max(17, Math.min(27, (ph - logoH() - 28) / TABS.size()));
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25420(ctx, mouseX, mouseY, delta);
        // A two-colour fill over the whole screen, drawn after the superclass background.
        ctx.method_25296(0, 0, field_22789, field_22790, 0x80060610, 0xA00C0716); // sinematik örtü
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        long now = System.nanoTime();
        // dt is capped at 0.1 s, so after a stall the eased values move at most as if 100 ms had
        // passed.
        float dt = Math.min(0.1f, (now - lastFrame) / 1_000_000_000f);
        lastFrame = now;
        super.method_25394(ctx, mx, my, delta);

        // Açılış animasyonu
        float open = UI.easeOut(((System.currentTimeMillis() - opened) / 260f));
        // open is the eased elapsed time over 260 ms and reaches 1 after that.
        Tab cur = TABS.get(tab);
        // Tema rengi sekmeler arasında akıcı geçsin
        accentNow = accentNow == 0 ? cur.color()
                : UI.lerp(accentNow, cur.color(), 1 - (float) Math.exp(-10f * dt));
        // The accent was eased just above by 1 - exp(-10 dt) per frame, which stays smooth at any
        // frame rate. At dt ≈ 0.0167 it closes about 15% of the remaining gap per frame.
        int accent = accentNow;
        double time = System.currentTimeMillis() / 1000.0;

        // This pose push is matched by the second pop after the panel. Everything drawn in between
        // is scaled by the opening animation.
        ctx.method_51448().method_22903();
        // Scale grows from 0.95 to 1 while the window also settles 10 px upward.
        float sc = 0.95f + 0.05f * open;
        // Translate to the centre, scale, and translate back, so the window scales around the
        // screen centre instead of the corner.
        ctx.method_51448().method_46416(field_22789 / 2f, field_22790 / 2f + (1 - open) * 10, 0);
        ctx.method_51448().method_22905(sc, sc, 1);
        ctx.method_51448().method_46416(-field_22789 / 2f, -field_22790 / 2f, 0);

        // ── Pencere ──
        Render2D.shadow(ctx, px, py, pw, ph, 18, 26, UI.alpha(0xFF000000, 0.6f * open));
        // The alphas of the shadow and glow are multiplied by open, so both fade in with the zoom.
        Render2D.glow(ctx, px, py, pw, ph, 18, 6, UI.alpha(accent, 0.1f * open));
        Render2D.gradient(ctx, px, py, pw, ph, 18, 0xF6161622, 0xF60E0E16, false);

        // The clip is ended right after the two circles, so the later outline and sidebar are
        // drawn normally.
        ctx.method_44379((int) px, (int) py, (int) (px + pw), (int) (py + ph)); // arka plan ışıkları pencereden taşmasın
        {
            // Offsets of up to ±40 and ±24 px drift at different rates, and the two circles move
            // in opposite directions.
            float ox = (float) Math.sin(time * 0.35) * 40, oy = (float) Math.cos(time * 0.27) * 24;
            Render2D.circle(ctx, px + pw * 0.78f + ox, py + ph * 0.18f + oy, 150, UI.alpha(accent, 0.10f), UI.alpha(accent, 0f));
            Render2D.circle(ctx, px + pw * 0.45f - ox, py + ph * 0.95f - oy, 130, UI.alpha(0xFF8B5CF6, 0.07f), UI.alpha(0xFF8B5CF6, 0f));
        }
        ctx.method_44380();
        Render2D.outline(ctx, px, py, pw, ph, 18, 1, 0x1CFFFFFF);
        // The sidebar rect is drawn 20 px wider than SIDE with an 18 px radius, then clipped at
        // SIDE. Only its left corners stay rounded and its right edge is straight.
        ctx.method_44379((int) px, (int) py, (int) (px + SIDE), (int) (py + ph));
        Render2D.rect(ctx, px, py, SIDE + 20, ph, 18, 0xC00C0C13);
        ctx.method_44380();
        // kenar gradyanı: sol kolon / sağ panel ayrımı
        Render2D.gradient(ctx, px + SIDE, py + 14, 1, ph - 28, 0, 0x00FFFFFF, 0x18FFFFFF, false);

        // ── Logo alanı (küçük pencerede gizlenir — sekmeler öne çıksın) ──
        if (logoH() > 20) drawLogo(ctx, px + 14, py + 16);

        // Tab rows start below the logo area, and logoH and tabRowH here match the values
        // method_25402 uses for hit tests.
        float ty = py + logoH();
        float rh = tabRowH(); // sığmayan pencerede ince — alt kenar taşmaz

        // ── Sekme göstergesi: seçili sekmeye kayar ──
        if (tabAnim < 0) tabAnim = tab;
        // The marker eases toward the selected index at rate 16.
        tabAnim = UI.approach(tabAnim, tab, 16f, dt);
        // Because tabAnim is fractional, the marker slides between rows instead of jumping.
        float selY = ty + tabAnim * rh;
        Render2D.glow(ctx, px + 8, selY + 1, SIDE - 16, rh - 2, 9, 6, UI.alpha(accent, 0.28f));
        Render2D.gradient(ctx, px + 8, selY + 1, SIDE - 16, rh - 2, 9,
                UI.alpha(accent, 0.95f), UI.alpha(UI.lerp(accent, 0xFF1A1A28, 0.55f), 0.95f), true);

        // ── Sekmeler (hover animasyonlu) ──
        for (int i = 0; i < TABS.size(); i++) {
            Tab t = TABS.get(i);
            float y = ty + i * rh;
            boolean sel = i == tab;
            // The hover band is inset 1 px top and bottom, while clicks in method_25402 accept the
            // full row height.
            boolean over = mx >= px + 8 && mx < px + SIDE - 8 && my >= y + 1 && my < y + rh - 1;
            // Hover amounts ease at rate 14, and each tab keeps its own value, so a tab fades out
            // after the mouse leaves it.
            tabHover[i] = UI.approach(tabHover[i], over ? 1 : 0, 14f, dt);

            if (!sel && tabHover[i] > 0.01f)
                Render2D.rect(ctx, px + 8, y + 1, SIDE - 16, rh - 2, 9, UI.alpha(0x18FFFFFF, tabHover[i]));
            // ikon rozeti (her sekmenin kendi renginden); rh küçükse boyutu kısılır
            float bs = Math.min(16, rh - 6), bx = px + 14 + tabHover[i] * 2, by = y + (rh - bs) / 2;
            // The badge size is min(16, rh - 6), so a 17 px row gets an 11 px badge. The selected
            // tab's badge uses a fixed translucent white instead of its own colour.
            Render2D.rect(ctx, bx, by, bs, bs, 5, sel ? 0x40FFFFFF : UI.alpha(t.color(), 0.16f + 0.1f * tabHover[i]));
            UI.textCentered(ctx, UI.icon(t.icon()), bx + bs / 2 + 0.5f, by + bs / 2 - 3.5f, sel ? 0xFFFFFFFF : t.color());
            // başlık — seçiliyken kalın
            int col = sel ? 0xFFFFFFFF : UI.lerp(0xFF9C9CB4, 0xFFEDEDF4, tabHover[i]);
            UI.text(ctx, sel ? UI.b(t.title()) : UI.t(t.title()), bx + bs + 7, y + rh / 2 - 4, col);
        }
        // The footer hint sits 16 px above the window's bottom edge, in the space that tabRowH
        // reserves.
        UI.textScaled(ctx, UI.t("Tab: sekme · Sağ Shift: kapat"), px + 14, py + ph - 16, 0.65f, 0xFF5F5F78);

        // ── Başlık şeridi ──
        float hx = px + SIDE + 14, hy = py + 14;
        // The header icon tile uses the eased accent, so it changes colour along with the tab
        // switch.
        Render2D.glow(ctx, hx, hy, 30, 30, 9, 4, UI.alpha(accent, 0.35f));
        Render2D.gradient(ctx, hx, hy, 30, 30, 9, accent, UI.lerp(accent, 0xFF101018, 0.45f), false);
        UI.textScaled(ctx, UI.icon(cur.icon()), hx + 9.5f, hy + 8.5f, 1.4f, 0xFFFFFFFF);
        UI.textScaled(ctx, UI.b(cur.title()), hx + 40, hy + 3, 1.35f, 0xFFEDEDF4);
        UI.textScaled(ctx, UI.t(cur.sub()), hx + 40, hy + 19, 0.8f, 0xFF9C9CB4);
        // A divider fading out to the right, at py + 52, just above the panel's top edge at py +
        // 62.
        Render2D.gradient(ctx, hx, py + 52, pw - SIDE - 28, 1, 0, UI.alpha(accent, 0.6f), UI.alpha(accent, 0f), true);

        // ── Kapat düğmesi (hover animasyonlu) ──
        float cx = px + pw - 22, cy = py + 22;
        // The hit radius is 10 (squared 100), 1 px larger than the drawn circle. method_25402 uses
        // the same test.
        boolean overClose = (mx - cx) * (mx - cx) + (my - cy) * (my - cy) < 100;
        closeHover = UI.approach(closeHover, overClose ? 1 : 0, 14f, dt);
        Render2D.circle(ctx, cx, cy, 9, UI.lerp(0x20FFFFFF, 0xFFF87171, closeHover));
        UI.textCentered(ctx, UI.icon("✕"), cx + 0.5f, cy - 4, UI.lerp(0xFF9C9CB4, 0xFFFFFFFF, closeHover));

        // ── Kaydırmalı panel (sekme içeriği) — sekme değişince içerik yandan kayarak gelir ──
        contentAnim = UI.approach(contentAnim, 1, 14f, dt);
        // The content starts 14 px to the right and slides into place as contentAnim eases to 1.
        float slide = (1 - UI.easeOut(contentAnim)) * 14f;
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(slide, 0, 0);
        // The mouse x is shifted back by the slide, so hover states line up with the shifted
        // drawing.
        panel.render(ctx, (int) (mx - slide), my, dt);
        // This pop ends the slide translation, and the next one ends the opening scale.
        ctx.method_51448().method_22909();
        ctx.method_51448().method_22909();

        // Gökyüzü ayarı için canlı dünya yoksa hâlâ düzenlenebilir olduğunu söyle
        if (TABS.get(tab).id().equals("sky") && field_22787.field_1687 == null)
            UI.textCentered(ctx, UI.t("Değişiklikleri görmek için bir dünyaya gir"), field_22789 / 2f, py + ph + 4, 0xFF5F5F78);
    }

    /**
     * Builds the six-letter title one character at a time, each with its own colour, then draws
     * the icon tile and the text.
     */
    private void drawLogo(class_332 ctx, float x, float y) {
        String name = "Daltevel";
        class_5250 txt = class_2561.method_43473();
        double time = System.currentTimeMillis() / 1000.0;
        for (int i = 0; i < name.length(); i++) {
            // hafif ton geçişli renkler
            float f = (float) (((float) i / name.length() + time * 0.15) % 1.0);
            // Three-stop blend: the first half of the phase goes between the first two constants,
            // the second half between the last two.
            int c = f < 0.5f ? UI.lerp(0xFF8B5CF6, 0xFF22D3EE, f * 2) : UI.lerp(0xFF22D3EE, 0xFFF472B6, (f - 0.5f) * 2);
            // Only the low 24 RGB bits of c are passed as the style colour, so its alpha byte is
            // dropped.
            txt.method_10852(class_2561.method_43470(String.valueOf(name.charAt(i)))
                    .method_10862(class_2583.field_24360.method_27704(UI.FONT_BOLD).method_36139(c & 0xFFFFFF)));
        }
        Render2D.glow(ctx, x, y + 1, 18, 18, 6, 4, UI.alpha(0xFF8B5CF6, 0.4f));
        Render2D.gradient(ctx, x, y + 1, 18, 18, 6, 0xFF8B5CF6, 0xFF22D3EE, true);
        Render2D.triangle(ctx, x + 9, y + 5, x + 4.5f, y + 14, x + 13.5f, y + 14, 0xDDFFFFFF); // daltevel üç kenar
        UI.textScaled(ctx, txt, x + 24, y + 2, 1.45f, 0xFFFFFFFF);
        UI.textScaled(ctx, UI.t("v1.1 · ayarlar"), x + 24, y + 18, 0.68f, 0xFF5F5F78);
    }

    // ─────────────────────────────────────────────────────── etkileşim

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // The close button is checked first, so a click on it never reaches the tabs or the panel.
        float cx = px + pw - 22, cy = py + 22;
        if ((mx - cx) * (mx - cx) + (my - cy) * (my - cy) < 100) {
            Widgets.click();
            method_25419();
            return true;
        }
        // Tab hit rows use the same logoH and tabRowH as the drawing, so the hit rows always match
        // the drawn rows.
        float ty = py + logoH();
        float rh = tabRowH();
        for (int i = 0; i < TABS.size(); i++) {
            float y = ty + i * rh;
            // The whole row height counts here, which is slightly more than the inset hover band
            // drawn in method_25394.
            if (mx >= px + 8 && mx < px + SIDE - 8 && my >= y && my < y + rh) {
                switchTab(i);
                return true;
            }
        }
        // The panel gets the click only after the close button and the tabs declined it, and super
        // only after the panel declined too.
        if (panel.mouseClicked(mx, my, button)) return true;
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        // The panel gets first chance at drags, and super handles them only when the panel
        // declines.
        return panel.mouseDragged(mx, my, button) || super.method_25403(mx, my, button, dx, dy);
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        // The release always reaches both the panel and super; the panel's result is ignored.
        panel.mouseReleased(mx, my, button);
        return super.method_25406(mx, my, button);
    }

    @Override
    public boolean method_25401(double mx, double my, double h, double v) {
        // Only the vertical scroll amount is passed to the panel.
        return panel.mouseScrolled(mx, my, v) || super.method_25401(mx, my, h, v);
    }

    /** Çark tuşu atama modu: açıkken bir sonraki tuş yeni çark tuşu olur. */
    private static boolean bindingWheel;

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        // While capturing, every key is consumed: Escape cancels, and any other key becomes the
        // new wheel key. Capture mode ends either way, and returning true keeps the key from going
        // anywhere else.
        if (bindingWheel) {
            bindingWheel = false;
            if (key != GLFW.GLFW_KEY_ESCAPE) {
                // method_15985 turns the key and scan code into the value bound to
                // MorphWheelScreen.wheelKey.
                MorphWheelScreen.wheelKey.method_1422(class_3675.method_15985(key, scan));
                class_304.method_1426(); // tuş eşlemesini yenile
                field_22787.field_1690.method_1640();
                Widgets.click();
            }
            return true;
        }
        // Right Shift goes through method_25419, so it saves and pushes the settings just like the
        // close button.
        if (key == GLFW.GLFW_KEY_RIGHT_SHIFT) { method_25419(); return true; } // menü tuşuyla kapat
        if (key == GLFW.GLFW_KEY_TAB) {
            // Tab moves forward and Shift+Tab backward; the mods bit 1 is the GLFW shift flag.
            // Adding size - 1 instead of subtracting 1 keeps the value non-negative, so Shift+Tab
            // on tab 0 gives (0 + 8) % 9 = 8.
            int n = (tab + ((mods & 1) != 0 ? TABS.size() - 1 : 1)) % TABS.size();
            switchTab(n);
            return true;
        }
        return panel.keyPressed(key, scan, mods) || super.method_25404(key, scan, mods);
    }

    @Override
    public boolean method_25421() {
        return false; // ayarlar açıkken oyun durmasın
    }

    @Override
    public void method_25419() {
        // Saves the local and common configs before pushing, then lets the superclass finish
        // closing.
        ClientConfig.save();
        CommonConfig.save();
        // ayarları sunucuya gönder
        ServerSession.pushSettings();
        super.method_25419();
    }

    @Override
    public void method_25432() {
        // Saves both configs but does not push settings to the server; only method_25419 calls
        // ServerSession.pushSettings.
        bindingWheel = false;
        ClientConfig.save();
        CommonConfig.save();
    }
}
