/*
 * Runs a separate games dimension: it registers server hooks that move players into and out of
 * minigames, keep the arena intact, replace death with a report to the game, and send the game
 * list to clients. Joining writes the player's inventory, experience, health, food, game mode,
 * effects and morph to a per-player compressed file, and restore reads it back and archives it
 * when the player leaves, disconnects, changes world or rejoins. `GAMES` (id to game) and `IN`
 * (player UUID to current game) are the shared state. `started` must run before any game exists,
 * and `tick` drives every game. Win counts per player name are kept in a JSON file.
 */
package com.daltevel.minigame;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.daltevel.Daltevel;
import com.daltevel.server.ServerGuard;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_270;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Mini oyunlar boyutu: oyunlar, katılma/ayrılma, eşya deposu ve galibiyet sayıları.
 * <p>
 * Oyuncu bir oyuna girince eşyaları, deneyimi, canı, tokluğu, oyun modu ve efektleri diske
 * yazılır ve oyun takımına atanır. Çıkınca ya da sunucudan ayrılınca hepsi geri verilir
 * (depo bir sonraki girişte de geri verilir). Oyun boyutunda ölüm yoktur; ölüm oyuna bildirilir.
 */
public final class Minigames {
	private Minigames() {}

	/**
	 * Registry key of the games dimension; every hook compares a world's key against it by
	 * reference to decide whether its rules apply.
	 */
	public static final class_5321<class_1937> WORLD = class_5321.method_29179(class_7924.field_41223,
			Daltevel.id("oyunlar"));

	/** Oyuncu oyunlar boyutunda mı. */
	public static boolean inGames(class_1657 p) {
		return p.method_37908().method_27983() == WORLD;
	}

	/** Oyundaysa oyunun başlığı, oyun boyutundaysa genel isim, yoksa null. */
	public static String gameTitle(class_3222 p) {
		// A player who is in a game gets that game's title even if they are momentarily outside
		// the dimension.
		Game g = IN.get(p.method_5667());
		if (g != null) return g.title;
		return inGames(p) ? "Mini oyunlar" : null;
	}

	/** Tüm oyunlar, eklenme sırasıyla. */
	public static List<Game> all() {
		// Returns a copy, so callers cannot change the registry, and the `LinkedHashMap` keeps the
		// order games were added in `started`.
		return new ArrayList<>(GAMES.values());
	}

	/** Belirli bir oyun. */
	public static Game game(String id) {
		return GAMES.get(id);
	}

	public static boolean playing(class_3222 p) {
		return IN.containsKey(p.method_5667());
	}

	/**
	 * Filled only by `add` during `started`, keyed by the game's own id, which is also the `/oyun
	 * <ad>` argument.
	 */
	private static final Map<String, Game> GAMES = new LinkedHashMap<>();
	/**
	 * At most one game per player; callers remove an entry before calling the game's `leave` so
	 * that nested world-change or disconnect handlers find nothing left to handle.
	 */
	private static final Map<UUID, Game> IN = new HashMap<>();
	/**
	 * Stays null until `SERVER_STARTED`; `tick`, `rows` and `join` treat a null value as games
	 * being off.
	 */
	private static MinecraftServer server;
	private static class_3218 world;
	private static java.nio.file.Path saveDir; // daltevel_oyun/
	private static java.nio.file.Path winsPath; // daltevel_oyun_galibiyet.json
	/** oyuncu adı → oyun id → galibiyet. */
	private static Map<String, Map<String, Integer>> wins = new HashMap<>();
	private static final com.google.gson.Gson GSON = new com.google.gson.Gson();
	private static final String TEAM = "daltevel_oyun";

