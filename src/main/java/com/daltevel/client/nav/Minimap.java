/*
 * Draws a circular HUD minimap. tick resamples a 64×64-block square centred on the player into a
 * texture every 5 world ticks, or every 10 in cave mode. render maps that texture onto a circle,
 * turned with the player's yaw when rotation is on. It then overlays nearby entities, the death
 * marker, event markers, waypoints, a north mark, the player arrow and a coordinate bar. sample,
 * shade and abgr are public so MapStore colours its regions by the same rules. originX/originZ,
 * set by tick, tie texture pixels to world blocks for render, and render draws nothing until tick
 * has set ready.
 */
package com.daltevel.client.nav;

import com.mojang.blaze3d.systems.RenderSystem;
import com.daltevel.Daltevel;
import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.fx.Seasons;
import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2902;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_3620;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

/**
 * Mini harita — oyuncunun çevresindeki 64×64 blok dinamik bir dokuya çizilir
 * ve daire biçiminde gösterilir.
 *
 * Her blok kuzeyindeki bloğun yüksekliğine göre parlatılır ya da koyulaştırılır;
 * dünyadaki kabartma haritada okunur.
 */
@Environment(EnvType.CLIENT)
public final class Minimap {
    private static final int SIZE = 64;
    /**
     * The circle's edge shows 28 blocks, less than half of SIZE (32), so the rim stays inside the
     * sampled square even as the player moves between refreshes.
     */
    private static final float RANGE = 28.0F; // yarıçap (blok)
    private static final class_2960 ID = Daltevel.id("dynamic/minimap");

    private static class_1043 texture;
    private static int originX, originZ;
    private static boolean ready;
    /**
     * Height of the last sampled block in each column, i.e. the block just north of the current
     * row, used for relief shading.
     */
    private static int[] heights = new int[SIZE];

    private Minimap() {}

    public static void tick(class_310 mc) {
        ClientConfig.Nav n = ClientConfig.get().nav;
        if (!n.minimap || mc.field_1687 == null || mc.field_1724 == null) {
            ready = false;
            return;
        }
        // Yeraltında harita yer üstünü değil, gezginin etrafındaki mağarayı gösterir.
        boolean cave = cave(mc);
        // Between refreshes the old image stays on screen. While ready is false (first tick or
        // just re-enabled), it redraws at once.
        if (mc.field_1687.method_8510() % (cave ? 10 : 5) != 0 && ready) return;

        if (texture == null) {
            texture = new class_1043(SIZE, SIZE, false);
            mc.method_1531().method_4616(ID, texture);
        }
        class_1011 img = texture.method_4525();
        if (img == null) return;

        class_638 w = mc.field_1687;
        class_2338 pp = mc.field_1724.method_24515();
        // Puts the player's block at pixel (32, 32).
        originX = pp.method_10263() - SIZE / 2;
        originZ = pp.method_10260() - SIZE / 2;
        class_2338.class_2339 m = new class_2338.class_2339();
        int py = pp.method_10264();
        for (int i = 0; i < SIZE; i++) heights[i] = Integer.MIN_VALUE;

        for (int j = 0; j < SIZE; j++) {
            int z = originZ + j;
            for (int i = 0; i < SIZE; i++) {
                int x = originX + i;
                // Blocks in unloaded chunks get a fixed dark colour and reset the column height,
                // so the next row south is not shaded against them.
                if (!w.method_8393(x >> 4, z >> 4)) {
                    img.method_4305(i, j, 0xFF120E0E);
                    heights[i] = Integer.MIN_VALUE;
                    continue;
                }
                long s = sample(w, m, x, z, cave, py);
                int y = (int) (s >> 32), rgb = (int) s;
                // Kuzeydeki (j−1) bloğa göre eğim → kabartma.
                int nn = heights[i];
                if (nn != Integer.MIN_VALUE && y != Integer.MIN_VALUE) {
                    // A block higher than its northern neighbour is brightened by 12%, a lower one
                    // darkened to 82%, and equal heights keep their colour; e.g. a grey of 100
                    // becomes 112 or 82.
                    if (y > nn) rgb = shade(rgb, 1.12F);
                    else if (y < nn) rgb = shade(rgb, 0.82F);
                }
                heights[i] = y;
                img.method_4305(i, j, abgr(rgb));
            }
        }
        texture.method_4524();
        ready = true;
    }

