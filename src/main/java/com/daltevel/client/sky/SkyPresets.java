/*
 * Offers named colour presets and a random gradient generator, and both write straight into the
 * shared ClientConfig sky settings. apply() copies a preset's four gradient colours and its name.
 * randomize() derives four related colours from one or two random hues.
 */
package com.daltevel.client.sky;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.ui.UI;

import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Hazır gökyüzü paletleri ve rastgele gökyüzü üretimi. */
@Environment(EnvType.CLIENT)
public final class SkyPresets {

    /** {@code aurora} {@code true} olduğunda aurora şeritlerini de açar. */
    @Environment(EnvType.CLIENT)
    public record Preset(String name, int top, int mid, int horizon, int bottom, boolean aurora) {}

    /**
     * Gradient colours are listed top to bottom: top, mid, horizon, bottom.
     */
    public static final List<Preset> ALL = List.of(
            new Preset("Gün Batımı",  -15068090, -9748576,  -30107,    -15462613, false),
            new Preset("Pembe Rüya",  -10802554, -3642418,  -15911,    -12902828, false),
            new Preset("Okyanus",     -16045494, -14782552, -8395792,  -16377813, false),
            new Preset("Gece Moru",   -16317158, -14019504, -8765775,  -16448753, false),
            new Preset("Neon",        -15924703, -11267192, -53624,    -15924703, false),
            new Preset("Altın Saat",  -13939586, -874918,   -7526,     -12964834, false),
            new Preset("Kuzey",       -16643302, -16040646, -13722486, -16643302, true),
            new Preset("Berrak Mavi", -12750888, -8410379,  -3153153,  -14006912, false),
            new Preset("Kan Ayı",     -15596790, -11924962, -4184517,  -16121339, false),
            new Preset("Nane",        -15779014, -12601958, -2752535,  -16112348, false));

    private SkyPresets() {}

    public static void apply(Preset p) {
        ClientConfig.Sky s = ClientConfig.get().sky;
        s.top = p.top(); s.mid = p.mid(); s.horizon = p.horizon(); s.bottom = p.bottom();
        // A preset with aurora set always turns it on; otherwise the current setting is kept,
        // except that "Berrak Mavi" turns it off.
        s.aurora = p.aurora() || s.aurora && !p.name().equals("Berrak Mavi");
        s.preset = p.name();
    }

    /** Uyumlu, rastgele üretilen bir gradyan yazar. */
    public static void randomize() {
        Random r = new Random();
        float h = r.nextFloat();
        // The second hue is 0.08 to 0.33 above the first, so the top and horizon differ in hue by
        // a bounded amount.
        float h2 = h + 0.08f + r.nextFloat() * 0.25f;
        ClientConfig.Sky s = ClientConfig.get().sky;
        // Top and bottom share hue h; top brightness is 0.18–0.38 and bottom is fixed at 0.1,
        // while the horizon is bright at 0.9.
        s.top = UI.fromHsv(h, 0.75f, 0.18f + r.nextFloat() * 0.2f, 0xFF);
        s.mid = UI.fromHsv((h + h2) / 2f, 0.6f, 0.45f + r.nextFloat() * 0.25f, 0xFF);
        s.horizon = UI.fromHsv(h2, 0.45f + r.nextFloat() * 0.3f, 0.9f, 0xFF);
        s.bottom = UI.fromHsv(h, 0.6f, 0.1f, 0xFF);
        // The aurora setting is left untouched, and the preset name is replaced with "Rastgele".
        s.preset = "Rastgele";
    }
}
