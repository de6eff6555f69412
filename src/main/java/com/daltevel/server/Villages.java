/*
 * Manages player villages: shared areas that start as drafts, become protected once enough
 * residents join, and are dropped again by time-based upkeep. Village records live in one static
 * Data object that is loaded from a JSON file in the world folder when the server starts, and
 * saved back after every change. Active villages are exposed to Claims as cached shadow claims;
 * any change to bounds, residents or mayor must clear that cache, save and call Claims.resync,
 * which changed() does in that order. Server events keep residents' last-seen times current, greet
 * players entering a village, log block breaks in common ground and run upkeep. The /koy command
 * tree routes each action to one handler method that validates, mutates the data and notifies
 * players.
 */
package com.daltevel.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.daltevel.Daltevel;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2338;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

/**
 * KÖYLER — birden çok sakinin oturduğu, sakinlerinin ortak olarak büyüttüğü yerleşimler.
 *
 * Alan kuralları:
 *  • Köy, kurucusunun kendi alanlarından birini içine almalı.
 *  • Köyün içinde sakin olmayanların alanı olamaz: başkasının alanına uzanan köy için önce o kişi
 *    köye davet edilmeli; sakin olmayan biri köyün içinde alan açamaz.
 *  • Sakinlerin kendi alanları hâlâ kendilerinindir. Köy koruması dış oyuncuların blok
 *    kırmasını / koymasını ve kapları açmasını engeller.
 *  • Muhtar 30 gün girmezse muhtarlık en son giren sakine geçer, 60 gün kimse girmezse köy
 *    dağılır, 7 günde kurulamayan taslak silinir.
 *
 * Not: Köy, Claims'te gölge bir claim (negatif id) olarak gösterilir.
 */
public final class Villages {
    /**
     * Holds only static state and static methods, so it is never instantiated.
     */
    private Villages() {}

    /** 3 sakin olunca köy "kurulu" sayılır.
     *  Altındaki köyler TASLAK'tır: ad konmuş, sakinler olmuş, ama henüz resmen yok. */
    public static final int MIN_SAKIN = 3;
    /** Taslak 7 günde 3 sakine ulaşmazsa kurulamadan ölür. */
    static final int TASLAK_GUN = 7;
    /** Muhtar bu kadar gün girmezse muhtarlık en son giren sakine geçer. */
    static final int MUHTAR_GUN = 30;
    /** Hiç kimse bu kadar gün girmezse kurulu köy dağılır ve SİLİNİR. */
    static final int DAGIL_GUN = 60;
    /** Bir köyün her iki kenarı en az bu kadar olmalı. */
    static final int MIN_KENAR = 32;

    // ============================================================
    // VERİ
    // ============================================================

    public static final class Village {
        /**
         * Assigned from Data.nextId when the village is founded; ids are never reused because the
         * counter is saved with the villages.
         */
        public int id;
        public String name, dim;
        public String mayor;
        public String mayorName;
        /**
         * Inclusive block bounds: a village from 0 to 31 on X covers 32 columns. found and resize
         * always store them with min below max.
         */
        public int minX, minZ, maxX, maxZ; // köyün sınırı
        /**
         * False while the village is a draft. Only active villages are returned by at() and
         * activeClaims(), so a draft protects nothing.
         */
        public boolean active;             // taslak mı, kurulu mu
        /**
         * Creation time in milliseconds; upkeep deletes a draft once more than TASLAK_GUN days
         * have passed since this.
         */
        public long created;
        /**
         * Keyed by player UUID string. A UUID appears in at most one village's residents, because
         * every path that adds a resident first checks of().
         */
        public Map<String, Resident> residents = new LinkedHashMap<>();
        /**
         * Pending invites and join requests are kept per village; join() clears a player's entries
         * in every village once they become a resident anywhere.
         */
        public Map<String, String> invites = new LinkedHashMap<>();   // uuid -> ad (muhtar davet etti)
        public Map<String, String> requests = new LinkedHashMap<>();  // uuid -> ad (basvuru)
        /**
         * Gson skips transient fields, so the cached shadow claim is never written to the JSON
         * file and is rebuilt on demand.
         */
        transient Claims.Claim claim;
        /**
         * In-memory common-ground log, capped at 400 lines by record(); not saved, so it restarts
         * empty with each server start.
         */
        transient java.util.ArrayDeque<String> log = new java.util.ArrayDeque<>();

        /**
         * Inclusive point test on X and Z only; the Y coordinate plays no part in village
         * membership.
         */
        boolean contains(String d, int x, int z) {
            return dim.equals(d) && x >= minX && x <= maxX && z >= minZ && z <= maxZ;
        }

        /**
         * Inclusive box overlap in the same dimension. A village spanning 0..31 and a box spanning
         * 31..40 overlap, because they share column 31.
         */
        boolean overlaps(String d, int ax, int az, int bx, int bz) {
            return dim.equals(d) && minX <= bx && maxX >= ax && minZ <= bz && maxZ >= az;
        }

        boolean resident(String uuid) { return residents.containsKey(uuid); }

        /**
         * Longer edge counting both end blocks; bounds 0..31 by 0..63 give 64.
         */
        int side() { return Math.max(maxX - minX + 1, maxZ - minZ + 1); }

        /** Köy alanını Claims halkasına negatif-id gölge bir claim olarak sunar. */
        Claims.Claim asClaim() {
            // Built once and reused until something sets claim to null, which changed() and upkeep
            // do after edits. A stale cache would keep showing the old bounds or trusted list.
            if (claim == null) {
                Claims.Claim c = new Claims.Claim();
                // The id is negated, so village 5 appears to Claims as claim -5.
                c.id = -id; c.owner = mayor; c.ownerName = mayorName;
                c.name = name; c.dim = dim;
                c.minX = minX; c.minZ = minZ; c.maxX = maxX; c.maxZ = maxZ;
                // Every resident except the mayor becomes trusted on the shadow claim; the mayor
                // is already its owner.
                for (var e : residents.entrySet())
                    if (!e.getKey().equals(mayor)) c.trusted.put(e.getKey(), e.getValue().name);
                // Stamped with the build time, not with any resident's real last-seen value.
                c.lastSeen = System.currentTimeMillis();
                c.village = true;
                claim = c;
            }
            return claim;
        }
    }

    /**
     * A resident's last known name and last join or leave time in milliseconds; upkeep compares
     * these times against its day limits.
     */
    public static final class Resident { public String name; public long lastSeen; }

    /**
     * Root object of the JSON file. nextId keeps counting across restarts, so a deleted village's
     * id does not come back.
     */
    private static final class Data {
        int nextId = 1;
        List<Village> villages = new ArrayList<>();
    }

    /**
     * Pretty printing keeps the saved file readable; transient fields are excluded by Gson's
     * defaults.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Replaced wholesale on server start, so any reference to the old Data object from before
     * start is dropped.
     */
    private static Data data = new Data();
    /**
     * Stays null until the start handler passes its check, and save() does nothing while it is
     * null.
     */
    private static Path path;
    private static Path logPath;
    /**
     * Set on server start and read by tell() and announce(), which return quietly while it is
     * still null.
     */
    private static MinecraftServer server;

    // ============================================================
    // SORGULAR
    // ============================================================

    /** Bu noktadaki kurulu köyün gölge claim'i; köy yoksa null. */
    static Claims.Claim at(String dim, int x, int z) {
        // Scans in list order and returns the first active village containing the point. Creation
        // and resize reject overlaps, so at most one should match.
        for (Village v : data.villages)
            if (v.active && v.contains(dim, x, z)) return v.asClaim();
        return null;
    }

    /** Kurulu köylerin gölge claim'leri. */
    static List<Claims.Claim> activeClaims() {
        // A fresh list on each call. Drafts are left out, so they give no protection through
        // Claims.
        List<Claims.Claim> l = new ArrayList<>();
        for (Village v : data.villages) if (v.active) l.add(v.asClaim());
        return l;
    }

