/*
 * Gathers every chest and barrel in a box around the player, empties them into one merged list of
 * stacks, sorts and groups that list by Cat, and writes it back with one category per chest where
 * possible. organize is reached from the /duzenle command and the OrganizeHome packet registered
 * in init. The ChestConfigGet and ChestConfig packets read and write per-chest preferences in the
 * static prefs map, which loadPrefs fills on server start and savePrefs writes after each change.
 * Preferences are keyed by dimension and the canonical half of a double chest, so the settings
 * path and the sorting path find the same entry.
 */
package com.daltevel.server;

import com.daltevel.Daltevel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.tag.convention.v2.ConventionalItemTags;
import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1747;
import net.minecraft.class_1772;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1812;
import net.minecraft.class_2170;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2624;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3719;
import net.minecraft.class_5218;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Sandık düzenleyici (server). Oyuncunun çevresindeki (16 blok yatay, 8 blok
 * dikey) sandık ve varillerin eşyaları toplanır, aynı öbekler birleştirilir,
 * kategorilere ayrılır ve mümkünse SANDIK BAŞINA BİR KATEGORİ yerleştirilir;
 * sandık yetmezse kalanlar karışık dağıtılır, hiç yer kalmazsa yere düşer.
 *
 * /duzenle komutu ya da istemcinin düzenleme paketiyle tetiklenir. Koruma
 * açıkken yalnız oyuncunun üyesi olduğu alandaki sandıklar düzenlenir;
 * başkasının kilitli sandıkları, mezarlar ve "dokunma" tercihli sandıklar atlanır.
 */
public final class HomeSorter {
	private HomeSorter() {}

	/**
	 * Each constant's ordinal is both its bit in Pref.mask and its index into the count array in
	 * organize, so reordering or adding constants changes the meaning of saved masks.
	 */
	public enum Cat {
		BLOCK("Bloklar"),
		ORE("Madenler"),
		FOOD("Yemekler"),
		GEAR("Araç & Zırh"),
		FARM("Tarım"),
		MOB("Mob düşüşleri"),
		REDSTONE("Redstone"),
		MAGIC("İksir & Büyü"),
		OTHER("Diğer");

		/**
		 * Shown in the summary message sent after sorting.
		 */
		final String label;

		Cat(String l) { label = l; }
	}
	/**
	 * Half-extents of the scan around the player's block, so 33 × 17 × 33 positions are visited.
	 */
	private static final int RADIUS = 16, UP = 8;
	/**
	 * Last accepted organize time in milliseconds per player UUID; this class only ever adds or
	 * overwrites entries.
	 */
	private static final java.util.Map<java.util.UUID, Long> COOLDOWN = new java.util.HashMap<>();
	/**
	 * A match here counts as ore only when none of the building-block exclusions in cat also
	 * match.
	 */
	private static final String[] ORE_WORDS =
			{"_ore", "raw_", "ingot", "nugget", "diamond", "emerald", "lapis",
					"coal", "quartz", "netherite", "ancient_debris", "amethyst_shard",
					"copper",
					"flint"};
	/**
	 * Checked after ORE and REDSTONE, so an id matching an earlier list lands in that earlier
	 * category.
	 */
	private static final String[] FARM_WORDS =
			{"seeds", "sapling", "bone_meal", "wheat", "sugar_cane", "bamboo",
					"cactus", "cocoa", "nether_wart", "leaves", "mushroom", "pumpkin",
					"melon", "propagule", "kelp", "vine", "lily_pad", "dandelion", "poppy", "orchid", "allium",
					"bluet", "tulip", "daisy", "cornflower", "lily_of_the_valley",
					"flower", "azalea", "hay_block"};
	/**
	 * Checked after FARM, so bone_meal, which also contains bone, has already gone to FARM.
	 */
	private static final String[] MOB_WORDS =
			{"string", "bone", "gunpowder", "rotten_flesh", "spider_eye",
					"ender_pearl", "slime_ball", "leather", "feather", "blaze",
					"ghast_tear", "phantom_membrane", "ink_sac", "arrow", "magma_cream", "prismarine_shard",
					"prismarine_crystals", "rabbit_hide", "rabbit_foot", "shulker_shell",
					"egg", "honeycomb", "scute", "nautilus", "heart_of_the_sea", "breeze_rod", "ender_eye"};
	private static final String[] REDSTONE_WORDS =
			{"redstone", "repeater", "comparator", "piston", "observer", "hopper",
					"dispenser", "dropper", "lever", "_button", "pressure_plate",
					"rail", "daylight_detector", "tripwire_hook", "tnt", "target",
					"sculk_sensor", "note_block", "crafter", "lightning_rod"};
	/**
	 * Matched before FOOD and ORE, so any id containing book or potion is MAGIC even if another
	 * list would also match.
	 */
	private static final String[] MAGIC_WORDS =
			{"potion", "experience_bottle", "book", "enchant", "totem", "nether_star",
					"dragon_breath", "glowstone_dust", "fermented", "glistering",
					"brewing", "beacon"};
	/**
	 * Plain substring test that returns on the first word found anywhere in id; an empty array
	 * gives false.
	 */
	private static boolean any(String id, String[] words) {
		for (String w : words) if (id.contains(w)) return true;
		return false;
	}

