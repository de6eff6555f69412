/*
 * Animates a felled tree described by a server packet as one rigid body that tilts over, then
 * spawns landing particles and sounds. The receiver in register decodes the packet into a Fall
 * holding block positions, states, a fall direction taken from the yaw, and a start time. It
 * appends that Fall to the shared FALLS list and plays a sound at the base. render advances every
 * Fall by wall-clock time and draws its blocks rotated about the base through angle and rotation.
 * Once DURATION has passed it removes the Fall and calls land. FALLS is cleared whenever there is
 * no world.
 */
package com.daltevel.client.tree;

import com.daltevel.net.DaltevelNet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_761;
import net.minecraft.class_776;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Receives the {@link DaltevelNet.TreeFall} packet and animates the felled
 * tree: the whole set is rendered as ONE rigid body that tilts onto the
 * ground (eased), and lands with a dust puff + crunch. Purely visual.
 */
@Environment(EnvType.CLIENT)
public final class TreeFallFx {
    private TreeFallFx() {}

    /** A toppling tree. {@code dx}/{@code dz} is the horizontal direction of fall from the base. */
    @Environment(EnvType.CLIENT)
    private record Fall(class_2338 base, float dx, float dz,
                        class_2338[] pos, class_2680[] states, long start) {}

    /**
     * Full animation length; render's progress t is elapsed milliseconds divided by this.
     */
    private static final long DURATION = 1300L; // ms

