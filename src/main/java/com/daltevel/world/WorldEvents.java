/*
 * Rolls random surface events near players on a timer, builds their structures or spawns their
 * mobs, and later removes the placed blocks once the loot chest is emptied, left alone too long or
 * gone. tick advances pending supply landings and makes the event roll; start picks a spot with
 * findSpot and either queues a Drop or builds at once, wrapping builds in beginSite/endSite so
 * that chest and place pass every placed block through record into a Site. Sites share one list
 * stored as JSON in the world save, loaded on server start, saved on stop and periodically, and
 * checked by cleanup every 40 server ticks. findOldSupply adds unregistered supply chests from
 * newly loaded chunks to the same list.
 */
package com.daltevel.world;

import com.daltevel.Daltevel;
import com.daltevel.config.CommonConfig;
import com.daltevel.net.DaltevelNet;
import com.daltevel.server.Claims;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1267;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_39;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Rastgele dünya olayları — yüzey dünyasında her 1200 tikte bir şans tutar:
 * - erzak düşüşü: birkaç saniye sonra erzak sandığı iner
 * - terkedilmiş kamp: çadır + ocak + sandık
 * - karavan: lamalarıyla gezgin tüccar
 * - haydut pususu: sandık ve kalıcı haydutlar
 *
 * Yakındaki oyunculara haber verir.
 */
public final class WorldEvents {

	private WorldEvents() {}

	/** Olay türleri. */
	public static final int SUPPLY = 0, CAMP = 1, CARAVAN = 2, BANDITS = 3;

	/**
	 * A pending supply landing; left is a one-element array so the countdown can be decremented in
	 * place inside the immutable record.
	 */
	private record Drop(class_3218 world, class_2338 pos, int[] left) {}
	/**
	 * Pending drops are kept only in memory, so drops still counting down when the server stops
	 * are never landed.
	 */
	private static final List<Drop> DROPS = new ArrayList<>();

	/** Sandık boşaldıktan sonra yerin silineceği gecikme (ms). */
	private static final long EMPTY_DELAY = 5 * 1000L;
	/** Açılmış ama boşaltılmamış sandığın kalma süresi (ms). */
	private static final long OPENED_LIFE = 5 * 60 * 1000L;
	/**
	 * Applies only while the chest still holds its loot table; cleanup measures it from
	 * Site.created.
	 */
	private static final long UNTOUCHED_LIFE = 3 * 60 * 60 * 1000L; // hiç açılmazsa

	public static void init() {
		// Each world's tick also counts down that world's drops, so landings follow the world's
		// own tick rate.
		ServerTickEvents.END_WORLD_TICK.register(WorldEvents::tick);
		ServerTickEvents.END_SERVER_TICK.register(s -> {
			// Runs cleanup every 40 server ticks; the periodic save inside it relies on this
			// spacing, because 400 is a multiple of 40 and is reached on every tenth call.
			if (s.method_3780() % 40 == 0) cleanup(s);
		});
		// Sites must be loaded before findOldSupply does anything, since it returns early while
		// sitesPath is still null.
		ServerLifecycleEvents.SERVER_STARTED.register(WorldEvents::loadSites);
		ServerChunkEvents.CHUNK_LOAD.register(WorldEvents::findOldSupply);
		ServerLifecycleEvents.SERVER_STOPPING.register(s -> saveSites());
	}

	// --- temizlik: sandık boşalınca / ele geçirilince yeri sil ---
	// Kayıt dosyada tutulur — sunucu yeniden başlasa da eski kalıntılar silinir.

	private static final class Site {
		/**
		 * Dimension id string, resolved back to a world in cleanup; a site whose dimension no
		 * longer resolves is dropped from the list.
		 */
		String dim;
		int[] chest; // x y z
		/**
		 * cleanup splits each entry on spaces and compares the fourth field with the current block
		 * id before removing that block.
		 */
		List<String> blocks = new ArrayList<>(); // "x y z idRegistry"
		long created;     // kayıt anı
		long openedAt;    // sandığın açık bulunduğu ilk an (0: henüz değil)
		long emptiedAt;   // sandığın boş bulunduğu an (0: boş değil)
	}

	/**
	 * Shared by findOldSupply, endSite and cleanup, all of which run on server events; loadSites
	 * replaces the whole list.
	 */
	private static List<Site> sites = new ArrayList<>();
	/** Kurulmakta olan yer; blokları record() ile toplanır, endSite() ile listeye alınır. */
	private static Site building;

