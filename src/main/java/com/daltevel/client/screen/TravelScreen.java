/*
 * Builds a tabbed teleport menu whose rows come from session state, the local waypoint list or the
 * player list, and sends travel packets or command strings when a row or its side button is
 * clicked. method_25426 picks the tab set from whether the session is in the lobby and whether
 * games exist, then build() regenerates the rows and the panel geometry. Drawing, clicking and
 * scrolling all read that same geometry and scroll offset, so they agree on where each row sits.
 * Each row is an Opt with a main action and an optional side button, and stayOpen lets a side
 * action keep the screen open after the click.
 */
package com.daltevel.client.screen;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.nav.Waypoints;
import com.daltevel.client.net.ServerSession;
import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;
import com.daltevel.client.ui.Widgets;
import com.daltevel.minigame.GameIcons;
import com.daltevel.net.DaltevelNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1074;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_640;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

/**
 * Işınlanma ekranı. İki mod:
 *  - Lobi: kaldığın yer / yatakların / dünya başlangıcı / rastgele — sunucu uygular; arena varsa Arenalar sekmesi.
 *  - Oyunda: Genel · Yer imleri · Oyuncular (oyuncuya tıklayınca TPA isteği yollar).
 * Sekme değiştirmek için Tab.
 */
@Environment(EnvType.CLIENT)
public class TravelScreen extends class_437 {
    /**
     * Static, so it outlives one screen; only switchTab writes it and only outside the lobby, so
     * reopening in a game restores the last tab while the lobby always starts on tab 0.
     */
    private static int lastTab; // lobi dışında en son açılan sekme

    /**
     * Set by the waypoint delete action and read, then cleared, right after a side button runs in
     * method_25402.
     */
    private boolean stayOpen;
    /**
     * The waypoint awaiting a second delete click, compared by reference, so it keeps matching
     * across rebuilds as long as Waypoints returns the same objects; null means nothing is
     * pending.
     */
    private ClientConfig.Waypoint confirmDel;
    @Environment(EnvType.CLIENT)
    private record Opt(String icon, String title, String sub, int color, boolean enabled, Runnable action, String altLabel, Runnable alt) {
        Opt(String icon, String title, String sub, int color, boolean enabled, Runnable action) {
            this(icon, title, sub, color, enabled, action, null, null);
        }
    }

    /**
     * Labels are also the keys build() switches on, so renaming a label changes which list it
     * shows.
     */
    private String[] tabs;
    private int tab;

    /**
     * hover holds one 0..1 animation value per row and must stay as long as opts; build()
     * reallocates it.
     */
    private List<Opt> opts = new ArrayList<>();
    private float[] hover = new float[0];
    /**
     * scroll is the drawn offset and eases toward scrollTarget each frame; handlers change only
     * scrollTarget unless they need an instant jump.
     */
    private float scroll, scrollTarget;

    /**
     * Computed in build() and shared by drawing and hit tests.
     */
    private float cx, cy, cw, ch, listY, listH;
    /**
     * Rows are spaced ROW apart but drawn BOX tall, leaving a 6 px gap between them.
     */
    private static final int ROW = 46, BOX = 40;
    /**
     * Zero until the first method_25426 call; later calls keep the tab and the opening animation
     * start.
     */
    private long opened;

    public TravelScreen() { super(class_2561.method_43470("Işınlanma")); }

    private boolean lobby() { return ServerSession.inLobby(); }

    @Override
    protected void method_25426() {
        // Only the first call picks the tab; later calls just rebuild the tab set and layout.
        if (opened == 0) { opened = System.currentTimeMillis(); tab = lobby() ? 0 : lastTab; }
        tabs = lobby()
                ? (ServerSession.games().isEmpty()
                    ? new String[]{"Nereye", "Yer imleri"}
                    : new String[]{"Nereye", "Arenalar", "Yer imleri"})
                : new String[]{"Genel", "Yer imleri", "Oyuncular"};
        // The tab set can shrink, e.g. from three tabs to two when the games list empties, leaving
        // index 2 out of range.
        if (tab >= tabs.length) tab = 0;
        build();
    }

