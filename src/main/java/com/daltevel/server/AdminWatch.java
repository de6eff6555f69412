/*
 * Keeps a per-player record in memory (session counters, last-activity times and a log of at most
 * 60 events) that Fabric server callbacks fill in. Every 40 ticks it serialises a snapshot of
 * every online player, plus the server's tick timing, to a JSON file in the world directory. On
 * disconnect the player's last snapshot is merged into a separate offline JSON map, capped at 300
 * entries, so it stays readable after they leave. Snapshots and JSON strings are built on the
 * calling thread; only the file writes go to one daemon thread, through a temp file and an atomic
 * move. init() must run once: until SERVER_STARTED sets the paths, tick() does nothing.
 */
package com.daltevel.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.daltevel.Daltevel;
import com.daltevel.morph.MorphManager;
import com.daltevel.server.anticheat.AntiCheat;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1263;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1550;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_5218;
import net.minecraft.class_7260;
import net.minecraft.class_7923;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

/**
 * Her oyuncunun anlık görünümünü (envanter, ender sandık, etkiler, XP…) ve olay
 * günlüğünü panel için belleğe alır; periyodik olarak bir JSON dosyasına yazar.
 */
public final class AdminWatch {

    /**
     * Only static members; never instantiated.
     */
    private AdminWatch() {}

    private static final Gson GSON = new Gson();

    /**
     * One session record per online player. joined and lastMove start at creation time, so a fresh
     * record reads as zero session time and recently moved. lastMine, lastPlace and lastFight
     * start at 0, so doing() reports none of those states until a real event stamps them. mined
     * and kills are LinkedHashMaps, so the JSON lists blocks and victims in first-seen order.
     */
    static final class W {
        long joined = System.currentTimeMillis();
        final java.util.Deque<JsonObject> events = new java.util.ArrayDeque<>();
        final java.util.Map<String, Integer> mined = new java.util.LinkedHashMap<>();
        final java.util.Map<String, Integer> kills = new java.util.LinkedHashMap<>();
        int placed;
        long lastMine, lastPlace, lastFight, lastMove = System.currentTimeMillis();
        String mineBlock = "", placeBlock = "", fightWith = "";
        double lx, ly, lz;
        float lyaw, lpitch;
    }

    /**
     * Concurrent map because entries are created from many event callbacks and read by tick().
     */
    private static final java.util.Map<java.util.UUID, W> WATCH = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Creates a record on demand, so any callback for a player without a record, such as one
     * arriving after DISCONNECT removed it, starts a fresh one rather than failing.
     */
    static W w(class_3222 p) {
        return WATCH.computeIfAbsent(p.method_5667(), k -> new W());
    }