	public static void init() {
		ServerLifecycleEvents.SERVER_STARTED.register(Minigames::started);
		ServerTickEvents.END_SERVER_TICK.register(Minigames::tick);

		// Girişte artakalan depo varsa geri ver.
		ServerPlayConnectionEvents.JOIN.register((h, s, srv) -> {
			// A leftover file means the last session ended without a restore, so the items are
			// returned on join; otherwise any leave item left in the inventory is stripped.
			if (saveDir != null && Files.exists(file(h.field_14140)) && !playing(h.field_14140)) restore(h.field_14140);
			else if (!playing(h.field_14140)) stripLeave(h.field_14140); // artakalan ayrılma eşyasını sil
		});
		ServerPlayConnectionEvents.DISCONNECT.register((h, srv) -> {
			class_3222 p = h.field_14140;
			// The entry is removed before `leave` and `restore`, so an event they trigger cannot
			// handle the same player twice.
			Game g = IN.remove(p.method_5667());
			if (g != null) {
				g.leave(p);
				restore(p);
			}
		});
		// Oyun boyutundan çıkış oyunu da bitirir.
		net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD
				.register((p, from, to) -> {
					// Fires only when going from the games world to another world; if `leave`
					// already removed the entry and `restore` already archived the file, both
					// steps do nothing.
					if (from.method_27983() == WORLD && to.method_27983() != WORLD) {
						Game g = IN.remove(p.method_5667());
						if (g != null) g.leave(p);
						if (saveDir != null && Files.exists(file(p))) restore(p);
					}
				});

		// --- Hasar ve ölüm modeli -----------------------------------------------------------
		// Oyun boyutunda hasara yalnız oyun izin verir.
		ServerLivingEntityEvents.ALLOW_DAMAGE.register((e, src, amt) -> {
			// Outside the games world nothing changes; inside it, a player in a game is judged by
			// `g.hurt`, and every other entity, including players who are not in a game, takes no
			// damage.
			if (e.method_37908().method_27983() != Minigames.WORLD) return true;
			if (e instanceof class_3222 p && IN.get(p.method_5667()) instanceof Game g) return g.hurt(p, src);
			return false;
		});
		// Oyun boyutunda ölüm yok: can dolar, ölüm oyuna bildirilir.
		ServerLivingEntityEvents.ALLOW_DEATH.register((e, src, amt) -> {
			if (e.method_37908().method_27983() != Minigames.WORLD || !(e instanceof class_3222 p))
				return true;
			// Health is refilled before the game is told, and returning false cancels the death,
			// so the player stays in place instead of respawning.
			p.method_6033(p.method_6063());
			Game g = IN.get(p.method_5667());
			if (g != null && g.state == Game.State.RUN && g.isAlive(p)) {
				// Öldüren: doğrudan saldıran oyuncu, yoksa son saldıran oyuncu; oyunda canlı olmalı.
				class_3222 k = null;
				// The damage source's attacker is preferred; the last attacker covers indirect
				// deaths such as a fall after a hit. Self-kills are never credited.
				if (src.method_5529() instanceof class_3222 a && a != p) k = a;
				else if (p.method_6124() instanceof class_3222 a2 && a2 != p) k = a2;
				// A killer who is already out of the game is dropped, so `died` gets null rather
				// than a spectator.
				if (k != null && !g.isAlive(k)) k = null;
				g.died(p, k);
			}
			return false;
		});
		// --- vuran/vurulan korumaları --------------------------------------------------------
		AttackEntityCallback.EVENT.register((p, w, h, e, r) -> {
			// Client-side calls and other worlds get the result that lets the normal behaviour
			// run; everything below applies only inside the games world.
			if (w.field_9236 || w.method_27983() != WORLD) return class_1269.field_5811;
			if (p instanceof class_3222 sp && IN.get(sp.method_5667()) instanceof Game g
					&& g.state == Game.State.RUN && g.isAlive(sp)) {
				// Oyuncuya vuruş: yalnızca PvP açıksa ve vurulabilir rakibe.
				if (g.pvp() && e instanceof class_3222 t && g.isAlive(t) && g.canHit(sp, t))
					return class_1269.field_5811;
				// Any hit the vanilla path does not handle, including blocked player hits, is
				// still passed to the game, which may act on it itself.
				g.attackEntity(sp, e);
			}
			// The vanilla attack is blocked in every case that reaches this line, including for
			// players who are not in a game.
			return class_1269.field_5814;
		});
		AttackBlockCallback.EVENT.register((p, w, h, pos, dir) -> {
			if (w.field_9236 || w.method_27983() != WORLD) return class_1269.field_5811;
			// The authorized creative check lets such a player edit arenas; everyone else goes
			// through the game hook and is then blocked.
			if (p.method_7337() && p.method_5687(2)) return class_1269.field_5811;
			if (p instanceof class_3222 sp) {
				Game g = IN.get(sp.method_5667());
				if (g != null && g.state == Game.State.RUN && g.isAlive(sp))
					g.attackBlock(sp, pos, w.method_8320(pos));
			}
			return class_1269.field_5814; // arena bozulmasın
		});
		// Oyun boyutunda blok kırılmaz (yetkili yaratıcı oyuncu hariç).
		PlayerBlockBreakEvents.BEFORE.register((w, p, pos, st, be) ->
				w.method_27983() != WORLD || (p.method_7337() && p.method_5687(2)));
		UseBlockCallback.EVENT.register((p, w, h, hit) -> {
			if (w.field_9236 || w.method_27983() != WORLD) return class_1269.field_5811;
			if (p.method_7337() && p.method_5687(2)) return class_1269.field_5811;
			if (p instanceof class_3222 sp) {
				Game g = IN.get(sp.method_5667());
				class_2338 bp = hit.method_17777();
				// `vanillaBlock` returning true lets the normal interaction run; otherwise the
				// held item is routed through `use`, which also catches the leave item.
				if (g != null && g.state == Game.State.RUN && g.isAlive(sp)
						&& g.vanillaBlock(sp, bp, w.method_8320(bp)))
					return class_1269.field_5811;
				use(sp, p.method_5998(h));
			}
			return class_1269.field_5814; // sandık/kapı açılmasın
		});
		// Entity interaction is always blocked in the games world, and the creative check does not
		// apply here.
		UseEntityCallback.EVENT.register((p, w, h, e, r) -> w.field_9236 || w.method_27983() != WORLD
				? class_1269.field_5811 : class_1269.field_5814);
		UseItemCallback.EVENT.register((p, w, h) -> {
			if (w.field_9236 || w.method_27983() != WORLD) return class_1271.method_22430(class_1799.field_8037);
			if (p.method_7337() && p.method_5687(2)) return class_1271.method_22430(class_1799.field_8037);
			if (p instanceof class_3222 sp) {
				Game g = IN.get(sp.method_5667());
				var st = p.method_5998(h);
				// Oyun eşyası: önce oyun görsün.
				if (g != null && g.state == Game.State.RUN && g.isAlive(sp) && g.vanillaItem(sp, st))
					return class_1271.method_22430(class_1799.field_8037);
				use(sp, st);
			}
			// Every other case ends with the closing result, which carries the held stack, after
			// `use` has had its chance to act.
			return class_1271.method_22431(p.method_5998(h));
		});

		// --- komutlar -------------------------------------------------------------------------
		CommandRegistrationCallback.EVENT.register((d, reg, env) -> d.register(class_2170.method_9247("oyun")
				.executes(c -> {
					list(c.getSource().method_9207());
					return 1;
				})
				.then(class_2170.method_9247("ayril").executes(c -> {
					leave(c.getSource().method_9207());
					return 1;
				}))
				.then(class_2170.method_9247("siralama").executes(c -> {
					ranking(c.getSource().method_9207());
					return 1;
				}))
				.then(class_2170.method_9244("ad", StringArgumentType.word())
						.suggests((c, b) -> {
							GAMES.keySet().forEach(b::suggest);
							b.suggest("ayril");
							b.suggest("siralama");
							return b.buildFuture();
						})
						.executes(c -> {
							join(c.getSource().method_9207(), StringArgumentType.getString(c, "ad"));
							return 1;
						})
				)));
	}