    private void build() {
        // default covers both "Nereye" and "Genel", which share slot 0.
        List<Opt> l = switch (tabs[tab]) {
            case "Yer imleri" -> waypointOpts();
            case "Oyuncular"  -> playerOpts();
            case "Arenalar"   -> gameOpts();
            default           -> lobby() ? lobbyOpts() : generalOpts();
        };
        opts = l;
        hover = new float[opts.size()];
        // A new list starts at the top; callers that want the old position restore it afterwards.
        scrollTarget = 0;
        scroll = 0;
        cw = Math.min(this.field_22789 - 24, 390);
        // Example with field_22789 500 and field_22790 300: cw = 390, maxRows = max(3, 170/46 = 3)
        // = 3; with 5 rows listH = 138, ch = 224, cx = 55, cy = 38, listY = 114. With no rows,
        // rows is still 1 so the panel keeps a body.
        int maxRows = Math.max(3, (this.field_22790 - 130) / ROW);
        int rows = Math.min(maxRows, Math.max(1, opts.size()));
        listH = rows * ROW;
        ch = 80 + listH + 6;
        cx = (this.field_22789 - cw) / 2f;
        cy = (this.field_22790 - ch) / 2f;
        // 76 px below the top leaves room for the title and the tab strip at cy + 48 to cy + 68.
        listY = cy + 76;
    }

    /**
     * Only a numeric destination id is sent; the server decides where it leads.
     */
    private static void travel(int id) { ClientPlayNetworking.send(new DaltevelNet.Travel(id)); }

    private void cmd(String c) {
        // Silently does nothing when field_22787 or its field_1724 is null.
        if (field_22787 != null && field_22787.field_1724 != null) field_22787.field_1724.field_3944.method_45730(c);
    }

    // --- seçenek üreticileri ---

    private List<Opt> lobbyOpts() {
        List<Opt> l = new ArrayList<>();
        DaltevelNet.LobbyMenu m = ServerSession.menu();
        // With no menu the tab shows nothing at all, and build() still sizes the panel for one
        // row.
        if (m == null) return l;

        if (m.hasLast()) {
            l.add(new Opt("@recovery_compass", "Kaldığım yere dön", m.lastWhere() + " · en son bıraktığın yer",
                    0xFF22D3EE, true, () -> travel(0)));
        }
        for (int i = 0; i < m.beds().size(); i++) {
            // The -1 limit keeps empty trailing fields, so "bed\t\tdim" yields three parts with an
            // empty biome, which the subtitle then omits.
            String[] b = m.beds().get(i).split("\t", -1);
            String bed = b.length > 0 ? class_1074.method_4662(b[0]) : "Yatak";
            String biome = b.length > 1 && !b[1].isEmpty() ? class_1074.method_4662(b[1]) : "";
            String dim = b.length > 2 ? b[2] : "";
            // Bed ids start at 10, so the second bed sends 11; the local copy lets the lambda
            // capture it.
            int id = 10 + i;
            l.add(new Opt("@red_bed", (i + 1) + ". yatak · " + bed,
                    (biome.isEmpty() ? "" : biome + " · ") + dim + " · burada doğ", 0xFF34D399, true, () -> travel(id)));
        }
        // A disabled placeholder with a null action; the click handler requires both enabled and a
        // non-null action.
        if (m.beds().isEmpty()) {
            l.add(new Opt("@white_bed", "Yatağın yok", "Bir yatağa sağ tıkla ya da yat; birden çok yatak kaydedebilirsin",
                    0xFF34D399, false, null));
        }
        l.add(new Opt("@grass_block", "Dünya başlangıcı", "Herkesin başladığı yer", 0xFFFBBF24, true, () -> travel(2)));
        l.add(new Opt("@ender_pearl", "Rastgele bir yer", "400 – 3000 blok uzakta keşfe çık", 0xFFF472B6, true, () -> travel(3)));
        return l;
    }

