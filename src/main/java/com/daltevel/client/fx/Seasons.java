/*
 * Decides the client's current season and applies it to visuals. When the server sends a sync
 * packet, that packet fixes the season index in SeasonState; before that, or after a disconnect
 * clears it, the index is computed locally from the world's method_8532 value. tick runs each
 * client tick to refresh current, announce a change and spawn ambient particles, while grass,
 * foliage and sky read current to tint colours. A null current means seasons are off, and every
 * colour hook then returns its input unchanged.
 */
package com.daltevel.client.fx;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.hud.Notices;
import com.daltevel.client.ui.UI;
import com.daltevel.net.DaltevelNet;
import com.daltevel.world.SeasonState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2397;
import net.minecraft.class_2398;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_5819;
import net.minecraft.class_638;

/** Mevsim: sunucudan senkronlanır; senkron yoksa aynı zaman formülüyle yerelden. */
@Environment(EnvType.CLIENT)
public final class Seasons
{
    /**
     * Declaration order matters: compute indexes values() directly, so index 0 is SPRING and 3 is
     * WINTER.
     */
    public enum Season
    {
        SPRING("İlkbahar", "❀", 0xFFF9A8D4), SUMMER("Yaz", "☀", 0xFFFBBF24),
        AUTUMN("Sonbahar", "❦", 0xFFFB923C), WINTER("Kış", "❄", 0xFF93C5FD);

        public final String label, icon;

        public final int color;

        Season(String label, String icon, int color)
        {
            this.label = label;
            this.icon = icon;
            this.color = color;
        }
    }

    /**
     * Written by tick and read by the colour hooks; volatile so any reading thread sees the latest
     * value, and null means no season is active.
     */
    private static volatile Season current = null;

    /**
     * Last non-null season seen; never reset to null, so a change is announced only against a
     * season already shown, which can include one from an earlier connection.
     */
    private static Season shown = null;

    /**
     * lastEnabled lets tick react when the feature toggles even if the season stays the same;
     * synced records whether a server packet arrived on this connection.
     */
    private static boolean lastEnabled, synced;

    private Seasons()
    {
    }

    public static Season current()
    {
        return current;
    }