	private static void started(MinecraftServer s) {
		server = s;
		// Both paths sit in the world save folder, so each world has its own stored inventories
		// and win counts.
		saveDir = s.method_27050(class_5218.field_24188).resolve("daltevel_oyun");
		winsPath = s.method_27050(class_5218.field_24188).resolve("daltevel_oyun_galibiyet.json");
		try {
			Files.createDirectories(saveDir);
			if (Files.exists(winsPath))
				wins = GSON.fromJson(Files.readString(winsPath, java.nio.charset.StandardCharsets.UTF_8),
						new com.google.gson.reflect.TypeToken<Map<String, Map<String, Integer>>>() {}.getType());
			// Gson returns null for an empty file, and a null map would break `addWin` and
			// `ranking`.
			if (wins == null) wins = new HashMap<>();
		} catch (Exception e) {
			Daltevel.LOG.warn("Mini oyun dosyaları okunamadı", e);
			Daltevel.keepUnreadable(winsPath);
		}
		// The dimension is looked up after the files are read, so win counts load even when the
		// games themselves stay off.
		world = s.method_3847(WORLD);
		// Boyut yoksa ya da ServerGuard açık değilse oyunlar kurulmaz.
		if (world == null || !ServerGuard.active()) {
			Daltevel.LOG.info("Mini oyunlar kapalı (boyut yok ya da Daltevel sunucusu değil).");
			// Setting `world` back to null turns off `tick`, `rows` and `join` in one place.
			world = null;
			return;
		}
		GAMES.clear();

		// Oyunlar yan yana, birbirlerinin üstüne binmeyecek kadar uzakta.
		add(new HideSeek(new class_2338(0, 100, 0)));
		add(new Spleef(new class_2338(600, 100, 0)));
		add(new ColorRun(new class_2338(1200, 100, 0)));
		add(new Parkour(new class_2338(1800, 100, 0)));
		add(new FallingFloor(new class_2338(2400, 100, 0)));
		add(new ArcherWar(new class_2338(3000, 100, 0)));
		add(new Duel(new class_2338(3600, 100, 0)));
		add(new LastStanding(new class_2338(4200, 100, 0)));
		add(new CaptureFlag(new class_2338(4800, 100, 0)));

		for (Game g : GAMES.values()) {
			try {
				// A failing game is only logged; the rest are still set up, and the failed one
				// stays in `GAMES`.
				g.init(world);
				// Arenadaki kar katmanlarını temizle.
				int sn = SnowClear.clear(world, g.o.method_10263(), g.o.method_10260(), 48);
				if (sn > 0) Daltevel.LOG.info("{} arenasında {} kar katmanı temizlendi", g.id, sn);
			} catch (Exception e) {
				Daltevel.LOG.error("Mini oyun kurulamadı: {}", g.id, e);
			}
		}
		// Oyun takımı: isim etiketi ve çarpışma kuralı.
		class_269 sb = s.method_3845();
		class_268 t = sb.method_1153(TEAM);
		// The team is created only when missing, but both options are set again on every start.
		if (t == null) t = sb.method_1171(TEAM);
		t.method_1149(class_270.class_272.field_1443);
		t.method_1145(class_270.class_271.field_1435);
		Daltevel.LOG.info("Mini oyunlar hazır: {}", GAMES.keySet());
	}

