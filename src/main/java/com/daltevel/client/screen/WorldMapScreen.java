/*
 * A full-screen, client-side world map that also works as a rectangle picker for claims and
 * villages. Rendering fills the screen, then draws the cached 256-block map regions, claim
 * overlays, the active picker or buy panel, markers, the player arrow, the header and the cursor
 * coordinates. The mouse and key handlers only change the camera (camX, camZ, zoom) and the
 * selection or buy state, and the next render reads that state. Two kinds of claim action go to
 * the server through ClientPlayNetworking: a new claim or village rectangle, and the purchase of a
 * claim that is for sale.
 */
package com.daltevel.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.fx.Seasons;
import com.daltevel.client.nav.ClientClaims;
import com.daltevel.client.nav.ClientLocks;
import com.daltevel.client.nav.DeathMarker;
import com.daltevel.client.nav.EventMarkers;
import com.daltevel.client.nav.MapStore;
import com.daltevel.client.nav.Waypoints;
import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;
import com.daltevel.client.ui.Widgets;
import com.daltevel.net.DaltevelNet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

/**
 * Tam ekran dünya haritası: sürükleyince kayar, tekerlekle yakınlaşır, alanları gösterir.
 *
 * Sağ tık = buraya yer imi. Açılışta başlık yumuşak belirir.
 */
@Environment(EnvType.CLIENT)
public class WorldMapScreen extends class_437 {
    /**
     * Static, so every map opened later in the session starts at the last zoom level the wheel
     * set.
     */
    private static float savedZoom = 1f;

    private double camX, camZ;       // dünya bloğu, haritanın merkezinde
    private float zoom = savedZoom;  // 1 = blok başına bir piksel
    /**
     * Scale actually used to convert between blocks and pixels in sx, sy, bx and bz; zoom is the
     * target that the wheel and the header percentage use.
     */
    private float zoomShown = savedZoom;
    private boolean dragging;
    /**
     * Stays 0 until the first method_25426 call, which stores the time that the header slide-in
     * animation is measured from.
     */
    private long opened;
    private final int openKey;
    /**
     * Null both for the normal map and for a picker entered through the map's own claim button;
     * method_25419 uses this to decide between returning to a parent and just leaving pick mode.
     */
    private class_437 claimParent;
    private boolean pickMode;
    private boolean villageMode;
    private String claimName = "";
    /**
     * Selection corners in block coordinates, stored in drag order and not sorted; selX0 == null
     * means there is no selection, and all four are always set together.
     */
    private Integer selX0, selZ0, selX1, selZ1;
    private boolean selecting, panning;

    /**
     * Alan seçici modu: sol sürükleyerek dikdörtgen çizilir.
     */
    public static WorldMapScreen claimPicker(class_437 parent, int side, String name) {
        // Picker instances get -1 as the open key, and method_25404 ignores the open key while
        // picking anyway, so the picker cannot be closed with the map key.
        WorldMapScreen s = new WorldMapScreen(-1);
        s.claimParent = parent;
        s.pickMode = true;
        s.claimName = name == null ? "" : name;
        return s;
    }

    /** Köy kurmak için seçici — aynı akış, köy kurallarıyla. */
    public static WorldMapScreen villagePicker(class_437 parent, String name) {
        // Reuses the claim picker setup (parent, pickMode, name) and then switches selProblem, the
        // hints and the payload code to the village rules.
        WorldMapScreen s = claimPicker(parent, 0, name);
        s.villageMode = true;
        return s;
    }
    private boolean picking() { return pickMode; }

    @Override
    public void method_25419() {
        // Haritanın içinden başlatılan seçimde (parent yok) ekran kapanmaz; yalnız seçim modundan çıkılır.
        if (pickMode && claimParent == null) { pickMode = false; selX0 = null; return; }
        // A picker opened from another screen hands control back to that parent instead of
        // closing.
        if (picking()) field_22787.method_1507(claimParent);
        else super.method_25419();
    }

    /**
     * Inverse of sx: pixel offset from the horizontal centre divided by zoomShown, added to camX,
     * then passed through method_15357. At width 800, camX 0 and zoomShown 2, mouse x 420 gives 20
     * / 2 = 10 before that call.
     */
    private int bx(double mx) { return class_3532.method_15357(camX + (mx - field_22789 / 2.0) / zoomShown); }
    private int bz(double my) { return class_3532.method_15357(camZ + (my - field_22790 / 2.0) / zoomShown); }

