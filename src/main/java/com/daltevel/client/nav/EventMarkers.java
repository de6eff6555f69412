/*
 * Keeps a static client-side list of timed event markers received as DaltevelNet.WorldEventFx
 * payloads, announces each with a notice and a sound, and draws them through
 * DeathMarker.drawMarker. register must run first to install the receiver and the clearing on
 * disconnect. tick then counts down landing, spawns particles and drops markers that expired or
 * were reached. here and renderWorld show only markers in the current dimension.
 */
package com.daltevel.client.nav;

import com.daltevel.client.hud.Notices;
import com.daltevel.client.ui.UI;
import com.daltevel.net.DaltevelNet;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1109;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_3417;

@Environment(EnvType.CLIENT)
public final class EventMarkers {

	/**
	 * ICONS, NAMES, COLORS, TITLES and SUBS are parallel arrays indexed by type 0 to 3; the
	 * receiver rejects types outside the length of NAMES.
	 */
	public static final String[] ICONS = {"⬇", "▲", "⚖", "⚔"};
	public static final String[] NAMES = {"Erzak sandığı", "Terk edilmiş kamp", "Gezgin kervan", "Yağmacı devriyesi"};
	public static final int[] COLORS = {0xFF60A5FA, 0xFFFBBF24, 0xFF34D399, 0xFFF87171};
	private static final String[] TITLES = {
			"Gökten erzak sandığı düşüyor!",
			"Yakında terk edilmiş bir kamp var",
			"Bir gezgin kervan yaklaştı",
			"Yağmacı devriyesi görüldü!"};
	private static final String[] SUBS = {
			"İlk varan ganimeti alır",
			"Sandıkta işe yarar şeyler olabilir",
			"Tüccarla takas yapabilirsin",
			"Sandıklarını koruyorlar — dikkatli ol"};

	@Environment(EnvType.CLIENT)
	public static final class Marker {
		public final int type;
		public final class_2338 pos;
		public final String dim;
		/**
		 * Fixed at construction to 15 minutes later by wall clock.
		 */
		final long expires;
		/**
		 * Ticks left before landing; tick counts it down.
		 */
		int landIn;
		Marker(int type, class_2338 pos, String dim, int landIn) {
			this.type = type; this.pos = pos; this.dim = dim; this.landIn = landIn;
			this.expires = System.currentTimeMillis() + 15 * 60_000;
		}
	}

	private static final List<Marker> MARKERS = new ArrayList<>();

	private EventMarkers() {
	}

	public static List<Marker> here(class_310 mc) {
		List<Marker> out = new ArrayList<>();
		if (mc.field_1687 == null) return out;
		String d = mc.field_1687.method_27983().method_29177().toString();
		for (Marker m : MARKERS) if (m.dim.equals(d)) out.add(m);
		return out;
	}

	public static void register() {
		ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.WorldEventFx.ID, (p, ctx) -> {
			class_310 mc = ctx.client();
			// An out-of-range type is dropped silently; nothing deduplicates, so a repeated
			// payload adds another marker.
			if (mc.field_1687 == null || p.type() < 0 || p.type() >= NAMES.length) return;
			MARKERS.add(new Marker(p.type(), p.pos(), mc.field_1687.method_27983().method_29177().toString(), p.delay()));
			String dist = mc.field_1724 == null ? "" :
					String.format("  ·  %.0f blok uzakta", Math.sqrt(mc.field_1724.method_5707(p.pos().method_46558())));
			Notices.push(ICONS[p.type()] + " " + TITLES[p.type()], SUBS[p.type()] + dist, COLORS[p.type()]);
			// Type 3 plays field_17266 with 1.4f and 0.15f; every other type plays field_14793
			// with 0.8f and 0.6f.
			mc.method_1483().method_4873(class_1109.method_4757(
					p.type() == 3 ? class_3417.field_17266.comp_349() : class_3417.field_14793.comp_349(),
					p.type() == 3 ? 1.4f : 0.8f, p.type() == 3 ? 0.15f : 0.6f));
		});
		// Bağlantı kopunca işaretler temizlenir.
		ClientPlayConnectionEvents.DISCONNECT.register((h, mc) -> MARKERS.clear());
	}

	public static void tick(class_310 mc) {
		// Without a world or player nothing ticks, so landing countdowns pause.
		if (mc.field_1687 == null || mc.field_1724 == null) return;
		long now = System.currentTimeMillis();
		// Expiry is checked first, so a marker can vanish while still landing; a landing marker is
		// never removed by proximity, and the 25 threshold is 5 squared.
		MARKERS.removeIf(m -> {
			if (now > m.expires) return true;
			if (m.landIn > 0) {
				m.landIn--;
				// Sandık inene dek iniş yolunda parçacık çıkar.
				double h = m.landIn * 1.2;
				mc.field_1687.method_8494(class_2398.field_11248,
						m.pos.method_10263() + 0.5, m.pos.method_10264() + h, m.pos.method_10260() + 0.5, 0, -0.3, 0);
				mc.field_1687.method_8494(class_2398.field_17430,
						m.pos.method_10263() + 0.5, m.pos.method_10264() + h + 1, m.pos.method_10260() + 0.5, 0, 0.02, 0);
				return false;
			}
			// 5 bloktan yakına gelince işaret kalkar
			return m.dim.equals(mc.field_1687.method_27983().method_29177().toString())
					&& mc.field_1724.method_5707(m.pos.method_46558()) < 25;
		});
	}

	public static void renderWorld(WorldRenderContext ctx) {
		class_310 mc = class_310.method_1551();
		if (mc.field_1687 == null || mc.field_1724 == null || mc.field_1690.field_1842) return;
		for (Marker m : here(mc)) {
			// A marker still landing gets a suffix on its label.
			String name = m.landIn > 0 ? NAMES[m.type] + " (iniyor…)" : NAMES[m.type];
			var t = UI.icon(ICONS[m.type] + " ").method_10852(UI.b(name));
			// The beam is centred on the block's x and z and starts from its y.
			DeathMarker.drawMarker(ctx, m.pos.method_10263() + 0.5, m.pos.method_10264(), m.pos.method_10260() + 0.5,
					COLORS[m.type], t, UI.lerp(COLORS[m.type], 0xFFFFFFFF, 0.35f));
		}
	}
}