	private static void add(Game g) {
		GAMES.put(g.id, g);
	}

	private static void tick(MinecraftServer s) {
		// When games are off, nothing is ticked, no game list is sent and nobody is moved to the
		// lobby.
		if (world == null) return;

		for (Game g : GAMES.values()) {
			// Each game is wrapped on its own so one error does not stop the others for that tick.
			try { g.tick(); } catch (Exception e) { Daltevel.LOG.error("Mini oyun hatası: {}", g.id, e); }
		}

		int now = s.method_3780();
		// Her saniye: tokluk, hava, yanma; oyunda olmayanları lobiye gönder; yerdeki eşyaları
		// ve eski okları sil.
		if (now % 20 == 0) {
			// The player list is copied because `ServerGuard.toLobby` can take a player out of
			// this world while the loop runs.
			for (var p : new ArrayList<>(world.method_18456())) {
				// PvP oyununda tokluk 17 (doğal can yenilenmesi yok), yoksa 20.
				Game pg = IN.get(p.method_5667());
				p.method_7344().method_7580(pg != null && pg.pvp() && pg.state == Game.State.RUN ? 17 : 20);
				p.method_5855(p.method_5748());
				// Air is refilled and fire put out every second, so drowning and burning never
				// build up in the dimension.
				p.method_5646();
				// Yetkili yaratıcı oyuncu hariç, oyunda olmayan lobiye gönderilir.
				if (!playing(p) && !(p.method_7337() && p.method_5687(2))) ServerGuard.toLobby(p);
			}

			// Every entity of that type in the world is removed each second, so drops never stay
			// in an arena.
			for (var it : world.method_18198(class_1299.field_6052, e -> true))
				it.method_31472();
			List<class_1297> old = new ArrayList<>();
			for (class_1297 e : world.method_27909())
				if (e instanceof class_1665 && e.field_6012 > 80) old.add(e);
			old.forEach(class_1297::method_31472);
		}

		// Oyun listesi: lobide ya da oyun boyutunda olan, paketi alabilen istemcilere tek paket.
		if (now % 40 == 0) {
			// One packet is built and sent to every eligible player, once every two seconds.
			var pk = new com.daltevel.net.DaltevelNet.Games(rows());
			for (var p : s.method_3760().method_14571())
				if ((ServerGuard.inLobby(p) || Minigames.inGames(p)) && ServerPlayNetworking.canSend(p, com.daltevel.net.DaltevelNet.Games.ID))
					ServerPlayNetworking.send(p, pk);
		}
	}