	/**
	 * Eşyayı kategorisine ayırır. Sıra önemli: çürük et/örümcek gözü → MOB;
	 * hasar alabilen eşyalar ve binek takımı → GEAR; iksir/büyü → MAGIC;
	 * yemek → FOOD; maden → ORE; sonra redstone, tarım, mob, blok, diğer.
	 */
	public static Cat cat(class_1799 s) {
		class_1792 it = s.method_7909();
		// The id string tested by every word check below comes from the item's registry entry.
		String id = class_7923.field_41178.method_10221(it).method_12832();
		// yenebilse de mob düşüşü sayılır
		if (id.equals("rotten_flesh") || id.equals("spider_eye")) return Cat.MOB;
		// Damageable items go to GEAR before any word list runs, so a diamond sword never reaches
		// the diamond entry in ORE_WORDS.
		if (s.method_7963() || id.endsWith("_horse_armor") || id.equals("saddle")
				|| id.equals("lead") || id.equals("name_tag")) return Cat.GEAR;
		// Items of either class tested here are MAGIC whatever their id.
		if (it instanceof class_1812 || it instanceof class_1772 || any(id, MAGIC_WORDS)) return Cat.MAGIC;
		// Rotten flesh and spider eye never reach this food test because the first check already
		// returned MOB.
		if (s.method_57826(class_9334.field_50075) || id.equals("cake") || id.equals("sugar")) return Cat.FOOD;
		// bakır/kuvars yapı blokları (kesik bakır, basamak, levha, cam…) maden sayılmaz
		boolean oreLike = s.method_31573(ConventionalItemTags.ORES)
				|| s.method_31573(ConventionalItemTags.INGOTS)
				|| s.method_31573(ConventionalItemTags.NUGGETS)
				|| s.method_31573(ConventionalItemTags.GEMS)
				|| s.method_31573(ConventionalItemTags.RAW_MATERIALS)
				|| s.method_31573(ConventionalItemTags.STORAGE_BLOCKS)
				|| (any(id, ORE_WORDS) && !id.contains("copper_") && !id.startsWith("cut_")
				&& !id.contains("_stairs") && !id.contains("_slab")
				&& !id.contains("quartz_") && !id.contains("_glass"));
		// Tag membership alone is enough; the word fallback rejects ids with copper_, cut_,
		// _stairs, _slab, quartz_ or _glass, so raw_copper passes it while cut_copper_slab does
		// not.
		if (oreLike) return Cat.ORE;
		if (any(id, REDSTONE_WORDS)) return Cat.REDSTONE;
		if (any(id, FARM_WORDS)) return Cat.FARM;
		if (any(id, MOB_WORDS)) return Cat.MOB;
		// Items of this class that matched no earlier rule become BLOCK; anything else is OTHER.
		if (it instanceof class_1747) return Cat.BLOCK;
		return Cat.OTHER;
	}

