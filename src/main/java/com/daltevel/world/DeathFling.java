/*
 * Right after a non-player mob dies, pushes it away from its attacker, or from the damage position
 * when there is no attacker. The push is horizontal with a small upward lift, and larger bodies
 * get a smaller speed.
 */
package com.daltevel.world;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;

/** Ölen oyuncu dışı canlılar saldırandan ya da hasar noktasından uzağa savrulur; küçükler daha uzağa. */
public final class DeathFling {
    private DeathFling() {}

    public static void init() {
        ServerLivingEntityEvents.AFTER_DEATH.register((e, src) -> {
            if (e instanceof class_1657 || e.method_31481()) return;
            class_243 from = src.method_5510();
            class_1297 att = src.method_5529();
            if (att != null) from = att.method_19538();
            if (from == null) return;
            class_243 d = e.method_19538().method_1020(from)
                    .method_18805(1, 0, 1);
            // Skips when the horizontal offset is nearly zero, before it would be normalised.
            if (d.method_1027() < 1e-4) return;
            // Savrulma gücü ∝ 1/√(genişlik × yükseklik), en fazla 0.75.
            double mass = Math.max(0.5, e.method_17681() * e.method_17682());
            // Mass has a floor of 0.5, so k tops out near 0.64; a 0.6 × 1.8 body gives a k of
            // about 0.43.
            double k = Math.min(0.75, 0.45 / Math.sqrt(mass));
            d = d.method_1029().method_1021(k);
            e.method_5762(d.field_1352, 0.28 + k * 0.3, d.field_1350);
            e.field_6037 = true;
        });
    }
}
