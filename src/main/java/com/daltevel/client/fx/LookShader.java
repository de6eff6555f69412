/*
 * Runs a post-processing chain built from shaders/post/look.json on every frame. In first person,
 * with the player as the camera entity, the morph type picks a vision mode. The current mode fades
 * out before the new one fades in, and mode, strength, config colour settings and WaterLavaFx heat
 * are passed in as uniforms. The chain is created lazily and resized when the framebuffer changes.
 * Any failure closes it and sets broken until reload; testCompile runs every mode once through a
 * separate temporary chain.
 */
package com.daltevel.client.fx;

import com.mojang.blaze3d.systems.RenderSystem;
import com.daltevel.Daltevel;
import com.daltevel.client.config.ClientConfig;
import com.daltevel.morph.MorphHolder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_276;
import net.minecraft.class_279;
import net.minecraft.class_310;

/**
 * İstemci post shader'ı (post/look.json). Oyuncu bir canlıya dönüşmüşken
 * o canlının görüş modunu uygular; ayrıca renk ayarlarını ve ısı etkisini
 * besler. Mod değişirken güç azalır, yeni mod açılınca yumuşakça artar.
 */
@Environment(EnvType.CLIENT)
public final class LookShader {
    /**
     * These values are sent as the Mode uniform; testCompile loops from 0 to 15, so SPIRIT has to
     * remain the highest value.
     */
    public static final int NONE = 0, SPIDER = 1, CREEPER = 2, ENDER = 3,
        FISH = 4, BEE = 5, BAT = 6, DICHROMAT = 7, UNDEAD = 8, THERMAL = 9,
        GUARDIAN = 10, WARDEN = 11, BIRD = 12, SLIME = 13, WITHER = 14,
        SPIRIT = 15;

    // canlı tipi → görüş modu
    private static final java.util.Map<net.minecraft.class_1299<?>, Integer> MODES = new java.util.HashMap<>();
    /**
     * Fills MODES from the static block; a type passed to a later add call overwrites its earlier
     * mode.
     */
    private static void add(int mode, net.minecraft.class_1299<?>... ts) { for (var t : ts) MODES.put(t, mode); }
    static {
        add(SPIDER, net.minecraft.class_1299.field_6079, net.minecraft.class_1299.field_6084);
        add(CREEPER, net.minecraft.class_1299.field_6046);
        add(ENDER, net.minecraft.class_1299.field_6091, net.minecraft.class_1299.field_6128,
            net.minecraft.class_1299.field_6109);
        add(FISH, net.minecraft.class_1299.field_6070, net.minecraft.class_1299.field_6073,
            net.minecraft.class_1299.field_6111, net.minecraft.class_1299.field_6062,
            net.minecraft.class_1299.field_37420, net.minecraft.class_1299.field_6114,
            net.minecraft.class_1299.field_28402, net.minecraft.class_1299.field_6087,
            net.minecraft.class_1299.field_28315, net.minecraft.class_1299.field_6113,
            net.minecraft.class_1299.field_37419);
        add(BEE, net.minecraft.class_1299.field_20346, net.minecraft.class_1299.field_6125);
        add(BAT, net.minecraft.class_1299.field_6108);
        add(DICHROMAT, net.minecraft.class_1299.field_6055, net.minecraft.class_1299.field_17943,
            net.minecraft.class_1299.field_16281, net.minecraft.class_1299.field_6081,
            net.minecraft.class_1299.field_6139, net.minecraft.class_1299.field_6067,
            net.minecraft.class_1299.field_6057, net.minecraft.class_1299.field_6075,
            net.minecraft.class_1299.field_6048, net.minecraft.class_1299.field_6085,
            net.minecraft.class_1299.field_6143, net.minecraft.class_1299.field_6093,
            net.minecraft.class_1299.field_6115, net.minecraft.class_1299.field_30052,
            net.minecraft.class_1299.field_6140, net.minecraft.class_1299.field_6074,
            net.minecraft.class_1299.field_17714, net.minecraft.class_1299.field_40116,
            net.minecraft.class_1299.field_6146, net.minecraft.class_1299.field_6042,
            net.minecraft.class_1299.field_42622, net.minecraft.class_1299.field_47754);
        add(UNDEAD, net.minecraft.class_1299.field_6051, net.minecraft.class_1299.field_6071,
            net.minecraft.class_1299.field_6123, net.minecraft.class_1299.field_6054,
            net.minecraft.class_1299.field_6137, net.minecraft.class_1299.field_6098,
            net.minecraft.class_1299.field_49148, net.minecraft.class_1299.field_6050,
            net.minecraft.class_1299.field_23696, net.minecraft.class_1299.field_6078);
        add(THERMAL, net.minecraft.class_1299.field_6099, net.minecraft.class_1299.field_6107,
            net.minecraft.class_1299.field_6102, net.minecraft.class_1299.field_23214,
            net.minecraft.class_1299.field_21973, net.minecraft.class_1299.field_22281,
            net.minecraft.class_1299.field_25751, net.minecraft.class_1299.field_47244);
        add(GUARDIAN, net.minecraft.class_1299.field_6118, net.minecraft.class_1299.field_6086);
        add(WARDEN, net.minecraft.class_1299.field_38095);
        add(BIRD, net.minecraft.class_1299.field_6132, net.minecraft.class_1299.field_6104);
        add(SLIME, net.minecraft.class_1299.field_6069);
        add(WITHER, net.minecraft.class_1299.field_6119, net.minecraft.class_1299.field_6076);
        add(SPIRIT, net.minecraft.class_1299.field_38384, net.minecraft.class_1299.field_6059);
    }

