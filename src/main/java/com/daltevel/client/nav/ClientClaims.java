/*
 * Keeps the latest claim list the server pushes, uses it to show a notice whenever the player's
 * position moves into a different claim or out of all claims, and draws claim borders as fading
 * vertical curtains in the world. The receiver registered in register replaces sync, and the
 * disconnect hook clears it along with currentId. tick and renderWorld both read the same sync and
 * do nothing useful until it arrives. previewSide is set from outside and adds a cyan square
 * footprint around the player while it is positive.
 */
package com.daltevel.client.nav;

import com.daltevel.client.hud.Notices;
import com.daltevel.client.ui.UI;
import com.daltevel.net.DaltevelNet;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4588;
import net.minecraft.class_7923;

import org.joml.Matrix4f;

/** Client claim replica (pushed by the server) + entry notices + a world-space border view. */
@Environment(EnvType.CLIENT)
public final class ClientClaims {
    private static DaltevelNet.ClaimSync sync;
    /**
     * Id of the claim the player was last inside, or -1 for none; tick compares against it so each
     * transition produces exactly one notice.
     */
    private static int currentId = -1;

    /** Drafting preview side from the screen (0 = off) — drawn around the player's column. */
    public static int previewSide = 0;

    private ClientClaims() {}

    public static boolean available() { return sync != null; }
    public static DaltevelNet.ClaimSync sync() { return sync; }
    public static List<DaltevelNet.ClaimInfo> list() {
        return sync == null ? List.of() : sync.claims();
    }

