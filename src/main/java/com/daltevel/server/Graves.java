/*
 * Turns a player's death into one or more protected chests holding their inventory. Each chest is
 * tracked in an in-memory map keyed by dimension and packed position, and the map is persisted as
 * a JSON list in the world save. init wires the server events: start loads the map, stop saves it,
 * block use and block break go through allowed, and a periodic tick drops entries whose chest is
 * gone. onDeath places the chests and records their entries, and collect empties a chest into the
 * clicking player, then removes both the block and the entry. The shared server field is set only
 * between start and stop, so file access and saving work only in that window.
 */
package com.daltevel.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daltevel.Daltevel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2404;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Graves: bir oyuncu öldüğünde eşyaları (zırh dahil) dünyada bir sandık olarak
 * kalır. Belli bir süre boyunca sandığı sadece oyuncunun kendisi açabilir;
 * başkası ne kırabilir ne açabilir. Süre bitince başkaları da alabilir; eşyalar
 * alınınca sandık dünyadan kaldırılır. Mezar konumu ölen oyuncuya yazılır.
 */
public final class Graves {

    /** Oyuncu ölünce sandığın SADECE kendisi tarafından açılabildiği süre (ms). */
    private static final long PRIVATE_MS = 30 * 60 * 1000L;

    private Graves() {}

