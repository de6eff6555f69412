/*
 * Produces a blizzard effect driven by an intensity that the server sends. The network receiver
 * sets target. The end-of-tick handler eases current toward target, eases an outdoor score from
 * the light at eye level, and spawns drifting snow particles. The HUD callback blends the previous
 * and current tick values to draw a tinted overlay with screen-space flakes, but only while the
 * iris shader check passes. All state is static and shared by these callbacks, and a disconnect
 * zeroes it.
 */
package com.daltevel.client.fx;

import com.daltevel.net.DaltevelNet;

import java.lang.reflect.Method;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_5819;
import net.minecraft.class_7833;

/** Kar fırtınası (BLIZZARD) efekti: sunucudan gelen yoğunluğa göre açık havada
 *  rüzgârla savrulan kar parçacıkları ve shader paketi açıkken ekran üstü
 *  sis + kar tanesi katmanı. Yalnız Overworld'de çalışır. */
@Environment(EnvType.CLIENT)
public final class BlizzardFog {

    private static float target;   // sunucudan son fırtına yoğunluğu (0..1)
    private static float current;  // target'a doğru yumuşatılan yoğunluk
    private static float prev;     // current'ın bir önceki tick değeri
    private static float out;      // açık hava skoru (0..1)
    private static float outPrev;  // out'un bir önceki tick değeri

    private BlizzardFog() {}

    /**
     * Requires a world and a player, and the world key must equal the class_1937 constant. The
     * tick handler and snow() both use this check.
     */
    private static boolean allowed(class_310 mc) {
        return mc.field_1687 != null && mc.field_1724 != null
            && mc.field_1687.method_27983() == class_1937.field_25179;
    }

    /** Göz hizasındaki gökyüzü ışığından açık hava skoru (0..1). */
    private static float outdoor(class_310 mc) {
        // Maps the light value at the eye block linearly, so 6 or less gives 0 and 15 gives 1. For
        // example, 10 gives 4/9, about 0.44.
        class_2338 eye = class_2338.method_49637(mc.field_1724.method_23317(), mc.field_1724.method_23320(),
            mc.field_1724.method_23321());
        int sky = mc.field_1687.method_8314(class_1944.field_9284, eye);
        return class_3532.method_15363((sky - 6) / 9.0f, 0.0f, 1.0f);
    }