    /**
     * A null type, or one absent from MODES, gives NONE.
     */
    public static int modeOf(net.minecraft.class_1299<?> type) {
        return type == null ? NONE : MODES.getOrDefault(type, NONE);
    }

    private LookShader() {}

    /**
     * Created on first need; once broken is set, render does nothing until reload clears it.
     */
    private static class_279 processor;
    private static boolean broken;
    /**
     * -1 forces a resize on the first frame after the chain is created.
     */
    private static int width = -1, height = -1;
    private static int lastMode = NONE;
    /**
     * Fade factor from 0 to 1 for lastMode, which is the mode actually sent to the shader.
     */
    private static float strength;
    /**
     * 0 marks the first frame, which gets dt 0 instead of a jump measured from START.
     */
    private static long lastNs;
    private static final long START = System.nanoTime();

    public static void render(float frameDelta) {
        class_310 mc = class_310.method_1551();
        if (broken || mc.field_1687 == null || mc.field_1724 == null) return;
        ClientConfig.Visual v = ClientConfig.get().visual;

        long now = System.nanoTime();
        // dt is capped at 0.1 s, so a one-second stall advances the fade by only 0.1 s worth.
        float dt = lastNs == 0 ? 0 : Math.min(0.1f, (now - lastNs) / 1e9f);
        lastNs = now;

        // Görüş modu yalnızca birinci şahıs kamerada, oyuncunun kendi gözünden.
        int target = v.mobVision && mc.field_1690.method_31044().method_31034()
            && mc.method_1560() == mc.field_1724
            ? modeOf(((MorphHolder) mc.field_1724).daltevel$getMorph()) : NONE;
        // On a mode change, strength drops at 3.5 per second, taking about 0.29 s from full, and
        // lastMode switches only at zero or at once when coming from NONE. The new mode then rises
        // at 2.2 per second, taking about 0.45 s to full.
        if (target != lastMode) {
            strength = Math.max(0, strength - dt * 3.5f);
            if (strength <= 0 || lastMode == NONE) lastMode = target;
        } else if (target != NONE) {
            strength = Math.min(1, strength + dt * 2.2f);
        }
        // s is zero for NONE, so leaving a mode ends with no vision effect; visionStrength from
        // the config scales the result.
        float s = (lastMode == NONE ? 0 : strength) * v.visionStrength;

        float heat = WaterLavaFx.heat();
        // The whole pass is skipped when grading is off and neither vision nor heat is visible;
        // the chain is kept for later frames.
        if (!v.shader && s <= 0.001f && heat <= 0.001f) return;

        class_276 fb = mc.method_1522();
        try {
            // width is reset so the size check below always resizes a newly built chain.
            if (processor == null) {
                processor = new class_279(mc.method_1531(), mc.method_1478(), fb, Daltevel.id("shaders/post/look.json"));
                width = -1;
            }
            if (width != fb.field_1482 || height != fb.field_1481) {
                width = fb.field_1482;
                height = fb.field_1481;
                processor.method_1259(width, height);
            }
            // Time wraps every 3600 s, so the float keeps enough precision for shader animation.
            processor.method_57799("PTime", ((now - START) / 1e9f) % 3600f);
            processor.method_57799("Mode", lastMode);
            processor.method_57799("Strength", s);
            processor.method_57799("Grade", v.shader ? 1f : 0f);
            processor.method_57799("Saturation", v.saturation);
            processor.method_57799("Contrast", v.contrast);
            processor.method_57799("Vignette", v.vignette);
            processor.method_57799("Bloom", v.bloom);
            processor.method_57799("Warmth", v.warmth);
            processor.method_57799("Heat", heat);
            // Blend and depth test are turned off and the texture matrix is reset before the pass
            // runs.
            RenderSystem.disableBlend();
            RenderSystem.disableDepthTest();
            RenderSystem.resetTextureMatrix();
            processor.method_1258(frameDelta);
        } catch (Throwable t) {
            Daltevel.LOG.error("Daltevel shader çalışmadı, kapatılıyor", t);
            // Logged once; the chain is released and no further attempt is made until reload.
            broken = true; // her karede yeniden denenmesin
            close();
        }
        // This runs after a failure too, but not after the early return above.
        fb.method_1235(true); // ana tampona yazmaya dön
    }