    /** Seçilen alan neden uygun değil? null ise uygun. */
    private String selProblem() {
        // Without claim sync data every selection is rejected, and this message comes first even
        // when nothing is selected.
        DaltevelNet.ClaimSync s = ClientClaims.sync();
        if (s == null) return "Alanlar sadece Daltevel sunucusunda";
        // An empty message still counts as a problem (not null), so the create button stays
        // disabled until a rectangle exists.
        if (selX0 == null) return "";
        // Corners are normalised here because they are stored in drag order; width and height
        // count both edge blocks, so x 10..41 is 32 wide.
        int x0 = Math.min(selX0, selX1), x1 = Math.max(selX0, selX1);
        int z0 = Math.min(selZ0, selZ1), z1 = Math.max(selZ0, selZ1);
        int w = x1 - x0 + 1, h = z1 - z0 + 1;
        // Village rules replace the claim rules completely: no claim count, allowance or synced
        // side limits are checked, only the fixed 32 to 256 side range and the overlap rules.
        if (villageMode) {
            if (w < 32 || h < 32) return "Köyün her kenarı en az 32 blok olmalı";
            if (w > 256 || h > 256) return "Köyün bir kenarı en fazla 256 blok olabilir";
            boolean own = false;
            for (DaltevelNet.ClaimInfo c : ClientClaims.list()) {
                // Inclusive interval overlap on both axes. For example, x 0..31 against a claim at
                // minX 31 overlaps, because 0 <= maxX and 31 >= 31.
                boolean over = x0 <= c.maxX() && x1 >= c.minX() && z0 <= c.maxZ() && z1 >= c.minZ();
                // Other villages are recognised only by their name starting with "Köy: ".
                if (over && c.name().startsWith("Köy: ")) return "Başka bir köyle çakışıyor";
                if (over && c.mine()) own = true;
            }
            // At least one of the player's own claims must intersect the rectangle, otherwise the
            // village is refused.
            return own ? null : "Köy, kendi alanlarından birini içine almalı";
        }
        if (s.count() >= s.max()) return "En fazla " + s.max() + " alanın olabilir";
        if (w < s.minSide() || h < s.minSide()) return "Her kenar en az " + s.minSide() + " blok olmalı";
        if (w > s.maxSide() || h > s.maxSide()) return "Bir kenar en fazla " + s.maxSide() + " blok olabilir";
        // The area is computed as long so large sides cannot overflow int. A 256 × 256 rectangle
        // needs 65536 of the remaining allowance minus used.
        if ((long) w * h > s.allowance() - s.used()) return "Alan hakkın yetmiyor (" + Math.max(0, s.allowance() - s.used()) + " blok² kaldı)";
        // Ordinary claims may not touch any listed claim, including the player's own.
        for (DaltevelNet.ClaimInfo c : ClientClaims.list())
            if (x0 <= c.maxX() && x1 >= c.minX() && z0 <= c.maxZ() && z1 >= c.minZ())
                return "Başka bir alanla çakışıyor";
        return null;
    }

    /** Alt çubuktaki düğmenin dikdörtgeni: 0=iptal 1=temizle 2=oluştur. */
    private float[] pickBtn(int i) {
        // Three 104-pixel buttons with 6-pixel gaps span 324 pixels, centred, 64 pixels above the
        // bottom. At width 800 they start at x 238, 348 and 458.
        float bw = 104, bh = 22, gap = 6, total = bw * 3 + gap * 2;
        float x = field_22789 / 2f - total / 2f + i * (bw + gap), y = field_22790 - 64;
        return new float[]{x, y, bw, bh};
    }