	private static java.nio.file.Path sitesPath;
	/**
	 * Set whenever sites or a site's timestamps change; saveSites writes only while it is true.
	 */
	private static boolean sitesDirty;
	private static final com.google.gson.Gson GSON = new com.google.gson.Gson();

	private static void loadSites(MinecraftServer server) {
		// The file sits in a directory taken from the running server, so nothing can be saved
		// before the server has started.
		sitesPath = server.method_27050(net.minecraft.class_5218.field_24188).resolve("daltevel_events.json");
		sites = new ArrayList<>();
		try {
			if (Files.exists(sitesPath)) {
				List<Site> l = GSON.fromJson(Files.readString(sitesPath, StandardCharsets.UTF_8),
						new com.google.gson.reflect.TypeToken<List<Site>>() {}.getType());
				// Gson returns null for an empty file; the list then stays empty instead of
				// becoming null.
				if (l != null) sites = l;
			}
		} catch (Exception e) {
			// On a read failure the list stays empty, so old sites from the file are neither
			// cleaned up nor rewritten until something marks the list dirty.
			Daltevel.LOG.warn("daltevel_events.json okunamadı", e);
			Daltevel.keepUnreadable(sitesPath);
		}
	}

	private static void saveSites() {
		if (sitesPath == null || !sitesDirty) return;
		try {
			Files.writeString(sitesPath, GSON.toJson(sites), StandardCharsets.UTF_8);
			// Cleared only after a successful write, so a failed write is retried at the next
			// save.
			sitesDirty = false;
		} catch (Exception e) {
			Daltevel.LOG.warn("daltevel_events.json kaydedilemedi", e);
		}
	}

	private static void beginSite(class_3218 w) {
		building = new Site();
		// The dimension id is stored as a string so that cleanup can look the world up again after
		// a restart.
		building.dim = w.method_27983().method_29177().toString();
		building.created = System.currentTimeMillis();
	}

	private static void endSite() {
		Site b = building;
		building = null;
		// sandık yoksa silinecek bir şey yok
		if (b == null || b.chest == null) return;
		sites.add(b);
		sitesDirty = true;
		// Each new site is written at once, so it survives a crash before the next periodic save.
		saveSites();
	}

	private static void record(class_2338 p, class_2680 st) {
		// Does nothing outside a beginSite/endSite pair, so blocks placed by caravans or outside
		// events are never tracked.
		if (building != null)
			building.blocks.add(p.method_10263() + " " + p.method_10264() + " " + p.method_10260()
					+ " " + class_7923.field_41175.method_10221(st.method_26204()));
	}

	/**
	 * Yeni yüklenen chunk'taki kamp ateşlerine bakar: kayıtsız eski bir erzak düşüşü
	 * (yanan kamp ateşi + altında saman + batısında sandık) varsa kayda alır —
	 * dokunulmazsa yaklaşık 10 dakika sonra temizlenir.
	 * Claim içindekilere dokunulmaz.
	 */
	private static void findOldSupply(class_3218 w, net.minecraft.class_2818 chunk) {
		// Chunk events can fire before the sites file is loaded; without the path no new site
		// could be saved.
		if (sitesPath == null) return;
		List<class_2338> fires = null;
		for (net.minecraft.class_2586 be : chunk.method_12214().values())
			if (be instanceof net.minecraft.class_3924) {
				if (fires == null) fires = new ArrayList<>();
				fires.add(be.method_11016());
			}
		// Most chunks have no campfire block entity; the list is created lazily to skip the
		// allocation.
		if (fires == null) return;
		String dim = w.method_27983().method_29177().toString();
		for (class_2338 fire : fires) {
			class_2338 chestPos = fire.method_10067();
			// The chest sits one block west of the fire; if that column lies in the neighbouring
			// chunk, this chunk cannot read it and the fire is skipped. For example, a fire at
			// x=32 is in chunk 2 but its chest at x=31 is in chunk 1.
			if ((chestPos.method_10263() >> 4) != chunk.method_12004().field_9181) continue;
			class_2680 fs = chunk.method_8320(fire);
			// Only a lit campfire with hay below and a chest to its west matches the layout
			// landSupply builds.
			if (!fs.method_27852(class_2246.field_17350) || !fs.method_11654(net.minecraft.class_3922.field_17353)) continue;
			if (!chunk.method_8320(fire.method_10074()).method_27852(class_2246.field_10359)) continue;
			if (!chunk.method_8320(chestPos).method_27852(class_2246.field_10034)) continue;
			boolean known = false;
			for (Site st : sites)
				if (st.chest != null && st.dim.equals(dim)
						&& st.chest[0] == chestPos.method_10263() && st.chest[1] == chestPos.method_10264()
						&& st.chest[2] == chestPos.method_10260()) { known = true; break; }
			if (known) continue;
			if (Claims.at(w, chestPos) != null) continue;
			Site st = new Site();
			st.dim = dim;
			st.chest = new int[]{chestPos.method_10263(), chestPos.method_10264(), chestPos.method_10260()};
			st.blocks.add(chestPos.method_10263() + " " + chestPos.method_10264() + " " + chestPos.method_10260()
					+ " minecraft:chest");
			st.blocks.add(fire.method_10263() + " " + fire.method_10264() + " " + fire.method_10260()
					+ " minecraft:campfire");
			// Backdates creation so the untouched-chest rule expires ten minutes from now: now
			// minus created equals UNTOUCHED_LIFE minus ten minutes at first, and passes
			// UNTOUCHED_LIFE ten minutes later. If the chest is opened first, the opened rules
			// apply instead.
			st.created = System.currentTimeMillis() - UNTOUCHED_LIFE + 10 * 60 * 1000L;
			sites.add(st);
			// Not saved here; the next periodic or shutdown save writes it.
			sitesDirty = true;
			Daltevel.LOG.info("[Olay] eski erzak sandığı bulundu, temizlenecek: {} {}", dim, chestPos.method_23854());
		}
	}