    /** Shader'ı derleyip her modu bir kez çalıştırır; hata olursa
     *  DALTEVEL_SHADER_FAIL ile kaydedip false döner. */
    public static boolean testCompile() {
        // Uses its own chain in try-with-resources, so processor, broken and the fade state are
        // left untouched.
        class_310 mc = class_310.method_1551();
        try (class_279 p = new class_279(mc.method_1531(), mc.method_1478(),
                mc.method_1522(), Daltevel.id("shaders/post/look.json"))) {
            p.method_1259(mc.method_1522().field_1482, mc.method_1522().field_1481);
            // Covers every constant from NONE to SPIRIT, with strength and grading at full, so a
            // failure in any mode branch shows up.
            for (int m = NONE; m <= SPIRIT; m++) {
                p.method_57799("Mode", m);
                p.method_57799("Strength", 1f);
                p.method_57799("Grade", 1f);
                p.method_57799("Bloom", 0.3f);
                p.method_1258(1f);
            }
            mc.method_1522().method_1235(true); // ana tampona yazmaya dön
            return true;
        } catch (Throwable t) {
            Daltevel.LOG.error("DALTEVEL_SHADER_FAIL", t);
            return false;
        }
    }

    /**
     * Errors on close are ignored; clearing processor lets render build a fresh chain unless
     * broken is set.
     */
    public static void close() {
        if (processor != null) {
            try { processor.close(); } catch (Throwable ignored) {}
            processor = null;
        }
    }

    /** Zinciri kapatır; bir sonraki karede yeniden kurulmasına izin verir. */
    public static void reload() {
        // Clearing broken after close gives a previously failed chain another try on the next
        // frame.
        close();
        broken = false;
    }
}