	// ===== sandık kategori tercihleri =====
	public static final class Pref { public int mode; public int mask; /* 0 otomatik, 1 dokunma, 2 sabit */ }
	private static final com.google.gson.Gson GSON = new com.google.gson.Gson();
	/**
	 * Keyed by prefKey; replaced whole by loadPrefs and changed only from setConfig.
	 */
	private static java.util.Map<String, Pref> prefs = new java.util.HashMap<>();
	/**
	 * Null until the server has started; savePrefs does nothing while it is null.
	 */
	private static java.nio.file.Path prefPath;
	/**
	 * Resolves the file against a server save path and starts from an empty map, which it keeps
	 * when the file is missing, parses to null or cannot be read; an unreadable file is logged and
	 * copied aside.
	 */
	private static void loadPrefs(MinecraftServer server) {
		prefPath = server.method_27050(class_5218.field_24188).resolve("daltevel_chests.json");
		prefs = new java.util.HashMap<>();
		if (java.nio.file.Files.exists(prefPath)) {
			try (java.io.Reader r = java.nio.file.Files.newBufferedReader(prefPath, java.nio.charset.StandardCharsets.UTF_8)) {
				java.util.Map<String, Pref> m = GSON.fromJson(r,
						new com.google.gson.reflect.TypeToken<java.util.Map<String, Pref>>() {}.getType());
				// Gson returns null for an empty file, so the fresh empty map stays in place then.
				if (m != null) prefs = m;
			} catch (Exception e) {
				Daltevel.LOG.error("daltevel_chests.json okunamadı", e);
				Daltevel.keepUnreadable(prefPath);
			}
		}
	}
	/**
	 * Rewrites the whole map on every call; a failure is only logged, so memory and file can
	 * differ until the next successful save.
	 */
	private static void savePrefs() {
		if (prefPath == null) return;
		try (java.io.Writer w = java.nio.file.Files.newBufferedWriter(prefPath, java.nio.charset.StandardCharsets.UTF_8)) {
			GSON.toJson(prefs, w);
		} catch (Exception e) { Daltevel.LOG.error("daltevel_chests.json kaydedilemedi", e); }
	}
	/** Çift sandığın iki yarısı için de aynı konum, böylece tercih anahtarı ortak olur. */
	private static class_2338 canonical(class_3218 w, class_2338 pos) {
		class_2680 st = w.method_8320(pos);
		// Any chest whose type property is not the single value has a neighbouring half, found
		// from its state.
		if (st.method_26204() instanceof class_2281
				&& st.method_11654(class_2281.field_10770) != class_2745.field_12569) {
			var o = pos.method_10093(class_2281.method_9758(st));
			// asLong değeri küçük olan yarı kanonik (iki yönden aynı sonuç)
			if (o.method_10063() < pos.method_10063())
				return o;
		}
		// Single chests, barrels and the half with the smaller packed value come back unchanged.
		return pos;
	}
	private static String prefKey(class_3218 w, class_2338 pos) {
		// The dimension id is part of the key, so the same coordinates in two dimensions get
		// separate entries.
		return w.method_27983().method_29177() + "|" + canonical(w, pos).method_10063();
	}
	/**
	 * Null means no stored preference, which every caller treats as mode 0.
	 */
	private static Pref pref(class_3218 w, class_2338 pos) {
		return prefs.get(prefKey(w, pos));
	}
	/** Tercihi değiştirme yetkisi: koruma kapalıysa herkes; açıksa sandığın
	 *  bulunduğu alanın üyesi, sandık kilitliyse yalnız kilit ya da alan sahibi. */
	private static boolean canManage(class_3222 p, class_3218 w, class_2338 pos) {
		if (!ServerGuard.active()) return true;
		Claims.Claim c = Claims.at(w, pos);
		// Outside any claim, or for a non-member, the result is false.
		if (c != null && c.member(p)) {
			var l = Claims.lockAt(w, pos);
			String u = p.method_5845();
			// An unlocked chest is open to every member; a locked one only to the lock owner or
			// claim owner, compared as UUID strings.
			return l == null || l.owner.equals(u) || c.owner.equals(u);
		}
		return false;
	}