    private List<Opt> gameOpts() {
        List<Opt> l = new ArrayList<>();
        for (String row : ServerSession.games()) {
            String[] g = row.split("\t", -1);
            // Rows with fewer than five tab-separated fields are dropped; field 3 is parsed as a
            // decimal int, falling back to a fixed colour.
            if (g.length < 5) continue;
            int color;
            try { color = Integer.parseInt(g[3]); } catch (NumberFormatException e) { color = 0xFFA78BFA; }
            String id = g[0];
            // §state sinyali render'da durum hapına çevrilir (Başlıyor/Yeni tur/Sürüyor/Katıl).
            l.add(new Opt("@" + class_7923.field_41178.method_10221(GameIcons.item(id)).method_12832(), g[1], g[2], color, true,
                    () -> cmd("oyun " + id), "§state", null));
        }
        return l;
    }

    /** Arenalar sekmesi açıkken satırları yeniden kurar; satır sayısı değiştiyse tam kurulum yapar. */
    public void refreshGames() {
        // Ignored unless the current tab is "Arenalar", so game updates cannot replace another
        // tab's rows.
        if (tabs == null || tab >= tabs.length || !"Arenalar".equals(tabs[tab])) return;
        float keep = scrollTarget;
        List<Opt> n = gameOpts();
        if (n.size() != opts.size()) { build(); return; } // tam kurulum zaten kaydırmayı sıfırlar
        // Same row count: rows are swapped in place and the hover array and scroll are kept, so
        // the list doesn't jump or re-animate.
        opts = n;
        scroll = scrollTarget = keep;
    }

    private List<Opt> generalOpts() {
        List<Opt> l = new ArrayList<>();

        // Gelen istek (bekliyorsa en üstte, Reddet düğmesiyle): yanıtlanınca temizlenir.
        String from = ServerSession.tpaFrom();
        // A pending request is listed first; both of its buttons send a command and then clear it
        // from the session.
        if (from != null) {
            boolean here = ServerSession.tpaHere();
            l.add(new Opt("@ender_eye", from + (here ? " seni çağırıyor" : " yanına gelmek istiyor"),
                    "Kabul etmek için tıkla", 0xFF34D399, true,
                    () -> { cmd("tpkabul"); ServerSession.clearTpa(); },
                    "Reddet", () -> { cmd("tpred"); ServerSession.clearTpa(); }));
        }

        // Inside the "daltevel:oyunlar" dimension only the leave-game row is offered, hence the
        // early return.
        boolean game = field_22787 != null && field_22787.field_1687 != null
                && field_22787.field_1687.method_27983().method_29177().toString().equals("daltevel:oyunlar");
        if (game) {
            l.add(new Opt("@oak_door", "Oyundan çık, lobiye dön", "Eşyaların ve her şeyin aynen geri gelir",
                    0xFFA78BFA, true, () -> travel(4)));
            return l;
        }
        l.add(new Opt("@nether_star", "Lobiye dön",
                "Konumun kaydedilir, sonra kaldığın yerden devam edersin",
                0xFFA78BFA, true, () -> travel(4)));
        l.add(new Opt("@compass", "Yer imlerine ışınlan",
                Waypoints.all(field_22787).size() + " yer imi · 30 sn'de bir", 0xFF22D3EE, true, () -> switchTab(1)));
        l.add(new Opt("@player_head", "Oyuncuya ışınlan", "Birine istek gönder ya da yanına çağır", 0xFFFBBF24, true, () -> switchTab(2)));
        return l;
    }

    private static String dimName(String d) {
        // Only the three vanilla dimension ids get names; any other id is shown raw.
        return switch (d) {
            case "minecraft:overworld" -> "Yer üstü";
            case "minecraft:the_nether" -> "Nether";
            case "minecraft:the_end" -> "End";
            default -> d;
        };
    }