    /** Tek sütunun örneklemesi: {@code (y << 32) | rgb}. Dünya haritası aynı kuralı paylaşır. */
    public static long sample(class_638 w, class_2338.class_2339 m, int x, int z, boolean cave, int py) {
        int y;
        int rgb;
        if (cave) {
            // Yeraltı haritası: oyuncu hizasından aşağı, üstü boş ilk zemin.
            y = Integer.MIN_VALUE;
            rgb = 0x0E0C14;
            // Searches from two blocks above to fourteen below py for the first non-empty block
            // with an empty block above. The emptiness check moves m up one, so the next line
            // moves it back before reading the colour.
            for (int yy = py + 2; yy >= py - 14; yy--) {
                m.method_10103(x, yy, z);
                class_2680 s = w.method_8320(m);
                if (!s.method_26215() && w.method_8320(m.method_10100(0, 1, 0)).method_26215()) {
                    m.method_10100(0, -1, 0);
                    y = yy;
                    // Darkens 5% per block away from py−1; e.g. a floor three blocks below that
                    // level gets a factor of 0.85, and the deepest possible floor gets 0.35.
                    rgb = shade(s.method_26205(w, m).field_16011, 1.0F - Math.abs(py - 1 - yy) * 0.05F);
                    break;
                }
            }
        } else {
            // Starts one below the heightmap top. While the block's colour equals
            // class_3620.field_16008, it steps down at most 8 blocks and never below the world's
            // minimum y.
            y = w.method_8624(class_2902.class_2903.field_13202, x, z) - 1;
            m.method_10103(x, y, z);
            class_2680 s = w.method_8320(m);
            int guard = 0;
            while (s.method_26205(w, m) == class_3620.field_16008 && y > w.method_31607() && guard++ < 8) {
                y--;
                m.method_33098(y);
                s = w.method_8320(m);
            }
            rgb = s.method_26205(w, m).field_16011;
            // Counts up to 12 water blocks below the surface, moving m down each time. The factor
            // runs from 1.05 at depth 0 to 0.51 at depth 12.
            if (s.method_26227().method_15767(class_3486.field_15517)) {
                // Suyun derinliği aşağı doğru sayılır; derin su koyulaşır.
                int depth = 0;
                while (depth < 12 && w.method_8316(m.method_10100(0, -1, 0)).method_15767(class_3486.field_15517)) depth++;
                rgb = shade(rgb, 1.05F - depth * 0.045F);
            }
        }
        // The mask keeps the colour from sign-extending into the upper 32 bits that hold y.
        return (long) y << 32 | (rgb & 0xFFFFFFFFL);
    }

    public static boolean cave(class_310 mc) {
        // Dimensions where this flag is set always use cave mode. Otherwise cave mode holds when
        // method_8311 is false for the player's block and the column's heightmap top is more than
        // 6 above it; e.g. a player at y 40 qualifies under a top of 50 but not under 46.
        if (mc.field_1687.method_8597().comp_643()) return true;
        class_2338 p = class_2338.method_49637(mc.field_1724.method_23317(), mc.field_1724.method_23320(),
                mc.field_1724.method_23321());
        return !mc.field_1687.method_8311(p)
                && mc.field_1687.method_8624(class_2902.class_2903.field_13202, p.method_10263(), p.method_10260())
                > p.method_10264() + 6;
    }