	private static void cleanup(MinecraftServer server) {
		if (sites.isEmpty()) return;
		long now = System.currentTimeMillis();
		for (java.util.Iterator<Site> it = sites.iterator(); it.hasNext(); ) {
			Site site = it.next();
			class_3218 w = server.method_3847(class_5321.method_29179(class_7924.field_41223,
					class_2960.method_60654(site.dim)));
			// Sites whose dimension has vanished or that have no chest can never be checked, so
			// they are discarded.
			if (w == null || site.chest == null) { it.remove(); sitesDirty = true; continue; }
			class_2338 cp = new class_2338(site.chest[0], site.chest[1], site.chest[2]);
			// Unloaded chunks are left alone without reading blocks there; their timers keep
			// running on wall-clock time and are judged when the chunk next loads.
			if (!w.method_8393(cp.method_10263() >> 4, cp.method_10260() >> 4)) continue;
			boolean remove;
			net.minecraft.class_2586 be = w.method_8321(cp);
			if (be instanceof net.minecraft.class_2621 lc) {
				// A non-null loot table means the loot has not been generated yet, which the code
				// treats as the chest never having been opened.
				if (lc.method_54869() != null) {
					// loot table hâlâ duruyor: sandık hiç açılmamış → 3 saat sonra sil
					remove = now - site.created > UNTOUCHED_LIFE;
				} else {
					// sandık açılmış: boşalırsa kısa süre sonra, boşalmazsa OPENED_LIFE sonra sil
					if (site.openedAt == 0) { site.openedAt = now; sitesDirty = true; }
					if (lc.method_5442()) {
						if (site.emptiedAt == 0) { site.emptiedAt = now; sitesDirty = true; }
						remove = now - site.emptiedAt > EMPTY_DELAY;
					} else {
						// If items come back, the empty timer restarts. For example, a chest
						// emptied and then refilled two seconds later is not removed three seconds
						// after that.
						site.emptiedAt = 0; // yeniden eşya konduysa geri sayım sıfırlanır
						remove = now - site.openedAt > OPENED_LIFE;
					}
				}
			} else {
				// sandık artık yok: kalan blokları temizle
				remove = true;
			}
			if (!remove) continue;
			for (String b : site.blocks) {
				String[] q = b.split(" ");
				class_2338 bp = new class_2338(Integer.parseInt(q[0]), Integer.parseInt(q[1]), Integer.parseInt(q[2]));
				// Blocks players have since replaced keep their new state; only blocks whose id
				// still matches the record are removed.
				if (!class_7923.field_41175.method_10221(w.method_8320(bp).method_26204()).toString().equals(q[3]))
					continue; // blok değişmiş, dokunma
				net.minecraft.class_2586 bbe = w.method_8321(bp);
				// The inventory is cleared before the block is set to air, so a removed chest
				// leaves nothing behind.
				if (bbe instanceof net.minecraft.class_1263 inv) inv.method_5448();
				w.method_8652(bp, class_2246.field_10124.method_9564(), 3);
				w.method_14199(class_2398.field_11203, bp.method_10263() + 0.5, bp.method_10264() + 0.5,
						bp.method_10260() + 0.5, 4, 0.3, 0.3, 0.3, 0.02);
			}
			w.method_8396(null, cp, class_3417.field_15215, class_3419.field_15245, 0.8f, 0.8f);
			it.remove();
			sitesDirty = true;
		}
		// periyodik kayıt
		if (sitesDirty && server.method_3780() % 400 == 0) saveSites();
	}