    /** World position → claim covering it (server-known ones), or null. */
    public static DaltevelNet.ClaimInfo at(double x, double z) {
        // Claim bounds are inclusive on both ends, and the first matching claim in list order wins
        // if claims overlap.
        int bx = class_3532.method_15357(x), bz = class_3532.method_15357(z);
        for (var c : list())
            if (bx >= c.minX() && bx <= c.maxX() && bz >= c.minZ() && bz <= c.maxZ()) return c;
        return null;
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.ClaimSync.ID, (payload, ctx) -> sync = payload);
        ClientPlayConnectionEvents.DISCONNECT.register((h, mc) -> {
            sync = null;
            currentId = -1;
        });
    }

    /** Track entry: a themed toast on every claim change (own / member / foreign). */
    public static void tick(class_310 mc) {
        if (mc.field_1724 == null || sync == null) return;
        DaltevelNet.ClaimInfo c = at(mc.field_1724.method_23317(), mc.field_1724.method_23321());
        int id = c == null ? -1 : c.id();
        // Moving straight from claim 5 into claim 7 shows only the entry notice for 7; the exit
        // notice below fires only when the player ends up in no claim after being in one.
        if (id == currentId) return;
        if (c != null) {
            if (c.mine()) Notices.push("⚑ Alanın: " + c.name(), "", 0xFF34D399);
            else if (c.member()) Notices.push("⚑ " + c.owner() + " · " + c.name(),
                    "Bu alanın üyesisin", 0xFF22D3EE);
            // For-sale area → actionable card (price · buy on the map).
            else if (c.forSale()) {
                // method_12829 can yield null for an unparsable item id, in which case the price
                // is shown as the number followed by a space and no item name.
                class_2960 iid = class_2960.method_12829(c.saleItem());
                String price = c.salePrice() + " " + (iid == null ? "" :
                        class_7923.field_41178.method_10223(iid)
                                .method_7848().getString());
                Notices.push("⚑ Bu alan satılık: " + price,
                        c.owner() + " · " + c.name() + " — haritada (J) tıklayıp satın al",
                        0xFFFBBF24);
            }
            else Notices.push("⚑ " + c.owner() + " adlı oyuncunun alanına girdin",
                    "Burada blok kıramaz/koyamazsın", 0xFFFBBF24);
        } else if (currentId != -1) {
            Notices.push("Korunan alandan çıktın", "", 0xFF9CA3AF);
        }
        // Updated after the notice so the same claim never re-triggers until the id changes.
        currentId = id;
    }

    // --- world-space border view: the zone as a curtain of vertical lines around the
    //     perimeter, anchored at your feet and fading with distance ---
    private static final double FADE = 40.0; // only your surroundings glow

    public static void renderWorld(WorldRenderContext ctx) {
        class_310 mc = class_310.method_1551();
        // Drawing still proceeds with sync null when a preview is active, because list() then
        // returns an empty list and only the footprint is drawn.
        if (mc.field_1724 == null || (sync == null && previewSide == 0) || mc.field_1690.field_1842) return;
        class_243 cp = ctx.camera().method_19326();
        double px = mc.field_1724.method_23317(), pz = mc.field_1724.method_23321();
        // vertical band around the player — the zone is read as a column, not at bedrock
        float y0 = (float) (mc.field_1724.method_23318() - cp.field_1351) - 3f, y1 = y0 + 9f;
        var imm = mc.method_22940().method_23000();
        var vc = imm.getBuffer(class_1921.method_49042());
        Matrix4f m = new Matrix4f();
        boolean screen = previewSide > 0; // while drafting, existing zones stay visible further out
        // Wraps every 100 seconds, so t stays in [0, 100) and float precision in the shimmer phase
        // does not degrade over long sessions.
        float t = (System.currentTimeMillis() % 100000) / 1000f;
        for (var c : list()) {
            int col = c.member() ? 0xFF34D399 : 0xFFF87171;
            // faint vertical curtain, dense only close to the player
            box(vc, m, cp, px, pz, c.minX(), c.minZ(), c.maxX() + 1, c.maxZ() + 1, y0, y1,
                    col, screen ? FADE * 1.6 : FADE * 0.35, t);
        }
        if (previewSide > 0) { // live footprint while drafting (you stand in its center)
            // With previewSide 16 and the player at block x 100, the footprint runs from 92 to
            // 108; with an odd side such as 5 it runs from 98 to 103, because of integer division.
            int minX = mc.field_1724.method_31477() - previewSide / 2, minZ = mc.field_1724.method_31479() - previewSide / 2;
            box(vc, m, cp, px, pz, minX, minZ, minX + previewSide, minZ + previewSide,
                    y0, y1 + 3f, 0xFF22D3EE, FADE * 5, t);
        }
        // Called once after all boxes are queued into the immediate buffer.
        imm.method_22993();
    }

    private static void box(class_4588 vc, Matrix4f m, class_243 cp, double px, double pz,
                            double x0, double z0, double x1, double z1, float y0, float y1,
                            int color, double fade, float t) {
        // The four sides in the order z = z0, z = z1, x = x0, x = x1; edge infers each side's axis
        // from which coordinate stays constant.
        edge(vc, m, cp, px, pz, x0, z0, x1, z0, y0, y1, color, fade, t);
        edge(vc, m, cp, px, pz, x0, z1, x1, z1, y0, y1, color, fade, t);
        edge(vc, m, cp, px, pz, x0, z0, x0, z1, y0, y1, color, fade, t);
        edge(vc, m, cp, px, pz, x1, z0, x1, z1, y0, y1, color, fade, t);
    }

    /** One axis-aligned boundary line as a fading vertical curtain, unit by unit. */
    private static void edge(class_4588 vc, Matrix4f m, class_243 cp, double px, double pz,
                             double ax, double az, double bx, double bz, float y0, float y1,
                             int color, double fade, float t) {
        boolean alongX = az == bz;
        double from = alongX ? ax : az, to = alongX ? bx : bz, p = alongX ? px : pz;
        // The side is clipped to a window of fade around the player along its own axis. For
        // example, with fade 40 a side from 0 to 200 with the player at 50 is drawn only from 10
        // to 90.
        double lo = Math.max(from, p - fade), hi = Math.min(to, p + fade);
        if (hi <= lo) return;
        double step = 1.0; // one block per segment
        // Segments start at the block boundary floor(lo), so the first and last ones may be
        // partial, trimmed to lo and hi.
        for (double s = Math.floor(lo); s < hi; s += step) {
            double s0 = Math.max(s, lo), s1 = Math.min(s + step, hi);
            double mx = alongX ? (s0 + s1) / 2 : ax, mz = alongX ? az : (s0 + s1) / 2;
            double d = Math.sqrt((mx - px) * (mx - px) + (mz - pz) * (mz - pz));
            // Opacity falls linearly with the midpoint's horizontal distance: with fade 14, a
            // midpoint 7 blocks away gets 0.5, and anything at 14 or more is skipped.
            float a = (float) class_3532.method_15350(1.0 - d / fade, 0.0, 1.0);
            if (a <= 0.01f) continue;
            a *= 0.75f + 0.25f * class_3532.method_15374(t * 2.5f + (float) s * 0.6f); // scrolling shimmer
            // The top colour has its alpha byte cleared, so each quad goes from 0.45 × a at the
            // bottom to fully transparent at the top.
            int bottom = UI.alpha(color, 0.45f * a), top = color & 0xFFFFFF;
            // Vertices are given relative to the camera position and m is the identity matrix, so
            // the quad is positioned by these subtractions alone.
            float x0 = (float) ((alongX ? s0 : ax) - cp.field_1352), z0 = (float) ((alongX ? az : s0) - cp.field_1350);
            float x1 = (float) ((alongX ? s1 : ax) - cp.field_1352), z1 = (float) ((alongX ? az : s1) - cp.field_1350);
            vc.method_22918(m, x0, y0, z0).method_39415(bottom);
            vc.method_22918(m, x1, y0, z1).method_39415(bottom);
            vc.method_22918(m, x1, y1, z1).method_39415(top);
            vc.method_22918(m, x0, y1, z0).method_39415(top);
            int line = UI.alpha(UI.lerp(color, 0xFFFFFFFF, 0.4f), 0.8f * a); // bright line at foot level
            // y0 + 3 is the player's own height, so this thin strip from 2.9 to 3.05 above y0
            // marks the border at foot level.
            vc.method_22918(m, x0, y0 + 2.9f, z0).method_39415(line);
            vc.method_22918(m, x1, y0 + 2.9f, z1).method_39415(line);
            vc.method_22918(m, x1, y0 + 3.05f, z1).method_39415(line);
            vc.method_22918(m, x0, y0 + 3.05f, z0).method_39415(line);
        }
    }
}