    /**
     * Scales each channel by f and clamps it to 0..255, returning no alpha bits; e.g. 0x808080 at
     * 1.12 gives 0x8F8F8F.
     */
    public static int shade(int rgb, float f) {
        int r = (int) class_3532.method_15363(((rgb >> 16) & 255) * f, 0.0F, 255.0F);
        int g = (int) class_3532.method_15363(((rgb >> 8) & 255) * f, 0.0F, 255.0F);
        int b = (int) class_3532.method_15363((rgb & 255) * f, 0.0F, 255.0F);
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Swaps red and blue and sets full alpha, so 0x112233 becomes 0xFF332211, the order the pixel
     * writes here take.
     */
    public static int abgr(int rgb) {
        return 0xFF000000 | ((rgb & 255) << 16) | (rgb & 0xFF00) | ((rgb >> 16) & 255);
    }

    // ---------------- çizim ----------------

    public static void render(class_332 ctx, float td) {
        class_310 mc = class_310.method_1551();
        ClientConfig.Nav n = ClientConfig.get().nav;
        class_746 p = mc.field_1724;
        // With the minimap off, only the death line is drawn, right-aligned near the top-right
        // corner.
        if (p == null || mc.field_1690.field_1842 || mc.method_53526().method_53536()) return;
        ClientConfig.Death death = DeathMarker.current(mc);
        if (!n.minimap) {
            if (death != null) drawDeathLine(ctx, ctx.method_51421() - 8, 8, death, p, td, true);
            return;
        }
        if (!ready || texture == null) return;

        // Screen radius in pixels: 36 at a minimapSize of 1.
        float R = 36.0F * n.minimapSize;
        float cx = ctx.method_51421() - 10 - R;
        float top = 10;
        ClientConfig.Music mus = ClientConfig.get().music;
        // Moves the map down by 76 scaled pixels when the music HUD occupies the top-right corner.
        if (mus.enabled && mus.hud && mus.corner.equals("TOP_RIGHT")) top += 76 * mus.hudScale;
        float cy = top + R;

        // Interpolates between the previous and current position by td, so the map slides smoothly
        // between ticks.
        double ppx = class_3532.method_16436(td, p.field_6014, p.method_23317()),
                ppz = class_3532.method_16436(td, p.field_5969, p.method_23321());
        float yaw = p.method_5705(td) * 0.017453292F; // derece → radyan
        // Ekran eksenleri: ileri (fx,fz) ve sağ. Kuzeyde-yukarı'da ileri = (0,-1).
        float fx, fz, rx, rz;
        // In rotate mode "forward" follows the yaw: at yaw 0 forward is +z and screen-right is −x.
        // North-up mode fixes forward to −z and right to +x.
        if (n.minimapRotate) {
            fx = -class_3532.method_15374(yaw);
            fz = class_3532.method_15362(yaw);
            rx = -class_3532.method_15362(yaw);
            rz = -class_3532.method_15374(yaw);
        } else {
            fx = 0;
            fz = -1;
            rx = 1;
            rz = 0;
        }
        // World blocks per screen pixel; e.g. 28 / 36 ≈ 0.78 at size 1.
        float bpp = RANGE / R; // piksel başına blok

        Render2D.shadow(ctx, cx - R, cy - R, R * 2, R * 2, R, 8, 0x70000000);
        Render2D.circle(ctx, cx, cy, R + 2, 0xF0101018);

        // Doku daire üzerinde: merkez = oyuncu, kenar = RANGE yarıçapı.
        ctx.method_51452();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(class_757::method_34543);
        RenderSystem.setShaderTexture(0, ID);
        Matrix4f mat = ctx.method_51448().method_23760().method_23761();
        class_287 b = class_289.method_1348().method_60827(class_293.class_5596.field_27381,
                class_290.field_1575);
        // The player's texture coordinate, about 0.5 plus the sub-block offset and the movement
        // since the last resample.
        float cu = (float) ((ppx - originX) / SIZE), cv = (float) ((ppz - originZ) / SIZE);
        // A centre vertex followed by 49 rim vertices, the last equal to the first, so the ring
        // closes.
        b.method_22918(mat, cx, cy, 0).method_22913(cu, cv).method_39415(0xFFFFFFFF);
        int seg = 48;
        for (int i = 0; i <= seg; i++) {
            float a = (float) i / seg * (float) (Math.PI * 2);
            float sx = class_3532.method_15362(a) * R, sy = class_3532.method_15374(a) * R; // ekran uzayı
            // ekran → dünya ofseti (blok)
            float wx = (rx * sx - fx * sy) * bpp, wz = (rz * sx - fz * sy) * bpp;
            b.method_22918(mat, cx + sx, cy + sy, 0).method_22913(cu + wx / SIZE, cv + wz / SIZE)
                    .method_39415(0xFFFFFFFF);
        }
        class_9801 built = b.method_60794();
        if (built != null) class_286.method_43433(built);
        RenderSystem.enableCull();

        Render2D.arc(ctx, cx, cy, R + 2, 2, 0, 360, 0xFF26263A);
        Render2D.arc(ctx, cx, cy, R + 2, 1, 0, 360, UI.alpha(0xFF8B5CF6, 0.6F));

        // Yakındaki canlılar — oyuncular beyaz, düşmanlar kırmızı, diğerleri yeşil.
        if (n.minimapMobs && mc.field_1687 != null) {
            int count = 0;
            for (class_1297 e : mc.field_1687.method_18112()) {
                if (!(e instanceof class_1309) || e == p || e.method_5756(p)) continue;
                if (e instanceof class_1657 pe && ClientLocks.hiddenOnMap(pe)) continue;
                double ox = class_3532.method_16436(td, e.field_6014, e.method_23317()) - ppx,
                        oz = class_3532.method_16436(td, e.field_5969, e.method_23321()) - ppz;
                // 744.8 ≈ 27.3², compared with the squared distance in blocks, so dots stay just
                // inside the 28-block rim.
                if (ox * ox + oz * oz > 744.8F) continue; // yarıçapın biraz içi
                // Projects the world offset onto the right and forward axes, then converts blocks
                // to pixels.
                float sx = (float) (ox * rx + oz * rz) / bpp, sy = -(float) (ox * fx + oz * fz) / bpp;
                int col = e instanceof class_1657 ? 0xFFFFFFFF : e instanceof class_1569 ? 0xFFFF5A6E : 0xFF4ADE80;
                float dy = (float) (e.method_23318() - p.method_23318());
                // Dots grow by 0.05 px per block above the player, within 1.2..2.6; e.g. 10 blocks
                // above gives 2.3.
                float r = class_3532.method_15363(1.8F + dy * 0.05F, 1.2F, 2.6F); // yukarıdakiler büyür
                Render2D.circle(ctx, cx + sx, cy + sy, r + 0.8F, 0xC0000000);
                Render2D.circle(ctx, cx + sx, cy + sy, r, col);
                // Caps the dots at 48 per frame.
                if (++count >= 48) break;
            }
        }

        // Ölüm işareti — uzaktaysa kenarda kalır.
        if (death != null) {
            double ox = death.x - ppx, oz = death.z - ppz;
            float sx = (float) (ox * rx + oz * rz) / bpp, sy = -(float) (ox * fx + oz * fz) / bpp;
            float d = class_3532.method_15355(sx * sx + sy * sy);
            // Far markers are pulled onto a ring 5 px inside the rim, keeping their direction.
            if (d > R - 5) { sx = sx / d * (R - 5); sy = sy / d * (R - 5); }
            Render2D.circle(ctx, cx + sx, cy + sy, 4, 0xE0000000);
            UI.textCentered(ctx, UI.icon("☠"), cx + sx + 0.5F, cy + sy - 3.5F, 0xFFFF6B8B);
        }

        // Olay işaretleri.
        for (EventMarkers.Marker em : EventMarkers.here(mc)) {
            double ox = em.pos.method_10263() + 0.5 - ppx, oz = em.pos.method_10260() + 0.5 - ppz;
            float sx = (float) (ox * rx + oz * rz) / bpp, sy = -(float) (ox * fx + oz * fz) / bpp;
            float d = class_3532.method_15355(sx * sx + sy * sy);
            if (d > R - 4) { sx = sx / d * (R - 4); sy = sy / d * (R - 4); }
            Render2D.circle(ctx, cx + sx, cy + sy, 4, 0xE0000000);
            Render2D.circle(ctx, cx + sx, cy + sy, 3, EventMarkers.COLORS[em.type]);
        }

        // Görünür yer işaretleri; uzaktakiler kenarda küçülür.
        for (ClientConfig.Waypoint wp : Waypoints.here(mc)) {
            if (!wp.visible) continue;
            double ox = wp.x - ppx, oz = wp.z - ppz;
            float sx = (float) (ox * rx + oz * rz) / bpp, sy = -(float) (ox * fx + oz * fz) / bpp;
            float d = class_3532.method_15355(sx * sx + sy * sy);
            // Clamped waypoints are drawn smaller, so markers at the rim read as off-map.
            boolean edge = d > R - 4;
            if (edge) { sx = sx / d * (R - 4); sy = sy / d * (R - 4); }
            Render2D.circle(ctx, cx + sx, cy + sy, edge ? 3 : 3.6F, 0xE0000000);
            Render2D.circle(ctx, cx + sx, cy + sy, edge ? 2 : 2.6F, wp.color);
        }

        // Kuzey işareti: rotate modunda halkanın üstünde döner.
        float nsx = (0 * rx + -1 * rz), nsy = -(0 * fx + -1 * fz);
        float nl = class_3532.method_15355(nsx * nsx + nsy * nsy);
        float nxp = cx + nsx / nl * (R + 1), nyp = cy + nsy / nl * (R + 1);
        Render2D.circle(ctx, nxp, nyp, 5, 0xFF1A1A26);
        UI.textScaled(ctx, UI.b("K"), nxp - 2.4F, nyp - 3.0F, 0.75F, 0xFFF87171);

        // Gezgin noktası — dar ok, döner.
        float ang = n.minimapRotate ? 0 : p.method_5705(td) * 0.017453292F + (float) Math.PI;
        float s = class_3532.method_15374(ang), c = class_3532.method_15362(ang);
        float[][] pts = {{0, -5}, {-3.5F, 4}, {3.5F, 4}};
        float[] o = new float[6];
        for (int i = 0; i < 3; i++) {
            // Rotates each triangle point by ang about the centre.
            o[i * 2] = cx + pts[i][0] * c - pts[i][1] * s;
            o[i * 2 + 1] = cy + pts[i][0] * s + pts[i][1] * c;
        }
        Render2D.triangle(ctx, o[0], o[1], o[2], o[3], o[4], o[5], 0xFFFFFFFF);

        // Konum çubuğu + mevsim — altta, ince.
        Seasons.Season season = Seasons.current();
        // A season icon in the season's colour is prefixed only when a season is known.
        class_2561 coords = (season == null ? class_2561.method_43473()
                : UI.icon(season.icon + " ").method_54663(season.color & 0xFFFFFF))
                .method_10852(UI.t(String.format("%d  %d  %d", p.method_31477(), p.method_31478(), p.method_31479())));
        // Measured width times the 0.7 text scale, used to centre the bar under the circle.
        float tw = UI.width(coords) * 0.7F;
        float ty = cy + R + 6;
        Render2D.rect(ctx, cx - tw / 2 - 5, ty - 2, tw + 10, 10, 5, 0xC0101018);
        UI.textScaled(ctx, coords, cx - tw / 2, ty + 0.5F, 0.7F, 0xFF9C9CB4);

        // Placed below the coordinate bar, right-aligned 2 px outside the circle.
        if (death != null) drawDeathLine(ctx, cx + R + 2, ty + 12, death, p, td, false);
    }

    /** Ölüm göstergesi satırı — mesafe + yön oku. */
    private static void drawDeathLine(class_332 ctx, float right, float y, ClientConfig.Death d,
                                      class_746 p, float td, boolean standalone) {
        double ox = d.x - p.method_23317(), oz = d.z - p.method_23321();
        // Full 3D distance, unlike the flat offsets used on the map.
        float dist = (float) Math.sqrt(ox * ox + oz * oz + (d.y - p.method_23318()) * (d.y - p.method_23318()));
        class_2561 t = UI.icon("☠ ").method_10852(UI.t(String.format("%.0f m", dist)));
        float tw = UI.width(t) * 0.75F;
        // 22 extra pixels leave room for padding and the arrow drawn at x + w − 8.
        float w = tw + 22, x = right - w;
        Render2D.rect(ctx, x, y, w, 12, 6, 0xC0101018);
        UI.textScaled(ctx, t, x + 5, y + 2.5F, 0.75F, 0xFFFF8FAB);
        // Yön oku — baktığın yöne göre döner.
        float target = (float) Math.atan2(-ox, oz);
        float rel = target - p.method_5705(td) * 0.017453292F;
        float s = class_3532.method_15374(rel), c = class_3532.method_15362(rel);
        float ax = x + w - 8, ay = y + 6;
        float[][] pts = {{0, -3.5F}, {-2.5F, 3}, {2.5F, 3}};
        float[] o = new float[6];
        for (int i = 0; i < 3; i++) {
            o[i * 2] = ax + pts[i][0] * c - pts[i][1] * s;
            o[i * 2 + 1] = ay + pts[i][0] * s + pts[i][1] * c;
        }
        Render2D.triangle(ctx, o[0], o[1], o[2], o[3], o[4], o[5], 0xFFFF8FAB);
    }
}
