/*
 * Client-side meteor and shooting-star effects. The server sends a meteor's start, end and
 * duration; register queues it, plays a sound and shows a notice. tick moves each meteor one step
 * per tick and spawns trail and impact particles, and renderWorld draws its ribbons and glow
 * between ticks using the partial tick. Shooting stars are independent: drawShootingStars spawns,
 * ages and draws them itself on each call, timed by wall-clock nanoseconds rather than ticks. Both
 * paths ask Meteors whether the current day is a shower night; on such a night stars spawn faster
 * and a one-time notice is pushed.
 */
package com.daltevel.client.fx;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.hud.Notices;
import com.daltevel.client.sky.ShapeTextures;
import com.daltevel.net.DaltevelNet;
import com.daltevel.world.Meteors;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1109;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_9801;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Meteor ve kayan yıldız istemci efektleri. */
@Environment(EnvType.CLIENT)
public final class SkyEvents
{
    /**
     * Meteors in flight; entries leave only in tick, when they reach the end or all at once when
     * there is no world.
     */
    private static final List<Meteor> METEORS = new ArrayList<>();

    /**
     * Streak positions sit on a sky sphere of radius 95 and age in seconds; the list is cleared
     * whenever drawing is switched off or too dim.
     */
    private static final List<Streak> STREAKS = new ArrayList<>();

    private static final Random RNG = new Random();

    /**
     * Day index of the last shower notice, so each shower day is announced once; -1 means none
     * yet.
     */
    private static long lastShowerDay = -1;

    /**
     * Timestamp of the previous drawShootingStars call, used to derive its frame time.
     */
    private static long lastNs = System.nanoTime();
    private static final class Meteor
    {
        final class_243 start, end;

        /**
         * Flight length in ticks; age counts up to it and the meteor is removed once age reaches
         * it.
         */
        final int ticks;

        int age;

        Meteor(class_243 s, class_243 e, int t)
        {
            start = s;
            end = e;
            ticks = t;
        }

        /**
         * The fraction is clamped to 0..1 and eased as 0.35·t² + 0.65·t: t 0.5 gives 0.4125 of the
         * way, and t 1 lands exactly on end.
         */
        class_243 at(float t)
        {
            t = class_3532.method_15363(t, 0, 1);
            return start.method_35590(end, t * t * 0.35 + t * 0.65); // hızlanarak düşer
        }
    }

    private static final class Streak
    {
        final Vector3f start, end;

        /**
         * Lifetime in seconds, 0.5 to 1.2 as created by drawShootingStars; age grows by frame time
         * until it reaches life.
         */
        final float life;

        float age;

        Streak(Vector3f s, Vector3f e, float life)
        {
            start = s;
            end = e;
            this.life = life;
        }
    }

    private SkyEvents()
    {
    }