    /**
     * livePath stays null until SERVER_STARTED, and tick() uses that null as its "not ready"
     * guard.
     */
    private static java.nio.file.Path livePath;
    private static java.nio.file.Path offPath;
    /**
     * Map keyed by the player's method_5845() string. It is loaded at start, changed on disconnect
     * and serialised whole on every disconnect.
     */
    private static JsonObject offline = new JsonObject();
    private static net.minecraft.server.MinecraftServer server;
    /**
     * A single thread runs writes in submission order, so an older dump never lands after a newer
     * one for the same path. Being a daemon, it does not keep the JVM alive.
     */
    private static final java.util.concurrent.ExecutorService IO = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "daltevel-panel-io");
        t.setDaemon(true);
        return t;
    });

    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(s -> {
            server = s;
            livePath = s.method_27050(class_5218.field_24188).resolve("daltevel_panel.json");
            // çıkan oyuncuların son görünümü — böylece çevrimdışıyken de
            // envanter/PvP/maden özeti okunabilir
            offPath = s.method_27050(class_5218.field_24188).resolve("daltevel_panel_offline.json");
            // Any failure, whether unreadable, malformed or a non-object root, falls back to an
            // empty map and copies the bad file aside, since the next disconnect overwrites it.
            try {
                if (java.nio.file.Files.exists(offPath))
                    offline = JsonParser.parseString(java.nio.file.Files.readString(offPath, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                offline = new JsonObject();
                Daltevel.keepUnreadable(offPath);
            }
        });

        // Always replaces the record, so counters, fight state and the event log reset on every
        // login instead of carrying over from a record that w() created earlier.
        ServerPlayConnectionEvents.JOIN.register((h, s, srv) -> {
            W x = new W();
            WATCH.put(h.field_14140.method_5667(), x);
            event(h.field_14140, "giris", "Oyuna girdi");
        });
        ServerPlayConnectionEvents.DISCONNECT.register((h, srv) -> {
            class_3222 p = h.field_14140;
            W x = WATCH.get(p.method_5667());
            if (x != null) {
                // Minutes use integer division: 150000 ms played gives "2 dk". The exit event is
                // logged before snapshot() so it appears in the stored offline events.
                event(p, "cikis", "Oyundan çıktı (" + (System.currentTimeMillis() - x.joined) / 60000 + " dk oynadı)");
                // çevrimdışı özetini sakla (diske ayrı iş parçacığında, sunucuyu bekletme)
                try {
                    // The snapshot and the JSON string are built here on the calling thread; only
                    // the string is handed to the IO thread, so later changes to offline cannot
                    // race the write.
                    JsonObject snap = snapshot(p, x);
                    snap.addProperty("seen", System.currentTimeMillis() / 1000);
                    offline.add(p.method_5845(), snap);
                    // Removes at most one entry per call. Each disconnect adds at most one new
                    // key, so once the map is at 300 it stays there.
                    trimOffline();
                    String json = GSON.toJson(offline);
                    IO.execute(() -> write(offPath, json));
                } catch (Exception e) {
                    Daltevel.LOG.warn("[Panel] çıkış görünümü yazılamadı: {}", e.toString());
                }
            }
            // Runs even when no record existed, so the map never keeps an entry for a player who
            // left.
            WATCH.remove(p.method_5667());
        });
        ServerTickEvents.END_SERVER_TICK.register(AdminWatch::tick);

        // --- olaylar ---
        PlayerBlockBreakEvents.AFTER.register((world, p, pos, st, be) -> {
            // Only server players are counted; any other player object is ignored.
            if (!(p instanceof class_3222 sp)) return;
            W x = w(sp);
            String id = class_7923.field_41175.method_10221(st.method_26204()).method_12832();
            // merge with Integer::sum stores 1 for the first break of a block and adds 1 after
            // that.
            x.mined.merge(id, 1, Integer::sum);
            x.lastMine = System.currentTimeMillis();
            // This second block string only feeds doing()'s "Kazıyor" text for 4 s after the
            // break.
            x.mineBlock = st.method_26204().method_9539();
            // değerli blok kırılınca olay düşür
            if (RARE.containsKey(st.method_26204()))
                event(sp, "maden", RARE.get(st.method_26204()) + " kırdı", pos);
        });

        AttackEntityCallback.EVENT.register((p, world, hand, e, hit) -> {
            // Stamps the attacker's fight time and opponent for doing(). The opponent is another
            // player's profile name, or otherwise a string from the entity's type. The same value
            // is returned on every path, so the attack itself is left as it is.
            if (!world.field_9236 && p instanceof class_3222 sp) {
                W x = w(sp);
                x.lastFight = System.currentTimeMillis();
                x.fightWith = e instanceof class_3222 t ? t.method_7334().getName() : e.method_5864().method_5882();
            }
            return class_1269.field_5811;
        });

        // Returning true on every path never blocks damage. The hook only stamps the victim's
        // fight state, and only when the source has an attacking entity.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((e, src, amt) -> {
            if (e instanceof class_3222 sp && src.method_5529() != null) {
                W x = w(sp);
                x.lastFight = System.currentTimeMillis();
                var s = src.method_5529();
                x.fightWith = s instanceof class_3222 t ? t.method_7334().getName() : s.method_5864().method_5882();
            }
            return true;
        });

        ServerLivingEntityEvents.AFTER_DEATH.register((e, src) -> {
            if (e instanceof class_3222 sp) {
                String msg = sp.method_6066().method_5548().getString();
                event(sp, "olum", "Öldü: " + msg, sp.method_24515());
            }
            // killer may be null, and the instanceof test then fails, so environmental deaths only
            // produce the victim's "olum" event.
            var killer = src.method_5529();
            if (killer instanceof class_3222 k) {
                W x = w(k);
                // Victims are counted by their entity type string, so kills of one mob type add up
                // under one key.
                x.kills.merge(e.method_5864().method_5882(), 1, Integer::sum);
                if (e instanceof class_3222 v)
                    event(k, "pvp", v.method_7334().getName() + " oyuncusunu öldürdü", k.method_24515());
                else if (e instanceof class_1510
                        || e instanceof class_1528
                        || e instanceof class_7260
                        || e instanceof class_1550
                        || e.method_16914())
                    event(k, "pvp", "Öldürdü: {}", e.method_5864().method_5882());
            }
        });

        // Logged as "from → to" with dim() labels, e.g. "Yer üstü → Nether".
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((p, from, to) ->
                event(p, "boyut", dim(from.method_27983().method_29177().toString()) + " → "
                        + dim(to.method_27983().method_29177().toString())));

        // Every chat line becomes its own row, since event() never merges "sohbet", and it is cut
        // to 240 characters.
        ServerMessageEvents.CHAT_MESSAGE.register((msg, sender, params) ->
                event(sender, "sohbet", msg.method_46291().getString()));

        // kap açma — yalnızca kap/sandık (Container) blok varlıklarını yakalıyoruz.
        net.fabricmc.fabric.api.event.player.UseBlockCallback.EVENT.register((p, world, hand, hit) -> {
            // Skips when world.field_9236 is set or the user is not a server player, and returns
            // the same value as every other path, so block use is never changed.
            if (world.field_9236 || !(p instanceof class_3222 sp)) return class_1269.field_5811;
            class_2338 pos = hit.method_17777();
            var be = world.method_8321(pos);
            if (be instanceof class_1263) {
                class_2680 st = world.method_8320(pos);
                Claims.Claim c = Claims.at(world, pos);
                // "kendi alanında" only when the claim owner equals the player. A member who is
                // not the owner still gets the owner-name text, though the event type below uses
                // member().
                String where = c == null ? ""
                        : (c.owner != null && c.owner.equals(sp.method_5845())) ? " (kendi alanında)"
                        : " (" + c.ownerName + " oyuncusunun alanında)";
                // spam kırpma: son olay aynı konumdaysa ve en fazla 1 dk önceyse atla
                long now = System.currentTimeMillis();
                W x = w(sp);
                JsonObject last = x.events.peekLast();
                String key = pos.method_23854();
                // Only the single latest event is compared, so any other event in between lets the
                // same chest log again. A skipped open does not refresh t: opens at t=100, 150 and
                // 170 give one row at 100 (150 and 170 are within 60 s), and the next row comes at
                // 161 s or later after it.
                if (last != null && key.equals(last.has("k") ? last.get("k").getAsString() : "")
                        && now / 1000 - last.get("t").getAsLong() <= 60) return class_1269.field_5811;
                // başkasının alanındaki kap ayrı türle işaretlenir
                JsonObject ev = event(sp, (c != null && !c.member(sp)) ? "kap_yabanci" : "kap",
                        "{} açtı" + where, st.method_26204().method_9539(), pos);
                // Stored under "k", not "key", so this position string is only read by the
                // duplicate check above.
                if (ev != null) ev.addProperty("k", key);
            }
            return class_1269.field_5811;
        });
    }

    // Kırılınca olay günlüğüne satır düşüren değerli bloklar
    private static final Map<class_2248, String> RARE = new HashMap<>();
    static {
        // Looked up by block instance in the break callback; any block not listed here is only
        // counted in mined.
        RARE.put(class_2246.field_10442, "Elmas cevheri");
        RARE.put(class_2246.field_29029, "Elmas cevheri");
        RARE.put(class_2246.field_10013, "Zümrüt cevheri");
        RARE.put(class_2246.field_29220, "Zümrüt cevheri");
        RARE.put(class_2246.field_22109, "Antik kalıntı");
        RARE.put(class_2246.field_10260, "Canavar yumurtlatıcı");
        RARE.put(class_2246.field_27160, "Tomurcuklanan ametist");
    }

    /** Blok koyuldu sayacı (PlayerBlockBreakEvents yerleştirmeyi vermiyor). */
    public static void placed(class_3222 p, class_2680 st) {
        // Writes no event row. It only feeds the session placed total and doing()'s 4 s "İnşa
        // ediyor" state.
        W x = w(p);
        x.placed++;
        x.lastPlace = System.currentTimeMillis();
        x.placeBlock = st.method_26204().method_9539();
    }

    /** Panele "hile" olayı düşür. */
    public static void cheat(class_3222 p, String text) {
        // Goes through the merge rule, so the same cheat text repeated within 90 s raises n on one
        // row instead of adding rows.
        event(p, "hile", text);
    }

    /** Panele olay düşür (yalnızca panel geçmişine). Döner: olayı
     *  (spam'de güncellenen son olay ya da yeni). */
    public static JsonObject event(class_3222 p, String type, String text) {
        return event(p, type, text, null, null);
    }

    /**
     * pos replaces the logged coordinates, e.g. the broken ore instead of the player's
     * method_24515() position.
     */
    static JsonObject event(class_3222 p, String type, String text, class_2338 pos) {
        return event(p, type, text, null, pos);
    }

    /** key = olay anahtarı. Aynı türde + aynı yazıyla (ve aynı anahtarla) son olay
     *  90 sn içindeyse yeni satır yaratma; o olayı güncelle (n sayacı).
     *  Sohbet ve kap olayları birleştirilmez. */
    static JsonObject event(class_3222 p, String type, String text, String key) {
        return event(p, type, text, key, null);
    }

    /**
     * Returns null only for a null player, which is why callers check the result. A merge changes
     * the returned object in place, which is why snapshot() deep-copies events. For a merge, a
     * null key matches any last key, while a non-null key must equal it. Since t is refreshed on
     * each merge, "hile X" at t=1000, 1050 and 1139 gives a single row with n=3.
     */
    static JsonObject event(class_3222 p, String type, String text, String key, class_2338 pos) {
        if (p == null) return null;
        W x = w(p);
        long now = System.currentTimeMillis() / 1000;
        synchronized (x.events) {   // olay listesi snapshot ile paylaşılıyor
        JsonObject last = x.events.peekLast();
        if (last != null && last.get("type").getAsString().equals(type)
                && last.get("text").getAsString().equals(text)
                && (key == null || key.equals(last.has("key") ? last.get("key").getAsString() : null))
                && now - last.get("t").getAsLong() < 90
                && !type.equals("sohbet") && !type.startsWith("kap")) {
            // aynı olayı yeni satır yapma — sayacı artır
            last.addProperty("n", (last.has("n") ? last.get("n").getAsInt() : 1) + 1);
            last.addProperty("t", now);
            return last;
        }
        // New rows hold the seconds timestamp, the type, at most 240 characters of text, the
        // dimension label and integer block coordinates.
        JsonObject e = new JsonObject();
        e.addProperty("t", now);
        e.addProperty("type", type);
        e.addProperty("text", text.length() > 240 ? text.substring(0, 240) : text);
        if (key != null) e.addProperty("key", key);
        // olayın boyutu ve konumu
        e.addProperty("dim", dim(p.method_37908().method_27983().method_29177().toString()));
        class_2338 at = pos != null ? pos : p.method_24515();
        e.addProperty("x", at.method_10263());
        e.addProperty("y", at.method_10264());
        e.addProperty("z", at.method_10260());
        // The deque is capped at 60; a new row past that drops the oldest one first.
        x.events.addLast(e);
        while (x.events.size() > 60) x.events.pollFirst();
        return e;
        }
    }

    /**
     * Known ids map to panel labels; any other id comes back unchanged, e.g. "minecraft:foo".
     */
    static String dim(String d) {
        return switch (d) {
            case "minecraft:overworld" -> "Yer üstü";
            case "minecraft:the_nether" -> "Nether";
            case "minecraft:the_end" -> "End";
            case "daltevel:lobby" -> "Lobi";
            case "daltevel:oyunlar" -> "Mini oyunlar";
            default -> d;
        };
    }

    /**
     * Returns at once until SERVER_STARTED has run, so neither the AFK sampling nor the writes
     * start before the paths exist.
     */
    private static void tick(net.minecraft.server.MinecraftServer s) {
        if (livePath == null) return;
        long now = System.currentTimeMillis();
        // hareket izi — pozisyon/bakış değiştiyse son-hareket zamanını tazele (AFK için)
        if (s.method_3780() % 20 == 0) {
            for (class_3222 p : s.method_3760().method_14571()) {
                W x = w(p);
                if (Math.abs(p.method_23317() - x.lx) > 0.1 || Math.abs(p.method_23318() - x.ly) > 0.5
                        || Math.abs(p.method_23321() - x.lz) > 0.1 || Math.abs(p.method_36454() - x.lyaw) > 2
                        || Math.abs(p.method_36455() - x.lpitch) > 2) x.lastMove = now;
                x.lx = p.method_23317(); x.ly = p.method_23318(); x.lz = p.method_23321(); x.lyaw = p.method_36454(); x.lpitch = p.method_36455();
            }
        }

        if (s.method_3780() % 40 != 0) return; // ~2 snde bir yaz
        try {
            JsonObject root = new JsonObject();
            root.addProperty("t", now / 1000);
            // tps is 1000 / max(50, mspt), rounded to one decimal and capped at 20. An mspt of
            // 62.5 gives 16.0; an mspt of 30 is raised to 50 and gives 20.0.
            root.addProperty("tps", Math.min(20.0, Math.round(1000.0 / Math.max(50.0, s.method_54832()) * 10) / 10.0));
            root.addProperty("mspt", Math.round(s.method_54832() * 10) / 10.0);

            JsonArray arr = new JsonArray();
            for (class_3222 p : s.method_3760().method_14571()) {
                // A failing snapshot is logged at debug level and left out, so one player cannot
                // stop the whole dump.
                try { arr.add(snapshot(p, w(p))); } catch (Exception e) {
                    Daltevel.LOG.debug("[Panel] {} görünümü alınamadı", p.method_7334().getName(), e);
                }
            }
            root.add("players", arr);

            String json = GSON.toJson(root);
            // The JSON string is already built, so only file I/O runs off the server thread.
            IO.execute(() -> write(livePath, json)); // diske sunucu iş parçacığından değil
        } catch (Exception e) {
            Daltevel.LOG.warn("[Panel] yazılamadı: {}", e.toString());
        }
    }

    /**
     * Writes a ".tmp" sibling, then moves it over the target, so a reader sees either the old or
     * the new whole file. Every failure is swallowed, leaving the previous file in place.
     */
    private static void write(java.nio.file.Path p, String json) {
        try {
            java.nio.file.Path tmp = p.resolveSibling(p.getFileName() + ".tmp");
            java.nio.file.Files.writeString(tmp, json, java.nio.charset.StandardCharsets.UTF_8);
            java.nio.file.Files.move(tmp, p,
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                    java.nio.file.StandardCopyOption.ATOMIC_MOVE);
        } catch (Exception ignored) {}
    }

    /** Çevrimdışı görünüm deposunu en son görülenlerle sınırla (dosya şişmesin). */
    private static void trimOffline() {
        // Linear scan for the smallest "seen"; a missing "seen" counts as 0, so such entries go
        // first. With strict <, the first such entry found wins a tie.
        if (offline.size() <= 300) return;
        String oldest = null;
        long min = Long.MAX_VALUE;
        for (var e : offline.entrySet()) {
            long seen = e.getValue().getAsJsonObject().has("seen") ? e.getValue().getAsJsonObject().get("seen").getAsLong() : 0;
            if (seen < min) { min = seen; oldest = e.getKey(); }
        }
        if (oldest != null) offline.remove(oldest);
    }

    /**
     * Builds one player's full panel entry; both tick() and DISCONNECT call it. Decimals use
     * Math.round(v*10)/10.0, so 12.345 becomes 12.3.
     */
    static JsonObject snapshot(class_3222 p, W x) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("name", p.method_7334().getName());
        o.addProperty("uuid", p.method_5845());
        o.addProperty("ping", p.field_13987.method_52405());
        o.addProperty("op", p.method_5687(3));
        o.addProperty("mode", p.field_13974.method_14257().method_8381());
        // konum + dünya
        var lvl = p.method_37908();
        var dim = lvl.method_27983().method_29177().toString();
        o.addProperty("dimId", dim);
        // okunur boyut adı
        o.addProperty("dim", dim(dim));
        o.addProperty("x", Math.round(p.method_23317() * 10) / 10.0);
        o.addProperty("y", Math.round(p.method_23318() * 10) / 10.0);
        o.addProperty("z", Math.round(p.method_23321() * 10) / 10.0);
        o.addProperty("facing", p.method_5735().method_15434());
        var bp = p.method_24515();
        // The biome is written only when method_40230() yields a key, as
        // "biome.<namespace>.<path>".
        lvl.method_23753(bp).method_40230().ifPresent(k ->
                o.addProperty("biome", "biome." + k.method_29177().method_12836() + "." + k.method_29177().method_12832()));
        o.addProperty("light", lvl.method_22339(bp));
        Claims.Claim cl = Claims.at(lvl, bp);
        if (cl != null) { o.addProperty("claim", cl.name); o.addProperty("claimOwner", cl.ownerName); o.addProperty("claimMine", cl.member(p)); }
        // sağlık / açlık / xp / zırh / nefes
        o.addProperty("hp", Math.round(p.method_6032() * 10) / 10.0);
        o.addProperty("maxHp", p.method_6063());
        o.addProperty("absorb", p.method_6067());
        o.addProperty("food", p.method_7344().method_7586());
        o.addProperty("sat", Math.round(p.method_7344().method_7589() * 10) / 10.0);
        o.addProperty("xp", p.field_7520);
        o.addProperty("xpProg", p.field_7510);
        o.addProperty("armor", p.method_6096());
        o.addProperty("air", p.method_5669());
        o.addProperty("maxAir", p.method_5748());
        o.addProperty("fire", p.method_5809());
        o.addProperty("selected", p.method_31548().field_7545);

        // morf + mini oyun
        String morph = MorphManager.data(p).current();
        // A morph is reported only for a non-empty current value that parse() resolves; otherwise
        // the field is absent.
        if (morph != null && !morph.isEmpty()) {
            var t = MorphManager.parse(morph);
            if (t != null) o.addProperty("morph", t.method_5882());
        }
        String game = com.daltevel.minigame.Minigames.gameTitle(p);
        if (game != null) o.addProperty("game", game);
        // ne yapıyor (çıkarım)
        o.addProperty("doing", doing(p, x, game, now));
        // AFK / oyun süresi
        o.addProperty("afk", (now - x.lastMove) / 1000);
        o.addProperty("session", (now - x.joined) / 1000);
        // kalıcı istatistikler
        var st = p.method_14248();
        // Raw stats are scaled with integer division, e.g. walked 199 / 100 gives 1.
        o.addProperty("playtime", st.method_15024(class_3468.field_15419, class_3468.field_15417) / 20);
        o.addProperty("deaths", st.method_15024(class_3468.field_15419, class_3468.field_15421));
        o.addProperty("mobKills", st.method_15024(class_3468.field_15419, class_3468.field_15414));
        o.addProperty("playerKills", st.method_15024(class_3468.field_15419, class_3468.field_15404));
        o.addProperty("walked", st.method_15024(class_3468.field_15419, class_3468.field_15377) / 100); // metre
        o.addProperty("diamondsEver", st.method_15024(class_3468.field_15427, class_2246.field_10442)
                + st.method_15024(class_3468.field_15427, class_2246.field_29029));
        o.addProperty("debrisEver", st.method_15024(class_3468.field_15427, class_2246.field_22109));

        // etkiler
        JsonArray fx = new JsonArray();
        for (class_1293 e : p.method_6026()) {
            JsonObject f = new JsonObject();
            f.addProperty("key", e.method_5579().comp_349().method_5567());
            // The stored level is shifted by one, so a value of 0 shows as 1. sec is -1 when
            // method_48559() holds, otherwise the duration divided by 20.
            f.addProperty("lvl", e.method_5578() + 1);
            f.addProperty("sec", e.method_48559() ? -1 : e.method_5584() / 20);
            fx.add(f);
        }
        o.add("effects", fx);

        // envanter (ana + zırh + offhand)
        JsonArray inv = new JsonArray();
        var src = p.method_31548();
        // Only non-empty stacks are listed, each with its slot index, so the panel can lay them
        // out without empty entries.
        for (int i = 0; i < src.method_5439(); i++) {
            class_1799 s = src.method_5438(i);
            if (s.method_7960()) continue;
            JsonObject it = item(s, true);
            it.addProperty("slot", i);
            inv.add(it);
        }
        o.add("inv", inv);

        // ender sandığı
        JsonArray ender = new JsonArray();
        var ec = p.method_7274();
        for (int i = 0; i < ec.method_5439(); i++) {
            class_1799 s = ec.method_5438(i);
            if (s.method_7960()) continue;
            JsonObject it = item(s, true);
            it.addProperty("slot", i);
            ender.add(it);
        }
        o.add("ender", ender);

        // maden / yerleştirme / öldürme (bu oturum)
        JsonObject mined = new JsonObject();
        // Session-only counters from the callbacks, not the persistent stats above.
        x.mined.forEach(mined::addProperty);
        o.add("mined", mined);
        JsonObject kills = new JsonObject();
        x.kills.forEach(kills::addProperty);
        o.add("kills", kills);
        o.addProperty("placed", x.placed);

        // olay günlüğü
        JsonArray ev = new JsonArray();
        // Deep copies under the same lock as event(). Later merges therefore do not change this
        // snapshot, which matters because offline snapshots are kept for a long time.
        synchronized (x.events) {   // olay listesi event() ile paylaşılıyor
            for (JsonObject e : x.events) ev.add(e.deepCopy());
        }
        o.add("events", ev);
        o.add("cheat", AntiCheat.panel(p));
        return o;
    }

    /** Eşya → JSON: kimlik, sayı, özel isim, hasar, büyüler (kitaplardakiler dahil)
     *  ve istenirse kabın içi. */
    private static JsonObject item(class_1799 s, boolean inner) {
        JsonObject it = new JsonObject();
        // Always sets id, key and count. name, dmg/max, ench and inside appear only when present.
        it.addProperty("id", class_7923.field_41178.method_10221(s.method_7909()).method_12832());
        it.addProperty("key", s.method_7909().method_7876());
        it.addProperty("n", s.method_7947());
        // özel isim
        if (s.method_57826(class_9334.field_49631))
            it.addProperty("name", s.method_7964().getString());
        if (s.method_7963()) { it.addProperty("dmg", s.method_7919()); it.addProperty("max", s.method_7936()); }
        JsonArray en = new JsonArray();
        // Reads two enchantment components and skips whichever is null, so one list holds both.
        for (class_9304 ea : new class_9304[]{
                s.method_57824(class_9334.field_49633),
                s.method_57824(class_9334.field_49643)}) {
            if (ea == null) continue;
            for (var e : ea.method_57539()) {
                JsonObject q = new JsonObject();
                e.getKey().method_40230().ifPresent(k ->
                        q.addProperty("key", "enchantment." + k.method_29177().method_12836() + "." + k.method_29177().method_12832()));
                q.addProperty("lvl", e.getIntValue());
                en.add(q);
            }
        }
        // The list is left out when empty rather than written as [].
        if (!en.isEmpty()) it.add("ench", en);
        // kabın içi (ör. shulker kutusu) — yalnızca bir seviye derine inilir
        var cc = s.method_57824(class_9334.field_49622);
        // The inner call passes false, so a container found inside a container is listed without
        // its own contents.
        if (inner && cc != null) {
            JsonArray in = new JsonArray();
            for (class_1799 c : cc.method_59714())
                in.add(item(c, false));
            if (!in.isEmpty()) it.add("inside", in);
        }
        return it;
    }

    /**
     * The first matching rule wins, so order decides the label. A game overrides everything, and a
     * fight within 6 s beats riding or flying. Mining or placing within 4 s beats an open menu.
     * Water and an open menu come before AFK, so a player idle in water for 10 minutes reads
     * "Suda".
     */
    private static String doing(class_3222 p, W x, String game, long now) {
        if (game != null) return game + " oynuyor";
        if (com.daltevel.server.ServerGuard.inLobby(p))
            return com.daltevel.server.ServerGuard.authed(p) ? "Lobide" : "Giriş ekranında (şifre bekleniyor)";
        if (p.method_29504()) return "Ölü (yeniden doğma ekranında)";
        if (p.method_6113()) return "Uyuyor";
        if (now - x.lastFight < 6000) return "Savaşıyor: " + x.fightWith;
        if (p.method_5765()) return "Biniyor: " + p.method_5854().method_5864().method_5882();
        if (p.method_6128()) return "Elytra ile uçuyor";
        if (p.method_31549().field_7479) return "Uçuyor";
        if (now - x.lastMine < 4000) return "Kazıyor: " + x.mineBlock;
        if (now - x.lastPlace < 4000) return "İnşa ediyor: " + x.placeBlock;
        if (p.field_7512 != p.field_7498) return "Bir menü/sandık açık";
        if (p.method_5681() || p.method_5799()) return "Suda";
        // 180000 ms is 3 minutes. A lastMove 200 s old gives 200000 / 60000 = 3, so "AFK (3 dk
        // hareketsiz)".
        if (now - x.lastMove > 180000) return "AFK (" + (now - x.lastMove) / 60000 + " dk hareketsiz)";
        if (p.method_23318() < 40 && p.method_37908().method_27983() == class_1937.field_25179)
            return "Yer altında geziyor";
        // Movement within 3 s means "Geziyor"; since lastMove updates each second, a player
        // walking steadily keeps this label.
        return now - x.lastMove < 3000 ? "Geziyor" : "Duruyor";
    }
}