    private List<Opt> waypointOpts() {
        List<Opt> l = new ArrayList<>();
        // Without a world the tab is left fully empty, without even the placeholder row.
        if (field_22787 == null || field_22787.field_1687 == null) return l;
        String cur = field_22787.field_1687.method_27983().method_29177().toString();
        boolean lobby = lobby();
        for (ClientConfig.Waypoint w : Waypoints.all(field_22787)) {
            // Lobinin kendisi bir yer imi olarak orada görünmesin.
            if (w.dim.equals("daltevel:lobby")) continue;
            String sub;
            // Distance is shown only outside the lobby and in the same dimension, and is
            // horizontal only: dx 30, dz 40 gives "50 blok", truncated by the int cast.
            if (!lobby && w.dim.equals(cur) && field_22787.field_1724 != null) {
                double dx = w.x - field_22787.field_1724.method_23317(), dz = w.z - field_22787.field_1724.method_23321();
                sub = dimName(w.dim) + " · " + (int) Math.sqrt(dx * dx + dz * dz) + " blok uzakta";
            } else {
                sub = dimName(w.dim);
            }
            // A stable local for both lambdas and the reference comparison on confirmDel.
            ClientConfig.Waypoint wp = w;
            boolean conf = confirmDel == wp;
            l.add(new Opt("@lodestone", w.name, conf ? "Silmek için tekrar tıkla" : sub + " · ışınlan", w.color, true,
                    () -> ClientPlayNetworking.send(new DaltevelNet.TpWaypoint(wp.dim, wp.x, wp.y, wp.z, wp.name)),
                    // ✕ Sil: ilk tık onay ister, ikinci tık siler; ekran açık kalır.
                    conf ? "Emin?" : "✕ Sil", () -> {
                        // Tells method_25402 not to close the screen after this side button.
                        stayOpen = true;
                        // The first click marks wp so the rebuilt row shows the confirm texts; a
                        // second click on the same row removes it, while clicking another row's
                        // button moves the mark there.
                        if (confirmDel == wp) { Waypoints.remove(field_22787, wp); confirmDel = null; }
                        else confirmDel = wp;
                        float keep = scrollTarget; // liste yeniden kuruldu; kaydırmayı yeniden sınırla
                        // Safe mid-click: method_25402 returns right after the side action, so it
                        // never walks the replaced list.
                        build();
                        // Example: with listH 138 and 6 rows the maximum is 276 - 138 = 138; after
                        // one deletion it is 230 - 138 = 92, so a kept 138 becomes 92.
                        scroll = scrollTarget = Math.min(keep, Math.max(0, opts.size() * ROW - listH));
                    }));
        }
        // The placeholder appears when every waypoint was skipped or none exist.
        if (l.isEmpty()) l.add(new Opt("@compass", "Henüz yer imin yok",
                "Haritadan ya da yer imi tuşuyla ekleyebilirsin", 0xFF22D3EE, false, null));
        return l;
    }

    private List<Opt> playerOpts() {
        List<Opt> l = new ArrayList<>();
        if (field_22787 == null || field_22787.method_1562() == null || field_22787.field_1724 == null) return l;
        String me = field_22787.field_1724.method_7334().getName();
        List<class_640> list =
                new ArrayList<>(field_22787.method_1562().method_2880());
        list.sort((a, b) -> a.method_2966().getName().compareToIgnoreCase(b.method_2966().getName()));
        for (class_640 e : list) {
            String n = e.method_2966().getName();
            // The local player is matched by name and left out.
            if (n.equals(me)) continue;
            // The main click sends "tpa" with the name and the side button "tpahere"; the command
            // strings are passed with no leading slash.
            l.add(new Opt("@player_head", n, "Tıkla: yanına git (istek) · sağdaki: yanına çağır", 0xFFFBBF24, true,
                    () -> cmd("tpa " + n), "Çağır", () -> cmd("tpahere " + n)));
        }
        if (l.isEmpty()) l.add(new Opt("@player_head", "Sunucuda başka kimse yok",
                "Arkadaşların girince burada görünür", 0xFFFBBF24, false, null));
        return l;
    }

    /**
     * lastTab is not written in the lobby because lobby tab indexes mean different tabs.
     */
    private void switchTab(int t) { tab = t; if (!lobby()) lastTab = t; build(); }

    /**
     * Empty because method_25394 paints its own full-screen gradient.
     */
    @Override public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {}
    public boolean method_25421() { return false; } // oyunu duraklatmaz