    /** Başkasının köyünün içine claim uzanıyorsa gerekçeyi döndürür. */
    static String blocksClaim(String uuid, String dim, int ax, int az, int bx, int bz) {
        // Unlike at(), this also counts drafts, so even an inactive village blocks outsiders from
        // claiming inside it. Residents pass; the first village that overlaps and does not have
        // the player returns its reason text.
        for (Village v : data.villages)
            if (v.overlaps(dim, ax, az, bx, bz) && !v.resident(uuid))
                return "Burası " + v.name + " köyünün içinde. Köyde alan açmak için önce muhtar "
                        + v.mayorName + " seni köye davet etmeli (/koy katil " + v.name + ").";
        return null;
    }

    /**
     * Returns the single village the UUID lives in, or null. Most handlers use a non-null result
     * to refuse joining a second village.
     */
    static Village of(String uuid) {
        for (Village v : data.villages) if (v.resident(uuid)) return v;
        return null;
    }

    /**
     * Case-insensitive, so "Elma" and "elma" count as the same name for both duplicate checks and
     * lookups.
     */
    private static Village byName(String n) {
        for (Village v : data.villages) if (v.name.equalsIgnoreCase(n)) return v;
        return null;
    }

    /**
     * Dimension key as a string, the same form that check() compares against "minecraft:overworld"
     * and that is stored in Village.dim.
     */
    private static String dim(class_1937 w) {
        return w.method_27983().method_29177().toString();
    }

    // ============================================================
    // KAYIT
    // ============================================================

    public static void init() {
        // Runs once per server start: it remembers the server, sets the file paths, loads the data
        // and runs upkeep straight away.
        ServerLifecycleEvents.SERVER_STARTED.register(s -> {
            server = s;
            // When this check fails, path stays null, so nothing is loaded and save() never
            // writes.
            if (!s.method_3816()) return;
            path = s.method_27050(class_5218.field_24188).resolve("daltevel_koyler.json");
            logPath = s.method_27050(class_5218.field_24188).resolve("daltevel_koy_kayit.log");
            // Reset before reading, so a missing or unreadable file leaves an empty village list
            // instead of data from an earlier start.
            data = new Data();
            if (Files.exists(path)) {
                try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                    Data d = GSON.fromJson(r, Data.class);
                    if (d != null) data = d;
                } catch (Exception e) {
                    Daltevel.LOG.error("daltevel_koyler.json okunamadı", e);
                    Daltevel.keepUnreadable(path);
                }
            }
            // Repairs a file that has the keys but null values, so later loops never meet a null
            // map.
            if (data.villages == null) data.villages = new ArrayList<>();
            for (Village v : data.villages) {
                if (v.residents == null) v.residents = new LinkedHashMap<>();
                if (v.invites == null) v.invites = new LinkedHashMap<>();
                if (v.requests == null) v.requests = new LinkedHashMap<>();
                // The log is always restarted, so entries from a previous run never show up after
                // a restart.
                v.log = new java.util.ArrayDeque<>();
            }
            // Applies draft expiry, dissolving and mayor handover right away, instead of waiting
            // for the first 72,000-tick mark.
            upkeep();
        });

        net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents.JOIN.register((h, sender, s) -> {
            // Refreshes the resident's last-seen time and name at join, which resets the upkeep
            // clocks for that resident.
            seen(h.field_14140);
            // Bekleyen köy davetini hatırlat.
            Village v = null;
            // If several villages invited the same player, the last one in list order wins, the
            // same rule accept() uses, so the reminder matches what /koy kabul will join.
            for (Village x : data.villages) if (x.invites.containsKey(h.field_14140.method_5845())) v = x;
            if (v != null) inviteMsg(h.field_14140, v);
        });
        net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents.DISCONNECT.register((h, s) -> {
            // Leaving also counts as being seen, so the time spent online shows up in lastSeen.
            seen(h.field_14140);
            // Forgetting the player means the next login re-seeds silently instead of announcing
            // an exit from a stale village.
            WELCOMED.remove(h.field_14140.method_5845());
        });
        // The tick handler does its own throttling: upkeep every 72,000 ticks and the position
        // scan every 20 ticks.
        ServerTickEvents.END_SERVER_TICK.register(Villages::tick);

        // Ortak alanda kırılan blokların günlüğü.
        PlayerBlockBreakEvents.AFTER.register((w, p, pos, st, be) -> {
            // Logged only when the world flag check passes and the breaker is a class_3222;
            // record() then decides whether the spot is common village ground.
            if (!w.field_9236 && p instanceof class_3222 sp) record(sp, pos, "kırdı", st);
        });