    private void renderPicker(class_332 ctx, int mx, int my) {
        // Validated every frame, so the colours and the create button follow the claim list as it
        // changes while dragging.
        String prob = selProblem();
        boolean ok = prob == null;
        // Seçim dikdörtgeni + boyut etiketi
        if (selX0 != null) {
            int x0 = Math.min(selX0, selX1), x1 = Math.max(selX0, selX1);
            int z0 = Math.min(selZ0, selZ1), z1 = Math.max(selZ0, selZ1);
            // Cyan while the mouse is still held, then green or red depending on selProblem.
            int col = selecting ? 0xFF22D3EE : ok ? 0xFF34D399 : 0xFFF87171;
            // The far edges use x1 + 1 and z1 + 1 so the last block is covered by the outline too.
            float sx0 = sx(x0), sz0 = sy(z0), sx1 = sx(x1 + 1), sz1 = sy(z1 + 1);
            Render2D.rect(ctx, sx0, sz0, sx1 - sx0, sz1 - sz0, 0, UI.alpha(col, 0.22f));
            Render2D.outline(ctx, sx0, sz0, sx1 - sx0, sz1 - sz0, 0, 1.5f, col);
            String dims = (x1 - x0 + 1) + "×" + (z1 - z0 + 1);
            float tw = field_22793.method_1727(dims) * 0.85f;
            Render2D.rect(ctx, (sx0 + sx1) / 2 - tw / 2 - 4, (sz0 + sz1) / 2 - 6, tw + 8, 12, 4, 0xC0101018);
            UI.textScaled(ctx, UI.b(dims), (sx0 + sx1) / 2 - tw / 2, (sz0 + sz1) / 2 - 3.5f, 0.85f, col);
        } else {
            // İmlecin altındaki bloğu çerçevele.
            if (my < field_22790 - 104) {
                float cx = sx(bx(mx)), cz = sy(bz(my));
                Render2D.outline(ctx, cx, cz, Math.max(2, zoomShown), Math.max(2, zoomShown), 0, 1, 0xFF22D3EE);
            }
        }
        // Alt çubuk: durum + düğmeler
        DaltevelNet.ClaimSync s = ClientClaims.sync();
        // Panel is at most 360 pixels wide and keeps 10 pixels of margin on narrow screens;
        // pickerClick tests the same bounds.
        float pw = Math.min(field_22789 - 20, 360), px = field_22789 / 2f - pw / 2, py = field_22790 - 104;
        Render2D.shadow(ctx, px, py, pw, 70, 12, 12, 0x70000000);
        Render2D.gradient(ctx, px, py, pw, 70, 12, 0xF01A1A28, 0xF0111119, false);
        Render2D.outline(ctx, px, py, pw, 70, 12, 1, 0x20FFFFFF);
        String head;
        int hc;
        if (selX0 == null) {
            head = villageMode ? "Sol tıkla sürükleyerek köyün sınırını çiz" : "Sol tıkla basılı tutup sürükleyerek alanı çiz";
            hc = 0xFFEDEEF4;
        } else {
            int w = Math.abs(selX1 - selX0) + 1, h = Math.abs(selZ1 - selZ0) + 1;
            head = ok ? w + " × " + h + " = " + w * h + " blok²" : prob;
            hc = ok ? 0xFF34D399 : 0xFFF87171;
        }
        UI.textCentered(ctx, UI.b(head), field_22789 / 2f, py + 8, hc);
        if (villageMode)
            UI.textCentered(ctx, UI.t("Kendi alanını içine al · 3 sakine ulaşınca köy kurulur").method_54663(0xFF5F5F78), field_22789 / 2f, py + 22, 0xFF5F5F78);
        else if (s != null) {
            String sub = "Alan hakkın: " + Math.max(0, s.allowance() - s.used()) + " blok²  ·  kenar "
                + s.minSide() + "–" + s.maxSide() + " blok";
            UI.textCentered(ctx, UI.t(sub).method_54663(0xFF5F5F78), field_22789 / 2f, py + 22, 0xFF5F5F78);
        }
        String[] labels = {"İptal", "Temizle", villageMode ? "Köyü kur" : "Alanı oluştur"};
        for (int i = 0; i < 3; i++) {
            float[] b = pickBtn(i);
            boolean over = mx >= b[0] && mx < b[0] + b[2] && my >= b[1] && my < b[1] + b[3];
            if (i == 2) {
                // Creating also waits for the mouse to be released, so a half-drawn rectangle
                // cannot be sent.
                boolean can = ok && selX0 != null && !selecting;
                int col = can ? 0xFF34D399 : 0xFF3A3A4A;
                Render2D.gradient(ctx, b[0], b[1], b[2], b[3], 7, col, can ? UI.lerp(col, 0xFF8B5CF6, 0.45f) : col, true);
                if (over && can) Render2D.rect(ctx, b[0], b[1], b[2], b[3], 7, 0x26FFFFFF);
                UI.textCentered(ctx, UI.b(labels[i]), b[0] + b[2] / 2, b[1] + 7, can ? 0xFF0E0E16 : 0xFF5F5F78);
            } else {
                Render2D.rect(ctx, b[0], b[1], b[2], b[3], 7, over ? 0xFF34344A : 0xFF27273A);
                UI.textCentered(ctx, UI.b(labels[i]), b[0] + b[2] / 2, b[1] + 7, 0xFFEDEEF4);
            }
        }
    }

    /**
     * Returns true when a click hits a button or anywhere on the status panel, so that
     * method_25402 does not start a new selection under the panel.
     */
    private boolean pickerClick(double mx, double my) {
        for (int i = 0; i < 3; i++) {
            float[] b = pickBtn(i);
            if (mx < b[0] || mx >= b[0] + b[2] || my < b[1] || my >= b[1] + b[3]) continue;
            switch (i) {
                case 0 -> method_25419();
                case 1 -> selX0 = null;
                case 2 -> {
                    // An invalid create press is swallowed: it returns before the click sound and
                    // sends nothing.
                    if (selX0 == null || selProblem() != null) return true;
                    // 9 = alan, 10 = köy. payload: "x0|z0|x1|z1|isim"
                    ClientPlayNetworking.send(
                        new DaltevelNet.ClaimAction(
                            villageMode ? 10 : 9, 0, 0,
                            selX0 + "|" + selZ0 + "|" + selX1 + "|" + selZ1 + "|" + claimName));
                    // The corners are sent unsorted, in drag order; the selection is cleared
                    // before method_25419 leaves the picker.
                    selX0 = null; Widgets.click(); method_25419(); return true;
                }
            }
            Widgets.click();
            return true;
        }
        // Panel area: 70 pixels tall starting 104 above the bottom, and horizontally within half
        // the panel width of the centre.
        return my >= field_22790 - 104 && my < field_22790 - 34
            && Math.abs(mx - field_22789 / 2.0) < Math.min(field_22789 - 20, 360) / 2.0;
    }