	/** Sandık ya da varil mi? */
	private static boolean storage(class_2586 be) {
		// A null block entity fails both checks, so positions without one return false.
		return be instanceof class_2595
				|| be instanceof class_3719;
	}

	/**
	 * Replies with the chest's custom name, its stored mode and mask (0 and 0 when no entry
	 * exists) and whether the player may edit it; farther than 8 blocks, meaning a squared
	 * distance over 64 to the block centre, or for non-storage blocks, no reply is sent.
	 */
	private static void sendConfig(class_3222 p, class_2338 pos) {
		class_3218 w = p.method_51469();
		if (p.method_5707(pos.method_46558()) > 64.0 || !storage(w.method_8321(pos))) return;
		Pref pr = pref(w, pos);
		// Only containers of the class tested here can supply a name; otherwise an empty string is
		// sent.
		String name = w.method_8321(pos) instanceof class_2624 lc
				&& lc.method_5797() != null ? lc.method_5797().getString() : "";
		net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(p,
				new com.daltevel.net.DaltevelNet.ChestConfig(pos, name,
						pr == null ? 0 : pr.mode, pr == null ? 0 : pr.mask, canManage(p, w, pos) && !Graves.isGrave(w, pos)));
	}
	/**
	 * Writes the name to both halves, then stores mode and mask under the shared key, then saves
	 * the whole map.
	 */
	private static void setConfig(class_3222 p, com.daltevel.net.DaltevelNet.ChestConfig c) {
		class_3218 w = p.method_51469();
		class_2338 pos = c.pos();
		// Same distance and storage checks as sendConfig plus the auth check; these failures are
		// silent, unlike the permission refusal below.
		if (!ServerGuard.authed(p) || p.method_5707(pos.method_46558()) > 64.0
				|| !storage(w.method_8321(pos))) return;
		// mezar sandıkları ve başkasının alanındaki/kilitli sandıklar ayarlanamaz
		if (Graves.isGrave(w, pos) || !canManage(p, w, pos)) {
			say(p, "Bu sandığı ayarlayamazsın (sadece kendi alanındaki sandıklar).", false);
			return;
		}
		// sandık ismi en çok 32 karakter; boş isim ismi kaldırır
		String name = c.name().trim();
		// A 40-character name keeps its first 32; a name of only spaces trims to empty and clears
		// the custom name.
		if (name.length() > 32) name = name.substring(0, 32);
		class_2561 t = name.isEmpty() ? null : class_2561.method_43470(name);
		// çift sandıkta HER İKİ YARIYA da yazılsın
		java.util.List<class_2338> parts = new java.util.ArrayList<>(java.util.List.of(pos));
		class_2680 st = w.method_8320(pos);
		// The second half is found the same way canonical finds it, so both block entities get the
		// same name.
		if (st.method_26204() instanceof class_2281
				&& st.method_11654(class_2281.field_10770) != class_2745.field_12569)
			parts.add(pos.method_10093(class_2281.method_9758(st)));
		for (var bp : parts)
			if (w.method_8321(bp) instanceof class_2624 lc) {
				((com.daltevel.mixin.ContainerNameAccessor) lc).daltevel$setCustomName(t);
				lc.method_5431();
			}
		// Clamped to 0..2, so a client sending 7 gets 2 and -1 gets 0.
		int mode = Math.max(0, Math.min(2, c.mode()));
		// With nine Cat values the mask is ANDed with 511, so bit 9 and above are dropped.
		int mask = c.mask() & ((1 << Cat.values().length) - 1);
		if (mode == 2 && mask == 0) mode = 0; // boş sabit = otomatik
		String k = prefKey(w, pos);
		// Deleting rather than storing mode 0 keeps pref returning null for automatic chests.
		if (mode == 0) prefs.remove(k);
		else { Pref pr = new Pref(); pr.mode = mode; pr.mask = mask; prefs.put(k, pr); }
		savePrefs();
		say(p, "✔ Sandık ayarı kaydedildi" + (name.isEmpty() ? "" : ": " + name), true);
	}

