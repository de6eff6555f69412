/*
 * Records where the entity in mc.field_1724 died, under a per-world key from worldKey, and draws a
 * beam with a title and distance at that point until it comes within three blocks. tick catches
 * the step into death once per death through the static wasDead flag, then stores a
 * ClientConfig.Death and saves. current returns the stored entry only when it matches the present
 * dimension. migrate first runs the one-time cleanup of packaged waypoints, then folds every entry
 * whose address isDaltevel accepts into the single DALTEVEL_KEY bucket and merges matching map folders
 * under maps/mp_daltevel. drawMarker is shared with EventMarkers to render any world point.
 */
package com.daltevel.client.nav;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.hud.Notices;
import com.daltevel.client.ui.UI;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public final class DeathMarker {

	/**
	 * Death state seen on the previous tick, so a save happens only on the step from alive to
	 * dead; it resets to false whenever there is no world or player.
	 */
	private static boolean wasDead;

	private DeathMarker() {
	}

	public static final String DALTEVEL_KEY = "mp:daltevel";
	private static final String LEAK_OWNER = "ornek_oyuncu";

	/** Yer imlerinin ve ölüm noktasının hangi dünyaya ait olduğunu belirleyen anahtar.
	 *  Daltevel'nın adresleri tek anahtarda toplanır. */
	public static String worldKey(class_310 mc) {
		// In singleplayer the key comes from method_150 of the level data, so two saves with the
		// same value share one bucket.
		if (mc.method_1496() && mc.method_1576() != null) {
			return "sp:" + mc.method_1576().method_27728().method_150();
		}
		var s = mc.method_1558();
		// Every state that fits neither branch shares the single "?" bucket.
		if (s == null) return "?";
		// A known address collapses to DALTEVEL_KEY, e.g. "localhost:25565" becomes "mp:daltevel"; any
		// other address keeps its port, so one host on two ports gets two buckets.
		return isDaltevel(s.field_3761) ? DALTEVEL_KEY : "mp:" + s.field_3761;
	}

	/** Verilen adres Daltevel'nın mı? Tek bir iki nokta varsa port atılır. */
	public static boolean isDaltevel(String address) {
		// Null becomes an empty string, which matches none of the hosts below.
		String h = address == null ? "" : address.trim().toLowerCase(java.util.Locale.ROOT);
		int i = h.lastIndexOf(':');
		// The port is cut only when there is exactly one colon, at an index above 0:
		// "localhost:25565" becomes "localhost", ":25565" stays whole, and a form with several
		// colons is never cut.
		if (i > 0 && h.indexOf(':') == i) h = h.substring(0, i);
		// Matching is exact after trimming and lowercasing, so a subdomain that is not listed does
		// not match.
		return h.equals("oyun-sunucu.example") || h.equals("www.oyun-sunucu.example")
				|| h.equals("yedek.example") || h.equals("203.0.113.25")
				|| h.equals("localhost") || h.equals("127.0.0.1");
	}

	/** Paketten gelmiş yabancı bir yer imi mi? Ad ve koordinat birlikte eşleşmeli. */
	private static boolean isLeakedWaypoint(com.daltevel.client.config.ClientConfig.Waypoint w) {
		// LEAK_NAMES and LEAK_POS are parallel arrays; a waypoint matches only if its name and
		// both x and z are within 0.01 of the same index. y and dimension are ignored.
		for (int i = 0; i < LEAK_NAMES.length; i++) {
			if (LEAK_NAMES[i].equals(w.name)
					&& Math.abs(w.x - LEAK_POS[i][0]) < 0.01
					&& Math.abs(w.z - LEAK_POS[i][1]) < 0.01) return true;
		}
		return false;
	}

	/** Paketten gelen yabancı yer imlerini, ölüm noktasını ve sunucu haritasını bir kez temizler. */
	private static boolean cleanLeakedWaypoints(com.daltevel.client.config.ClientConfig c) {
		// The flag is kept in the config, so cleanup runs at most once after a username has been
		// read.
		if (c.nav.leakCleaned) return false;
		String user;
		// Any exception while reading the username defers the decision without setting the flag.
		try { user = class_310.method_1551().method_1548().method_1676(); }
		catch (Exception e) { return false; }
		// Kullanıcı adı henüz hazır değilse karar sonraki çağrıya bırakılır ve işaret kalıcı yapılmaz.
		if (user == null || user.isEmpty()) return false;
		// The flag is set before the owner check, so that account keeps its waypoints and is never
		// checked again.
		c.nav.leakCleaned = true;
		if (user.equalsIgnoreCase(LEAK_OWNER)) return true;

		int removed = 0;
		// Every world bucket is scanned, not only the DALTEVEL_KEY one.
		for (var list : c.nav.waypoints.values()) {
			int before = list.size();
			list.removeIf(DeathMarker::isLeakedWaypoint);
			removed += before - list.size();
		}
		var leakedDeath = c.nav.deaths.get("sp:Yeni Dünya");
		// The stored death is removed only when both the key and this exact time match.
		if (leakedDeath != null && leakedDeath.time == 1795260539103L) c.nav.deaths.remove("sp:Yeni Dünya");
		// Yabancı yer imleri bulunduysa Daltevel'ya ait harita klasörleri de silinir.
		if (removed > 0) {
			// Failures are only logged; the flag is already set, so deletion is never retried.
			try {
				var cfg = net.fabricmc.loader.api.FabricLoader.getInstance().getConfigDir();
				var dir = cfg.resolve("daltevel").resolve("maps");
				if (java.nio.file.Files.isDirectory(dir)) {
					try (var s = java.nio.file.Files.list(dir)) {
						for (var d : (Iterable<java.nio.file.Path>) s::iterator) {
							String name = d.getFileName().toString();
							// Folders archived by migrate carry the "eski_" prefix; stripping it
							// lets archived and current folders be matched alike.
							if (name.startsWith("eski_")) name = name.substring(5);
							if (!name.startsWith("mp_")) continue;
							String addr = name.substring(3);
							int cut = addr.lastIndexOf('_');
							// The port is encoded after the last underscore: "mp_localhost_25565"
							// gives addr "localhost_25565" and ipPort "localhost:25565".
							String ipPort = cut > 0 ? addr.substring(0, cut) + ":" + addr.substring(cut + 1) : addr;
							if (!"daltevel".equals(addr) && !isDaltevel(addr) && !isDaltevel(ipPort)) continue;
							try (var files = java.nio.file.Files.walk(d)) {
								// Reverse order lists children before their parent directories, so
								// each directory is empty when its turn comes.
								for (var f : (Iterable<java.nio.file.Path>) files.sorted(java.util.Comparator.reverseOrder())::iterator)
									java.nio.file.Files.deleteIfExists(f);
							}
						}
					}
				}
			} catch (Exception e) { com.daltevel.Daltevel.LOG.warn("Eski harita silinemedi", e); }
			com.daltevel.Daltevel.LOG.info("Paketten gelen {} yabancı yer imi ve sunucu haritası temizlendi.", removed);
		}
		// Returns true whenever the flag was newly set, even if nothing was removed, so the caller
		// saves the flag.
		return true;
	}

	/** Daltevel'nın eski adreslerine ait yer imlerini, ölüm noktalarını ve harita klasörlerini tek anahtarda toplar. */
	public static boolean migrate(com.daltevel.client.config.ClientConfig c) {
		// The result is true when anything changed, telling the caller to save the config.
		boolean changed = cleanLeakedWaypoints(c);
		var merged = c.nav.waypoints.computeIfAbsent(DALTEVEL_KEY, k -> new java.util.ArrayList<>());
		var seen = new java.util.HashSet<String>();
		// The dedup key truncates x and z to int, so 10.9 and 10.2 collide; waypoints already in
		// the merged list take precedence.
		for (var w : merged) seen.add(w.name + "|" + w.dim + "|" + (int) w.x + "|" + (int) w.z);
		var it = c.nav.waypoints.entrySet().iterator();
		while (it.hasNext()) {
			var e = it.next();
			// The target key is skipped so it is never merged into itself; removal goes through
			// the iterator to avoid a concurrent modification error.
			if (e.getKey().equals(DALTEVEL_KEY) || !e.getKey().startsWith("mp:")) continue;
			if (!isDaltevel(e.getKey().substring(3))) continue;
			for (var w : e.getValue()) {
				if (seen.add(w.name + "|" + w.dim + "|" + (int) w.x + "|" + (int) w.z)) merged.add(w);
			}
			// The old bucket is dropped even when all its waypoints were duplicates.
			it.remove();
			changed = true;
		}
		var dit = c.nav.deaths.entrySet().iterator();
		while (dit.hasNext()) {
			var e = dit.next();
			if (e.getKey().equals(DALTEVEL_KEY) || !e.getKey().startsWith("mp:")) continue;
			if (!isDaltevel(e.getKey().substring(3))) continue;
			// putIfAbsent keeps an existing DALTEVEL_KEY death; among several old addresses the
			// first one iterated wins.
			c.nav.deaths.putIfAbsent(DALTEVEL_KEY, e.getValue());
			dit.remove();
			changed = true;
		}

		// Harita dosyaları mp_daltevel altına kopyalanır (yenisi kazanır), eski klasör "eski_" adıyla saklanır.
		try {
			var cfg = net.fabricmc.loader.api.FabricLoader.getInstance().getConfigDir();
			var dir = cfg.resolve("daltevel").resolve("maps");
			if (java.nio.file.Files.isDirectory(dir)) {
				var target = dir.resolve("mp_daltevel");
				try (var s = java.nio.file.Files.list(dir)) {
					for (var sub : (Iterable<java.nio.file.Path>) s::iterator) {
						String name = sub.getFileName().toString();
						if (!name.startsWith("mp_") || name.equals("mp_daltevel")) continue;
						if (!java.nio.file.Files.isDirectory(sub)) continue;
						String addr = name.substring(3);
						int cut = addr.lastIndexOf('_');
						String ipPort = cut > 0 ? addr.substring(0, cut) + ":" + addr.substring(cut + 1) : addr;
						// Unlike the cleanup, the bare name "daltevel" is not matched here;
						// mp_daltevel itself was excluded above.
						if (!isDaltevel(addr) && !isDaltevel(ipPort)) continue;
						try (var files = java.nio.file.Files.walk(sub)) {
							for (var f : (Iterable<java.nio.file.Path>) files::iterator) {
								if (!java.nio.file.Files.isRegularFile(f)) continue;
								// relativize keeps the subfolder layout under the target.
								var t = target.resolve(sub.relativize(f).toString());
								java.nio.file.Files.createDirectories(t.getParent());
								// A file is copied only when the target is missing or the source
								// is strictly newer; with equal times the target stays.
								if (!java.nio.file.Files.exists(t)
										|| java.nio.file.Files.getLastModifiedTime(f)
												.compareTo(java.nio.file.Files.getLastModifiedTime(t)) > 0)
									java.nio.file.Files.copy(f, t, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
							}
						}
						// The archived name starts with "eski_", so later runs no longer match it
						// as an "mp_" folder; an older archive of the same name is replaced.
						java.nio.file.Files.move(sub, dir.resolve("eski_" + name),
								java.nio.file.StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		} catch (Exception e) { com.daltevel.Daltevel.LOG.warn("Harita klasörleri birleştirilemedi", e); }

		return changed;
	}

	// Paketten gelen yer imlerinin adları ve x/z koordinatları
	private static final String[] LEAK_NAMES = {"ev", "köy", "maden", "köy_ev", "sınamaoda", "ömür"};
	private static final double[][] LEAK_POS = {
		{842.5, -459.5},
		{357.69709015673004, 1386.5936431653663},
		{837.0958321485576, -285.3452502763369},
		{330.34269104395486, 1379.087398910588},
		{805.7858191262854, -550.5519815688947},
		{1317.5, 13.5}
	};

	/**
	 * Null when the marker is disabled, there is no world, this worldKey has no entry, or the
	 * entry's dimension differs from dim(mc).
	 */
	public static ClientConfig.Death current(class_310 mc) {
		var n = ClientConfig.get().nav;
		if (!n.deathMarker || mc.field_1687 == null) return null;
		var d = n.deaths.get(worldKey(mc));
		return d != null && d.dim.equals(dim(mc)) ? d : null;
	}

	/**
	 * Removes the current world's entry whatever its dimension, then writes the config.
	 */
	public static void clear(class_310 mc) {
		ClientConfig.get().nav.deaths.remove(worldKey(mc));
		ClientConfig.save();
	}

	public static void tick(class_310 mc) {
		if (mc.field_1724 == null || mc.field_1687 == null) { wasDead = false; return; }
		boolean dead = mc.field_1724.method_29504() || mc.field_1724.method_6032() <= 0.0F;
		// Acts only on the edge into death; staying dead over many ticks does not overwrite, and
		// nothing is stored if the marker is disabled at that moment.
		if (dead && !wasDead && ClientConfig.get().nav.deathMarker) {
			ClientConfig.Death d = new ClientConfig.Death();
			d.dim = dim(mc);
			d.x = mc.field_1724.method_23317();
			d.y = mc.field_1724.method_23318();
			d.z = mc.field_1724.method_23321();
			d.time = System.currentTimeMillis();
			// Replaces any earlier death in this world, since each key holds one.
			ClientConfig.get().nav.deaths.put(worldKey(mc), d);
			ClientConfig.save();
			Notices.push("☠ Ölüm noktası kaydedildi",
					String.format("%.0f, %.0f, %.0f", d.x, d.y, d.z), 0xFFFF4D7A);
		}
		wasDead = dead;
		if (!dead) {
			// current already filters by dimension, so the squared-distance test of 9, which is 3
			// squared, only compares points in the same dimension.
			ClientConfig.Death d = current(mc);
			// 3 bloktan yakına gelince işaret kalkar
			if (d != null && mc.field_1724.method_5649(d.x, d.y, d.z) < 9) {
				clear(mc);
				Notices.push("Ölüm noktasına ulaştın", "İşaret kaldırıldı", 0xFF34D399);
			}
		}
	}

	private static String dim(class_310 mc) {
		// "" with no world; the same string is used when storing and when comparing.
		return mc.field_1687 == null ? "" : mc.field_1687.method_27983().method_29177().toString();
	}

	public static void renderWorld(WorldRenderContext ctx) {
		class_310 mc = class_310.method_1551();
		ClientConfig.Death d = current(mc);
		if (d == null || mc.field_1724 == null || mc.field_1690.field_1842) return;

		drawMarker(ctx, d.x, d.y, d.z, 0xFFFF4D7A,
				UI.icon("☠ ").method_10852(UI.b("Ölüm noktası")), 0xFFFF8FAB);
	}

	public static void drawMarker(WorldRenderContext ctx, double wx, double wy, double wz,
								  int color, class_2561 title, int titleColor) {
		class_310 mc = class_310.method_1551();
		class_4184 cam = ctx.camera();
		class_243 c = cam.method_19326();
		double dx = wx - c.field_1352, dz = wz - c.field_1350;
		// dist is full 3D and only feeds the label; the horizontal distance hd drives clamping and
		// fading.
		double dist = Math.sqrt(dx * dx + dz * dz + (wy - c.field_1351) * (wy - c.field_1351));

		// Uzaktaki hedefler görüş mesafesinin hemen içine çekilir ki ışın yine görünsün.
		double maxD = mc.field_1690.method_38521() * 16 - 8;
		// maxD is method_38521 times 16 minus 8, e.g. 12 gives 184; a horizontal offset of 400 is
		// scaled by 184/400 while keeping its direction.
		double ddx = dx, ddz = dz;
		double hd = Math.sqrt(ddx * ddx + ddz * ddz);
		if (hd > maxD) { ddx = ddx / hd * maxD; ddz = ddz / hd * maxD; }
		float nx = (float) ddx, nz = (float) ddz;
		// len is floored at 0.001 so a target straight above or below the camera does not divide
		// by zero; (px, pz) is the unit perpendicular the beam quad spans along.
		float len = (float) Math.max(0.001, Math.sqrt(ddx * ddx + ddz * ddz));
		float px = (float) (-ddz / len), pz = (float) (ddx / len);

		// phase counts seconds and wraps every 100000 ms; near clamps (hd-1.5)/4 into 0.15..1, so
		// at hd 3.5 the beam alpha is halved.
		float phase = (System.currentTimeMillis() % 100000L) / 1000.0f;
		float pulse = 0.8f + 0.2f * class_3532.method_15374(phase * 3.0f);
		// Yaklaştıkça ışın solar.
		float near = (float) class_3532.method_15350((hd - 1.5) / 4.0, 0.15, 1.0);

		class_4597.class_4598 bufs = mc.method_22940().method_23000();
		class_4588 vc = bufs.getBuffer(class_1921.method_49042());
		Matrix4f m = new Matrix4f();

		// Coordinates are relative to the camera with an identity matrix; the beam starts one
		// block below the target and rises 160 blocks.
		float baseY = (float) (wy - c.field_1351) - 1.0f;
		float height = 160.0f;

		// A wide faint layer and a narrow layer mixed 55% toward white are drawn at the same spot.
		beam(vc, m, nx, nz, px, pz, baseY, baseY + height, 1.6f,
				UI.alpha(color, 0.18f * pulse * near));
		beam(vc, m, nx, nz, px, pz, baseY, baseY + height, 0.35f,
				UI.alpha(UI.lerp(color, 0xFFFFFFFF, 0.55f), 0.75f * pulse * near));

		bufs.method_22993();

		class_4587 ms = new class_4587();
		ms.method_46416(nx, baseY + 3.2f, nz);
		ms.method_22907(cam.method_23767());
		// Label scale is dist/8 clamped to 1..14 times 0.025, so 40 m gives 0.125; the negative y
		// flips the text upright.
		float sc = 0.025f * (float) class_3532.method_15350(Math.min(dist, maxD) / 8.0, 1.0, 14.0);
		ms.method_22905(sc, -sc, sc);

		class_327 tr = mc.field_1772;
		class_2561 dText = UI.t(String.format("%.0f m", dist));
		Matrix4f tm = ms.method_23760().method_23761();
		int light = 0x00F000F0;
		// Both lines are centred on half their width, the title at -10 and the distance at 1.
		tr.method_30882(title, -tr.method_27525(title) / 2f, -10, titleColor, false, tm, bufs,
				class_327.class_6415.field_33994, 0x60000000, light);
		tr.method_30882(dText, -tr.method_27525(dText) / 2f, 1, 0xFFFFFFFF, false, tm, bufs,
				class_327.class_6415.field_33994, 0x60000000, light);
		bufs.method_22993();
	}

	/** Alttan opak, üstte tamamen saydam dikey bir şerit çizer. */
	private static void beam(class_4588 vc, Matrix4f m, float nx, float nz, float px, float pz,
			float y0, float y1, float w, int c) {
		// The top vertices keep the RGB with zero alpha, so the strip fades upward.
		int t = c & 0x00FFFFFF;
		float hx = px * w / 2, hz = pz * w / 2;
		// Vertices run bottom-left, bottom-right, top-right, top-left along the perpendicular,
		// forming one quad.
		vc.method_22918(m, nx - hx, y0, nz - hz).method_39415(c);
		vc.method_22918(m, nx + hx, y0, nz + hz).method_39415(c);
		vc.method_22918(m, nx + hx, y1, nz + hz).method_39415(t);
		vc.method_22918(m, nx - hx, y1, nz - hz).method_39415(t);
	}
}