	/** Oyun listesi satırları: id, başlık, durum, renk, simge (sekmeyle ayrılmış). */
	public static List<String> rows() {
		List<String> l = new ArrayList<>();
		if (world == null) return l;
		for (Game g : GAMES.values())
			l.add(g.id + "\t" + g.title + "\t" + g.status() + "\t" + g.color + "\t" + g.icon);
		return l;
	}

	public static void join(class_3222 p, String id) {
		Game g = GAMES.get(id);
		if (world == null || g == null) {
			p.method_7353(class_2561.method_43470("Böyle bir oyun yok. /oyun ile listeye bak.").method_27692(class_124.field_1061), false);
			return;
		}
		// Returns silently; the player gets no message here.
		if (!ServerGuard.authed(p)) return; // önce giriş
		Game cur = IN.get(p.method_5667());
		if (cur == g) {
			p.method_7353(class_2561.method_43470("Zaten bu oyundasın.").method_27692(class_124.field_1054), true);
			return;
		}
		// ESAS KURAL: mini oyunlara yalnızca LOBİDEN girilir (oyundan oyuna geçiş hariç).
		if (cur == null && !ServerGuard.inLobby(p)) {
			p.method_7353(class_2561.method_43470("Mini oyunlara lobiden girilir. Önce G menüsünden lobiye dön.")
					.method_27692(class_124.field_1061), false);
			return;
		}
		// A full target leaves the player in their current game, since nothing has been changed
		// yet.
		if (g.count() >= g.max) {
			p.method_7353(class_2561.method_43470(g.title + " dolu (" + g.max + " kişi).").method_27692(class_124.field_1061), false);
			return;
		}
		// When switching, the file from the first join is kept as it is and the current,
		// game-given inventory is not saved, so leaving later returns the original items.
		if (cur != null) {
			IN.remove(p.method_5667());
			cur.leave(p);
		} else if (!save(p)) {
			// Depoya yazılamadıysa envantere dokunmuyoruz.
			p.method_7353(class_2561.method_43470("Eşyaların saklanamadı, güvenlik için oyuna alınmadın.")
					.method_27692(class_124.field_1061), false);
			return;
		} else prepare(p);
		// The entry is set before `g.join`, so any lookup that the game's join makes already sees
		// the player as a member.
		IN.put(p.method_5667(), g);
		p.method_31548().method_5448();
		// The leave item goes into slot 8 after the inventory is cleared, so the game's own items
		// in `g.join` cannot overwrite it.
		p.method_31548().method_5447(8, leaveItem());
		g.join(p);
		p.method_7353(class_2561.method_43470("★ " + g.title + ": ").method_27692(class_124.field_1065)
				.method_10852(class_2561.method_43470(g.desc).method_27692(class_124.field_1080)), false);
		ServerPlayNetworking.send(p, new com.daltevel.net.DaltevelNet.LobbyMenu(false, true, List.of(), "", false));
	}