    /**
     * Tabs split cw - 28 evenly and are drawn 4 px narrower for a gap: cw 390 with three tabs
     * gives about 120.7 each.
     */
    private float tabW() { return (cw - 28) / tabs.length; }
    private float tabX(int i) { return cx + 14 + i * tabW(); }
    // Sağdaki alternatif buton (Çağır / Reddet / Sil) için sabit konum — çizim ve tıklama aynı kaynaktan.
    private float altX(float x, float w) { return x + w - 62; }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        ctx.method_25296(0, 0, this.field_22789, this.field_22790, 0x80060610, 0xB00C0716);
        ctx.method_51452();
        // open rises from 0 to 1 over 240 ms, sliding the panel up from 12 px lower and fading in
        // its shadow and glow.
        float open = UI.easeOut((System.currentTimeMillis() - opened) / 240f);
        // A fixed step, so hover animation speed follows the frame rate.
        float dt = 1f / 60f;
        // Each frame covers 35% of the remaining distance to scrollTarget.
        scroll += (scrollTarget - scroll) * 0.35f;

        // Pushed so the slide offset applies to the panel only; it is popped before the footer
        // line is drawn.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(0, (1f - open) * 12f, 0);

        Render2D.shadow(ctx, cx, cy, cw, ch, 16, 22, UI.alpha(0xFF000000, 0.6f * open));
        Render2D.glow(ctx, cx, cy, cw, ch, 16, 6, UI.alpha(0xFF22D3EE, 0.14f * open));
        Render2D.gradient(ctx, cx, cy, cw, ch, 16, 0xF81A1A28, 0xF8101018, false);
        Render2D.outline(ctx, cx, cy, cw, ch, 16, 1, 0x20FFFFFF);

        Render2D.gradient(ctx, cx + 16, cy + 14, 26, 26, 8, 0xFF8B5CF6, 0xFF22D3EE, true);
        drawIcon(ctx, "@ender_pearl", cx + 29, cy + 27, 1.05f, 0xFFFFFFFF);
        boolean lobby = lobby();
        UI.textScaled(ctx, UI.b(lobby ? "Nereye gitmek istersin?" : "Işınlanma"), cx + 50, cy + 15, 1.15f, 0xFFEDEDF4);
        // Oyunda ışınlanma yalnızca hasar almıyorken çalışır; uyarıyı göster.
        UI.textScaled(ctx, UI.t(lobby
                ? "Daltevel Lobisi · koordinatların burada gizli"
                : "Sadece güvendeyken (hasar almıyorken) çalışır"), cx + 50, cy + 29, 0.72f, 0xFF9C9CB4);

        float tw = tabW();
        for (int i = 0; i < tabs.length; i++) {
            float x = tabX(i), y = cy + 48;
            boolean sel = i == tab, over = mx >= x && mx < x + tw - 4 && my >= y && my < y + 20;
            Render2D.rect(ctx, x, y, tw - 4, 20, 8, sel ? UI.alpha(0xFF8B5CF6, 0.35f) : (over ? 0xFF262636 : 0xFF1C1C28));
            if (sel) Render2D.outline(ctx, x, y, tw - 4, 20, 8, 1, UI.alpha(0xFF22D3EE, 0.7f));
            UI.textCentered(ctx, sel ? UI.b(tabs[i]) : UI.t(tabs[i]), x + (tw - 4) / 2, y + 6, sel ? 0xFFEDEDF4 : 0xFF9C9CB4);
        }

