/*
 * Keeps a player's experience across death when the keepLevel setting is on and the keep-inventory
 * rule is off. onDeath stores level, progress and total in SAVED under the player's UUID and
 * zeroes them, and the COPY_FROM handler writes them onto the new player object. Each entry is
 * removed when restored.
 */
package com.daltevel.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_1928;
import net.minecraft.class_3222;

/**
 * Keep-Level. Ayar açıkken ve {@code keepInventory} kapalıyken ölümde deneyim
 * seviyesi, ilerlemesi ve toplam XP saklanıp sıfırlanır; yeniden doğuşta yeni
 * oyuncu nesnesine geri yazılır.
 */
public final class KeepLevel {
	private KeepLevel() {}

	private record Xp(int level, float progress, int total) {}

	private static final Map<UUID, Xp> SAVED = new HashMap<>();

	public static void init() {
		ServerPlayerEvents.COPY_FROM.register((oldP, newP, alive) -> {
			if (alive) return; // ölüm değil (ör. End'den dönüş): seviye zaten kopyalanır
			Xp x = SAVED.remove(oldP.method_5667());
			// No entry means the setting was off or the rule was on at death, so nothing is
			// overwritten.
			if (x == null) return;
			newP.field_7520 = x.level;
			newP.field_7510 = x.progress;
			newP.field_7495 = x.total;
		});
	}

	/** Ölümde çağrılır: seviyeyi sakla, sıfırla. */
	public static void onDeath(class_3222 p) {
		if (!com.daltevel.config.CommonConfig.get().keepLevel) return;
		if (p.method_37908().method_8450().method_8355(class_1928.field_19389)) return; // keepInventory açıkken XP zaten korunur
		SAVED.put(p.method_5667(), new Xp(p.field_7520, p.field_7510, p.field_7495));
		p.field_7520 = 0;
		p.field_7510 = 0f;
		p.field_7495 = 0;
	}
}