	private static void tick(class_3218 w) {
		// düşen erzaklar
		Iterator<Drop> it = DROPS.iterator();
		while (it.hasNext()) {
			Drop d = it.next();
			// Drops belong to one world and are only counted down during that world's tick.
			if (d.world != w) continue;
			if (--d.left[0] <= 0) {
				it.remove();
				landSupply(w, d.pos);
			}
		}

		CommonConfig c = CommonConfig.get();
		// Events only roll in the one world compared against here, and only when events are
		// enabled in config.
		if (!c.events || w.method_27983() != class_1937.field_25179) return;
		// oyun içi saatte bir zar at
		if (w.method_8510() % 1200L != 0) return;
		// olay bir oyuncunun yakınına kurulur; oyuncu yoksa bu turu geç
		List<class_3222> players = new ArrayList<>(w.method_18766(p -> !p.method_7325()));
		if (players.isEmpty()) return;
		// Chance per roll is eventsPerDay/20, so about eventsPerDay events happen per day. For
		// example, 2 gives 0.1 per roll and about two per day; 20 or more fires on every roll.
		if (w.field_9229.method_43057() >= c.eventsPerDay / 20.0f) return;
		class_3222 p = players.get(w.field_9229.method_43048(players.size()));
		List<Integer> types = new ArrayList<>();
		if (c.eventSupply) types.add(SUPPLY);
		if (c.eventCamp) types.add(CAMP);
		if (c.eventCaravan) types.add(CARAVAN);
		// Bandits are never chosen while the world difficulty equals class_1267.field_5801.
		if (c.eventBandits && w.method_8407() != class_1267.field_5801) types.add(BANDITS);
		if (types.isEmpty()) return;
		// One player and one enabled type are picked uniformly, so each type has the same chance
		// whatever the config order.
		start(w, p, types.get(w.field_9229.method_43048(types.size())));
	}

	/** Olayı başlatır: yer seçer, inişi zamanlar / hemen kurar. Başarılıysa true. */
	public static boolean start(class_3218 w, class_3222 p, int type) {
		// Caravans are placed 18 to 28 blocks away, all other events 35 to 70.
		class_2338 pos = findSpot(w, p, type == CARAVAN ? 18 : 35, type == CARAVAN ? 28 : 70);
		if (pos == null) return false;
		switch (type) {
			// 100 ticks at 20 per second is about five seconds until landSupply runs.
			case SUPPLY -> DROPS.add(new Drop(w, pos, new int[]{100})); // iniş ~5 sn sonra
			case CAMP -> { beginSite(w); buildCamp(w, pos); endSite(); }
			case CARAVAN -> spawnCaravan(w, pos);
			case BANDITS -> { beginSite(w); spawnBandits(w, pos); endSite(); }
			default -> { return false; }
		}
		// Supply passes its 100-tick delay so client effects can be timed to the landing; built
		// events pass 0.
		announce(w, type, pos, type == SUPPLY ? 100 : 0);
		return true;
	}