        // Clips rows to the list band so partly scrolled rows are cut at its edges.
        ctx.method_44379((int) cx, (int) listY, (int) (cx + cw), (int) (listY + listH));
        // Rows scrolled under the header or footer must not react to the pointer.
        boolean inList = my >= listY && my < listY + listH;
        for (int i = 0; i < opts.size(); i++) {
            Opt o = opts.get(i);
            float y = listY + i * ROW - scroll;
            float x = cx + 14, w = cw - 28;
            // Rows fully outside the band are skipped.
            if (y + BOX < listY || y > listY + listH) continue;
            // The side button takes precedence: while over it, the row itself is not treated as
            // hovered.
            boolean overAlt = inList && o.alt != null && mx >= altX(x, w) && mx < x + w - 8 && my >= y + 10 && my < y + 30;
            boolean over = inList && o.enabled && !overAlt && mx >= x && mx < x + w && my >= y && my < y + BOX;
            hover[i] = UI.approach(hover[i], over ? 1f : 0f, 14f, dt);
            // Kutu karanlık; satır rengi üzerine gelince zemine karışır.
            int bg = UI.lerp(0xFF1E1E2C, UI.lerp(0xFF1E1E2C, o.color, 0.22f), hover[i]);
            Render2D.rect(ctx, x, y, w, BOX, 10, o.enabled ? bg : 0xFF17171F);
            Render2D.outline(ctx, x, y, w, BOX, 10, 1, UI.alpha(o.color, o.enabled ? 0.15f + 0.5f * hover[i] : 0.05f));
            Render2D.rect(ctx, x + 1, y + 9, 2.5f, 22, 1.2f, UI.alpha(o.color, o.enabled ? 0.35f + 0.65f * hover[i] : 0.1f));

            // Yumuşak ikon parıltısı
            Render2D.gradient(ctx, x + 7, y + 6, 28, 28, 8, UI.alpha(o.color, o.enabled ? 0.3f + 0.2f * hover[i] : 0.08f),
                    UI.alpha(o.color, o.enabled ? 0.1f : 0.03f), true);
            Render2D.outline(ctx, x + 7, y + 6, 28, 28, 8, 1, UI.alpha(o.color, o.enabled ? 0.35f + 0.4f * hover[i] : 0.08f));
            drawIcon(ctx, o.icon, x + 21, y + 20, 1.15f + 0.1f * hover[i], o.enabled ? o.color : 0xFF5F5F78);

            UI.text(ctx, UI.b(o.title), x + 43 + hover[i] * 2, y + 9, o.enabled ? 0xFFEDEDF4 : 0xFF5F5F78);
            UI.textScaled(ctx, UI.t(o.sub), x + 43 + hover[i] * 2, y + 22, 0.75f, o.enabled ? 0xFF9C9CB4 : 0xFF5F5F78);

            if ("§state".equals(o.altLabel)) {
                // Arena durum hapı: alt yazıdan türetilir.
                String st = o.sub;
                String lb; int pc;
                // Checked in order on the subtitle text: "başlıyor" anywhere wins, then a "Tur
                // bitti" prefix, then waiting or empty texts; anything else is "Sürüyor". A
                // subtitle starting "Tur bitti" gives the cyan "Yeni tur" pill.
                if (st.contains("başlıyor")) { lb = "Başlıyor"; pc = 0xFFFBBF24; }
                else if (st.startsWith("Tur bitti")) { lb = "Yeni tur"; pc = 0xFF22D3EE; }
                else if (st.contains("bekliyor") || st.startsWith("Kimse yok")) { lb = "Katıl"; pc = 0xFFA1A1AA; }
                else { lb = "Sürüyor"; pc = 0xFF34D399; }
                float pw = 54, px = x + w - pw - 8, py = y + 11;
                Render2D.rect(ctx, px, py, pw, 18, 9, UI.alpha(pc, 0.16f + 0.14f * hover[i]));
                Render2D.outline(ctx, px, py, pw, 18, 9, 1, UI.alpha(pc, 0.55f));
                Render2D.rect(ctx, px + 8, py + 7, 4, 4, 2, pc);
                UI.textScaled(ctx, UI.b(lb), px + 16, py + 5.5f, 0.75f, pc);
            } else if (o.alt != null) {
                float ax = altX(x, w);
                Render2D.rect(ctx, ax, y + 10, 54, 20, 7, overAlt ? UI.alpha(o.color, 0.45f) : 0xFF2A2A3C);
                UI.textCentered(ctx, UI.t(o.altLabel), ax + 27, y + 16, 0xFFEDEDF4);
            } else if (o.enabled) {
                // The chevron only shows on enabled rows that have no side control.
                UI.text(ctx, UI.icon("›"), x + w - 14 + hover[i] * 3, y + 16, UI.alpha(o.color, 0.4f + 0.6f * hover[i]));
            }
        }
        ctx.method_44380();