    /** "Alan al" düğmesinin dikdörtgeni. Sağ üstte, koordinat kutusunun altında. */
    private float[] claimBtn() {
        // Sits 42 pixels from the top, below the cursor coordinate box that render draws from y 14
        // to 36.
        return new float[]{field_22789 - 96, 42, 84, 20};
    }

    /** Satın alma paneli açık olan satılık alanın kimliği; -1 ise panel kapalı. */
    private int buyId = -1;

    private static String itemName(String id) {
        // When the id does not parse, the raw id string is shown as the item name.
        class_2960 i = class_2960.method_12829(id == null ? "" : id);
        return i == null ? id : class_7923.field_41178.method_10223(i).method_7848().getString();
    }

    private DaltevelNet.ClaimInfo buyClaim() {
        // Returns null once the claim is no longer for sale, has become the player's own, or has
        // left the list, which closes the panel.
        for (DaltevelNet.ClaimInfo c : ClientClaims.list())
            if (c.id() == buyId && c.forSale() && !c.mine()) return c;
        return null;
    }

    private float[] buyBtn(int i) {
        // Two 106-pixel buttons: close starts 110 pixels left of the centre and buy starts 4
        // pixels right of it, leaving an 8-pixel gap.
        float x = field_22789 / 2f + (i == 0 ? -110 : 4), y = field_22790 - 64;
        return new float[]{x, y, 106, 22};
    }

    private void renderBuy(class_332 ctx, int mx, int my) {
        var c = buyClaim();
        // Closes the panel when the selected claim no longer qualifies, for example after the
        // synced list changes.
        if (c == null) { buyId = -1; return; }
        float pw = Math.min(field_22789 - 20, 340), px = field_22789 / 2f - pw / 2, py = field_22790 - 104;
        Render2D.shadow(ctx, px, py, pw, 70, 12, 12, 0x70000000);
        Render2D.gradient(ctx, px, py, pw, 70, 12, 0xF01A1A28, 0xF0111119, false);
        Render2D.outline(ctx, px, py, pw, 70, 12, 1, UI.alpha(0xFFFBBF24, 0.5f));
        UI.textCentered(ctx, UI.b("Satılık: " + c.owner() + " · " + c.name()), field_22789 / 2f, py + 8, 0xFFFDE68A);
        String info = c.width() + "×" + c.depth() + " blok  ·  Fiyat: " + c.salePrice() + " " + itemName(c.saleItem());
        UI.textCentered(ctx, UI.t(info), field_22789 / 2f, py + 22, 0xFFEDEEF4);
        for (int i = 0; i < 2; i++) {
            float[] b = buyBtn(i);
            boolean over = mx >= b[0] && mx < b[0] + b[2] && my >= b[1] && my < b[1] + b[3];
            if (i == 1) {
                Render2D.gradient(ctx, b[0], b[1], b[2], b[3], 7, 0xFFFBBF24, 0xFFF59E0B, true);
                if (over) Render2D.rect(ctx, b[0], b[1], b[2], b[3], 7, 0x26FFFFFF);
                UI.textCentered(ctx, UI.b("Satın al"), b[0] + b[2] / 2, b[1] + 7, 0xFF0E0E16);
            } else {
                Render2D.rect(ctx, b[0], b[1], b[2], b[3], 7, over ? 0xFF34344A : 0xFF27273A);
                UI.textCentered(ctx, UI.b("Kapat"), b[0] + b[2] / 2, b[1] + 7, 0xFFEDEEF4);
            }
        }
    }

    public WorldMapScreen(int openKey) {
        super(class_2561.method_43470("Dünya Haritası"));
        this.openKey = openKey;
        var p = class_310.method_1551().field_1724;
        // The camera starts over the player; without a player it stays at 0, 0.
        if (p != null) { camX = p.method_23317(); camZ = p.method_23321(); }
    }

    @Override
    protected void method_25426() {
        // Only the first call stores the time, so later calls, such as returning from
        // WaypointScreen, do not replay the header slide-in.
        if (opened == 0) opened = System.currentTimeMillis();
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        // arka planı biz çiziyoruz
    }

    private float sx(double bx) { return (float) (field_22789 / 2.0 + (bx - camX) * zoomShown); }
    private float sy(double bz) { return (float) (field_22790 / 2.0 + (bz - camZ) * zoomShown); }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        ctx.method_25294(0, 0, field_22789, field_22790, 0xFF0B0B12);
        // With no world or player loaded, only the dark background is drawn.
        if (field_22787.field_1687 == null || field_22787.field_1724 == null) return;

        zoomShown = class_3532.method_16439(0.35f, zoomShown, zoom);
        // Snaps once the scale is within 0.001 of the target, so the drawn scale settles exactly
        // on zoom.
        if (Math.abs(zoomShown - zoom) < 0.001f) zoomShown = zoom;
        float open = UI.easeOut((System.currentTimeMillis() - opened) / 220f);