	public static void leave(class_3222 p) {
		// Removing first means `restore` and the lobby move below cannot run the world-change
		// handler for this player a second time.
		Game g = IN.remove(p.method_5667());
		if (g == null) {
			// Oyunda değil; oyun boyutundaysa yine de lobiye gönder.
			if (inGames(p)) ServerGuard.toLobby(p);
			return;
		}
		g.leave(p);
		// The restore comes before the lobby move, so the world-change handler finds the file
		// already archived and restores nothing twice.
		restore(p);
		ServerGuard.toLobby(p);
	}

	/** Ayrılma eşyası oyundan çıkarır; öteki eşyalar oyuna gider. */
	private static void use(class_3222 p, class_1799 st) {
		if (st.method_7960()) return;
		// This matches on the item type alone, while `stripLeave` compares whole stacks with the
		// leave item.
		if (st.method_31574(class_1802.field_8077)) { leave(p); return; }
		Game g = IN.get(p.method_5667());
		if (g != null) g.use(p, st);
	}

	static class_1799 leaveItem() {
		return Game.barrier();
	}

	private static void list(class_3222 p) {
		p.method_7353(class_2561.method_43470("Mini oyunlar — lobide G menüsünden ya da /oyun <ad> ile katıl:")
				.method_27692(class_124.field_1076), false);
		for (Game g : GAMES.values())
			p.method_7353(class_2561.method_43470("  " + g.id).method_27692(class_124.field_1054)
					.method_10852(class_2561.method_43470(" · " + g.title + " — " + g.status()).method_27692(class_124.field_1080)), false);
		p.method_7353(class_2561.method_43470("  /oyun ayril").method_27692(class_124.field_1054)
				.method_10852(class_2561.method_43470(" · oyundan çık").method_27692(class_124.field_1080)), false);
		p.method_7353(class_2561.method_43470("  /oyun siralama").method_27692(class_124.field_1054)
				.method_10852(class_2561.method_43470(" · en çok kazananlar").method_27692(class_124.field_1080)), false);
	}

	private static void ranking(class_3222 p) {
		Map<String, Integer> total = new HashMap<>();
		// Totals add up all games per name, including ids no longer in `GAMES`. For example, {A:
		// {spleef 2, duel 1}, B: {parkour 5}} gives B 5, then A 3.
		wins.forEach((name, m) -> total.put(name, m.values().stream().mapToInt(Integer::intValue).sum()));
		List<Map.Entry<String, Integer>> l = new ArrayList<>(total.entrySet());
		// Sorted in descending order by subtraction; ties keep no set order.
		l.sort((a, b) -> b.getValue() - a.getValue());
		p.method_7353(class_2561.method_43470("— Mini oyun galibiyetleri —").method_27692(class_124.field_1065), false);
		if (l.isEmpty()) p.method_7353(class_2561.method_43470("Henüz kimse kazanmadı.").method_27692(class_124.field_1080), false);
		for (int i = 0; i < Math.min(10, l.size()); i++) {
			// oyun kırılımı: yalnız kazanılmış oyunlar gösterilir
			var per = wins.get(l.get(i).getKey());
			StringBuilder b = new StringBuilder();
			// The breakdown follows `GAMES` order and skips games the player has not won, so ids
			// that are not registered add to the total without showing here.
			for (Game g : GAMES.values()) {
				Integer n = per.get(g.id);
				if (n != null) b.append(g.title).append(' ').append(n).append("  ");
			}
			p.method_7353(class_2561.method_43470(" " + (i + 1) + ". ").method_27692(class_124.field_1054)
					.method_10852(class_2561.method_43470(l.get(i).getKey() + " — " + l.get(i).getValue() + " galibiyet")
							.method_27692(class_124.field_1068))
					.method_10852(class_2561.method_43470("   " + b.toString().trim()).method_27692(class_124.field_1063)), false);
		}
		Map<String, Integer> mine = wins.get(p.method_7334().getName());
		// The caller's own total is shown only when they have wins but are not in the top ten.
		if (mine != null && l.stream().limit(10).noneMatch(e -> e.getKey().equals(p.method_7334().getName())))
			p.method_7353(class_2561.method_43470(" Sen: " + mine.values().stream().mapToInt(Integer::intValue).sum()
					+ " galibiyet").method_27692(class_124.field_1075), false);
	}