    /**
     * Assigned in the start handler and nulled in the stop handler; save returns early while it is
     * null, and file dereferences it.
     */
    private static MinecraftServer server;

    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(s -> {
            // Must be assigned before load, because load resolves the file through this field.
            server = s;
            load();
        });
        // Çıkışta verileri sakla
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> {
            // Saving happens before the field is cleared, since save does nothing once server is
            // null.
            save();
            server = null;
        });

        // Oyuncu girişinde kısa karşılama mesajı
        ServerPlayConnectionEvents.JOIN.register((handler, sender, s) -> {
            class_3222 p = handler.field_14140;
            if (!s.method_3816()) return; // yalnızca adanmış sunucuda
            p.method_43496(class_2561.method_43470("✦ Daltevel'ya hoş geldin, ").method_27692(class_124.field_1076)
                .method_10852(class_2561.method_43470(p.method_7334().getName()).method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470("! Işınlanma: /tpa <oyuncu>").method_27692(class_124.field_1080)));
        });

        // Sağ-tık topla
        UseBlockCallback.EVENT.register((p, w, h, hit) -> {
            // Client-side calls pass, so only the server world decides and the cast below never
            // sees a client world.
            if (w.field_9236) return class_1269.field_5811;
            class_3218 sw = (class_3218) w;
            class_2338 pos = hit.method_17777();
            // Blocks without an entry pass untouched, so ordinary chests open as usual.
            if (!GRAVES.containsKey(key(sw, pos))) return class_1269.field_5811;
            if (!allowed(p, sw, pos)) return class_1269.field_5814;
            // The off-hand call returns success without collecting, so one click collects once
            // through the main hand and no chest screen opens.
            if (h != class_1268.field_5808) return class_1269.field_5812;
            collect((class_3222) p, sw, pos);
            return class_1269.field_5812;
        });

        // Periyodik temizlik (sandığı kaybolmuş kayıtlar)
        ServerTickEvents.END_SERVER_TICK.register(s -> {
            // The tick counter modulo 400 runs the sweep once every 400 ticks, which is 20 seconds
            // at 20 ticks per second.
            if (s.method_3780() % 400 != 0) return; // ~20 sn'de bir
            if (GRAVES.isEmpty()) return;
            restore(s);
        });

        // Korunma süresi boyunca mezarı sahibinden başkası KIRAMAZ.
        PlayerBlockBreakEvents.BEFORE.register((w, p, pos, st, be) -> {
            if (w.field_9236) return true;
            // Returning false cancels the break, and allowed also drops entries whose block is no
            // longer a chest.
            return allowed(p, (class_3218) w, pos);
        });
        // Mezar kırılınca kaydını sil
        PlayerBlockBreakEvents.AFTER.register((w, p, pos, st, be) -> {
            if (w.field_9236) return;
            // Writes the file only when an entry was actually removed, so breaking ordinary blocks
            // never triggers a save.
            if (GRAVES.remove(key((class_3218) w, pos)) != null) save();
        });
    }

    /** Oyuncu eşyalarını alır ve sandığı kaldırır. */
    private static void collect(class_3222 p, class_3218 sw, class_2338 pos) {
        // If the block entity is not a chest, no items move, but the entry and the block are still
        // removed below.
        if (sw.method_8321(pos) instanceof class_2595 cb) {
            var pi = p.method_31548();
            for (int i = 0; i < cb.method_5439(); i++) {
                class_1799 s = cb.method_5438(i);
                if (s.method_7960()) continue;
                // The slot is copied and then cleared, so each stack exists only once, as the copy
                // handed to the player.
                class_1799 c = s.method_7972();
                cb.method_5447(i, class_1799.field_8037);
                // Zırh slotuna geri tak, değilse envantere ekle, o da dolarsa düşür
                class_1304 eq = p.method_32326(c);
                if (eq.method_46643() && p.method_6118(eq).method_7960()) {
                    p.method_5673(eq, c);
                } else if (eq == class_1304.field_6171 && p.method_6079().method_7960()) {
                    p.method_5673(eq, c);
                } else if (!pi.method_7394(c) || !c.method_7960()) {
                    p.method_7328(c, false);
                }
            }
        }
        GRAVES.remove(key(sw, pos));
        // The block entity is removed before the block becomes air, and the map entry is removed
        // before save, so later sweeps and break handlers no longer see this grave.
        sw.method_8544(pos);
        sw.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        save();
        sw.method_8396(null, pos, class_3417.field_15197, class_3419.field_15248, 1f, 0.8f);
        // Twenty particles are centred on the block with a spread of 0.3 on each axis.
        sw.method_14199(class_2398.field_23114, pos.method_10263() + .5, pos.method_10264() + .6, pos.method_10260() + .5, 20, .3, .3, .3, .03);
        p.method_7353(class_2561.method_43470("☠ Mezardaki eşyalar alındı.").method_27692(class_124.field_1060), true);
    }

    /**
     * Periyodik olarak kontrol edilir: boyutu yoksa veya yüklü chunk'ta
     * sandık artık yoksa kaydı siler.
     */
    private static void restore(MinecraftServer s) {
        boolean changed = false;
        var it = GRAVES.values().iterator();
        while (it.hasNext()) {
            var g = it.next();
            // Rebuilds the dimension key from the stored identifier string, since entries keep
            // only the string form.
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(g.world));
            class_3218 sw = s.method_3847(key);
            class_2338 pos = class_2338.method_10092(g.pos);
            // Boyut yok — kaydı kaldır
            if (sw == null) { it.remove(); changed = true; continue; }
            // Yalnızca yüklü chunk'larda kontrol et
            if (!sw.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4)) continue;
            class_2680 st = sw.method_8320(pos);
            // Any block other than the chest block counts as missing and removes the entry.
            if (!st.method_27852(class_2246.field_10034)) {
                // Sandık yok — kaydı sil
                it.remove(); changed = true;
            }
        }
        // At most one write per sweep, however many entries were removed.
        if (changed) save();
    }

    /**
     * Mezara dokunma/kırma izni.
     *  - Kayıt yoksa serbest.
     *  - Blok artık sandık değilse kaydı sil ve izin ver.
     *  - Sahibi her zaman, diğerleri korunma süresi dolunca alabilir.
     */
    private static boolean allowed(class_1657 p, class_3218 w, class_2338 pos) {
        Grave g = GRAVES.get(key(w, pos));
        if (g == null) return true; // kayıt yok
        // The orphan entry is removed from the map but not saved here; it reaches the file at the
        // next save.
        if (!w.method_8320(pos).method_27852(class_2246.field_10034)) { GRAVES.remove(key(w, pos)); return true; } // yetim
        // The owner is matched by UUID string, so a renamed owner keeps access.
        if (p.method_5667().toString().equals(g.owner)) return true; // sahibi alabilir
        long elapsed = System.currentTimeMillis() - g.time;
        // Strictly greater, so at exactly 30 minutes the grave is still locked.
        if (elapsed > PRIVATE_MS) return true; // süre doldu → başkaları da alabilir
        // Remaining time in whole minutes plus one. With 90,000 ms elapsed: 1,710,000 / 60,000 =
        // 28, plus 1 gives 29; with 0 ms elapsed it gives 31.
        long kal = (PRIVATE_MS - elapsed) / 60000 + 1;
        p.method_7353(class_2561.method_43470("☠ Bu " + g.name + " adlı oyuncunun mezarı. " + kal + " dk sonra herkese açılır.")
            .method_27692(class_124.field_1061), true);
        return false;
    }

    // ---- ölüm olayı ----

    /**
     * Oyuncu öldüğünde eşyalarını mezar sandıklarına koyar. Tüm eşyalar
     * sandıklara yerleştirildiyse true döner.
     */
    public static boolean onDeath(class_1657 pl) {
        // Players of other types, or a server that is absent or not dedicated, return false so the
        // death is handled normally.
        if (!(pl instanceof class_3222 p)) return false;
        if (server == null || !server.method_3816()) return false;
        class_3218 w = p.method_51469();
        class_2338 death = p.method_24515();
        String where = death.method_10263() + " " + death.method_10264() + " " + death.method_10260()
            + " (" + dimName(w) + ")";
        // Envanter koruma kuralı açıksa mezar kurma, ölüm normal işlesin
        if (w.method_8450().method_8355(class_1928.field_19389)) {
            p.method_43496(class_2561.method_43470("☠ Öldüğün yer: " + where)
                .method_27692(class_124.field_1065));
            return false; // ölüm normal işlesin
        }

        // The list holds the inventory's own stacks, not copies; chests receive copies, and
        // leftovers are put back as these originals.
        java.util.List<class_1799> items = new java.util.ArrayList<>();
        var pi = p.method_31548();
        for (int i = 0; i < pi.method_5439(); i++) {
            class_1799 s = pi.method_5438(i);
            if (!s.method_7960()) items.add(s);
        }
        if (items.isEmpty()) {
            p.method_43496(class_2561.method_43470("☠ Öldüğün yer: " + where).method_27692(class_124.field_1065));
            return false;
        }

        // Y is clamped to bottom + 1 through top - 2, so a death below the world still searches in
        // range. For example, with a bottom of -64, a death at y = -100 starts at y = -63.
        class_2338 start = findSpot(w, new class_2338(death.method_10263(),
            Math.min(Math.max(death.method_10264(), w.method_31607() + 1), w.method_31600() - 2), death.method_10260()));
        // When neither search finds a spot, the inventory is left as it was and false is returned.
        if (start == null) {
            p.method_43496(class_2561.method_43470("☠ Öldüğün yer: " + where + " — mezar konacak yer bulunamadı, eşyalar yere düştü.")
                .method_27692(class_124.field_1065));
            return false;
        }

        int idx = 0;
        java.util.List<class_2338> placed = new java.util.ArrayList<>();
        // Eşyalar tek sandığa sığmazsa yakında yeni yerler ara. Bulunamazsa
        // kalan eşyalar envantere geri konur.
        for (class_2338 cur = start; idx < items.size() && cur != null; cur = idx < items.size() ? findSpotNear(w, cur) : null) {
            // If the placed block has no chest entity, no entry is made and no items are used, and
            // the next spot is tried.
            w.method_8652(cur, class_2246.field_10034.method_9564(), 3);
            if (w.method_8321(cur) instanceof class_2595 cb) {
                // idx is shared across chests. For example, 41 stacks in 27-slot chests go 0–26
                // into the first chest and 27–40 into the second.
                for (int i = 0; i < cb.method_5439() && idx < items.size(); i++, idx++) {
                    cb.method_5447(i, items.get(idx).method_7972());
                }
                cb.method_5431();
                Grave g = new Grave();
                g.world = w.method_27983().method_29177().toString();
                g.pos = cur.method_10063();
                g.owner = p.method_5667().toString();
                g.name = p.method_7334().getName();
                g.time = System.currentTimeMillis();
                GRAVES.put(key(w, cur), g);
                placed.add(cur);
            }
        }
        // Every slot index of the inventory is cleared before leftovers are written back.
        for (int i = 0; i < pi.method_5439(); i++) pi.method_5447(i, class_1799.field_8037);
        // Sığmayanları envantere geri koy
        for (int i = idx; i < items.size(); i++) {
            pi.method_5447(i - idx, items.get(i));
        }
        save();

        // İlk sandığın konumunu bildir
        class_2338 firstPos = placed.get(0);
        p.method_43496(class_2561.method_43470("☠ Öldün! Eşyaların mezar sandığında: ").method_27692(class_124.field_1065)
            .method_10852(class_2561.method_43470(firstPos.method_10263() + " " + firstPos.method_10264() + " " + firstPos.method_10260() + " (" + dimName(w) + ")")
                .method_27692(class_124.field_1054))
            .method_10852(class_2561.method_43470("\nTıklayınca her şey envanterine gelir. 30 dk sadece sen alabilirsin; mezar sen alana kadar kaybolmaz.").method_27692(class_124.field_1080)));
        Daltevel.LOG.info("{} mezarı: {} {}", p.method_7334().getName(), firstPos.method_23854(), dimName(w));
        // Tüm eşyalar sandıklara kondu mu
        return idx >= items.size();
    }

    private static String dimName(class_3218 w) {
        String k = w.method_27983().method_29177().method_12832();
        // Only the three vanilla paths get display names; any other dimension shows its raw path,
        // without the namespace.
        return switch (k) {
            case "overworld" -> "Dünya";
            case "the_nether" -> "Nether";
            case "the_end" -> "End";
            default -> k;
        };
    }

    private static boolean free(class_3218 w, class_2338 pos) {
        // Rejects the bottom layer and the top two layers of the world height range, so the
        // clamped start and spots above it stay placeable.
        if (pos.method_10264() <= w.method_31607() || pos.method_10264() >= w.method_31600() - 1) return false;
        class_2680 st = w.method_8320(pos);
        // Hava, değiştirilebilir bloklar veya sıvı blokları yerine sandık konulabilir
        boolean ok = st.method_26215() || st.method_45474() || (!st.method_26227().method_15769() && st.method_26204() instanceof class_2404);
        // Any existing block entity rejects the cell, so chests and existing graves are never
        // overwritten.
        return ok && w.method_8321(pos) == null;
    }

    /** Başlangıçtan yukarı doğru ilk boş hücreyi bul. */
    private static class_2338 findSpot(class_3218 w, class_2338 start) {
        // Checks the start cell and up to six cells above it, seven in all.
        for (int up = 0; up <= 6; up++) {
            class_2338 p = start.method_10086(up);
            if (free(w, p)) return p;
        }
        // Yanda birkaç kare yarıçapta da ara
        for (int r = 1; r <= 3; r++) {
            // Radii 1 to 3 each scan the full square, so inner cells are checked again at larger
            // radii; the vertical range runs from one below to three above.
            for (int dy = -1; dy <= 3; dy++) {
                for (int dx = -r; dx <= r; dx++) {
                    for (int dz = -r; dz <= r; dz++) {
                        class_2338 p = start.method_10069(dx, dy, dz);
                        if (free(w, p)) return p;
                    }
                }
            }
        }
        return null;
    }

    /** Mevcut konumun yanlarında 2 blok uzakta, olmazsa üstünde yeni yer bul. */
    private static class_2338 findSpotNear(class_3218 w, class_2338 pos) {
        // Önce yanlar
        for (class_2350 d : class_2350.class_2353.field_11062) {
            // Each direction in the walked set is offset by two blocks from the current chest.
            class_2338 p = pos.method_10079(d, 2);
            if (free(w, p)) return p;
        }
        // Hepsi doluysa yukarı dene
        return findSpot(w, pos.method_10084());
    }

    // ---- kalıcı depo ----

    private static final class Grave {
        String world;  // boyut anahtarı
        long pos;      // konumun long karşılığı
        String owner;  // sahip UUID
        String name;   // sahip adı (okunurluk)
        long time;     // yaratılma zamanı (ms)
    }

    /**
     * Keys are built as world id, "|" and packed position, both in key and in load; the two
     * formats must match or loaded graves are never found.
     */
    private static final Map<String, Grave> GRAVES = new HashMap<>();
    private static final Gson GSON = new Gson();

    /**
     * For example, overworld entries look like "minecraft:overworld|" followed by the packed long.
     */
    private static String key(class_3218 w, class_2338 pos) {
        return w.method_27983().method_29177().toString() + "|" + pos.method_10063();
    }

    /** Verilen konumda kayıtlı bir mezar var mı? Dışarıdan sorgulamak için. */
    public static boolean isGrave(class_3218 w, class_2338 pos) {
        return GRAVES.containsKey(key(w, pos));
    }

    private static Path file() {
        // The file lives under the path the server returns for this save location, so it moves
        // with the world.
        return server.method_27050(class_5218.field_24188).resolve("daltevel_graves.json");
    }

    private static void load() {
        // Cleared first, so a missing, empty or unreadable file leaves the map empty instead of
        // stale.
        GRAVES.clear();
        try {
            Path f = file();
            if (!Files.exists(f)) return;
            java.util.List<Grave> list = GSON.fromJson(Files.readString(f),
                new TypeToken<java.util.List<Grave>>() {}.getType());
            // Gson yields null for empty content, which leaves the map empty.
            if (list == null) return;
            for (Grave g : list) {
                GRAVES.put(g.world + "|" + g.pos, g);
            }
        } catch (Exception e) {
            Daltevel.LOG.warn("Mezar dosyası okunamadı", e);
            Daltevel.keepUnreadable(file());
        }
    }

    private static void save() {
        if (server == null) return;
        try {
            // The whole map is rewritten each time as a list, matching the list type that load
            // reads.
            Files.writeString(file(), GSON.toJson(new java.util.ArrayList<>(GRAVES.values())));
        } catch (Exception e) {
            Daltevel.LOG.warn("Mezar dosyası yazılamadı", e);
        }
    }
}