        // — ızgara · çok hafif —
        float step = 32 * zoomShown;
        if (step >= 8) {
            // Screen x of world x 0, reduced modulo the step, gives the first line at or right of
            // the left edge. With camX 10, zoom 1 and width 800: 390 mod 32 = 6.
            double gx = -camX * zoomShown + field_22789 / 2.0, gy = -camZ * zoomShown + field_22790 / 2.0;
            float ox = (float) (gx - Math.floor(gx / step) * step);
            float oy = (float) (gy - Math.floor(gy / step) * step);
            for (float x = ox; x < field_22789; x += step)
                ctx.method_25294((int) x, 0, (int) x + 1, field_22790, 0x0CFFFFFF);
            for (float y = oy; y < field_22790; y += step)
                ctx.method_25294(0, (int) y, field_22789, (int) y + 1, 0x0CFFFFFF);
        }

        // — harita bölgeleri —
        ctx.method_51452();
        double halfW = field_22789 / 2.0 / zoomShown, halfH = field_22790 / 2.0 / zoomShown;
        // Indices of the 256-block regions that cover the visible span. With camX 1000, zoom 1 and
        // width 800 the span is 600..1400, which is regions 2 through 5.
        int rx0 = class_3532.method_15357((camX - halfW) / MapStore.R), rx1 = class_3532.method_15357((camX + halfW) / MapStore.R);
        int rz0 = class_3532.method_15357((camZ - halfH) / MapStore.R), rz1 = class_3532.method_15357((camZ + halfH) / MapStore.R);
        long baseX = (long) Math.floor(camX), baseZ = (long) Math.floor(camZ);
        RenderSystem.enableBlend();
        // Kamera tam sayı taban + kesir olarak uygulanır; büyük koordinatlarda float hassasiyeti korunur.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(field_22789 / 2f, field_22790 / 2f, 0);
        ctx.method_51448().method_22905(zoomShown, zoomShown, 1);
        // After moving to the centre and scaling, only the fraction of the camera is subtracted
        // here. Each region is drawn at rx * 256 - baseX, so it ends up at centre + (rx * 256 -
        // camX) * zoom, the same as sx(rx * 256).
        ctx.method_51448().method_46416((float) -(camX - baseX), (float) -(camZ - baseZ), 0);

        // Kare başına en fazla 4 yeni bölge yüklenir; kalanı sonraki karelere kalır.
        int loads = 0;
        for (int rx = rx0; rx <= rx1; rx++)
            for (int rz = rz0; rz <= rz1; rz++) {
                MapStore.Region r = MapStore.loaded(rx, rz);
                // Regions that are already loaded are always drawn; the cap applies only to calls
                // to MapStore.region, and unloaded regions leave gaps until a later frame.
                if (r == null && loads < 4) { loads++; r = MapStore.region(rx, rz, false); }
                if (r == null) continue;
                // The offset is computed in long before narrowing, so rx * 256 cannot overflow for
                // far coordinates.
                int x = (int) ((long) rx * MapStore.R - baseX);
                int z = (int) ((long) rz * MapStore.R - baseZ);
                ctx.method_25290(r.texture(), x, z, 0, 0, MapStore.R, MapStore.R, MapStore.R, MapStore.R);
            }
        ctx.method_51448().method_22909();
        RenderSystem.disableBlend();
        // üst-alt karartma perdesi
        ctx.method_25296(0, 0, field_22789, 40, 0xC00B0B12, 0x000B0B12);
        ctx.method_25296(0, field_22790 - 34, field_22789, field_22790, 0x000B0B12, 0xC00B0B12);

        // — alanlar —
        for (DaltevelNet.ClaimInfo c : ClientClaims.list()) {
            float x0 = sx(c.minX()), z0 = sy(c.minZ());
            float x1 = sx(c.maxX() + 1), z1 = sy(c.maxZ() + 1);
            // Claims whose screen rectangle lies completely off screen are skipped.
            if (x1 < 0 || x0 > field_22789 || z1 < 0 || z0 > field_22790) continue;
            // Amber for sale, green when the player is a member, red otherwise; the claim open in
            // the buy panel is filled more strongly and outlined thicker.
            int col = c.forSale() ? 0xFFFBBF24 : c.member() ? 0xFF34D399 : 0xFFF87171;
            boolean hl = c.id() == buyId;
            Render2D.rect(ctx, x0, z0, x1 - x0, z1 - z0, 0, UI.alpha(col, hl ? 0.32f : 0.16f));
            Render2D.outline(ctx, x0, z0, x1 - x0, z1 - z0, 0, hl ? 2 : 1, UI.alpha(col, 0.85f));
            // Labels appear only when the claim is wide enough on screen: own claims show their
            // name, others show the owner.
            if (x1 - x0 > 40)
                UI.textScaled(ctx, UI.b(c.mine() ? c.name() : c.owner()), x0 + 4, z0 + 4, 0.7f, UI.lerp(col, 0xFFFFFFFF, 0.5f));
            if (c.forSale() && x1 - x0 > 30)
                UI.textScaled(ctx, UI.b("SATILIK · " + c.salePrice() + " " + itemName(c.saleItem())), x0 + 4, z0 + 13, 0.62f, 0xFFFDE68A);
        }