    /**
     * Active falls, appended by the packet receiver and removed by render once finished.
     */
    private static final List<Fall> FALLS = new ArrayList<>();

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.TreeFall.ID, (p, ctx) -> {
            // Positions are paired with states by index, so mismatched lists are cut to the
            // shorter length instead of overrunning either array.
            int n = Math.min(p.positions().size(), p.states().size());
            class_2338[] bp = new class_2338[n];
            class_2680[] bs = new class_2680[n];
            for (int i = 0; i < n; i++) {
                bp[i] = class_2338.method_10092(p.positions().get(i));
                bs[i] = class_2248.method_9531(p.states().get(i));
            }
            // Converts the yaw from degrees to radians. dx = -sin(yaw) and dz = cos(yaw) then form
            // the unit horizontal direction: yaw 0 gives (0, 1), and yaw 90 gives (-1, 0).
            float yaw = p.yaw() * ((float) Math.PI / 180f);
            float dx = -class_3532.method_15374(yaw), dz = class_3532.method_15362(yaw);
            FALLS.add(new Fall(p.base(), dx, dz, bp, bs, System.currentTimeMillis()));

            class_310 mc = ctx.client();
            // The start sound needs a world, but the fall is queued either way, and render
            // discards it if the world is still absent.
            if (mc.field_1687 != null)
                mc.field_1687.method_8486(p.base().method_10263() + 0.5, p.base().method_10264() + 1,
                        p.base().method_10260() + 0.5,
                        class_3417.field_15215, class_3419.field_15245, 1.2f, 0.6f, false);
        });
    }

    /** Tilt angle (degrees) for 0..1 progress - ease-in topple + small bounce. */
    private static float angle(float t) {
        // For the first 85% of the time the angle grows with the square of progress, accelerating
        // toward 90 degrees. Example: t=0.425 gives u=0.5 and 22.5 degrees.
        if (t < 0.85f) {
            float u = t / 0.85f;
            return 90f * (u * u);
        }
        // The last 15% dips back by up to 6 degrees along a half sine and ends at exactly 90
        // degrees at t=1. Example: t=0.925 gives u=0.5 and 84 degrees.
        float u = (t - 0.85f) / 0.15f;
        return 90f - 6f * class_3532.method_15374(u * (float) Math.PI);
    }

    /** Tilt about the horizontal axis perpendicular to the fall direction. */
    private static Quaternionf rotation(Fall f, float deg) {
        // (dz, 0, -dx) is the fall direction turned 90 degrees in the horizontal plane. A positive
        // rotation about it tips the up axis toward (dx, 0, dz), so the tree falls along the
        // packet's yaw.
        Vector3f ax = new Vector3f(f.dz(), 0f, -f.dx()); // perpendicular, horizontal
        // Guards against a near-zero axis so normalize never divides by zero; the fallback axis is
        // x.
        if (ax.lengthSquared() < 1e-6) ax.set(1f, 0f, 0f);
        ax.normalize();
        return new Quaternionf().rotateAxis(deg * ((float) Math.PI / 180f), ax.x, ax.y, ax.z);
    }

    public static void render(WorldRenderContext ctx) {
        if (FALLS.isEmpty()) return;
        class_310 mc = class_310.method_1551();
        // With no world, pending falls are dropped without landing effects.
        if (mc.field_1687 == null) {
            FALLS.clear();
            return;
        }
        var cam = ctx.camera();
        class_243 cp = cam.method_19326();
        class_776 brm = mc.method_1541();
        class_4597.class_4598 imm = mc.method_22940().method_23000();
        long now = System.currentTimeMillis();

        Iterator<Fall> it = FALLS.iterator();
        while (it.hasNext()) {
            Fall f = it.next();
            // Wall-clock time keeps the animation length independent of frame rate.
            float t = (now - f.start()) / (float) DURATION;
            // The finished fall is removed through the iterator before land runs, and it is not
            // drawn in this frame.
            if (t >= 1f) {
                it.remove();
                land(mc, f);
                continue;
            }
            Quaternionf q = rotation(f, angle(t));
            // One light value, sampled above the base, shades every block, so the body is lit
            // uniformly.
            int light = class_761.method_23794(mc.field_1687, f.base().method_10084());

            class_4587 ms = new class_4587();
            // Moves to the base's bottom centre relative to the camera and rotates there, so the
            // whole tree pivots on that point.
            ms.method_22904(f.base().method_10263() + 0.5 - cp.field_1352, f.base().method_10264() - cp.field_1351,
                    f.base().method_10260() + 0.5 - cp.field_1350);
            ms.method_22907(q);
            for (int i = 0; i < f.pos().length; i++) {
                class_2338 bp = f.pos()[i];
                // The push and pop around each block keep per-block offsets from accumulating on
                // the shared rotation.
                ms.method_22903();
                // Each block's offset from the pivot is its position minus the base, less 0.5 on x
                // and z, so the block's corner sits on its own grid cell before rotation.
                ms.method_22904(bp.method_10263() - f.base().method_10263() - 0.5,
                        bp.method_10264() - f.base().method_10264(),
                        bp.method_10260() - f.base().method_10260() - 0.5);
                try {
                    brm.method_3353(f.states()[i], ms, imm, light, class_4608.field_21444);
                } catch (Throwable ignored) {
                    // skip blocks that fail to render, keep the rest of the tree
                }
                ms.method_22909();
            }
        }
        // Flushes the buffered geometry once, after every fall has been drawn.
        imm.method_22993();
    }

    /** The crack of the trunk: sell the landing with particles + a heavy thud. */
    private static void land(class_310 mc, Fall f) {
        // Uses the same 90-degree pose the animation ends on to find where each block comes to
        // rest.
        Quaternionf q = rotation(f, 90f);
        class_243 pivot = new class_243(f.base().method_10263() + 0.5, f.base().method_10264(),
                f.base().method_10260() + 0.5);
        // the sampled block that ends up farthest from the pivot marks where the crown lands
        class_243 ground = pivot;
        // Bounds the particle count: stride is the block count divided by 60, rounded down, with a
        // minimum of 1. For example, 150 blocks gives stride 2 and 75 samples, and any tree under
        // 120 blocks uses every block.
        int stride = Math.max(1, f.pos().length / 60);
        for (int i = 0; i < f.pos().length; i += stride) {
            class_2338 bp = f.pos()[i];
            Vector3f v = new Vector3f(bp.method_10263() + 0.5f - (float) pivot.field_1352,
                    bp.method_10264() + 0.5f - (float) pivot.field_1351,
                    bp.method_10260() + 0.5f - (float) pivot.field_1350);
            q.transform(v);
            class_243 dst = pivot.method_1031(v.x, v.y, v.z);
            // Because ground starts at the pivot, a fall with no positions plays both sounds at
            // the base.
            if (dst.method_1022(pivot) > ground.method_1022(pivot)) ground = dst;

            // Each sampled block emits four particles of its own state, jittered within half a
            // block around its landing point.
            var part = new class_2388(class_2398.field_11217, f.states()[i]);
            for (int k = 0; k < 4; k++)
                mc.field_1687.method_8406(part, dst.field_1352 + (Math.random() - 0.5),
                        dst.field_1351 + Math.random() * 0.5,
                        dst.field_1350 + (Math.random() - 0.5), 0, 0.05, 0);
            // Because i steps by stride, this second particle type appears on every fourth sample.
            if (i % (stride * 4) == 0)
                mc.field_1687.method_8406(class_2398.field_11204, dst.field_1352, dst.field_1351 + 0.2,
                        dst.field_1350, 0, 0.02, 0);
        }
        // Both landing sounds play at the crown's landing point rather than at the base.
        mc.field_1687.method_8486(ground.field_1352, ground.field_1351, ground.field_1350, class_3417.field_14742,
                class_3419.field_15245, 0.9f, 0.55f, false);
        mc.field_1687.method_8486(ground.field_1352, ground.field_1351, ground.field_1350, class_3417.field_28566,
                class_3419.field_15245, 1.0f, 0.8f, false);
    }
}