	/**
	 * Preference saves depend on loadPrefs having set prefPath at server start; before that they
	 * are skipped.
	 */
	public static void init() {
		ServerLifecycleEvents.SERVER_STARTED.register(HomeSorter::loadPrefs);
		// ===== sandık kategori tercihleri (GUI) =====
		ServerPlayNetworking.registerGlobalReceiver(com.daltevel.net.DaltevelNet.ChestConfigGet.ID,
				(pl, ctx) -> sendConfig(ctx.player(), pl.pos()));
		ServerPlayNetworking.registerGlobalReceiver(com.daltevel.net.DaltevelNet.ChestConfig.ID,
				(pl, ctx) -> setConfig(ctx.player(), pl));

		ServerPlayNetworking.registerGlobalReceiver(com.daltevel.net.DaltevelNet.OrganizeHome.ID,
				(p, ctx) -> organize(ctx.player()));
		CommandRegistrationCallback.EVENT.register((dp, reg, env) -> dp.register(
				class_2170.method_9247("duzenle").executes(c -> {
					organize(c.getSource().method_9207());
					return 1;
				})));
	}

	/** İstemci destekliyorsa bildirim paketi, yoksa renkli sohbet mesajı gönderir. */
	private static void say(class_3222 p, String msg, boolean ok) {
		if (net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.canSend(p, com.daltevel.net.DaltevelNet.Notice.ID))
			net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(p,
					new com.daltevel.net.DaltevelNet.Notice(msg, ok ? 0xFF34D399 : 0xFFF87171));
		else p.method_7353(class_2561.method_43470(msg)
				.method_27692(ok ? class_124.field_1060 : class_124.field_1061), false);
	}

	/**
	 * dom is the category that held the most non-empty slots before emptying, null for fixed or
	 * previously empty chests; mask is the Pref mask for fixed chests and 0 otherwise.
	 */
	private record Box(class_1263 inv,
			class_2338 pos, Cat dom, int mask) {}