        // — alan seçici: üstünde dikdörtgen, altında durum çubuğu —
        if (picking()) renderPicker(ctx, mx, my);
        else if (buyId >= 0) renderBuy(ctx, mx, my);

        // — işaretler: ölüm + noktalar + yakındaki oyuncular —
        ClientConfig.Death death = DeathMarker.current(field_22787);
        // Markers are drawn after the panels, so they sit on top of them.
        if (death != null) marker(ctx, mx, my, death.x, death.z, 0xFFFF4D7A, "☠", "Ölüm noktası", true);
        for (EventMarkers.Marker m : EventMarkers.here(field_22787))
            marker(ctx, mx, my, m.pos.method_10263() + 0.5, m.pos.method_10260() + 0.5,
                    EventMarkers.COLORS[m.type], EventMarkers.ICONS[m.type], EventMarkers.NAMES[m.type], true);
        for (ClientConfig.Waypoint w : Waypoints.here(field_22787)) {
            if (!w.visible) continue;
            // Waypoint names are shown at all times only from 50% zoom upward; below that they
            // appear only on hover.
            marker(ctx, mx, my, w.x, w.z, w.color, "\u2691", w.name, zoomShown >= 0.5f);
        }
        for (class_1657 p : field_22787.field_1687.method_18456()) {
            // The local player is skipped because the arrow below draws them, and ClientLocks can
            // hide others.
            if (p == field_22787.field_1724 || ClientLocks.hiddenOnMap(p)) continue;
            float x = sx(p.method_23317()), y = sy(p.method_23321());
            Render2D.circle(ctx, x, y, 4.5f, 0xE0000000);
            Render2D.circle(ctx, x, y, 3.2f, 0xFF22D3EE);
            UI.textScaled(ctx, UI.t(p.method_5477().getString()), x + 6, y - 3, 0.7f, 0xFFBFF6FF);
        }

        // — kendin: yönünü gösteren ok —
        float px = sx(field_22787.field_1724.method_23317()), py = sy(field_22787.field_1724.method_23321());
        // Yaw is converted from degrees to radians.
        float yaw = field_22787.field_1724.method_36454() * 0.017453292f;
        float dx = -class_3532.method_15374(yaw), dz = class_3532.method_15362(yaw);
        // (lx, lz) is (dx, dz) turned by a quarter turn and spreads the arrow's back corners
        // sideways.
        float lx = -dz, lz = dx;
        Render2D.circle(ctx, px, py, 9, UI.alpha(0xFFFFFFFF, 0.12f));
        // A dark triangle (tip 8 ahead, base 5 behind, 5.5 to each side) with a smaller white one
        // on top forms an outlined arrow pointing along the heading.
        Render2D.triangle(ctx, px + dx * 8, py + dz * 8, px - dx * 5 + lx * 5.5f, py - dz * 5 + lz * 5.5f,
                px - dx * 5 - lx * 5.5f, py - dz * 5 - lz * 5.5f, 0xFF101018);
        Render2D.triangle(ctx, px + dx * 6.5f, py + dz * 6.5f, px - dx * 3.8f + lx * 4.2f, py - dz * 3.8f + lz * 4.2f,
                px - dx * 3.8f - lx * 4.2f, py - dz * 3.8f - lz * 4.2f, 0xFFFFFFFF);

        // — üst başlık —
        ctx.method_51448().method_22903();
        // The header starts 10 pixels higher and slides into place as open eases from 0 to 1 over
        // about 220 ms.
        ctx.method_51448().method_46416(0, (1 - open) * -10, 0);
        // The dimension label is the path of the world's key with "the_" removed and underscores
        // turned into spaces, so "the_nether" becomes "nether".
        String dim = field_22787.field_1687.method_27983().method_29177().method_12832().replace("the_", "").replace("_", " ");
        var season = Seasons.current();
        float cw = 190;
        Render2D.shadow(ctx, 12, 10, cw, 34, 10, 10, 0x60000000);
        Render2D.gradient(ctx, 12, 10, cw, 34, 10, 0xEE1A1A28, 0xEE12121B, false);
        Render2D.outline(ctx, 12, 10, cw, 34, 10, 1, 0x1CFFFFFF);
        Render2D.gradient(ctx, 20, 17, 20, 20, 6, 0xFF8B5CF6, 0xFF22D3EE, true);
        UI.textCentered(ctx, UI.icon("➹"), 30.5f, 23, 0xFFFFFFFF);
        UI.text(ctx, UI.b(picking() ? "Alan seç" : "Dünya Haritası"), 46, 16, 0xFFEDEEF4);
        String sub = dim + (season != null ? "  ·  " + season.icon + " " + season.label : "")
            + String.format("  ·  %.0f%%", zoom * 100);
        UI.textScaled(ctx, UI.t(sub), 46, 28, 0.72f, 0xFF9C9CB4);
        ctx.method_51448().method_22909();