    public static void register()
    {
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.MeteorFx.ID, (p, ctx) -> {
            // Each packet adds one meteor; its start, end and tick count come straight from the
            // payload.
            Meteor m = new Meteor(new class_243(p.sx(), p.sy(), p.sz()),
                    new class_243(p.ex(), p.ey(), p.ez()), p.ticks());
            METEORS.add(m);
            class_310 mc = ctx.client();
            mc.method_1483().method_4873(class_1109.method_4757(class_3417.field_14970, 0.45f, 0.4f));
            // The sound plays regardless, but the notice needs a player because it reports the
            // distance to the impact point in whole blocks.
            if (mc.field_1724 != null)
            {
                double d = mc.field_1724.method_19538().method_1022(m.end);
                Notices.push("☄ Bir meteor düşüyor!",
                        String.format("%.0f blok uzakta", d), 0xFFFF8A3D);
            }
        });
    }

    public static void tick(class_310 mc)
    {
        class_638 w = mc.field_1687;
        // With no world all meteors are dropped and the shower day forgotten, so the next world
        // can announce again; streaks are left to drawShootingStars.
        if (w == null)
        {
            METEORS.clear();
            lastShowerDay = -1;
            return;
        }
        long tod = w.method_8532();
        // Integer division gives the day index, e.g. 50000 gives day 2.
        long day = tod / 24000;
        // Meteor yağmuru başlangıcı: geceyken, bu yağmur günü ilk kez.
        if (Meteors.isNight(tod) && Meteors.isShower(day) && day != lastShowerDay
                && w.method_27983() == class_1937.field_25179)
        {
            // Recording the day before pushing keeps the notice to one per shower day, and it
            // appears only while method_27983 equals class_1937.field_25179.
            lastShowerDay = day;
            Notices.push("✦ Bu gece meteor yağmuru var!",
                    "Gökyüzüne bak — kayan yıldızlar ve düşen meteorlar", 0xFFB794FF);
        }
        class_5819 r = w.field_9229;
        // removeIf both advances and prunes: age rises first, so a meteor with ticks 1 is removed
        // on its first tick, and ticks 0 gives an infinite fraction that at clamps to 1.
        METEORS.removeIf(m -> {
            m.age++;
            class_243 p = m.at((float) m.age / m.ticks);
            // Meteor boyunca iz parçacıkları; sona varınca çarpma parçacıkları.
            for (int i = 0; i < 4; i++)
                w.method_8494(class_2398.field_11240, p.field_1352 + r.method_43059() * 0.6,
                        p.field_1351 + r.method_43059() * 0.6, p.field_1350 + r.method_43059() * 0.6,
                        0, 0, 0);
            // An extra particle on every even age, with a small upward speed.
            if (m.age % 2 == 0)
                w.method_8494(class_2398.field_11237, p.field_1352, p.field_1351, p.field_1350, 0, 0.02, 0);
            // On the final tick 30 impact particles spawn half a block above end, then the meteor
            // is removed.
            if (m.age >= m.ticks)
            {
                for (int i = 0; i < 30; i++)
                    w.method_8494(class_2398.field_11239, m.end.field_1352, m.end.field_1351 + 0.5, m.end.field_1350, 0, 0, 0);
                return true;
            }
            return false;
        });
    }

    /** Dünyada parlak ateş şeritleri; kamera döndükçe uzayın içindeler. */
    public static void renderWorld(WorldRenderContext ctx)
    {
        // The early return also skips every render-state change below.
        if (METEORS.isEmpty()) return;
        class_4184 cam = ctx.camera();
        class_243 cp = cam.method_19326();
        // The partial tick smooths motion between ticks; age + td can push t above 1 before tick
        // removes the meteor, and at clamps that.
        float td = ctx.tickCounter().method_60637(true);
        // Sprite billboard eksenleri kameradan.
        Vector3f right = cam.method_23767().transform(new Vector3f(1, 0, 0));
        Vector3f up = cam.method_23767().transform(new Vector3f(0, 1, 0));
        // Blend, depth writes and culling are changed here and put back by the final four calls.
        RenderSystem.enableBlend();
        // Additive: ateş şeridi arka plan üstünde kendi ışığıyla parlar.
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
        RenderSystem.depthMask(false); // çift taraflı (sprite) ama derinlik yazmasın
        RenderSystem.disableCull();
        // Identity matrix, because vertices are already given relative to the camera position cp.
        Matrix4f matrix = new Matrix4f();
        // Geniş ateş şeritleri (çekirdek + aura — dev meteor izi gibi).
        RenderSystem.setShader(class_757::method_34540);
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        for (Meteor m : METEORS)
        {
            float t = (m.age + td) / m.ticks;
            // The tail trails the head by a quarter of the flight fraction and stays at start
            // early on; t 0.1 puts the tail at 0 and the head at 0.0685.
            class_243 head = m.at(t), tail = m.at(Math.max(0, t - 0.25f));
            // Two ribbons per meteor share endpoints, a 1.6-wide core and a 4.5-wide outer layer,
            // both ending in a tail colour whose top byte is zero.
            ribbon(buffer, matrix, head.method_1020(cp), tail.method_1020(cp), cp, 1.6f, 0xFFFFE2A8, 0x00FF5A1F);
            ribbon(buffer, matrix, head.method_1020(cp), tail.method_1020(cp), cp, 4.5f, 0x70FF7A2A, 0x00FF3D00);
        }
        class_9801 built = buffer.method_60794();
        if (built != null) class_286.method_43433(built);
        // Gök cisminin başında parlayan küre hissi — çift katman sprite flaş.
        RenderSystem.setShader(class_757::method_34543);
        RenderSystem.setShaderTexture(0, ShapeTextures.glow());
        buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1575);
        for (Meteor m : METEORS)
        {
            class_243 h = m.at((m.age + td) / m.ticks).method_1020(cp);
            sprite(buffer, matrix, h, right, up, 6f, 0xFFFFC27A); // dış alev
            sprite(buffer, matrix, h, right, up, 2.2f, 0xFFFFFFFF); // beyaz çekirdek
        }
        built = buffer.method_60794();
        if (built != null) class_286.method_43433(built);
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    /** Şerit: kuyrukta incelir, baş ve kuyruk ayrı renkli. */
    private static void ribbon(class_287 buffer, Matrix4f matrix, class_243 head, class_243 tail,
                               class_243 cp, float width, int headCol, int tailCol)
    {
        // dir runs from tail to head; crossing it with the camera-relative head gives a side
        // vector across both the flight line and the line of sight, so the strip faces the viewer.
        class_243 dir = head.method_1020(tail);
        class_243 side = dir.method_1036(head).method_1029().method_1021(width / 2);
        if (!Double.isFinite(side.field_1352)) return; // kafa ile kuyruk çakışık — şerit yok
        // Vertices go head −side, head +side, tail +side, tail −side, walking around the quad's
        // edge.
        buffer.method_22918(matrix, (float) (head.field_1352 - side.field_1352), (float) (head.field_1351 - side.field_1351),
                (float) (head.field_1350 - side.field_1350)).method_39415(headCol);
        buffer.method_22918(matrix, (float) (head.field_1352 + side.field_1352), (float) (head.field_1351 + side.field_1351),
                (float) (head.field_1350 + side.field_1350)).method_39415(headCol);
        // The tail edge uses 0.2 of the side vector, so for width 4.5 the head edge spans 4.5 and
        // the tail edge 0.9.
        buffer.method_22918(matrix, (float) (tail.field_1352 + side.field_1352 * 0.2),
                (float) (tail.field_1351 + side.field_1351 * 0.2),
                (float) (tail.field_1350 + side.field_1350 * 0.2)).method_39415(tailCol);
        buffer.method_22918(matrix, (float) (tail.field_1352 - side.field_1352 * 0.2),
                (float) (tail.field_1351 - side.field_1351 * 0.2),
                (float) (tail.field_1350 - side.field_1350 * 0.2)).method_39415(tailCol);
    }

    private static void sprite(class_287 buffer, Matrix4f matrix, class_243 c, Vector3f right,
                               Vector3f up, float size, int col)
    {
        // A square with half-size size along the camera's right and up axes, corners mapped to UVs
        // (0,1),(1,1),(1,0),(0,0); size 6 spans 12 blocks.
        float x = (float) c.field_1352, y = (float) c.field_1351, z = (float) c.field_1350;
        buffer.method_22918(matrix, x - right.x * size - up.x * size, y - right.y * size - up.y * size,
                z - right.z * size - up.z * size).method_22913(0, 1).method_39415(col);
        buffer.method_22918(matrix, x + right.x * size - up.x * size, y + right.y * size - up.y * size,
                z + right.z * size - up.z * size).method_22913(1, 1).method_39415(col);
        buffer.method_22918(matrix, x + right.x * size + up.x * size, y + right.y * size + up.y * size,
                z + right.z * size + up.z * size).method_22913(1, 0).method_39415(col);
        buffer.method_22918(matrix, x - right.x * size + up.x * size, y - right.y * size + up.y * size,
                z - right.z * size + up.z * size).method_22913(0, 0).method_39415(col);
    }

    /** Gelişigüzel doğan kısa uçuşlu kayan yıldızlar; yağmur gecelerinde daha sık. */
    public static void drawShootingStars(class_4587 matrices, class_638 w, float bright)
    {
        // dt is wall-clock seconds since the previous call, capped at 0.1 so a stall neither jumps
        // ages nor inflates spawn odds; lastNs updates even while disabled, so re-enabling starts
        // with a small dt.
        long ns = System.nanoTime();
        float dt = Math.min(0.1f, (ns - lastNs) / 1e9f);
        lastNs = ns;
        // With the option off or brightness at or below 0.05, existing streaks are dropped rather
        // than paused.
        if (!ClientConfig.get().visual.shootingStars || bright <= 0.05f)
        {
            STREAKS.clear();
            return;
        }
        boolean shower = Meteors.isShower(w.method_8532() / 24000) && Meteors.isNight(w.method_8532());
        // Spawn chance per call is rate·dt, roughly rate streaks per second: 1.4 a second on
        // shower nights, one per 20 seconds otherwise; at 60 calls a second a shower gives about
        // 2.3% per call.
        float rate = shower ? 1.4f : 0.05f;
        // Gök küresinde rastgele bir noktada doğar.
        if (RNG.nextFloat() < rate * dt && STREAKS.size() < 12)
        {
            // Azimuth covers a full turn and elevation 25 to 75 degrees in radians; staying below
            // 90 keeps start × up non-zero, so the tangent below can be normalized.
            float az = RNG.nextFloat() * 6.2831855f;
            float el = (25 + RNG.nextFloat() * 50) * 0.017453292f;
            Vector3f start = new Vector3f(class_3532.method_15374(az) * class_3532.method_15362(el),
                    class_3532.method_15374(el), -class_3532.method_15362(az) * class_3532.method_15362(el))
                    .mul(95);
            // Teğet düzleminde rastgele, hafif aşağı eğilimli uçuş yönü.
            float head = RNG.nextFloat() * 6.2831855f;
            // tangent runs horizontally across the sphere, and bitangent = tangent × start points
            // toward the zenith along the surface, so the −0.4 term tilts flight downward; tangent
            // and bitangent are scaled in place, so dir reuses tangent.
            Vector3f tangent = new Vector3f(start).cross(0f, 1f, 0f).normalize();
            Vector3f bitangent = new Vector3f(tangent).cross(start).normalize();
            Vector3f dir = tangent.mul(class_3532.method_15362(head))
                    .add(bitangent.mul(class_3532.method_15374(head) * 0.6f - 0.4f)).normalize();
            // The streak runs 14 to 32 units across the surface and is then pushed back onto
            // radius 95, so both ends lie on the sky sphere.
            Vector3f end = new Vector3f(start).add(dir.mul(14 + RNG.nextFloat() * 18)).normalize().mul(95);
            STREAKS.add(new Streak(start, end, 0.5f + RNG.nextFloat() * 0.7f));
        }
        // With no streaks no render state is touched.
        if (STREAKS.isEmpty()) return;
        // Doku yok: yalnızca renkli şeritler.
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE); // ışık gibi toplansın
        RenderSystem.setShader(class_757::method_34540);
        // Unlike renderWorld, positions here go through the caller's matrix stack.
        Matrix4f matrix = matrices.method_23760().method_23761();
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        // Ageing and expiry come before drawing, so a streak is never drawn at or past its life.
        STREAKS.removeIf(s -> (s.age += dt) >= s.life);
        for (Streak s : STREAKS)
        {
            float k = s.age / s.life;
            Vector3f head = new Vector3f(s.start).lerp(s.end, k);
            // The tail lags the head by 0.45 of the path and stays at start for the first 45% of
            // life.
            Vector3f tail = new Vector3f(s.start).lerp(s.end, Math.max(0, k - 0.45f));
            // Alpha is zero at birth and death and peaks at mid-life; k 0.5 with bright 0.8 gives
            // 0.8, so a top byte of 204.
            float alpha = class_3532.method_15374(k * 3.1415927f) * Math.min(1, bright); // yay profili
            // side is 0.22 long across the streak and the head direction, giving a 0.44-wide head
            // edge.
            Vector3f side = new Vector3f(head).sub(tail).cross(head).normalize().mul(0.22f);
            int hc = ((int) (alpha * 255) << 24) | 0x00FFFFFF;
            int tc = 0x00C8D8FF; // kuyruk serin ve saydam
            buffer.method_22918(matrix, head.x - side.x, head.y - side.y, head.z - side.z).method_39415(hc);
            buffer.method_22918(matrix, head.x + side.x, head.y + side.y, head.z + side.z).method_39415(hc);
            // Both tail vertices coincide, so each streak is a tapering triangle, and the zero top
            // byte in tc fades it out.
            buffer.method_22918(matrix, tail.x, tail.y, tail.z).method_39415(tc);
            buffer.method_22918(matrix, tail.x, tail.y, tail.z).method_39415(tc);
        }
        class_9801 built = buffer.method_60794();
        if (built != null) class_286.method_43433(built);
        // Only the blend function is reset here; other render state stays as the caller set it.
        RenderSystem.defaultBlendFunc();
    }
}