	/**
	 * Runs in phases: checks, collecting up to 64 boxes, emptying and merging their stacks while
	 * finding each box's dominant category, grouping by category, filling fixed chests, three
	 * one-category-per-chest passes, then spilling leftovers and dropping whatever still does not
	 * fit.
	 */
	public static void organize(class_3222 p) {
		if (!ServerGuard.authed(p)) return;
		// lobide ve izleyici modunda çalışmaz
		if (ServerGuard.inLobby(p) || p.method_7325()) return;
		// 3 saniyelik bekleme süresi
		long now = System.currentTimeMillis();
		Long last = COOLDOWN.get(p.method_5667());
		// The time is stored before the claim and chest-count checks, so a run refused there still
		// starts the 3-second wait.
		if (last != null && now - last < 3000) return;
		COOLDOWN.put(p.method_5667(), now);
		class_3218 w = p.method_51469();
		String uuid = p.method_5845();
		// koruma açıksa oyuncu üyesi olduğu bir alanda durmalı
		Claims.Claim home = null;
		if (ServerGuard.active()) {
			home = Claims.at(w, p.method_24515());
			if (home == null || !home.member(p)) {
				say(p, "Sandık düzenleme sadece kendi alanında (veya eklendiğin alanda) çalışır.", false);
				return;
			}
		}
		// topla: çift sandık tek kutu, mezarlara dokunulmaz
		List<Box> boxes = new ArrayList<>();
		// Holds packed positions already handled, including the second half of each double chest,
		// so no second Box is built for it.
		java.util.Set<Long> seen = new java.util.HashSet<>();
		class_2338 c = p.method_24515();
		// The box covers 33 × 17 × 33 = 18,513 positions, all checked on every run.
		for (class_2338 bp : class_2338
				.method_10097(c.method_10069(-RADIUS, -UP, -RADIUS), c.method_10069(RADIUS, UP, RADIUS))) {
			if (seen.contains(bp.method_10063())) continue;
			class_2586 be = w.method_8321(bp);
			if (!(be instanceof class_2595)
					&& !(be instanceof class_3719)) continue;
			class_2338 pos = bp.method_10062();
			seen.add(pos.method_10063());
			if (Graves.isGrave(w, pos)) continue;
			// "dokunma" tercihli sandık atlanır (çiftse diğer yarısı da)
			Pref pr = pref(w, pos);
			if (pr != null && pr.mode == 1) {
				class_2680 s0 = w.method_8320(pos);
				if (s0.method_26204() instanceof class_2281
						&& s0.method_11654(class_2281.field_10770) != class_2745.field_12569)
					seen.add(pos.method_10093(class_2281.method_9758(s0)).method_10063());
				continue;
			}
			// yalnız oyuncunun bulunduğu alandaki sandıklar
			if (home != null) {
				// Claims are compared by identity, so a chest in another claim or in none is left
				// out.
				if (Claims.at(w, pos) != home) continue;
				var l = Claims.lockAt(w, pos);
				// başkasının kilitli sandığını yalnız alan sahibi düzenleyebilir
				if (l != null && !l.owner.equals(uuid) && !home.owner.equals(uuid)) continue;
			}
			// çift sandıkta iki yarının ortak envanteri
			class_1263 inv = (class_1263) be;
			class_2680 st = w.method_8320(pos);
			// Only chests get the combined inventory; when the lookup gives null the single half
			// is used.
			if (be instanceof class_2595 && st.method_26204() instanceof class_2281 cb
					&& st.method_11654(class_2281.field_10770) != class_2745.field_12569) {
				class_2338 other = pos.method_10093(class_2281.method_9758(st));
				seen.add(other.method_10063());
				if (Graves.isGrave(w, other)) continue; // diğer yarı mezarsa atla
				// diğer yarı da aynı alanda olmalı; kilidi lockAt iki yarıda da arar
				if (home != null && Claims.at(w, other) != home) continue;
				class_1263 dbl = class_2281
						.method_17458(cb, st, w, pos, true);
				if (dbl != null) inv = dbl;
			}
			// sabit tercihte kategori maskesi saklanır
			boxes.add(new Box(inv, pos, null, pr != null && pr.mode == 2 ? pr.mask : 0));
			// The cap counts boxes, so a double chest counts once.
			if (boxes.size() >= 64) break; // en çok 64 sandık
		}
		if (boxes.size() < 2) { // tek sandık düzenlemeye değmez
			say(p, "Yakında düzenlenecek en az 2 sandık/varil yok ("
					+ RADIUS + " blok içinde).", false);
			return;
		}
		// sandıkları boşalt, aynı öbekleri yığın sınırına kadar birleştir ve her
		// sandığın baskın (en çok yuvada bulunan) kategorisini say
		List<class_1799> all = new ArrayList<>();
		for (int i = 0; i < boxes.size(); i++) {
			Box b = boxes.get(i);
			// Counts slots, not items: a slot of 64 cobblestone and a slot with one sword each add
			// one.
			int[] cnt = new int[Cat.values().length];
			for (int s = 0; s < b.inv.method_5439(); s++) {
				class_1799 st = b.inv.method_5438(s);
				if (!st.method_7960()) {
					cnt[cat(st).ordinal()]++;
					// A copy goes into the list before the slot is cleared, so clearing the slot
					// loses nothing.
					merge(all, st.method_7972());
					b.inv.method_5447(s, class_1799.field_8037);
				}
			}
			// Only a strictly greater count replaces best, so ties keep the lower ordinal: 3 BLOCK
			// and 3 ORE slots give BLOCK.
			int best = -1;
			for (int k = 0; k < cnt.length; k++)
				if (cnt[k] > 0 && (best < 0 || cnt[k] > cnt[best])) best = k;
			// sabit tercihli sandığın baskın kategorisi olmaz
			boxes.set(i,
					new Box(b.inv, b.pos, (best >= 0 && b.mask == 0) ? Cat.values()[best] : null, b.mask));
		}
		// Reached only when every box was already empty, so no slot was changed.
		if (all.isEmpty()) {
			say(p, "Sandıklar boş.", false);
			return;
		}
		// eşya kimliği, isim ve azalan adede göre sırala, sonra kategorilere böl
		java.util.Map<Cat, java.util.Deque<class_1799>> by =
				new java.util.EnumMap<>(Cat.class);
		// Registry index, then display name, then count descending puts equal items side by side
		// with the fullest stacks first.
		all.sort(java.util.Comparator
				.comparingInt((class_1799 s) -> class_7923.field_41178.method_10206(s.method_7909()))
				.thenComparing(s -> s.method_7964().getString())
				.thenComparing(Comparator.comparingInt(class_1799::method_7947).reversed()));
		// Each deque keeps the sorted order, and poll later takes from its head.
		for (class_1799 s : all)
			by.computeIfAbsent(cat(s), k -> new java.util.ArrayDeque<>()).add(s);
		// öncelik: öbek sayısı çok olan kategori önce yerleşir
		List<Cat> order = new ArrayList<>(by.keySet());
		// 20 BLOCK stacks and 5 each of ORE and FOOD give BLOCK, ORE, FOOD; ties keep EnumMap
		// ordinal order because List.sort is stable.
		order.sort(Comparator.comparingInt(k -> -by.get(k).size()));
		// sandıklar konuma göre (Y, X, Z) doldurulur
		boxes.sort(Comparator.comparingInt(
					(Box bx) -> bx.pos.method_10264())
				.thenComparingInt(bx -> bx.pos.method_10263())
				.thenComparingInt(bx -> bx.pos.method_10260()));
		int n = boxes.size();
		// A used box never gets another category in the passes, though the spill step can still
		// write to it.
		boolean[] used = new boolean[n];
		int[] fill = new int[n];   // sandık başına yazma imleci
		// Number of boxes each category started in, for the summary; a fixed chest adds one for
		// every masked category it received.
		java.util.Map<Cat, Integer> chestsPer = new java.util.EnumMap<>(Cat.class);
		// önce sabit tercihli sandıklar maskelerindeki kategorileri alır
		for (int i = 0; i < n; i++) {
			Box b = boxes.get(i);
			if (b.mask == 0) continue;
			// Marked used even when none of its categories had items, so the passes never give it
			// another category.
			used[i] = true;
			for (Cat k : Cat.values()) {
				if ((b.mask & (1 << k.ordinal())) == 0) continue;
				java.util.Deque<class_1799> q = by.get(k);
				if (q == null || q.isEmpty()) continue;
				chestsPer.merge(k, 1, Integer::sum);
				// Masked categories fill the same chest one after another by ordinal; what does
				// not fit stays in the deque for later boxes.
				while (!q.isEmpty() && fill[i] < b.inv.method_5439())
					b.inv.method_5447(fill[i]++, q.poll());
			}
		}
		// sandık başına bir kategori; 0: baskın kategorisi aynı olan, 1: önceden boş olan, 2: kalan herhangi bir sandık
		for (int pass = 0; pass < 3; pass++) {
			for (Cat k : order) {
				java.util.Deque<class_1799> q = by.get(k);
				// A category keeps claiming further unused boxes in the same pass until its deque
				// is empty, so a large category can take several chests.
				for (int i = 0; i < n && !q.isEmpty(); i++) {
					if (used[i]) continue;
					Box b = boxes.get(i);
					// Pass 0 takes only boxes where this category was dominant, pass 1 only boxes
					// with no dominant category, pass 2 any box left.
					if (pass == 0 && b.dom != k) continue;
					if (pass == 1 && b.dom != null) continue;
					used[i] = true;
					chestsPer.merge(k, 1, Integer::sum);
					while (!q.isEmpty() && fill[i] < b.inv.method_5439())
						b.inv.method_5447(fill[i]++, q.poll());
				}
			}
		}
		// sığmayanlar sandıklardaki boş yuvalara karışık dağıtılır
		int mixed = 0;
		// Automatic boxes are listed first, so leftovers fill them before a fixed chest receives
		// categories outside its mask.
		List<Integer> spill = new ArrayList<>();
		for (int i = 0; i < n; i++) if (boxes.get(i).mask == 0) spill.add(i); // önce otomatik sandıklar
		for (int i = 0; i < n; i++) if (boxes.get(i).mask != 0) spill.add(i); // sabit sandıklar en son
		// Leftovers go category by category in priority order, each box continuing from its own
		// write cursor.
		for (Cat k : order) {
			java.util.Deque<class_1799> q = by.get(k);
			for (int i : spill) {
				if (q.isEmpty()) break;
				Box b = boxes.get(i);
				while (!q.isEmpty() && fill[i] < b.inv.method_5439()) {
					b.inv.method_5447(fill[i]++, q.poll());
					// Counts stacks placed outside their own category's chest, which decides the
					// note in the summary.
					mixed++;
				}
			}
			while (!q.isEmpty()) p.method_7328(q.poll(), false); // yer kalmadıysa oyuncunun önüne düşer
		}
		for (var b : boxes) b.inv.method_5431();
		// n counts boxes, so a double chest is reported once.
		StringBuilder sb = new StringBuilder("✔ " + n + " sandık düzenlendi: ");
		boolean first = true;
		for (Cat k : order) {
			Integer cnt = chestsPer.get(k);
			if (cnt == null) continue;
			if (!first) sb.append(", ");
			// BLOCK in two chests and ORE in one gives "Bloklar ×2, Madenler"; categories that got
			// no chest of their own are left out.
			sb.append(k.label).append(cnt > 1 ? " ×" + cnt : "");
			first = false;
		}
		if (mixed > 0) sb.append(" (sandık yetmedi, bazıları karışık)");
		say(p, sb.toString(), true);
		// Played at the block the scan was centred on.
		w.method_8396(null, c, class_3417.field_17603,
				class_3419.field_15245, 0.8f, 1.2f);
	}

	/** all listesine bir öbek işler: aynı eşyaları dolu olmayan öbeklerin üstüne
	 *  yığar (maxCount sınırına kadar), kalan YENİ öbek olarak eklenir. */
	private static void merge(List<class_1799> all, class_1799 s) {
		for (class_1799 o : all) {
			// Stops once s is used up, so nothing is appended.
			if (s.method_7960()) return;
			// Only stacks below their own limit that the comparison treats as the same item accept
			// more.
			if (o.method_7947() < o.method_7914() && class_1799.method_31577(o, s)) {
				// With 40 in o, a limit of 64 and 30 in s, 24 move and s keeps 6 for the next
				// candidate or a new entry.
				int mv = Math.min(s.method_7947(), o.method_7914() - o.method_7947());
				o.method_7933(mv);
				s.method_7934(mv);
			}
		}
		if (!s.method_7960()) all.add(s);
	}
}