	/** Oyuncu etrafında chunk yüklü, yüzeyde, düz bir nokta bulur. */
	private static class_2338 findSpot(class_3218 w, class_3222 p, int min, int max) {
		// Uses the world's shared random, so event spots depend on the same sequence as other
		// world randomness.
		class_5819 r = w.field_9229;
		for (int tries = 0; tries < 20; tries++) {
			double a = r.method_43058() * Math.PI * 2;
			// Distance is uniform in [min, max) and the angle uniform over a full circle around
			// the player.
			double d = min + r.method_43058() * (max - min);
			int x = (int) Math.floor(p.method_23317() + Math.cos(a) * d);
			int z = (int) Math.floor(p.method_23321() + Math.sin(a) * d);
			// Unloaded columns are skipped rather than loaded.
			if (!w.method_8393(x >> 4, z >> 4)) continue;
			class_2338 top = w.method_8598(class_2902.class_2903.field_13203, new class_2338(x, 0, z));
			// The block under the surface must hold no fluid and must pass the method_26212 check,
			// which rules out water and other unusable surfaces.
			if (!w.method_8316(top.method_10074()).method_15769()
					|| !w.method_8320(top.method_10074()).method_26212(w, top.method_10074())) continue;
			// 5x5 düz mü?
			boolean flat = true;
			// Every column of the 5x5 area must be within one block of the centre's surface
			// height, so structures up to two blocks from the centre sit on nearly level ground.
			for (int dx = -2; dx <= 2 && flat; dx++)
				for (int dz = -2; dz <= 2 && flat; dz++)
					if (Math.abs(w.method_8624(class_2902.class_2903.field_13203, x + dx, z + dz) - top.method_10264()) > 1)
						flat = false;
			if (!flat) continue;
			// 12 bloktan yakında oyuncu varsa bu noktayı geç
			boolean nearPlayer = false;
			for (class_3222 o : w.method_18456())
				if (o.method_5707(class_243.method_24953(top)) < 144) nearPlayer = true;
			if (nearPlayer) continue;
			return top;
		}
		// After 20 failed tries the caller gives up, and start returns false.
		return null;
	}

	private static void announce(class_3218 w, int type, class_2338 pos, int delay) {
		DaltevelNet.WorldEventFx fx = new DaltevelNet.WorldEventFx(type, pos, delay);
		// Only players within 300 blocks who can receive the WorldEventFx payload are sent the
		// effect.
		for (class_3222 o : w.method_18456())
			if (o.method_5707(class_243.method_24953(pos)) < 300 * 300
					&& ServerPlayNetworking.canSend(o, DaltevelNet.WorldEventFx.ID))
				ServerPlayNetworking.send(o, fx);
	}

	// --- yapılar ---

	private static void chest(class_3218 w, class_2338 p, class_2350 facing, class_5321<class_52> loot) {
		class_2680 cs = class_2246.field_10034.method_9564().method_11657(class_2281.field_10768, facing);
		w.method_8652(p, cs, 3);
		record(p, cs);
		// The first chest placed during a site becomes its chest, the one cleanup later checks.
		if (building != null && building.chest == null)
			building.chest = new int[]{p.method_10263(), p.method_10264(), p.method_10260()};
		net.minecraft.class_2586 be = w.method_8321(p);
		if (be instanceof class_2621 c)
			c.method_54867(loot, w.field_9229.method_43055());
	}

	private static void landSupply(class_3218 w, class_2338 target) {
		// If the chunk has been unloaded during the countdown, the drop is lost, since it has
		// already been removed from DROPS.
		if (!w.method_8393(target.method_10263() >> 4, target.method_10260() >> 4)) return;
		// The surface height is read again at landing, because terrain may have changed during the
		// countdown.
		class_2338 p = w.method_8598(class_2902.class_2903.field_13203, target);
		// yük üç loot table'dan rastgele seçilir
		class_5321<class_52> loot = switch (w.field_9229.method_43048(3)) {
			case 0 -> class_39.field_880;
			case 1 -> class_39.field_356;
			default -> class_39.field_16748;
		};
		beginSite(w);
		chest(w, p, class_2350.method_10139(w.field_9229.method_43048(4)), loot);
		// The fire goes one block east of the chest, the layout findOldSupply looks for.
		class_2338 fire = p.method_10078();
		if (w.method_22347(fire)) {
			class_2680 fs = class_2246.field_17350.method_9564().method_11657(net.minecraft.class_3922.field_17353, true);
			w.method_8652(fire, fs, 3);
			record(fire, fs);
		}
		class_2338 hay = fire.method_10074();
		// Hay is placed only on a surface that passes the method_26212 check under the fire
		// position.
		if (w.method_8320(hay).method_26212(w, hay)) w.method_8652(hay, class_2246.field_10359.method_9564(), 3);
		endSite();
		w.method_8396(null, p, net.minecraft.class_3417.field_15152.comp_349(),
				net.minecraft.class_3419.field_15245, 1.2f, 1.4f);
		w.method_8396(null, p, net.minecraft.class_3417.field_14718, net.minecraft.class_3419.field_15245, 1.5f, 0.7f);
	}