        float maxScroll = Math.max(0, opts.size() * ROW - listH);
        if (maxScroll > 0) {
            // Thumb length is proportional to the visible share: listH 138 with 6 rows gives 138 *
            // 138 / 276 = 69, and at scroll 69 of 138 it starts 34.5 px down.
            float bh = listH * listH / (opts.size() * ROW);
            float by = listY + (listH - bh) * (scroll / maxScroll);
            Render2D.rect(ctx, cx + cw - 7, by, 3, bh, 1.5f, 0x50FFFFFF);
        }
        ctx.method_51448().method_22909();

        UI.textCentered(ctx, UI.t("Esc: kapat  ·  G: menüyü tekrar aç  ·  Tab: sekme değiştir"),
            field_22789 / 2f, cy + ch + 8, 0xFF5F5F78);
    }

    /**
     * Simge: "@" ile başlıyorsa eşya kimliği (örn. "@lodestone") ve eşya olarak çizilir;
     * değilse simge yazı tipiyle yazılır.
     */
    private static final Map<String, class_1799> STACKS = new HashMap<>();

    private static void drawIcon(class_332 ctx, String icon, float cx, float cy, float scale, int color) {
        if (icon != null && icon.startsWith("@")) {
            // The text after "@" becomes the identifier passed to method_10223.
            class_1799 st = STACKS.computeIfAbsent(icon, k ->
                    new class_1799(class_7923.field_41178.method_10223(class_2960.method_60656(k.substring(1)))));
            class_4587 m = ctx.method_51448();
            m.method_22903();
            m.method_46416(cx, cy, 0);
            m.method_22905(scale, scale, 1f);
            // Moved, scaled, drawn at -8, -8 so the 16 px item centres on (cx, cy), then popped.
            ctx.method_51427(st, -8, -8); // 16px'lik öğeyi merkeze
            m.method_22909();
            return;
        }
        // Non-"@" icons are drawn as a text glyph, offset to sit roughly centred.
        UI.textScaled(ctx, UI.icon(icon), cx - 6.5f, cy - 6.5f, 1.3f, color);
    }

    @Override
    public boolean method_25401(double mx, double my, double h, double v) {
        float maxScroll = Math.max(0, opts.size() * ROW - listH);
        // Each unit of v moves the target by one ROW, positive v toward offset 0, clamped to [0,
        // maxScroll]; v = 1 at target 46 gives 0.
        scrollTarget = Math.max(0, Math.min(maxScroll, scrollTarget - (float) v * ROW));
        return true;
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        // Wraps around: the last tab of three goes back to 0.
        if (key == GLFW.GLFW_KEY_TAB) { Widgets.click(); switchTab((tab + 1) % tabs.length); return true; } // Tab
        return super.method_25404(key, scan, mods);
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        float tw = tabW();
        for (int i = 0; i < tabs.length; i++) {
            float x = tabX(i), y = cy + 48;
            if (mx >= x && mx < x + tw - 4 && my >= y && my < y + 20) {
                // A click on the current tab is still consumed, with no sound or rebuild.
                if (i != tab) { Widgets.click(); switchTab(i); }
                return true;
            }
        }
        // Clicks outside the list band never reach rows, even if a row's box extends there.
        if (my >= listY && my < listY + listH) {
            for (int i = 0; i < opts.size(); i++) {
                Opt o = opts.get(i);
                float y = listY + i * ROW - scroll;
                float x = cx + 14, w = cw - 28;
                // Checked before the main action, because the side button lies inside the row's
                // box.
                if (o.alt != null && mx >= altX(x, w) && mx < x + w - 8 && my >= y + 10 && my < y + 30) {
                    Widgets.click();
                    o.alt.run();
                    // Yalnızca stayOpen isteyen düğme (Sil) ekranı açık tutar; diğerleri kapatır.
                    if (!stayOpen) method_25419();
                    // Reset at once so the next side button closes again by default.
                    stayOpen = false;
                    return true;
                }
                if (o.enabled && o.action != null && mx >= x && mx < x + w && my >= y && my < y + BOX) {
                    Widgets.click();
                    int before = tab;
                    o.action.run();
                    // Actions that switch tabs keep the screen open; all others close it after
                    // running.
                    if (tab == before) method_25419(); // sekme değiştiyse açık kal
                    return true;
                }
            }
        }
        // Clicks on no tab or row fall through to the superclass.
        return super.method_25402(mx, my, button);
    }
}