	/** Galip için bir galibiyet ekler ve dosyaya yazar. */
	static void addWin(class_3222 p, String game) {
		// Keyed by player name, so a renamed player starts a new record; `merge` starts a new game
		// at 1 and adds 1 otherwise.
		wins.computeIfAbsent(p.method_7334().getName(), k -> new HashMap<>()).merge(game, 1, Integer::sum);
		try {
			// The whole map is rewritten each time; a failed write is ignored and the count stays
			// in memory until the next successful write.
			Files.writeString(winsPath, GSON.toJson(wins), java.nio.charset.StandardCharsets.UTF_8);
		} catch (Exception ignored) {
		}
	}

	private static java.nio.file.Path file(class_3222 p) {
		// One file per UUID string; `saveDir` must already be set by `started`.
		return saveDir.resolve(p.method_5845() + ".dat");
	}

	/** Depo dosyasını yedek klasörüne taşır; oyuncu başına en yeni 5 kopya kalır. */
	private static void archive(class_3222 p, String why) {
		var f = file(p);
		if (!Files.exists(f)) return;
		try {
			var dir = saveDir.resolve("yedek");
			Files.createDirectories(dir);
			var u = p.method_5845();
			// Names look like `<uuid>_<millis>_<why>.dat`; the reason is `eski` when a save
			// replaces an old file and `geri` after a successful restore.
			Files.move(f, dir.resolve(u + "_" + System.currentTimeMillis() + "_" + why + ".dat"),
					java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			// yalnız en yeni 5 kalsın
			try (var st = Files.list(dir)) {
				List<java.nio.file.Path> mine = st.filter(x -> x.getFileName().toString().startsWith(u + "_"))
						.sorted().toList();
				// With seven copies, indices 0 and 1 are deleted, leaving the five newest.
				for (int i = 0; i < mine.size() - 5; i++) Files.deleteIfExists(mine.get(i));
			}
		} catch (Exception e) {
			Daltevel.LOG.warn("Mini oyun deposu yedeklenemedi: {}", f, e);
		}
	}

	/** Envanteri, deneyimi, canı, tokluğu, oyun modunu, efektleri ve biçimi diske yazar. */
	private static boolean save(class_3222 p) {
		var f = file(p);
		if (Files.exists(f)) {
			// Eski kayıt ezilmesin: yedeğe alınır.
			Daltevel.LOG.warn("Mini oyun: {} için eski depo kaydı vardı, yedek klasörüne taşındı (daltevel_oyun/yedek)",
					p.method_7334().getName());
			// Moving the old file aside before writing keeps an unrestored inventory from being
			// overwritten by the new one.
			archive(p, "eski");
		}
		try {
			var n = new class_2487();
			n.method_10566("inv", p.method_31548().method_7384(new class_2499()));
			n.method_10569("lvl", p.field_7520);
			n.method_10548("prog", p.field_7510);
			n.method_10569("total", p.field_7495);
			n.method_10548("hp", p.method_6032());
			var food = new class_2487();
			p.method_7344().method_7582(food);
			n.method_10566("food", food);
			n.method_10569("mode", p.field_13974.method_14257().method_8379());
			var fx = new class_2499();
			// Each active effect is stored as its own compound in a list, which `restore` reads
			// back one by one.
			for (class_1293 e : p.method_6026()) fx.add(e.method_5582());
			n.method_10566("fx", fx);
			n.method_10582("morph", com.daltevel.morph.MorphManager.data(p).current());
			// Written in compressed form; `restore` reads it with a matching call, so both must
			// change together.
			class_2507.method_30614(n, f);
			return true;
		} catch (Exception e) {
			Daltevel.LOG.error("Mini oyun: {} eşyaları saklanamadı", p.method_7334().getName(), e);
			// A false result makes `join` refuse entry before `prepare` touches the inventory.
			return false;
		}
	}

	private static void prepare(class_3222 p) {
		p.method_31548().method_5448();
		// Effects are cleared and health filled so every player starts a game the same way; the
		// stored values come back through `restore`.
		p.method_6012();
		p.method_6033(p.method_6063());
		setMorph(p, "");
		// `restore` recognizes this mode and replaces it, so the game's mode is never handed back.
		p.method_7336(class_1934.field_9216);
		var sb = p.method_5682().method_3845();
		class_268 t = sb.method_1153(TEAM);
		// Joins the team only if `started` created it; the team is looked up again because this
		// can run on any server instance.
		if (t != null) sb.method_1172(p.method_5820(), t);
	}

	/** Oyundan / sunucudan ayrılınca her şeyi geri ver ve takımdan çıkar. */
	static void restore(class_3222 p) {
		var sb = p.method_5682().method_3845();
		var t = sb.method_1153(TEAM);
		// Team removal runs first and needs no file, so a player is taken off the team even when
		// nothing is stored.
		if (t != null && sb.method_1164(p.method_5820()) == t)
			sb.method_1157(p.method_5820(), t);
		var f = file(p);
		if (!Files.exists(f)) return;
		try {
			var n = class_2507.method_30613(f, class_2505.method_53898());
			// The inventory is cleared before loading, so game items are not mixed with the stored
			// ones.
			p.method_31548().method_5448();
			p.method_31548().method_7397(n.method_10554("inv", 10));
			// Strips the leave item from the stored inventory, because the load can bring one
			// back.
			stripLeave(p);
			p.field_7520 = n.method_10550("lvl");
			p.field_7510 = n.method_10583("prog");
			p.field_7495 = n.method_10550("total");
			p.method_7344().method_7584(n.method_10562("food"));
			var gm = class_1934.method_8384(n.method_10550("mode"));
			// Oyunun verdiği mod geri verilmez.
			p.method_7336(gm == class_1934.field_9216 ? class_1934.field_9215 : gm);
			p.method_6012();
			var fx = n.method_10554("fx", 10);
			for (int i = 0; i < fx.size(); i++) {
				var e = class_1293.method_5583(fx.method_10602(i));
				if (e != null) p.method_6092(e);
			}
			setMorph(p, n.method_10558("morph"));
			// Health is set last, after effects are back on, and kept between 1 and the current
			// maximum: a saved 0 becomes 1, and a saved 30 with a maximum of 20 becomes 20.
			p.method_6033(Math.max(1f, Math.min(p.method_6063(), n.method_10583("hp"))));
			p.method_7255(0);
			// The file is moved away only after everything was applied, so the next join or world
			// change does not restore it again.
			archive(p, "geri"); // geri verilen dosya yedeğe taşınır
		} catch (Exception e) {
			// Dosya yerinde kalır, sonraki denemede yeniden okunabilir.
			Daltevel.LOG.error("Mini oyun: {} eşyaları geri verilemedi (dosya duruyor: {})",
					p.method_7334().getName(), f, e);
		}
	}

	/** Ayrılma eşyasını envanterden siler. */
	static void stripLeave(class_3222 p) {
		var leave = leaveItem();
		var inv = p.method_31548();
		// Every slot is scanned and every full match is cleared, so duplicates are removed too.
		for (int i = 0; i < inv.method_5439(); i++)
			if (class_1799.method_31577(inv.method_5438(i), leave))
				inv.method_5447(i, class_1799.field_8037);
	}

	static void setMorph(class_3222 p, String id) {
		// Returns before attaching or applying when the morph data attachment is missing, so
		// entering and leaving games keeps working without it.
		if (com.daltevel.morph.MorphManager.DATA == null) return; // veri eki yoksa dokunma
		p.setAttached(com.daltevel.morph.MorphManager.DATA,
				com.daltevel.morph.MorphManager.data(p).withCurrent(id));
		// Applies the new morph right away; `prepare` passes an empty id, and `restore` passes the
		// saved one.
		com.daltevel.morph.MorphManager.apply(p, true, false);
	}
}