        // The command tree is rebuilt on each registration callback.
        net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback.EVENT.register(
                (d, reg, env) -> register(d));
    }

    /**
     * Overwrites the whole file with the current data. Failures are only logged, so the in-memory
     * state can run ahead of the file until the next successful save.
     */
    private static void save() {
        if (path == null) return;
        try (Writer w = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(data, w);
        } catch (Exception e) { Daltevel.LOG.error("daltevel_koyler.json kaydedilemedi", e); }
    }

    /**
     * Order matters: clearing the cache first means the resync that follows sees the new bounds,
     * mayor and trusted residents.
     */
    private static void changed(Village v) {
        v.claim = null; // görünümü yeniden üret
        save();
        Claims.resync();
    }

    /**
     * Only residents are tracked. Taking the Resident straight from of()'s village is sound
     * because of() matched on that same map key.
     */
    private static void seen(class_3222 p) {
        Village v = of(p.method_5845());
        if (v == null) return;
        Resident r = v.residents.get(p.method_5845());
        r.lastSeen = System.currentTimeMillis();
        r.name = p.method_7334().getName();
        save();
    }

    /**
     * Handles three time rules: draft expiry from created, dissolving an active village when
     * nobody has been seen, and handing the mayor role to the most recently seen resident.
     */
    private static void upkeep() {
        long now = System.currentTimeMillis();
        boolean any = false;
        // Iterates over a copy because villages are removed from data.villages inside the loop.
        for (Village v : new ArrayList<>(data.villages)) {
            // The long literal keeps the products in long range: 60 × 86,400,000 is 5,184,000,000,
            // which is past the int limit. Seven days is 604,800,000 ms.
            if (!v.active && now - v.created > TASLAK_GUN * 86_400_000L) {
                data.villages.remove(v); any = true;
                Daltevel.LOG.info("[Köy] {} taslağı {} günde kurulamadığı için silindi.", v.name, TASLAK_GUN);
                continue;
            }
            // Finds the resident with the latest lastSeen; with no residents, newest stays 0 and
            // an active village counts as abandoned.
            long newest = 0; String best = null;
            for (var e : v.residents.entrySet())
                if (e.getValue().lastSeen > newest) { newest = e.getValue().lastSeen; best = e.getKey(); }
            // Only active villages dissolve here; drafts are cleared only by the seven-day rule
            // above.
            if (v.active && now - newest > DAGIL_GUN * 86_400_000L) {
                data.villages.remove(v); any = true;
                Daltevel.LOG.info("[Köy] {} köyü {} gündür kimse girmediği için dağıldı.", v.name, DAGIL_GUN);
                continue;
            }
            Resident m = v.residents.get(v.mayor);
            // The mayor is replaced only if away more than MUHTAR_GUN days and someone else was
            // seen more recently. This can also apply to a draft.
            if (m != null && now - m.lastSeen > MUHTAR_GUN * 86_400_000L && best != null && !best.equals(v.mayor)) {
                Daltevel.LOG.info("[Köy] {} köyünün muhtarı {} {} gündür girmediği için muhtarlık {} oyuncusuna geçti.",
                        v.name, v.mayorName, MUHTAR_GUN, v.residents.get(best).name);
                // Clears the cache so the shadow claim's owner changes at the resync below.
                v.mayor = best; v.mayorName = v.residents.get(best).name; v.claim = null; any = true;
            }
        }
        // One save and resync covers all villages changed in this pass.
        if (any) { save(); Claims.resync(); }
    }

    // --------- ORTAK ALAN GÜNLÜĞÜ ---------

    /** Kurulu bir köyün ortak alanında (özel alanlar dışında) yapılan kırma/koyma işlemlerini not eder. */
    public static void record(class_3222 p, class_2338 pos, String what, class_2680 st) {
        // Cheap exit before any lookups: no villages, or the first player check fails.
        if (data.villages.isEmpty() || p.method_7325()) return;
        String d = dim(p.method_37908());
        Village v = null;
        // Only active villages are logged; if more than one matched, the last in list order would
        // be used.
        for (Village x : data.villages)
            if (x.active && x.contains(d, pos.method_10263(), pos.method_10260())) v = x;
        // Blocks inside a private claim are skipped, so the log covers only the village's common
        // ground.
        if (v == null || Claims.privateAt(p.method_37908(), pos)) return;

        String block = st.method_26204().method_9518().getString();
        // Lines read like "05.03 14:20 Ali kırdı: Stone (10 64 -3)"; log() relies on the player
        // name being surrounded by spaces.
        String line = java.time.LocalDateTime.now()
                .format(java.time.format.DateTimeFormatter.ofPattern("dd.MM HH:mm"))
                + " " + p.method_7334().getName() + " " + what + ": " + block
                + " (" + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260() + ")";
        v.log.addLast(line);
        while (v.log.size() > 400) v.log.pollFirst();
        // The file copy is prefixed with the village name and never trimmed; write errors are
        // ignored so logging cannot disrupt block handling.
        if (logPath != null) try {
            Files.writeString(logPath, v.name + " | " + line + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (Exception ignored) {}
    }

    // --------- SÜREKLİ TANITIM ---------

    // uuid -> hangi köyde olduğunu düşünüyoruz; değişirse duyur.
    private static final Map<String, String> WELCOMED = new HashMap<>();

    /** Oyuncu köye girince ekrana kısa bir "burası neresi" yazar; çıkınca da söyler. */
    private static void tick(MinecraftServer s) {
        // Upkeep runs whenever the counter is a multiple of 72,000, which at 20 per second is
        // hourly.
        if (s.method_3780() % 72_000 == 0) upkeep(); // saatte bir bakım
        // The position scan runs on multiples of 20 only, and is skipped entirely while there are
        // no villages.
        if (s.method_3780() % 20 != 0 || data.villages.isEmpty()) return;
        for (class_3222 p : s.method_3760().method_14571()) {
            if (p.method_7325()) continue;
            // Giriş yapmamış oyuncuya köy karşılaması gösterilmez.
            if (!ServerGuard.authed(p)) continue;
            String d = dim(p.method_37908());
            Village in = null;
            for (Village v : data.villages)
                if (v.active && v.contains(d, p.method_31477(), p.method_31479())) in = v;

            String key = p.method_5845();
            // An empty string stands for "outside any village", which keeps null free to mean "not
            // seen yet" in the map.
            String now = in == null ? "" : in.name;
            // put returns the previous value, so a single map operation both records the new state
            // and yields the old one for comparison.
            String prev = WELCOMED.put(key, now);
            // The first scan after a login only records the state, so a player who logs in inside
            // a village gets no greeting.
            if (prev == null || prev.equals(now)) continue; // değişmediyse sus
            // Residents get a short tag; outsiders are told the mayor and that only residents may
            // build.
            if (in != null) {
                boolean res = in.resident(key);
                p.method_7353(class_2561.method_43470("🏘 " + in.name + " köyüne hoş geldin")
                        .method_27692(class_124.field_1065)
                        .method_10852(class_2561.method_43470((res ? "  (sakinisin)"
                                : "  · Muhtar: " + in.mayorName + " · sadece sakinler yapı yapabilir"))
                                .method_27692(class_124.field_1080)), true);
            } else if (!prev.isEmpty()) {
                // Sent only when the previous state was a village; moving straight from one
                // village to another shows the greeting for the new one instead.
                p.method_7353(class_2561.method_43470("🏘 " + prev + " köyünden çıktın")
                        .method_27692(class_124.field_1080), true);
            }
        }
    }

    // ============================================================
    // KOMUTLAR
    // ============================================================

    private static class_5250 btn(String label, String cmd, String hover, class_124 color) {
        // A command ending in a space gets the other click action, which suits buttons like "/koy
        // davet " whose hover text asks the player to type a name after it.
        return class_2561.method_43470(label).method_27694(s -> s
                .method_10977(color)
                .method_10958(new class_2558(
                        cmd.endsWith(" ") ? class_2558.class_2559.field_11745
                                : class_2558.class_2559.field_11750, cmd))
                .method_10949(new class_2568(
                        class_2568.class_5247.field_24342,
                        class_2561.method_43470(hover))));
    }

    /**
     * Success replies are green with the village emoji, and the second argument is false for every
     * call in this file.
     */
    private static void ok(class_2168 s, String m) {
        s.method_9226(() -> class_2561.method_43470("🏘 " + m)
                .method_27692(class_124.field_1060), false);
    }

    /**
     * Returns 0 so command handlers can write "return err(...)" and report failure in one step.
     */
    private static int err(class_2168 s, String m) {
        s.method_9213(class_2561.method_43470("🏘 " + m)); return 0;
    }

    /**
     * Offline players, or calls made before the server starts, get nothing; notices are not
     * queued.
     */
    private static void tell(String uuid, class_2561 t) {
        if (server == null) return;
        class_3222 p = server.method_3760().method_14602(java.util.UUID.fromString(uuid));
        if (p != null) p.method_7353(t, false);
    }

    /**
     * Permission level 3 unlocks relaxed border rules and the admin fallbacks in log and disband.
     */
    private static boolean admin(class_2168 s) { return s.method_9259(3); }

    /**
     * Every literal maps to one handler below. The plain /koy and /koy bilgi forms both call info
     * with a null name, so the sender's position decides which village is shown.
     */
    private static void register(CommandDispatcher<class_2168> d) {
        d.register(class_2170.method_9247("koy")
                // /koy — bulunduğun yerin köyü (köy değilse kendi köyün)
                .executes(c -> info(c.getSource(), null))
                .then(class_2170.method_9247("bilgi")
                        .executes(c -> info(c.getSource(), null))
                        .then(class_2170.method_9244("koy", StringArgumentType.greedyString())
                                .suggests((c, b) -> class_2172.method_9265(names(), b))
                                .executes(c -> info(c.getSource(), StringArgumentType.getString(c, "koy")))))
                .then(class_2170.method_9247("liste").executes(c -> list(c.getSource())))
                .then(class_2170.method_9247("yardim").executes(c -> help(c.getSource())))

                // KURMA — taslak. Köy, kurucunun kendi alanını içine almalı.
                .then(class_2170.method_9247("kur")
                        .then(class_2170.method_9244("ad", StringArgumentType.string())
                                .executes(c -> found(c, 96, null))
                                .then(class_2170.method_9244("kenar", IntegerArgumentType.integer(MIN_KENAR, 512))
                                        .executes(c -> found(c, IntegerArgumentType.getInteger(c, "kenar"), null)))
                                .then(class_2170.method_9244("x1", IntegerArgumentType.integer())
                                        .then(class_2170.method_9244("z1", IntegerArgumentType.integer())
                                                .then(class_2170.method_9244("x2", IntegerArgumentType.integer())
                                                        .then(class_2170.method_9244("z2", IntegerArgumentType.integer())
                                                                .executes(c -> found(c, 0, new int[]{
                                                                        IntegerArgumentType.getInteger(c, "x1"),
                                                                        IntegerArgumentType.getInteger(c, "z1"),
                                                                        IntegerArgumentType.getInteger(c, "x2"),
                                                                        IntegerArgumentType.getInteger(c, "z2")}))))))))

                // MUHTAR KOMUTLARI
                .then(class_2170.method_9247("boyut")
                        .then(class_2170.method_9244("x1", IntegerArgumentType.integer())
                                .then(class_2170.method_9244("z1", IntegerArgumentType.integer())
                                        .then(class_2170.method_9244("x2", IntegerArgumentType.integer())
                                                .then(class_2170.method_9244("z2", IntegerArgumentType.integer())
                                                        .executes(c -> resize(c, new int[]{
                                                                IntegerArgumentType.getInteger(c, "x1"),
                                                                IntegerArgumentType.getInteger(c, "z1"),
                                                                IntegerArgumentType.getInteger(c, "x2"),
                                                                IntegerArgumentType.getInteger(c, "z2")})))))))
                .then(class_2170.method_9247("davet")
                        .then(class_2170.method_9244("oyuncu", StringArgumentType.word())
                                .suggests((c, b) -> class_2172.method_9253(
                                        c.getSource().method_9211().method_3858(), b))
                                .executes(c -> invite(c.getSource(), StringArgumentType.getString(c, "oyuncu")))))
                // EKLE — yetkili (op 3) bekleyen davetlileri/başvuranları doğrudan köye alır.
                .then(class_2170.method_9247("ekle")
                        .requires(src -> src.method_9259(3))
                        .then(class_2170.method_9244("oyuncu", StringArgumentType.word())
                                .suggests((c, bb) -> class_2172.method_9265(addable(c.getSource()), bb))
                                .executes(c -> forceAdd(c.getSource(), StringArgumentType.getString(c, "oyuncu")))))
                .then(class_2170.method_9247("kabul").executes(c -> accept(c.getSource(), true)))
                .then(class_2170.method_9247("red").executes(c -> accept(c.getSource(), false)))
                .then(class_2170.method_9247("katil")
                        .then(class_2170.method_9244("koy", StringArgumentType.greedyString())
                                .suggests((c, b) -> class_2172.method_9265(names(), b))
                                .executes(c -> request(c.getSource(), StringArgumentType.getString(c, "koy")))))
                .then(class_2170.method_9247("onayla")
                        .then(class_2170.method_9244("oyuncu", StringArgumentType.word())
                                .suggests((c, b) -> class_2172.method_9265(requestNames(c.getSource()), b))
                                .executes(c -> approve(c.getSource(), StringArgumentType.getString(c, "oyuncu"), true))))
                .then(class_2170.method_9247("reddet")
                        .then(class_2170.method_9244("oyuncu", StringArgumentType.word())
                                .suggests((c, b) -> class_2172.method_9265(requestNames(c.getSource()), b))
                                .executes(c -> approve(c.getSource(), StringArgumentType.getString(c, "oyuncu"), false))))
                .then(class_2170.method_9247("cikar")
                        .then(class_2170.method_9244("oyuncu", StringArgumentType.word())
                                .suggests((c, b) -> class_2172.method_9265(residentNames(c.getSource()), b))
                                .executes(c -> kick(c.getSource(), StringArgumentType.getString(c, "oyuncu")))))
                .then(class_2170.method_9247("ayril").executes(c -> leave(c.getSource())))
                .then(class_2170.method_9247("muhtar")
                        .then(class_2170.method_9244("oyuncu", StringArgumentType.word())
                                .suggests((c, b) -> class_2172.method_9265(residentNames(c.getSource()), b))
                                .executes(c -> transfer(c.getSource(), StringArgumentType.getString(c, "oyuncu")))))
                .then(class_2170.method_9247("ad")
                        .then(class_2170.method_9244("yeni", StringArgumentType.greedyString())
                                .executes(c -> rename(c.getSource(), StringArgumentType.getString(c, "yeni")))))
                .then(class_2170.method_9247("kayit")
                        .executes(c -> log(c.getSource(), null))
                        .then(class_2170.method_9244("oyuncu", StringArgumentType.word())
                                .executes(c -> log(c.getSource(), StringArgumentType.getString(c, "oyuncu")))))
                .then(class_2170.method_9247("dagit")
                        .executes(c -> disband(c.getSource(), false))
                        .then(class_2170.method_9247("onay").executes(c -> disband(c.getSource(), true)))));
    }

    // ---------- ADMIN YOLLARI — komut bloğundan/konsoldan ----------

    /** Muhtarı olunan köy, yoksa bulunulan köy; oyuncu olmayan kaynakta tek köy varsa o. */
    private static Village adminVillage(class_2168 s) {
        // Tries three sources in order: the sender's own village if they are its mayor, then any
        // village (draft or active) containing a player sender, then the only village when a
        // non-player source runs it and exactly one exists.
        Village v = mayorOf(s);
        if (v == null && s.method_44023() != null) {
            var p = s.method_44023();
            for (Village x : data.villages)
                if (x.contains(dim(p.method_37908()), p.method_31477(), p.method_31479())) v = x;
        }
        // With two or more villages, a console or command block gets null here, and forceAdd
        // reports an error.
        if (v == null && s.method_44023() == null && data.villages.size() == 1) v = data.villages.get(0);
        return v;
    }

    /**
     * Suggestions for /koy ekle: the "hepsi" keyword plus the names of everyone with a pending
     * invite or request.
     */
    private static List<String> addable(class_2168 s) {
        List<String> l = new ArrayList<>(List.of("hepsi"));
        Village v = adminVillage(s);
        if (v != null) l.addAll(v.invites.values());
        if (v != null) l.addAll(v.requests.values());
        return l;
    }

    /** Bekleyen davetliyi/başvuranı ya da oyundaki bir oyuncuyu doğrudan köye ekler. "hepsi" bekleyen herkesi alır. */
    private static int forceAdd(class_2168 s, String uuidOrName) {
        // Adds pending players or an online player straight into the village, skipping the invite
        // and accept steps.
        Village v = adminVillage(s);
        if (v == null) return err(s, "Bir köyün muhtarı olmalı ya da köyün içinde durmalısın.");
        // Requests are merged after invites, so a player who is in both keeps the name from the
        // request.
        Map<String, String> pending = new LinkedHashMap<>(v.invites);
        pending.putAll(v.requests);
        List<String[]> add = new ArrayList<>(); // uuid, ad
        if (uuidOrName.equalsIgnoreCase("hepsi")) {
            for (var e : pending.entrySet()) add.add(new String[]{e.getKey(), e.getValue()});
        } else {
            for (var e : pending.entrySet())
                if (e.getValue().equalsIgnoreCase(uuidOrName)) add.add(new String[]{e.getKey(), e.getValue()});
            // Falls back to any online player with that name, even one who never asked to join.
            if (add.isEmpty()) { // bekleyende yoksa, oyunda varsa da olur
                class_3222 t = s.method_9211().method_3760().method_14566(uuidOrName);
                if (t != null) add.add(new String[]{t.method_5845(), t.method_7334().getName()});
            }
        }
        if (add.isEmpty()) return err(s, uuidOrName.equalsIgnoreCase("hepsi")
                ? "Bekleyen davet yok." : uuidOrName + " davetli değil ve oyunda değil.");
        List<String> done = new ArrayList<>(), skipped = new ArrayList<>();
        // Each join() saves, resyncs and may turn a draft active the moment it reaches MIN_SAKIN,
        // so adding several players can cause several announcements.
        for (String[] a : add) {
            Village o = of(a[0]);
            // Keeps the one-village rule: players already living somewhere are listed as skipped,
            // not moved.
            if (o != null) { skipped.add(a[1] + " (" + o.name + ")"); continue; }
            join(v, a[0], a[1]);
            done.add(a[1]);
        }
        ok(s, (done.isEmpty() ? "Kimse eklenmedi." : String.join(", ", done) + " köye eklendi.")
                + (skipped.isEmpty() ? "" : " Zaten başka köyde: " + String.join(", ", skipped)));
        // The count of players added becomes the command result, so 0 when everyone was skipped.
        return done.size();
    }

    /**
     * Suggestions for bilgi and katil; drafts are included.
     */
    private static List<String> names() {
        List<String> l = new ArrayList<>();
        for (Village v : data.villages) l.add(v.name);
        return l;
    }

    /**
     * Suggestions come only from the sender's own village; they are offered to non-mayors too, but
     * approve() refuses them.
     */
    private static List<String> requestNames(class_2168 s) {
        class_3222 p = s.method_44023();
        Village v = p == null ? null : of(p.method_5845());
        return v == null ? List.of() : new ArrayList<>(v.requests.values());
    }

    /**
     * Names of the sender's own residents, the mayor included, for cikar and muhtar.
     */
    private static List<String> residentNames(class_2168 s) {
        class_3222 p = s.method_44023();
        Village v = p == null ? null : of(p.method_5845());
        List<String> l = new ArrayList<>();
        if (v != null) for (Resident r : v.residents.values()) l.add(r.name);
        return l;
    }

    /**
     * § codes in these lines set the chat colours.
     */
    private static int help(class_2168 s) {
        String[] lines = {
                "§6🏘 Köy komutları",
                "§e/koy §7— bulunduğun köyün bilgisi · §e/koy liste",
                "§e/koy kur \"Ad\" [kenar] §7veya §e/koy kur \"Ad\" x1 z1 x2 z2 §7— köy taslağı (kendi alanını içermeli)",
                "§e/koy davet <oyuncu> §7· §e/koy kabul §7· §e/koy red",
                "§e/koy katil <köy> §7— katılma isteği · muhtar: §e/koy onayla <oyuncu> §7/ §e/koy reddet <oyuncu>",
                "§e/koy cikar <oyuncu> §7· §e/koy ayril §7· §e/koy muhtar <oyuncu> §7· §e/koy ad <yeni ad>",
                "§e/koy boyut x1 z1 x2 z2 §7· §e/koy kayit [oyuncu] §7— ortak alanda kim ne kırdı/koydu",
                "§e/koy dagit §7— köyü kaldır (muhtar)",
                "§7Köy " + MIN_SAKIN + " sakine ulaşınca kurulur. Kurulunca bütün köy afetlerden, patlamadan, yangından korunur;",
                "§7dışarıdan gelenler blok kıramaz/koyamaz, sandık/fırın açamaz. Sakinlerin kendi alanları yine sadece kendilerinindir."
        };
        // Each line is sent as a separate message so the lines keep their order.
        for (String l : lines) s.method_9226(() -> class_2561.method_43470(l), false);
        return 1;
    }

    /**
     * An explicit name wins; otherwise a player sender gets the village they stand in (drafts
     * too), then their own village.
     */
    private static int info(class_2168 s, String name) {
        Village v = null;
        if (name != null) v = byName(name);
        else if (s.method_44023() != null) {
            var p = s.method_44023();
            String d = dim(p.method_37908());
            for (Village x : data.villages)
                if (x.contains(d, p.method_31477(), p.method_31479())) v = x;
            // Lets a resident standing outside still see their own village.
            if (v == null) v = of(p.method_5845());
        }
        if (v == null) {
            s.method_9226(() -> class_2561.method_43470("🏘 Burada bir köy yok. ")
                    .method_27692(class_124.field_1080)
                    .method_10852(btn("[komutlar]", "/koy yardim", "Köy komutları",
                            class_124.field_1075)), false);
            return 0;
        }
        // A final copy is needed because the message lambdas below capture it.
        Village vv = v;
        List<String> rs = new ArrayList<>();
        for (var e : v.residents.entrySet())
            rs.add(e.getValue().name + (e.getKey().equals(v.mayor) ? " (muhtar)" : ""));
        s.method_9226(() -> class_2561.method_43470("🏘 " + vv.name
                + (vv.active ? "" : "  [TASLAK: " + vv.residents.size() + "/" + MIN_SAKIN + " sakin]"))
                .method_27692(class_124.field_1065), false);
        s.method_9226(() -> class_2561.method_43470(String.format(Locale.ROOT,
                " Muhtar: %s · Boyut: %d×%d · Sınır: %d %d → %d %d",
                vv.mayorName, vv.maxX - vv.minX + 1, vv.maxZ - vv.minZ + 1,
                vv.minX, vv.minZ, vv.maxX, vv.maxZ)).method_27692(class_124.field_1080), false);
        s.method_9226(() -> class_2561.method_43470(
                " Sakinler (" + rs.size() + "): " + String.join(", ", rs))
                .method_27692(class_124.field_1080), false);
        if (!vv.invites.isEmpty())
            s.method_9226(() -> class_2561.method_43470(
                    " Davet bekleyen: " + String.join(", ", vv.invites.values()))
                    .method_27692(class_124.field_1063), false);
        // The approve and reject buttons appear only for the mayor; a null source player skips
        // both blocks below.
        class_3222 p = s.method_44023();
        if (p != null && p.method_5845().equals(vv.mayor) && !vv.requests.isEmpty())
            for (String n : vv.requests.values())
                s.method_9226(() -> class_2561.method_43470(" Katılmak istiyor: " + n + " ")
                        .method_27692(class_124.field_1054)
                        .method_10852(btn("[onayla]", "/koy onayla " + n, "Köye al", class_124.field_1060))
                        .method_10852(class_2561.method_43470(" "))
                        .method_10852(btn("[reddet]", "/koy reddet " + n, "Reddet", class_124.field_1061)), false);
        // Köye uzaktayken de yerinden katılma isteği yollanabilsin.
        if (p != null && !vv.resident(p.method_5845()) && vv.active)
            s.method_9226(() -> class_2561.method_43470(" ")
                    .method_10852(btn("[katılmak istiyorum]", "/koy katil " + vv.name,
                            "Muhtara katılma isteği gönder", class_124.field_1075)), false);
        return 1;
    }

    /**
     * Prints a header and then one line per village, each with a button that runs /koy bilgi for
     * it.
     */
    private static int list(class_2168 s) {
        if (data.villages.isEmpty()) {
            s.method_9226(() -> class_2561.method_43470(
                    "🏘 Henüz köy yok. Kurmak için: /koy yardim")
                    .method_27692(class_124.field_1080), false);
            return 0;
        }
        s.method_9226(() -> class_2561.method_43470("🏘 Köyler:")
                .method_27692(class_124.field_1065), false);
        for (Village v : data.villages)
            s.method_9226(() -> class_2561
                    .method_43470(" " + v.name + (v.active ? "" : " [taslak]"))
                    .method_27692(class_124.field_1054)
                    .method_10852(class_2561.method_43470(
                            " · muhtar " + v.mayorName + " · " + v.residents.size() + " sakin ")
                            .method_27692(class_124.field_1080))
                    .method_10852(btn("[bilgi]", "/koy bilgi " + v.name, "Ayrıntı",
                            class_124.field_1075)), false);
        return 1;
    }

    // ---------- ALAN SINIRLARI ----------

    /**
     * Köy sınırının kurallarını denetler; sorun varsa gerekçeyi, yoksa null döndürür.
     * admin=true ise yalnız en küçük kenar ve başka köylerle çakışma denetlenir.
     */
    private static String check(class_3222 p, Village self, String d, int x0, int z0, int x1, int z1,
                                boolean admin, Set<String> willBeResidents) {
        // Widths count both end blocks: x0 = 0 and x1 = 31 gives w = 32, the smallest allowed.
        int w = x1 - x0 + 1, h = z1 - z0 + 1;
        if (w < MIN_KENAR || h < MIN_KENAR)
            return "Köyün her kenarı en az " + MIN_KENAR + " blok olmalı.";

        // Köy başka bir köyle çakışamaz.
        for (Village o : data.villages)
            if (o != self && o.overlaps(d, x0, z0, x1, z1))
                return "Bu bölge " + o.name + " köyüyle çakışıyor.";
        // Admin burada biter: boyut, spawn mesafesi, sakin zorunluluğu yok.
        if (admin) return null;

        // A new village (self null) counts as one resident, so it gets the base limit.
        int res = self == null ? 1 : self.residents.size();
        // Sakin arttıkça büyür, en fazla 256.
        int max = Math.min(256, 128 + 16 * Math.max(0, res - MIN_SAKIN));
        // max = min(256, 128 + 16 × max(0, res − 3)): 1 to 3 residents allow 128, 5 allow 160, and
        // 11 or more reach the 256 cap.
        if (w > max || h > max)
            return "Köyün bir kenarı şu an en fazla " + max + " blok olabilir (her yeni sakinle 16 blok büyür, en fazla 256).";

        var cfg = com.daltevel.config.CommonConfig.get();
        // Spawn yasağı yalnız ana dünyada geçerli.
        if (d.equals("minecraft:overworld") && cfg.claimSpawnRadius > 0) {
            var sp = p.method_5682().method_30002().method_43126();
            // Distance along X from the spawn column to the box, 0 if spawn lies within its X
            // range; spawn X 0 and box 50..90 gives 50.
            int ddx = Math.max(0, Math.max(x0 - sp.method_10263(), sp.method_10263() - x1));
            int ddz = Math.max(0, Math.max(z0 - sp.method_10260(), sp.method_10260() - z1));
            // Compared squared (in long, so far boxes can't overflow) to avoid a square root; with
            // ddx 50, ddz 0 and a radius of 64, 2500 < 4096 rejects the box.
            if ((long) ddx * ddx + (long) ddz * ddz < (long) cfg.claimSpawnRadius * cfg.claimSpawnRadius)
                return "Dünya başlangıcının " + cfg.claimSpawnRadius + " blok çevresinde köy kurulamaz.";
        }

        // Sakin olmayanların alanları köyün içinde kalamaz ve köye claimGap'ten yakın olamaz.
        boolean ownInside = false;
        // Goes over every claim in the same dimension, tracking whether the founder owns one
        // inside and rejecting foreign claims inside or too close.
        for (Claims.Claim c : Claims.all()) {
            if (!c.dim.equals(d)) continue;
            boolean over = c.minX <= x1 && c.maxX >= x0 && c.minZ <= z1 && c.maxZ >= z0;
            // Checked before the resident skip on the next line, because the founder is always
            // among willBeResidents.
            if (c.owner.equals(p.method_5845()) && over) ownInside = true;
            // Claims of current or future residents may lie inside or touch the border; the rules
            // below apply only to outsiders.
            if (willBeResidents.contains(c.owner)) continue; // sakini — iç ayrımda kendi işi
            if (over)
                return c.ownerName + " oyuncusunun \"" + c.name + "\" alanı köyün içinde kalıyor. "
                        + "Köy, sakini olmayanların alanını kapsayamaz — önce onu köye davet et.";
            // Counts the empty blocks between the claim and the border; a claim starting at X 100
            // beside a border ending at 90 gives 100 − 90 − 1 = 9. An overlapping axis gives 0.
            int gx = Math.max(0, Math.max(c.minX - x1, x0 - c.maxX) - 1);
            int gz = Math.max(0, Math.max(c.minZ - z1, z0 - c.maxZ) - 1);
            // Taking the larger axis gap means a claim counts as too close only when both axes are
            // within claimGap, which measures a corner gap in the Chebyshev sense.
            if (Math.max(gx, gz) < cfg.claimGap)
                return c.ownerName + " oyuncusunun alanına çok yakın (en az " + cfg.claimGap
                        + " blok).";
        }
        // Kendi alanlarından biri köyün içinde olmak ZORUNDA.
        if (!ownInside)
            return "Köy, senin kendi alanlarından birini içine almalı (önce K menüsünden alan aç).";
        // Null means every rule passed and the caller may apply the bounds.
        return null;
    }

    // ---------- KURMA (TASLAK) ----------

    private static int found(CommandContext<class_2168> ctx, int side, int[] box) throws CommandSyntaxException {
        // Builds the box, then passes it to the string-returning found, which other callers can
        // also use.
        var s = ctx.getSource();
        var p = s.method_9207();
        int x0, z0, x1, z1;
        if (box != null) {
            // Corners may come in any order; min and max make x0 ≤ x1 and z0 ≤ z1.
            x0 = Math.min(box[0], box[2]); x1 = Math.max(box[0], box[2]);
            z0 = Math.min(box[1], box[3]); z1 = Math.max(box[1], box[3]);
        } else { // köşe verilmediyse oyuncuyu ortalayan kare
            // Centres a square of the given side on the player: x = 10 and side 96 give x0 = −38
            // and x1 = 57. For an odd side the extra column falls on the positive side.
            x0 = p.method_31477() - side / 2; z0 = p.method_31479() - side / 2;
            x1 = x0 + side - 1; z1 = z0 + side - 1;
        }
        String m = found(p, StringArgumentType.getString(ctx, "ad"), x0, z0, x1, z1);
        // The leading '+' or '−' from found() picks success or error and is stripped before
        // showing the text.
        if (m.charAt(0) == '-') return err(s, m.substring(1));
        // Looked up again after founding, so the invite button appears only when a draft was
        // created, not when an admin made it active straight away.
        Village v = of(p.method_5845());
        s.method_9226(() -> class_2561.method_43470("🏘 " + m.substring(1) + " ")
                .method_27692(class_124.field_1060)
                .method_10852(v != null && !v.active
                        ? btn("[sakin davet et]", "/koy davet ", "Davet edeceğin oyuncunun adını yaz",
                        class_124.field_1075)
                        : class_2561.method_43473()), false);
        return 1;
    }

    /** Köy kurar; sonuç hata ise '-', başarı ise '+' ile başlayan mesajdır. */
    static String found(class_3222 p, String rawName, int x0, int z0, int x1, int z1) {
        // Checks run in order: lobby, existing membership, name, then borders. The first failure
        // returns a "−" message and changes nothing.
        String u = p.method_5845();
        if (com.daltevel.server.ServerGuard.inLobby(p)) return "-Lobide köy kurulamaz.";
        if (of(u) != null) return "-Zaten " + of(u).name + " köyünün sakinisin. Yeni köy için önce ayrıl: /koy ayril";
        // A blank or null name becomes the player's name followed by " Köyü".
        String name = rawName == null ? "" : rawName.trim();
        if (name.isEmpty()) name = p.method_7334().getName() + " Köyü";
        if (name.length() > 24) return "-Köy adı en fazla 24 harf olmalı.";
        if (byName(name) != null) return "-Bu adda bir köy zaten var.";
        String d = dim(p.method_37908());
        // Yetkili (op 3) oyuncu için gevşek kurallar.
        boolean adm = p.method_5687(3);
        // Only the founder is counted as a future resident, so any other player's claim inside the
        // box fails the check unless the founder is an admin.
        String e = check(p, null, d, x0, z0, x1, z1, adm, Set.of(u));
        if (e != null) return "-" + e;

        Village v = new Village();
        // nextId is advanced here and saved through changed(), so ids stay unique across restarts.
        v.id = data.nextId++; v.name = name; v.dim = d;
        v.mayor = u; v.mayorName = p.method_7334().getName();
        v.minX = x0; v.minZ = z0; v.maxX = x1; v.maxZ = z1;
        v.created = System.currentTimeMillis();
        Resident r = new Resident(); r.name = v.mayorName; r.lastSeen = v.created;
        v.residents.put(u, r);
        // Yetkili kurduysa köy hemen kurulu sayılır; değilse taslaktır.
        v.active = adm;
        // Added before the admin branch, so Claims.all() and later lookups already see the new
        // village.
        data.villages.add(v);
        Daltevel.LOG.info("[Köy] {} {} köyünü {} ({} {} -> {} {})", v.mayorName, name,
                adm ? "kurdu" : "taslak açtı", x0, z0, x1, z1);
        // An admin founding may cover other players' claims; their owners are invited rather than
        // refused.
        if (adm) {
            // İçinde alanı olan oyunculara köy daveti gönder.
            java.util.Set<String> sent = new java.util.HashSet<>();
            for (Claims.Claim c : Claims.all()) {
                if (!c.dim.equals(d) || c.owner.equals(u)) continue;
                boolean over = c.minX <= x1 && c.maxX >= x0 && c.minZ <= z1 && c.maxZ >= z0;
                // sent.add returns false for repeat owners, so a player with several claims inside
                // gets one invite.
                if (over && sent.add(c.owner)) {
                    v.invites.put(c.owner, c.ownerName);
                    // Offline owners still get the stored invite; the join handler reminds them
                    // when they next log in.
                    var t = p.method_5682().method_3760().method_14602(java.util.UUID.fromString(c.owner));
                    if (t != null) inviteMsg(t, v);
                }
            }
            // Saves and resyncs first, so protection is in place before the server-wide
            // announcement.
            changed(v);
            announce(v);
            return "+" + name + " köyü kuruldu (" + (x1 - x0 + 1) + "×" + (z1 - z0 + 1)
                    + "). Artık afetlerden ve yabancılardan korunuyor."
                    + (sent.isEmpty() ? "" : " İçinde alanı olan " + sent.size() + " oyuncuya davet gitti.");
        }
        // Non-admin path: the village stays a draft until join() brings it to MIN_SAKIN residents.
        changed(v);
        return "+" + name + " köy taslağı açıldı (" + (x1 - x0 + 1) + "×" + (z1 - z0 + 1)
                + "). Kurulması için " + (MIN_SAKIN - 1) + " sakin daha lazım ("
                + TASLAK_GUN + " gün içinde): /koy davet <oyuncu>";
    }

    /**
     * Broadcast to every online player; it is called when a village becomes active, from found for
     * admins or from join.
     */
    private static void announce(Village v) {
        if (server == null) return;
        var t = class_2561.method_43470("🏘 " + v.name + " köyü kuruldu! ")
                .method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470("Muhtar: " + v.mayorName)
                        .method_27692(class_124.field_1054));
        for (class_3222 o : server.method_3760().method_14571()) o.method_7353(t, false);
    }

    // ---------- MUHTAR ----------

    private static Village mayorOf(class_2168 s) {
        // Null for non-player sources and for residents who are not mayor, which most mayor-only
        // handlers treat as an error.
        class_3222 p = s.method_44023();
        if (p == null) return null;
        Village v = of(p.method_5845());
        return v != null && v.mayor.equals(p.method_5845()) ? v : null;
    }

    /**
     * Mayor-only border change; admins keep the relaxed check rules through admin(s).
     */
    private static int resize(CommandContext<class_2168> ctx, int[] b) throws CommandSyntaxException {
        var s = ctx.getSource(); var p = s.method_9207();
        Village v = mayorOf(s);
        if (v == null) return err(s, "Bunu sadece muhtar yapabilir.");
        int x0 = Math.min(b[0], b[2]), x1 = Math.max(b[0], b[2]);
        int z0 = Math.min(b[1], b[3]), z1 = Math.max(b[1], b[3]);
        // Passing the village as self stops it from colliding with its own old bounds, and all
        // current residents may have claims inside.
        String e = check(p, v, v.dim, x0, z0, x1, z1, admin(s), v.residents.keySet());
        if (e != null) return err(s, e);
        v.minX = x0; v.minZ = z0; v.maxX = x1; v.maxZ = z1;
        changed(v);
        ok(s, v.name + " köyünün yeni sınırı: " + x0 + " " + z0 + " → " + x1 + " " + z1
                + " (" + (x1 - x0 + 1) + "×" + (z1 - z0 + 1) + ")");
        return 1;
    }

    /**
     * The buttons run /koy kabul or /koy red, which accept() resolves to the last village holding
     * an invite.
     */
    private static void inviteMsg(class_3222 t, Village v) {
        t.method_7353(class_2561.method_43470("🏘 " + v.mayorName + " seni "
                + v.name + " köyüne davet ediyor. ").method_27692(class_124.field_1065)
                .method_10852(btn("[kabul]", "/koy kabul", "Köy sakini ol", class_124.field_1060))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(btn("[red]", "/koy red", "Daveti reddet", class_124.field_1061)), false);
    }

    /**
     * Invites only online players who live in no village; an existing invite for the same player
     * is overwritten with the current name.
     */
    private static int invite(class_2168 s, String name) {
        Village v = mayorOf(s);
        if (v == null) return err(s, "Davet için bir köyün muhtarı olmalısın.");
        class_3222 t = s.method_9211().method_3760().method_14566(name);
        if (t == null) return err(s, name + " şu an oyunda değil.");
        String tu = t.method_5845();
        if (v.resident(tu)) return err(s, name + " zaten sakin.");
        Village other = of(tu);
        if (other != null) return err(s, name + " başka bir köyün (" + other.name + ") sakini.");
        // Only save() follows, since invites do not change the shadow claim and need no resync.
        v.invites.put(tu, t.method_7334().getName());
        save();
        inviteMsg(t, v);
        ok(s, t.method_7334().getName() + " davet edildi. Kabul edince sakin olacak.");
        return 1;
    }

    /**
     * The single place residents are added; forceAdd, accept and approve all end here.
     */
    private static void join(Village v, String uuid, String name) {
        Resident r = new Resident(); r.name = name; r.lastSeen = System.currentTimeMillis();
        v.residents.put(uuid, r);
        v.invites.remove(uuid); v.requests.remove(uuid);
        // Clears this player's pending invites and requests in every village, so old requests
        // cannot be approved once they live somewhere.
        for (Village other : data.villages) { other.invites.remove(uuid); other.requests.remove(uuid); }
        // Köye duyur
        var t = class_2561.method_43470(
                "🏘 " + name + " artık " + v.name + " köyünün sakini!")
                .method_27692(class_124.field_1060);
        // The message reaches all residents, including the newcomer, as long as they are online.
        for (String ru : v.residents.keySet()) tell(ru, t);
        // The third resident turns a draft active: with a mayor and one member, one more join
        // makes 3 ≥ MIN_SAKIN.
        if (!v.active && v.residents.size() >= MIN_SAKIN) {
            v.active = true;
            announce(v);
            Daltevel.LOG.info("[Köy] {} köyü {} sakinle kuruldu.", v.name, v.residents.size());
        } else if (!v.active) {
            // Taslak değişti — sakinlere kaç kişi kaldığını söyle.
            var n = class_2561.method_43470(
                    "🏘 " + v.name + ": kurulması için " + (MIN_SAKIN - v.residents.size()) + " sakin daha lazım.")
                    .method_27692(class_124.field_1080);
            for (String ru : v.residents.keySet()) tell(ru, n);
        }
        changed(v);
    }

    /**
     * Declining removes only that one invite; accepting is refused while the player still lives in
     * another village.
     */
    private static int accept(class_2168 s, boolean yes) throws CommandSyntaxException {
        var p = s.method_9207();
        String u = p.method_5845();
        Village v = null;
        // With invites from more than one village, the last one in list order is the one used.
        for (Village x : data.villages) if (x.invites.containsKey(u)) v = x;
        if (v == null) return err(s, "Bekleyen bir köy davetin yok.");
        if (!yes) {
            v.invites.remove(u); save();
            tell(v.mayor, class_2561.method_43470(
                    "🏘 " + p.method_7334().getName() + " köy davetini reddetti.")
                    .method_27692(class_124.field_1080));
            ok(s, "Davet reddedildi.");
            return 1;
        }
        // The invite is kept on this error, so the player can leave their village and accept
        // afterwards.
        if (of(u) != null) return err(s, "Zaten " + of(u).name + " köyünün sakinisin. Önce ayrıl: /koy ayril");
        join(v, u, p.method_7334().getName());
        return 1;
    }

    /**
     * Requests may target drafts too; the stored name is the one the mayor's approve and reject
     * buttons use.
     */
    private static int request(class_2168 s, String name) throws CommandSyntaxException {
        var p = s.method_9207();
        String u = p.method_5845();
        Village v = byName(name);
        if (v == null) return err(s, "Böyle bir köy yok: /koy liste");
        if (v.resident(u)) return err(s, "Zaten bu köyün sakinisin.");
        if (of(u) != null) return err(s, "Zaten " + of(u).name + " köyünün sakinisin.");
        // Repeating the request overwrites the entry and notifies the mayor again.
        v.requests.put(u, p.method_7334().getName());
        save();
        tell(v.mayor, class_2561.method_43470(
                "🏘 " + p.method_7334().getName() + " " + v.name + " köyüne katılmak istiyor. ")
                .method_27692(class_124.field_1065)
                .method_10852(btn("[onayla]", "/koy onayla " + p.method_7334().getName(), "Köye al",
                        class_124.field_1060))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(btn("[reddet]", "/koy reddet " + p.method_7334().getName(), "Reddet",
                        class_124.field_1061)));
        ok(s, "İsteğin muhtar " + v.mayorName + " oyuncusuna gönderildi.");
        return 1;
    }

    /**
     * Matches the request by name, case-insensitively; if two requests carry the same name, the
     * last wins.
     */
    private static int approve(class_2168 s, String name, boolean yes) {
        Village v = mayorOf(s);
        if (v == null) return err(s, "Bunu sadece muhtar yapabilir.");
        String uu = null;
        for (var e : v.requests.entrySet()) if (e.getValue().equalsIgnoreCase(name)) uu = e.getKey();
        if (uu == null) return err(s, name + " katılma isteği göndermemiş.");
        if (!yes) {
            v.requests.remove(uu); save();
            tell(uu, class_2561.method_43470(
                    "🏘 " + v.name + " köyüne katılma isteğin reddedildi.")
                    .method_27692(class_124.field_1080));
            ok(s, name + " reddedildi.");
            return 1;
        }
        // Stale requests are dropped here, so the mayor does not see them again.
        if (of(uu) != null) { v.requests.remove(uu); save(); return err(s, name + " bu arada başka bir köye katılmış."); }
        // The name comes from the request entry, since the player may be offline when approved.
        join(v, uu, v.requests.get(uu));
        return 1;
    }

    /**
     * Takes away common-ground rights only; the kicked player's own claims are left alone.
     */
    private static int kick(class_2168 s, String name) {
        Village v = mayorOf(s);
        if (v == null) return err(s, "Bunu sadece muhtar yapabilir.");
        String uu = null;
        for (var e : v.residents.entrySet())
            if (e.getValue().name.equalsIgnoreCase(name)) uu = e.getKey();
        if (uu == null) return err(s, name + " bu köyün sakini değil.");
        // Protects the rule that the mayor is always in residents, which asClaim and upkeep depend
        // on.
        if (uu.equals(v.mayor)) return err(s, "Muhtar kendini çıkaramaz. Önce muhtarlığı devret: /koy muhtar <oyuncu>");
        // An active village stays active even if this drops it below MIN_SAKIN.
        v.residents.remove(uu);
        changed(v);
        tell(uu, class_2561.method_43470(
                "🏘 " + v.name + " köyünden çıkarıldın. Kendi alanların sende kalır.")
                .method_27692(class_124.field_1054));
        ok(s, name + " köyden çıkarıldı. Köydeki kendi alanı onda kalır ama ortak alana dokunamaz.");
        return 1;
    }

    /**
     * Non-mayors leave directly; a mayor living alone is sent on to the disband confirmation.
     */
    private static int leave(class_2168 s) throws CommandSyntaxException {
        var p = s.method_9207();
        String u = p.method_5845();
        Village v = of(u);
        if (v == null) return err(s, "Bir köyün sakini değilsin.");
        // A mayor with other residents must hand over the role first, so a village never lacks its
        // mayor.
        if (v.mayor.equals(u) && v.residents.size() > 1)
            return err(s, "Muhtar ayrılamaz. Önce muhtarlığı devret (/koy muhtar <oyuncu>) ya da köyü dağıt (/koy dagit).");
        // Passes false, so the lone mayor only sees the confirmation button and nothing is removed
        // yet.
        if (v.mayor.equals(u)) return disband(s, false);
        v.residents.remove(u);
        changed(v);
        tell(v.mayor, class_2561.method_43470(
                "🏘 " + p.method_7334().getName() + " köyden ayrıldı.")
                .method_27692(class_124.field_1080));
        ok(s, v.name + " köyünden ayrıldın. Kendi alanların sende kalır.");
        return 1;
    }

    /**
     * Hands the mayor role to another resident found by name; the old mayor stays a resident and
     * becomes trusted at the next claim rebuild.
     */
    private static int transfer(class_2168 s, String name) {
        Village v = mayorOf(s);
        if (v == null) return err(s, "Bunu sadece muhtar yapabilir.");
        String uu = null;
        for (var e : v.residents.entrySet())
            if (e.getValue().name.equalsIgnoreCase(name)) uu = e.getKey();
        if (uu == null) return err(s, name + " bu köyün sakini değil.");
        // The name is read from the resident entry, which seen() keeps up to date.
        v.mayor = uu; v.mayorName = v.residents.get(uu).name;
        changed(v);
        var t = class_2561.method_43470(
                "🏘 " + v.name + " köyünün yeni muhtarı: " + v.mayorName)
                .method_27692(class_124.field_1065);
        for (String ru : v.residents.keySet()) tell(ru, t);
        return 1;
    }

    /**
     * Length counts chars after trimming, with the same 24 limit found() uses.
     */
    private static int rename(class_2168 s, String name) {
        Village v = mayorOf(s);
        if (v == null) return err(s, "Bunu sadece muhtar yapabilir.");
        name = name.trim();
        if (name.isEmpty() || name.length() > 24) return err(s, "Köy adı 1-24 harf olmalı.");
        // Allows renaming to a different case of the same village's own name.
        if (byName(name) != null && byName(name) != v) return err(s, "Bu adda bir köy zaten var.");
        v.name = name;
        changed(v);
        ok(s, "Köyün yeni adı: " + name);
        return 1;
    }

    /** Ortak alanda kim ne yaptı — özel alanlar kayda girmez. */
    private static int log(class_2168 s, String who) {
        // Mayors see their own village's log; admins standing in a village can see that one
        // instead.
        Village v = mayorOf(s);
        if (v == null && admin(s) && s.method_44023() != null) {
            var p = s.method_44023();
            for (Village x : data.villages)
                if (x.contains(dim(p.method_37908()), p.method_31477(), p.method_31479())) v = x;
        }
        if (v == null) return err(s, "Kayıtları sadece muhtar görebilir.");
        List<String> l = new ArrayList<>();
        // Searches for the name with a space on each side, matching the name field in record()'s
        // line format so it does not match inside block names.
        for (String e : v.log)
            if (who == null || e.toLowerCase(Locale.ROOT).contains(" " + who.toLowerCase(Locale.ROOT) + " "))
                l.add(e);
        Village vv = v;
        if (l.isEmpty()) {
            s.method_9226(() -> class_2561.method_43470(
                    "🏘 " + vv.name + ": ortak alanda kayıt yok (sunucu açıldığından beri).")
                    .method_27692(class_124.field_1080), false);
            return 0;
        }
        s.method_9226(() -> class_2561.method_43470("🏘 " + vv.name
                + " ortak alan kaydı (son " + Math.min(15, l.size()) + "):")
                .method_27692(class_124.field_1065), false);
        // Shows at most the 15 newest matches, oldest first; with 40 matches, indexes 25 to 39 are
        // shown.
        for (String e : l.subList(Math.max(0, l.size() - 15), l.size()))
            s.method_9226(() -> class_2561.method_43470(" " + e)
                    .method_27692(class_124.field_1080), false);
        return 1;
    }

    /**
     * Two steps: without confirm it shows a button that runs "/koy dagit onay", and with confirm
     * it removes the village.
     */
    private static int disband(class_2168 s, boolean confirm) {
        Village v = mayorOf(s);
        // Admins who are not mayor act on whichever village they stand in, drafts included.
        if (v == null && admin(s) && s.method_44023() != null) {
            var p = s.method_44023();
            for (Village x : data.villages)
                if (x.contains(dim(p.method_37908()), p.method_31477(), p.method_31479())) v = x;
        }
        if (v == null) return err(s, "Bunu sadece muhtar yapabilir.");
        if (!confirm) {
            Village vv = v;
            s.method_9226(() -> class_2561.method_43470(
                    "🏘 " + vv.name + " köyü dağıtılsın mı? Köy koruması kalkar; sakinlerin kendi alanları kalır. ")
                    .method_27692(class_124.field_1054)
                    .method_10852(btn("[evet, dağıt]", "/koy dagit onay", "Köyü kaldır",
                            class_124.field_1061)), false);
            return 1;
        }
        // Removal from the list is the whole disband; residents' own claims are separate and stay.
        data.villages.remove(v);
        save();
        Claims.resync(); // köy korumasından düşen bölgeler yeniden işaretlensin
        var t = class_2561.method_43470("🏘 " + v.name + " köyü dağıtıldı.")
                .method_27692(class_124.field_1080);
        for (String ru : v.residents.keySet()) tell(ru, t);
        Daltevel.LOG.info("[Köy] {} köyü dağıtıldı.", v.name);
        return 1;
    }
}