        // — imleç koordinatı —
        double bx = camX + (mx - field_22789 / 2.0) / zoomShown;
        double bz = camZ + (my - field_22790 / 2.0) / zoomShown;
        class_2561 coord = UI.t(String.format("X %d   Z %d",
            class_3532.method_15357(bx), class_3532.method_15357(bz)));
        int tw = field_22793.method_27525(coord) + 16;
        Render2D.rect(ctx, field_22789 - tw - 12, 14, tw, 22, 8, 0xD0151520);
        UI.text(ctx, coord, field_22789 - tw - 4, 21, 0xFFEDEEF4);

        // — Alan al —
        if (!picking() && ClientClaims.available()) {
            float[] b = claimBtn();
            boolean over = mx >= b[0] && mx < b[0] + b[2] && my >= b[1] && my < b[1] + b[3];
            Render2D.gradient(ctx, b[0], b[1], b[2], b[3], 8, 0xFF34D399, 0xFF22D3EE, true);
            if (over) Render2D.rect(ctx, b[0], b[1], b[2], b[3], 8, 0x26FFFFFF);
            UI.textCentered(ctx, UI.b("⚑ Alan al"), b[0] + b[2] / 2, b[1] + 6, 0xFF0E0E16);
        }
        // — alt ipucu —
        class_2561 hint = picking()
            ? UI.t("Sol tık + sürükle: alanı çiz   ·   Sağ tık + sürükle: kaydır   ·   Tekerlek: yakınlaştır   ·   Esc: geri")
            : UI.t("Sürükle: kaydır   ·   Tekerlek: yakınlaştır   ·   Sağ tık: yer imi   ·   Satılık alana tıkla: satın al   ·   J / Esc: kapat");
        // Scaled width of the hint, used to centre it at 0.75 scale.
        float hw = field_22793.method_27525(hint) * 0.75f;
        UI.textScaled(ctx, hint, field_22789 / 2f - hw / 2, field_22790 - 16, 0.75f, 0xFF5F5F78);
    }

    private void marker(class_332 ctx, int mx, int my, double wx, double wz, int color, String icon, String name, boolean label) {
        float x = sx(wx), y = sy(wz), m = 10;
        boolean edge = false;
        // Markers outside the visible band are pinned to the margins: 10 pixels at the sides, 46
        // at the top to clear the header and 30 at the bottom.
        if (x < m || x > field_22789 - m || y < 46 || y > field_22790 - 30) {
            x = class_3532.method_15363(x, m, field_22789 - m);
            y = class_3532.method_15363(y, 46, field_22790 - 30);
            // The pinned marker then only shows the direction of an off-screen point.
            edge = true; // kenara sıkışmış: yön için yarı saydam
        }
        // Hover test against the squared distance, so the radius is 8 pixels.
        boolean over = (mx - x) * (mx - x) + (my - y) * (my - y) < 64;
        Render2D.circle(ctx, x, y, 7.5f, 0xE0000000);
        Render2D.circle(ctx, x, y, 6, edge ? UI.alpha(color, 0.6f) : color);
        UI.textCentered(ctx, UI.icon(icon), x + 0.5f, y - 3.5f, 0xFF101018);
        if (label || over) {
            String txt = name;
            if (over && field_22787.field_1724 != null)
                txt += String.format("  ·  %.0f m", Math.sqrt(field_22787.field_1724.method_5649(wx,
                    field_22787.field_1724.method_23318(), wz)));
            class_2561 t = UI.b(txt);
            float tw = field_22793.method_27525(t) * 0.8f;
            Render2D.rect(ctx, x - tw / 2 - 4, y + 9, tw + 8, 11, 4, 0xC0101018);
            UI.textScaled(ctx, t, x - tw / 2, y + 11, 0.8f, UI.lerp(color, 0xFFFFFFFF, 0.4f));
        }
    }

    // — etkileşim —

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Alan seçici modunda sol sürükleme = dikdörtgen; sağ/orta sürükleme = kaydırma.
        if (picking()) {
            // Button and panel hits come before starting a rectangle, so pressing a button never
            // starts a selection.
            if (button == 0 && pickerClick(mx, my)) return true;
            if (button == 0) {
                // A new press replaces any old selection, and both corners start on the pressed
                // block.
                selX0 = selX1 = bx(mx); selZ0 = selZ1 = bz(my); selecting = true; return true;
            }
            if (button == 1 || button == 2) { panning = true; return true; }
            // Other buttons are consumed while picking.
            return true;
        }
        if (button == 0) {
            float[] b = claimBtn();
            if (ClientClaims.available() && mx >= b[0] && mx < b[0] + b[2] && my >= b[1] && my < b[1] + b[3]) {
                // Enters pick mode without a parent, so the picker works inside this same map
                // screen and method_25419 later only leaves pick mode.
                Widgets.click(); pickMode = true; buyId = -1; selX0 = null; return true;
            }
            // Satın alma paneli açıksa düğmelerine bak.
            if (buyClaim() != null) {
                for (int i = 0; i < 2; i++) {
                    float[] q = buyBtn(i);
                    if (mx >= q[0] && mx < q[0] + q[2] && my >= q[1] && my < q[1] + q[3]) {
                        Widgets.click();
                        // Only the buy button sends action 8 with the claim id; both buttons close
                        // the panel.
                        if (i == 1)
                            ClientPlayNetworking.send(
                                new DaltevelNet.ClaimAction(8, buyId, 0, ""));
                        buyId = -1;
                        return true;
                    }
                }
            }
            dragging = true;
            // The press position is kept so method_25403 can tell a drag from a click on a claim.
            pressX = mx; pressY = my; moved = false;
            return true;
        }
        if (button == 1 && field_22787.field_1687 != null && field_22787.field_1724 != null) {
            int bx = class_3532.method_15357(camX + (mx - field_22789 / 2.0) / zoomShown);
            int bz = class_3532.method_15357(camZ + (my - field_22790 / 2.0) / zoomShown);
            // Chunk coordinates are the block coordinates shifted right by 4. Y comes from
            // method_8624 only when that chunk test passes and MapStore.cave is false; otherwise
            // the player's Y is used.
            int by = field_22787.field_1687.method_2935().method_12123(bx >> 4, bz >> 4)
                && !MapStore.cave(field_22787.field_1687)
                ? field_22787.field_1687.method_8624(class_2902.class_2903.field_13203, bx, bz)
                : field_22787.field_1724.method_31478();
            field_22787.method_1507(new WaypointScreen(this, new class_2338(bx, by, bz)));
            return true;
        }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        if (picking()) {
            // Sürüklemeden bırakılan tek tık seçimi temizler.
            if (button == 0 && selecting) {
                selecting = false;
                // Both corners on the same block means no drag took place, so a 1 × 1 rectangle
                // cannot be kept.
                if (selX0 != null && selX0.equals(selX1) && selZ0.equals(selZ1)) selX0 = null;
                else Widgets.click();
            }
            // Release always ends panning, for any button.
            panning = false; return true;
        }
        // Sürüklenmemiş sol tık: tıklanan satılık alan için satın alma panelini aç.
        if (button == 0 && dragging && !moved) {
            int x = bx(mx), z = bz(my);
            // Any plain click outside a for-sale claim closes the panel; when claims overlap, the
            // last match in the list wins.
            buyId = -1;
            for (DaltevelNet.ClaimInfo c : ClientClaims.list())
                if (c.forSale() && !c.mine() && x >= c.minX() && x <= c.maxX() && z >= c.minZ() && z <= c.maxZ()) {
                    buyId = c.id(); Widgets.click();
                }
        }
        if (button == 0) dragging = false;
        return super.method_25406(mx, my, button);
    }

    private double pressX, pressY;
    private boolean moved;

    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        if (picking()) {
            if (selecting) { selX1 = bx(mx); selZ1 = bz(my); }
            else if (panning) { camX -= dx / zoomShown; camZ -= dy / zoomShown; }
            return true;
        }
        if (dragging) {
            // Moving more than 4 pixels, counted as the sum of the x and y change from the press
            // point, turns the press into a drag, so the click no longer opens the buy panel.
            if (Math.abs(mx - pressX) + Math.abs(my - pressY) > 4) moved = true;
            // Mouse deltas are divided by the scale, so the map follows the cursor pixel for pixel
            // at any zoom.
            camX -= dx / zoomShown;
            camZ -= dy / zoomShown;
            return true;
        }
        return super.method_25403(mx, my, button, dx, dy);
    }

    @Override
    public boolean method_25401(double mx, double my, double horizontal, double vertical) {
        float old = zoom;
        // Each wheel step multiplies by 1.25, or divides for negative steps, and the result goes
        // through method_15363 with the bounds 0.125 and 8.
        zoom = class_3532.method_15363(zoom * (float) Math.pow(1.25, vertical), 0.125f, 8f);
        // İmlecin altındaki blok yerinde kalsın.
        double bx = camX + (mx - field_22789 / 2.0) / old;
        double bz = camZ + (my - field_22790 / 2.0) / old;
        camX = bx - (mx - field_22789 / 2.0) / zoom;
        camZ = bz - (my - field_22790 / 2.0) / zoom;
        // The drawn scale jumps straight to the target so the anchor maths matches what is drawn,
        // and the static field carries it to the next opening.
        zoomShown = zoom;
        savedZoom = zoom;
        return true;
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        // The open key closes only the plain map; in the picker it is not handled here and falls
        // through to the checks below.
        if (key == openKey && !picking()) { method_25419(); return true; }
        if (key == GLFW.GLFW_KEY_SPACE && field_22787.field_1724 != null) { // boşluk: oyuncuya dön
            camX = field_22787.field_1724.method_23317();
            camZ = field_22787.field_1724.method_23321();
            return true;
        }
        return super.method_25404(key, scan, mods);
    }

    @Override
    public boolean method_25421() { return false; }
}
