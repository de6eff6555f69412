/*
 * Mirrors three server-pushed sets: locked blocks, locks denied to this player, and players hidden
 * on the map. It uses them to cancel client-side use of denied blocks and to draw a floating
 * padlock icon over nearby locked blocks. Each receiver replaces a whole volatile set with a fresh
 * copy instead of mutating it, so renderWorld and the use callback read an unchanging snapshot.
 * The join hook re-sends the player's own hide preference and the disconnect hook empties every
 * set.
 */
package com.daltevel.client.nav;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.net.DaltevelNet;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_2281;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2404;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_2756;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

/** Client side of block locks: keeps the server's lock set for the in-world padlock
 *  overlay, blocks use of locks you can't open, and tracks players hidden on the map. */
@Environment(EnvType.CLIENT)
public final class ClientLocks {
    private static volatile Set<class_2338> locks = Set.of();
    private static volatile Set<UUID> hidden = Set.of();
    private static volatile Set<class_2338> denied = Set.of();

    private ClientLocks() {}

    /** Is this lock closed to you? */
    public static boolean denied(class_2338 pos) { return denied.contains(pos); }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.LockSync.ID,
                (payload, ctx) -> locks = new HashSet<>(payload.blocks()));
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.LockDeny.ID,
                (payload, ctx) -> denied = new HashSet<>(payload.blocks()));
        // swallow uses of locks the server denied, with a throttled action-bar hint
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // Only acts when world.field_9236 is set and the hit block is in denied, returning
            // field_5814 so the use goes no further; every other use gets field_5811.
            if (world.field_9236 && denied.contains(hit.method_17777())) {
                // The hint is limited to field_5808 and to once per 800 ms, so repeated or
                // multi-hand use events do not flood the action bar.
                if (hand == class_1268.field_5808
                        && System.currentTimeMillis() - lastMsg > 800) {
                    lastMsg = System.currentTimeMillis();
                    player.method_7353(class_2561
                            .method_43470("\u26bf Kilitli — sadece sahibi açabilir.")
                            .method_27692(class_124.field_1061), true);
                }
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.MapHidden.ID,
                (payload, ctx) -> hidden = new HashSet<>(payload.players()));
        // re-announce the hidden flag on (re)join
        ClientPlayConnectionEvents.JOIN.register((h, s, mc) -> {
            // Checked on every join, so the server learns the preference again after a reconnect.
            if (ClientConfig.get().nav.hideMeOnMap) sendHide(true);
        });
        ClientPlayConnectionEvents.DISCONNECT.register((h, mc) -> {
            locks = Set.of();
            hidden = Set.of();
            denied = Set.of();
        });
    }

    /** Tell the server whether you're hidden on the map. */
    public static void sendHide(boolean hide) {
        // No packet is sent unless the server accepts MapHide; otherwise the call does nothing.
        if (ClientPlayNetworking.canSend(DaltevelNet.MapHide.ID))
            ClientPlayNetworking.send(new DaltevelNet.MapHide(hide));
    }

    public static boolean hiddenOnMap(class_1657 p) { return hidden.contains(p.method_5667()); }

    /**
     * Starts at 0, so the first denied use always shows the hint.
     */
    private static long lastMsg;

    public static void renderWorld(WorldRenderContext ctx) {
        // Read once, so a sync arriving mid-frame cannot change the set being iterated.
        Set<class_2338> set = locks;
        class_310 mc = class_310.method_1551();
        float size = ClientConfig.get().nav.lockIconScale;
        // A lockIconScale under 0.05 turns the icons off entirely.
        if (set.isEmpty() || size < 0.05f || mc.field_1724 == null || mc.field_1687 == null || mc.field_1690.field_1842) return;
        class_243 cp = ctx.camera().method_19326();
        var imm = mc.method_22940().method_23000();
        var vc = imm.getBuffer(class_1921.method_49042());
        float t = (System.currentTimeMillis() % 100000) / 1000f;
        boolean any = false;
        for (class_2338 p : set) {
            class_2680 st = mc.field_1687.method_8320(p);
            // Positions that are now empty, or whose block is a class_2404 with a non-empty fluid,
            // get no icon.
            if (st.method_26215() || (!st.method_26227().method_15769()
                    && st.method_26204() instanceof class_2404)) continue;
            double x = p.method_10263() + 0.5, y = p.method_10264() + 0.5, z = p.method_10260() + 0.5;
            if (st.method_26204() instanceof class_2323) {
                // one icon per door, on the lower half at the seam between both halves
                if (st.method_11654(class_2323.field_10946) == class_2756.field_12609) continue;
                y = p.method_10264() + 1.0;
            } else if (st.method_26204() instanceof class_2281
                    && st.method_11654(class_2281.field_10770) != class_2745.field_12569) {
                // double chest: one icon centered between both halves
                class_2338 o = p.method_10093(class_2281.method_9758(st));
                // When both chest halves are locked, only the half with the larger method_10063
                // value draws. For halves at x 10 and 11 the icon sits at x 11.0, the shared face.
                if (set.contains(o) && o.method_10063() < p.method_10063()) continue;
                x = (p.method_10263() + o.method_10263()) / 2.0 + 0.5;
                z = (p.method_10260() + o.method_10260()) / 2.0 + 0.5;
            }
            double dx = cp.field_1352 - x, dy = cp.field_1351 - y, dz = cp.field_1350 - z;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (dist > 12 || dist < 0.3) continue; // too far, or camera inside it
            // Full opacity up to 9 blocks, then a linear fade to zero at 12; for example, 10.5
            // blocks gives 0.5.
            float a = (float) class_3532.method_15350((12 - dist) / 3.0, 0.0, 1.0);
            // With scale 1 the icon moves 0.75 toward the camera so it is not buried in the block;
            // the dist − 0.2 cap stops it from passing within 0.2 of the camera.
            double push = Math.min(0.5 + 0.25 * size, dist - 0.2); // pull toward the camera, out of the block
            x += dx / dist * push;
            y += dy / dist * push;
            z += dz / dist * push;
            class_4587 matrices = new class_4587();
            // Adds a 0.03-block bob whose phase depends on the block's x, so neighbouring padlocks
            // do not move in step.
            matrices.method_22904(x - cp.field_1352, y - cp.field_1351 + 0.03 * class_3532.method_15374(t * 2.2f + p.method_10263() * 0.7f), z - cp.field_1350);
            matrices.method_22907(ctx.camera().method_23767());
            // At scale 1, the 14.4-unit wide icon becomes about 0.32 blocks.
            float sc = 0.022f * size; // px model is y-down: negate
            matrices.method_22905(sc, -sc, sc); // local z=0: after the camera rotation, so faces camera
            padlock(vc, matrices.method_23760().method_23761(), a);
            any = true;
        }
        // The layer is drawn only if at least one icon was queued.
        if (any) imm.method_22994(class_1921.method_49042());
    }

    // --- padlock icon: shadow plate, shackle, body and keyhole as flat layered quads ---
    private static int col(int rgb, float a) {
        // Alpha is clamped to [0, 1] and scaled into the top byte; for example, a = 0.5 gives 127
        // over the unchanged RGB.
        return ((int) (class_3532.method_15363(a, 0f, 1f) * 255) << 24) | (rgb & 0x00FFFFFF);
    }

    private static void padlock(class_4588 vc, Matrix4f m, float a) {
        // dark underside shadow + light shackle with a dark outline
        int shadow = col(0x1A1208, 0.75f * a), line = col(0x1A1208, 0.75f * a);
        // Layers use increasing zo values: 0 for the shadow, then 0.01, 0.02, 0.03, 0.04 and
        // finally 0.05 for the keyhole. Each later part therefore sits in front of the earlier
        // ones.
        rect(vc, m, -7.2f, -0.6f, 7.2f, 10.6f, shadow);
        // The outline ring (radii 3.0–6.4) extends 1.2 beyond the shackle ring (3.6–5.2) on the
        // outside and 0.6 on the inside, leaving a dark rim on both sides.
        arc(vc, m, 0f, 0.5f, 6.4f, 3.0f, line, 0.010f);
        arc(vc, m, 0f, 0.5f, 5.2f, 3.6f, col(0xD9DEE6, a), 0.020f);
        // The shackle legs run from the arc's base at y 0.5 down into the body, which starts at
        // 1.8, so the shackle looks attached.
        rect(vc, m, -5.2f, 0.5f, -3.6f, 2.2f, col(0xD9DEE6, a), 0.020f);
        rect(vc, m, 3.6f, 0.5f, 5.2f, 2.2f, col(0xD9DEE6, a), 0.020f);
        // body: amber core, darker lower band and a light top band
        rect(vc, m, -6.0f, 1.8f, 6.0f, 9.6f, col(0xF5B83D, a), 0.030f);
        rect(vc, m, -6.0f, 7.2f, 6.0f, 9.6f, col(0xC98A1B, a), 0.040f);
        rect(vc, m, -6.0f, 1.8f, 6.0f, 2.8f, col(0xFFE08A, a), 0.040f);
        // keyhole: round head above a narrow slot
        arc(vc, m, 0f, 4.8f, 1.3f, 0.0f, col(0x3A2608, a), 0.050f, true);
        rect(vc, m, -0.6f, 4.8f, 0.6f, 7.6f, col(0x3A2608, a), 0.050f);
    }

    private static void rect(class_4588 vc, Matrix4f m,
                             float x0, float y0, float x1, float y1, int c) { rect(vc, m, x0, y0, x1, y1, c, 0f); }

    private static void rect(class_4588 vc, Matrix4f m,
                             float x0, float y0, float x1, float y1, int c, float zo) {
        // With the factor of 25, the largest offset of 0.05 becomes 1.25 model units, or about
        // 0.03 blocks at scale 1.
        float z = zo * 25f; // depth offset keeps later layers in front of earlier ones
        vc.method_22918(m, x0, y0, z).method_39415(c);
        vc.method_22918(m, x0, y1, z).method_39415(c);
        vc.method_22918(m, x1, y1, z).method_39415(c);
        vc.method_22918(m, x1, y0, z).method_39415(c);
    }

    private static void arc(class_4588 vc, Matrix4f m,
                             float cx, float cy, float ro, float ri, int c, float zo) {
        arc(vc, m, cx, cy, ro, ri, c, zo, false);
    }

    /** Annulus sector: the shackle (upper half) or, full circle, the keyhole head. */
    private static void arc(class_4588 vc, Matrix4f m,
                            float cx, float cy, float ro, float ri, int c, float zo, boolean full) {
        float z = zo * 25f;
        int seg = 14;
        // Starting at π and spanning π covers angles π to 2π; in the y-down icon space this is the
        // upper half of the ring.
        float from = (float) Math.PI, span = full ? (float) (Math.PI * 2) : (float) Math.PI;
        for (int i = 0; i < seg; i++) {
            float a0 = from + span * i / seg, a1 = from + span * (i + 1) / seg;
            float c0 = class_3532.method_15362(a0), s0 = class_3532.method_15374(a0);
            float c1 = class_3532.method_15362(a1), s1 = class_3532.method_15374(a1);
            // Each of the 14 segments is a quad from the inner radius to the outer one, with
            // vertices listed inner-start, outer-start, outer-end, inner-end.
            vc.method_22918(m, cx + c0 * ri, cy + s0 * ri, z).method_39415(c);
            vc.method_22918(m, cx + c0 * ro, cy + s0 * ro, z).method_39415(c);
            vc.method_22918(m, cx + c1 * ro, cy + s1 * ro, z).method_39415(c);
            vc.method_22918(m, cx + c1 * ri, cy + s1 * ri, z).method_39415(c);
        }
    }
}