    public static void register()
    {
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.SeasonSync.ID, (p, ctx) -> {
            synced = true;
            SeasonState.set(p.season(), p.gameplay());
        });
        // Clearing synced sends compute back to the local formula instead of reusing the previous
        // server's season.
        ClientPlayConnectionEvents.DISCONNECT.register((h, c) -> {
            synced = false;
            SeasonState.set(-1, false);
        });
    }

    private static Season compute(class_638 w)
    {
        // A negative index from either source yields null, which the class treats as seasons off;
        // any other value must be 0..3 or values() throws.
        int idx = synced ? SeasonState.season() : SeasonState.compute(w.method_8532());
        return idx < 0 ? null : Season.values()[idx];
    }

    public static void tick(class_310 mc)
    {
        class_638 w = mc.field_1687;
        ClientConfig.Seasons config = ClientConfig.get().seasons;
        // Seasons need the config switch, a loaded world and both method_8597 flags; failing any
        // one makes s null.
        boolean enabled = config.enabled && w != null &&
                w.method_8597().comp_645() && w.method_8597().comp_642();
        Season s = enabled ? compute(w) : null;
        // The block runs only when the season or the enabled flag changes, not on steady ticks.
        if (s != current || enabled != lastEnabled)
        {
            // No notice for the first season after start-up (shown still null), on switching off
            // (s null), or on re-enabling into the season last shown.
            boolean announce = s != null && shown != null && s != shown;
            current = s;
            lastEnabled = enabled;
            if (w != null)
            {
                w.method_23784();
                mc.field_1769.method_3279();
            }
            if (announce)
                Notices.push(s.icon + " " + s.label + " başladı", hint(s), s.color);
            if (s != null)
                shown = s;
        }
        // Particles stop when seasons are off, the particle option is off, there is no player, or
        // method_1493 is true.
        if (s == null || !config.particles || mc.field_1724 == null || mc.method_1493())
            return;
        particles(mc, w, s);
    }

    private static String hint(Season s)
    {
        return switch (s)
        {
            case SPRING -> "Doğa canlanıyor, çiçek yaprakları uçuşuyor";
            case SUMMER -> "Sıcak ve yemyeşil günler";
            case AUTUMN -> "Yapraklar turuncuya dönüp dökülüyor";
            case WINTER -> "Çimenler karla kaplandı";
        };
    }

    /** Etrafta rastgele mevsim parçacıkları (kar / yaprak / polen). */
    private static void particles(class_310 mc, class_638 w, Season s)
    {
        class_5819 r = w.field_9229;
        class_2338 c = mc.field_1724.method_24515();
        if (s == Season.WINTER)
        {
            if (w.method_8419()) return; // yağışta yağan kar zaten var
            // Three snow attempts per tick in a 25-block square around the player; with the player
            // at y 64 and a column top of 70 the flake starts at y 76 to 83, while a top of 90
            // exceeds 84 and that attempt is skipped.
            for (int i = 0; i < 3; i++)
            {
                int x = c.method_10263() + r.method_43048(25) - 12;
                int z = c.method_10260() + r.method_43048(25) - 12;
                int top = w.method_8624(class_2902.class_2903.field_13197, x, z);
                double y = Math.max(top, c.method_10264()) + 6 + r.method_43048(8);
                if (top > c.method_10264() + 20) continue; // kapalı alanlara kar düşmesin
                w.method_8406(class_2398.field_28013, x + r.method_43058(), y,
                        z + r.method_43058(), (r.method_43058() - 0.5) * 0.03, -0.05,
                        (r.method_43058() - 0.5) * 0.03);
            }
            return;
        }
        if (s == Season.SUMMER) return;
        // İlkbahar polen, sonbahar yaprak: altı boş yaprak bloklarından.
        int tries = s == Season.AUTUMN ? 10 : 5;
        // The leaf particle is built once per call with one of two block states picked by a coin
        // flip, so every leaf spawned in one tick shares that state; spring never uses it.
        class_2388 autumn = new class_2388(class_2398.field_11206,
                (r.method_43056()
                        ? class_2246.field_10022
                        : class_2246.field_10287).method_9564());
        class_2338.class_2339 m = new class_2338.class_2339();
        // Autumn tries ten random spots and spring five, of which spring keeps about one in three,
        // so autumn is much denser.
        for (int i = 0; i < tries; i++)
        {
            // Candidates lie in a 21-wide square around the player, with heights starting two
            // blocks below the player's block.
            m.method_10103(c.method_10263() + r.method_43048(21) - 10,
                    c.method_10264() + r.method_43048(12) - 2,
                    c.method_10260() + r.method_43048(21) - 10);
            // Yalnızca altı boş yaprak bloklarında doğsun.
            if (!(w.method_8320(m).method_26204() instanceof class_2397)) continue;
            if (!w.method_22347(m.method_10100(0, -1, 0))) continue;
            double x = m.method_10263() + r.method_43058();
            double y = m.method_10264() + 0.9;
            double z = m.method_10260() + r.method_43058();
            if (s == Season.AUTUMN)
            {
                w.method_8406(autumn, x, y, z, 0, 0, 0);
            }
            else if (r.method_43048(3) == 0) // ilkbaharda denemelerin üçte biri
                w.method_8406(class_2398.field_43379, x, y, z, 0, 0, 0);
        }
    }

    /** Çim ve yaprak rengi mevsime göre harmanlanır. */
    public static int grass(int c)
    {
        // Copying the volatile field once keeps the null check and the switch on the same season.
        Season s = current;
        return s == null ? c : switch (s)
        {
            // Each season mixes the input toward its own fixed colour with a weight given to
            // UI.lerp; summer returns the input untouched.
            case SPRING -> UI.lerp(c, 0xFF7EE36E, 0.22f);
            case SUMMER -> c;
            case AUTUMN -> UI.lerp(c, 0xFFC4A040, 0.5f);
            case WINTER -> UI.lerp(c, 0xFFDDE7EC, 0.68f);
        };
    }

    /**
     * Same scheme as grass with different targets; autumn and winter use the heaviest weights,
     * 0.68 and 0.5.
     */
    public static int foliage(int c)
    {
        Season s = current;
        return s == null ? c : switch (s)
        {
            case SPRING -> UI.lerp(c, 0xFF86E07A, 0.2f);
            case SUMMER -> c;
            case AUTUMN -> UI.lerp(c, 0xFFE0661E, 0.68f);
            case WINTER -> UI.lerp(c, 0xFFA6B3AE, 0.5f);
        };
    }

    /** Gökyüzü tonu üstüne çok hafif mevsim dokunuşu. */
    public static int sky(int c)
    {
        // Unlike grass and foliage, summer also tints the sky, and every weight stays at or below
        // 0.14, so the shift is slight.
        Season s = current;
        return s == null ? c : switch (s)
        {
            case SPRING -> UI.lerp(c, 0xFFFFC8E8, 0.06f);
            case SUMMER -> UI.lerp(c, 0xFFFFE0A0, 0.04f);
            case AUTUMN -> UI.lerp(c, 0xFFFFA860, 0.1f);
            case WINTER -> UI.lerp(c, 0xFFBCD6FF, 0.14f);
        };
    }
}
