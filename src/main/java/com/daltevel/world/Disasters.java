/*
 * Once per second, checks whether any disaster is running with disasterNoMorph on. The first
 * active check sets revertAt 200 ticks ahead. Each morphed overworld player then gets countdown
 * notices and is returned to human form once the countdown expires. wasActive and revertAt reset
 * whenever no disaster runs, so each new disaster gets its own grace period.
 */
package com.daltevel.world;

import com.daltevel.config.CommonConfig;
import com.daltevel.morph.MorphManager;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/**
 * Afet sırasında overworld'deki dönüşmüş oyuncular, geri sayımdan sonra insan
 * formuna döndürülür; afet bitene kadar dönüşüm engellenir. Saniyede bir çalışır.
 */
public final class Disasters {
    private Disasters() {}

    private static final int GRACE = 200;           // 10 sn
    private static int revertAt = -1;
    private static boolean wasActive;

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(s -> {
            if (s.method_3780() % 20 != 0) return;
            boolean on = CommonConfig.get().disasterNoMorph && any();
            int now = s.method_3780();
            if (!on) {
                wasActive = false;
                revertAt = -1;
                return;
            }
            if (!wasActive) {
                wasActive = true;
                revertAt = now + GRACE;
            }
            // revertAt - now is always a multiple of 20 here, so left counts down from 10 to 0 and
            // notices appear at 10, 5, 3, 2 and 1.
            int left = (revertAt - now) / 20;
            for (class_3222 p : s.method_3760().method_14571()) {
                if (p.method_37908().method_27983() != class_1937.field_25179) continue;
                if (MorphManager.data(p).current().isEmpty()) continue;
                if (left > 0) {
                    // Geri sayım duyurulur.
                    if (left == 10 || left == 5 || left <= 3)
                        Tornado.notice(p, "⚠ " + name() + " geliyor! " + left
                                + " sn sonra insan formuna döneceksin — yere in!",
                                0xFFF59E0B);
                } else {
                    // Whether the player is off the ground and out of water is read before the
                    // morph is cleared; airborne players get a 300-tick effect.
                    boolean air = !p.method_24828() && !p.method_5799();
                    // Players who are still morphed are reverted on every later check for as long
                    // as the disaster lasts.
                    MorphManager.select(p, "");
                    if (air) p.method_6092(new class_1293(
                            class_1294.field_5906, 300, 0,
                            false, true, true));
                    Tornado.notice(p, "⚠ " + name() + " — insan formuna döndün, afet bitene kadar dönüşemezsin", 0xFFF59E0B);
                }
            }
        });
    }

    public static boolean any() {
        return Tsunami.active() || Tornado.active() || Blizzard.active();
    }

    /**
     * When several disasters are active, the first one in this order supplies the name.
     */
    public static String name() {
        if (Tsunami.active()) return "Sel";
        if (Tornado.active()) return "Hortum";
        if (Blizzard.active()) return "Kar fırtınası";
        return "Afet";
    }

    /** Afet açıkken overworld'de dönüşüm engelli mi. */
    public static boolean blocked(class_3222 p) {
        return CommonConfig.get().disasterNoMorph && any()
                && p.method_37908().method_27983() == class_1937.field_25179;
    }
}