    public static void register() {
        // Sunucunun gönderdiği yoğunluk hedef olur; tick'te yumuşakça izlenir.
        ClientPlayNetworking.registerGlobalReceiver(
            DaltevelNet.BlizzardSync.ID, (payload, context) -> {
                // The payload carries a percentage, so 50 becomes 0.5. It is not clamped here.
                target = payload.intensity() / 100.0f;
            });
        ClientPlayConnectionEvents.DISCONNECT
            .register((handler, client) -> {
                // Zeroing every level stops the effect at once on leaving, with no fade, and the
                // next join starts from zero.
                target = current = prev = out = outPrev = 0.0f;
            });

        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // The old values are saved before updating so the HUD can interpolate between the last
            // two ticks.
            prev = current;
            outPrev = out;
            // Outside the allowed world the levels drop to zero immediately, but target is kept.
            // On return, the effect eases back in toward the last received intensity.
            if (!allowed(mc)) {
                current = 0.0f;
                out = 0.0f;
                return;
            }
            // Each tick closes 6% of the remaining gap. From 0 toward a target of 1 this gives
            // 0.06, then about 0.116, and about 0.49 after 11 ticks. The snap on the next line
            // ends the endless approach.
            current += (target - current) * 0.06f;
            if (Math.abs(target - current) < 0.002f) current = target;
            out += (outdoor(mc) - out) * 0.08f;
            if (out < 0.005f) out = 0.0f;
            snow(mc);
        });
        HudRenderCallback.EVENT.register(
            (ctx, tickCounter) -> overlay(ctx, tickCounter.method_60637(true)));
    }

    private static void snow(class_310 mc) {
        // Particles need current of at least 0.03, the world checks, and method_1493 to be false.
        if (current < 0.03f || mc.field_1687 == null || mc.field_1724 == null || mc.method_1493()
                || !allowed(mc)) return;
        // Uses the world's random source. windAngle random-walks by at most 0.01 rad per tick, and
        // (wx, wz) is the unit wind direction.
        class_5819 r = mc.field_1687.field_9229;
        // Rüzgâr yönü yavaşça kayar.
        windAngle += (r.method_43057() - 0.5f) * 0.02f;
        double wx = Math.cos(windAngle);
        double wz = Math.sin(windAngle);
        double px = mc.field_1724.method_23317();
        double py = mc.field_1724.method_23318();
        double pz = mc.field_1724.method_23321();
        // Rüzgârla savrulan kar taneleri.
        int n = (int) (current * 45);
        // Spawns current*45 flakes per tick, so 0.5 gives 22. They are scattered over a 26-block
        // square shifted 6 blocks against the wind so they blow across the player, from 2 below to
        // 7 above the feet.
        for (int i = 0; i < n; i++) {
            double ox = (r.method_43058() - 0.5) * 26 - wx * 6;
            double oz = (r.method_43058() - 0.5) * 26 - wz * 6;
            double x = px + ox, z = pz + oz;
            double y = py + r.method_43058() * 9 - 2;
            if (mc.field_1687.method_8311(class_2338.method_49637(x, y, z))) {
                // Kapalı boşluğa kar fişeklemesin.
                double sp = 0.45 + r.method_43058() * 0.5 * current;
                // Horizontal speed is 0.45 plus up to 0.5 times current, so 0.45 to 0.95 at full
                // intensity, with a fall of 0.08 to 0.16.
                mc.field_1687.method_8406(class_2398.field_28013, x, y, z,
                    wx * sp, -0.08 - r.method_43058() * 0.08, wz * sp);
            }
        }
        // Yere yakın, rüzgârla sürüklenen parçacıklar.
        int g = (int) (current * 12);
        // Spawns current*12 ground particles within 8 blocks, from 0.36 below to 0.84 above the
        // feet. The block check is half a block higher.
        for (int i = 0; i < g; i++) {
            double x = px + (r.method_43058() - 0.5) * 16;
            double z = pz + (r.method_43058() - 0.5) * 16;
            double y = py + (r.method_43058() - 0.3) * 1.2;
            if (mc.field_1687.method_8311(class_2338.method_49637(x, y + 0.5, z))) {
                mc.field_1687.method_8406(class_2398.field_23956,
                    x, y, z, wx * 0.9, 0.02, wz * 0.9);
            }
        }
    }

    /**
     * Static initialisers run before any method is called, so this field has a random angle in 0
     * to 2π before the first tick.
     */
    private static float windAngle = (float) (Math.random() * Math.PI * 2);

    /** Anlık yoğunluk: fırtına gücü × açık hava skoru. */
    public static float amount() {
        // Uses the same product as the overlay but without tick interpolation, so it is 0 whenever
        // either factor is 0.
        return current * out;
    }

    // Iris tespiti; reflection sonucu ~1 sn önbelleklenir.
    private static long checkedAt;
    private static boolean shaders;
    private static Object irisApi;
    private static Method inUse;

    /** Iris yüklü ve bir shader paketi kullanımdaysa true. */
    public static boolean shadersOn() {
        long now = System.currentTimeMillis();
        // The result is reused for 1000 ms. checkedAt starts at 0, so the first call always
        // checks, and shaders is cleared first so an absent mod caches false.
        if (now - checkedAt < 1000) return shaders;
        checkedAt = now;
        shaders = false;
        if (!FabricLoader.getInstance().isModLoaded("iris")) return false;
        try {
            // The API object and method are looked up once and kept. Any reflection failure gives
            // false until the next check.
            if (irisApi == null) {
                Class<?> c = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
                irisApi = c.getMethod("getInstance").invoke(null);
                inUse = c.getMethod("isShaderPackInUse");
            }
            shaders = (boolean) inUse.invoke(irisApi);
        } catch (Throwable t) {
            shaders = false;
        }
        return shaders;
    }

    private static void overlay(class_332 ctx, float tickDelta) {
        // Tick'ler arası yumuşak geçiş.
        float a0 = prev * outPrev;
        float a1 = current * out;
        // Interpolating by tickDelta keeps the overlay from stepping at tick rate.
        float a = a0 + (a1 - a0) * tickDelta;
        if (a < 0.01f || !shadersOn()) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1690.field_1842) return;
        int w = ctx.method_51421();
        int h = ctx.method_51443();
        // 1) Ekran boyu soğuk beyaz tonlama.
        int top = alpha(0xDCE4EE, a * 0.22f);
        int mid = alpha(0xE6ECF4, a * 0.50f);
        int bot = alpha(0xD6DEE8, a * 0.34f);
        ctx.method_25296(0, 0, w, h / 2, top, mid);
        ctx.method_25296(0, h / 2, w, h, mid, bot);
        // 2) Kenarlarda içe doğru sönen sis bandı.
        int rim = 0xF2F6FB;
        int clear = alpha(rim, 0f);
        // The band is 22% of the shorter side, for example 237 px at 1920×1080.
        int band = (int) (Math.min(w, h) * 0.22f);
        int edge = alpha(rim, a * 0.55f);
        ctx.method_25296(0, 0, w, band, edge, clear);
        ctx.method_25296(0, h - band, w, h, clear, edge);
        // Yan kenarlar: 90° döndürülmüş gradyanlar.
        class_4587 matrices = ctx.method_51448();
        // Each side strip is a gradient h long and band deep, drawn after a translate and a 90°
        // turn. The push/pop pair keeps the transform from affecting later drawing.
        matrices.method_22903();
        matrices.method_46416(band, 0.0f, 0.0f);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(90.0f));
        ctx.method_25296(0, 0, h, band, clear, edge);
        matrices.method_22909();
        matrices.method_22903();
        matrices.method_46416(w, 0.0f, 0.0f);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(90.0f));
        ctx.method_25296(0, 0, h, band, edge, clear);
        matrices.method_22909();

        // 3) Ekran-uzayı kar taneleri — paralaks bakış açısından, düşüş
        //    zamandan.
        if (out < 0.3f) return;
        // Flakes also require the current out to be at least 0.3. Time wraps at 1000 s to keep
        // float precision.
        float t = (System.currentTimeMillis() % 1_000_000) / 1000.0f;
        float yawShift = mc.field_1724.method_5705(tickDelta) / 90.0f;
        float pitchShift = mc.field_1724.method_5695(tickDelta) / 90.0f;
        // Draws 220 × min(1, 1.2a) flakes, so a = 0.5 gives 132 and a of about 0.83 or more gives
        // all 220.
        int n = (int) (FLAKES * Math.min(1f, a * 1.2f));
        for (int i = 0; i < n; i++) {
            float d = FD[i];
            float speed = 0.18f + d * 0.55f;
            // rüzgâr kayması + bakışa göre paralaks: yakın taneler daha hızlı kayar.
            float x = FX[i] + t * speed * 0.9f - yawShift * d * 0.6f
                + 0.012f * (float) Math.sin(t * 2f + FS[i]);
            float y = FY[i] + t * speed * 0.55f + pitchShift * d * 0.4f;
            // Subtracting the floor wraps positions into 0..1, so a flake leaving one edge
            // reappears at the opposite edge.
            x = x - (float) Math.floor(x);
            y = y - (float) Math.floor(y);
            float px = x * w, py = y * h;
            // Depth sets speed, size and opacity. d = 0.25 gives size 1.0 and an alpha factor of
            // about 0.49, while d = 1 gives 4.0 and 0.9.
            float size = 0.8f + d * d * 3.2f;
            int flake = alpha(0xFFFFFF, a * (0.35f + d * 0.55f));
            // Yakın tane (d>0.8): kuyruklu çizilir.
            if (d > 0.8f) {
                // Near flakes also get a faint up-left streak 7.8 to 9 px long at 0.18a.
                float len = 3 + d * 6;
                ctx.method_25294((int) px, (int) py, (int) (px + size), (int) (py + size), flake);
                ctx.method_25294((int) (px - len * 0.8f), (int) (py - len * 0.5f), (int) px,
                    (int) (py + 1), alpha(0xFFFFFF, a * 0.18f));
            } else {
                ctx.method_25294((int) px, (int) py, (int) Math.ceil(px + size),
                    (int) Math.ceil(py + size), flake);
            }
        }
    }

    // Sabit tohumla üretilen tane konumları (her açılışta aynı).
    private static final int FLAKES = 220;
    private static final float[] FX = new float[FLAKES];
    private static final float[] FY = new float[FLAKES];
    private static final float[] FS = new float[FLAKES];
    private static final float[] FD = new float[FLAKES];

    static {
        // The fixed seed gives the same layout on every launch. The arrays must stay declared
        // above this block, because static initialisers run in textual order.
        Random r = new Random(7331L);
        for (int i = 0; i < FLAKES; i++) {
            FX[i] = r.nextFloat();
            FY[i] = r.nextFloat();
            // paralaks derinliği: 0.25 (uzak, ince) .. 1.0 (yakın, kuyruklu).
            FD[i] = 0.25f + r.nextFloat() * 0.75f;
            FS[i] = r.nextFloat() * 6.283f;
        }
    }

    private static int alpha(int rgb, float a) {
        // Clamps a to 0..1 and scales it to 0..255, truncating, into the top byte. For example,
        // 0.5 gives 127.
        int al = (int) (Math.max(0f, Math.min(1f, a)) * 255);
        return (al << 24) | (rgb & 0x00FFFFFF);
    }
}