	private static void buildCamp(class_3218 w, class_2338 c) {
		class_5819 r = w.field_9229;
		// kamp ocağı (sönük)
		place(w, c, class_2246.field_17350.method_9564()
				.method_11657(net.minecraft.class_3922.field_17352, false));
		// çadır: iki yün duvar + çatı, yün türü rastgele
		class_2680 wool = (r.method_43056() ? class_2246.field_10446 : class_2246.field_10113).method_9564();
		// Tent layout around the centre: wool walls at x-3 and x-1 and a roof at x-2 one block up,
		// each three blocks long from z-1 to z+1.
		for (int dz = -1; dz <= 1; dz++) {
			place(w, c.method_10069(-3, 0, dz), wool);
			place(w, c.method_10069(-1, 0, dz), wool);
			place(w, c.method_10069(-2, 1, dz), wool); // çatı
		}
		// çadırın içinde loot table'lı sandık
		chest(w, c.method_10069(-2, 0, 0), class_2350.field_11034, r.method_43056() ? class_39.field_16749 : class_39.field_16748);
		// ocağın öbür yanındaki eşyalar
		place(w, c.method_10069(2, 0, -1), class_2246.field_10359.method_9564());
		place(w, c.method_10069(2, 0, 1), class_2246.field_16328.method_9564());
		place(w, c.method_10069(1, 0, 2), class_2246.field_9980.method_9564());
		place(w, c.method_10069(2, 1, -1), class_2246.field_16541.method_9564());
		// rastgele dağınıklık
		for (int i = 0; i < 4; i++) {
			// Four clutter attempts land in the 5x5 area around the centre; each is placed only on
			// an empty spot where the block can stand, with a 50% chance.
			class_2338 l = c.method_10069(r.method_43048(5) - 2, 0, r.method_43048(5) - 2);
			if (w.method_22347(l) && class_2246.field_10431.method_9564().method_26184(w, l)
					&& r.method_43056()) place(w, l, class_2246.field_10519.method_9564());
		}
	}

	private static void place(class_3218 w, class_2338 p, class_2680 s) {
		class_2680 old = w.method_8320(p);
		// Only replaceable or empty spots are overwritten, so existing terrain and builds stay as
		// they were.
		if (old.method_45474() || old.method_26215()) {
			w.method_8652(p, s, 3);
			// Recording only blocks actually placed keeps cleanup from removing terrain that was
			// already there.
			record(p, s);
		}
	}

	private static void spawnCaravan(class_3218 w, class_2338 p) {
		net.minecraft.class_3989 t = net.minecraft.class_1299.field_17713.method_47821(w, p,
				net.minecraft.class_3730.field_16467); // tüccar
		if (t == null) return;
		// 48000 ticks is 40 minutes at 20 ticks per second.
		t.method_18013(48000); // ~40 dk
		// Caravans are not recorded as sites, so nothing of theirs is removed by cleanup.
		for (int i = 0; i < 2; i++) {
			net.minecraft.class_3986 l = net.minecraft.class_1299.field_17714.method_47821(w,
					p.method_10069(i == 0 ? 2 : -2, 0, 1), net.minecraft.class_3730.field_16467);
			// Each llama that spawns is linked to the trader; a failed spawn is skipped.
			if (l != null) l.method_60964(t, true);
		}
	}

	private static void spawnBandits(class_3218 w, class_2338 p) {
		// pusunun sandığı
		chest(w, p, class_2350.field_11043, class_39.field_16593);
		place(w, p.method_10084(), class_2246.field_10154.method_9564());
		class_5819 r = w.field_9229;
		// Spawns two or three bandits at random offsets up to three blocks from the chest, each at
		// the surface height of its column.
		int n = 2 + r.method_43048(2);
		for (int i = 0; i < n; i++) {
			class_2338 s = w.method_8598(class_2902.class_2903.field_13203,
					p.method_10069(r.method_43048(7) - 3, 0, r.method_43048(7) - 3));
			net.minecraft.class_1604 e =
					net.minecraft.class_1299.field_6105.method_47821(w, s, net.minecraft.class_3730.field_16467);
			if (e != null) e.method_5971(); // kalıcı yap
		}
	}
}
