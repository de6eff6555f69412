/*
 * Tracks admins who watch other players from a spectating view, and keeps per-player mining
 * statistics used to flag possible xray use. The start, next, go and stop commands edit SESS, a
 * map of sessions keyed by the admin's method_5845 string; save writes it to JSON and init reads
 * it back when the server starts. tick runs on every fifth server tick to keep each admin's view
 * tied to their target and to push a HUD line. Block-break events feed broke, which counts stone
 * in per-minute buckets and records ore finds as veins in MINE. check, hud, list and report all
 * read that data through stoneIn, veins and score; MINE is never written to disk, so statistics
 * restart with the server.
 */
package com.daltevel.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.daltevel.Daltevel;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_124;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Admin gizlice izleme — admin seyirci moduna geçip oyuncunun gözünden izler.
 * Birden çok admin aynı anda ayrı ayrı izleyebilir.
 *
 * Üç katman:
 *  1. SEYİRCİ KAMERA — /izle <oyuncu>: admin seyirciye geçip o oyuncunun gözünden
 *     takip eder; Shift'le serbest kamera; /izle git <x y z> [boyut]: seyirci olarak
 *     başka yere ışınlanır; /izle bitir: eski yerine ve oyun moduna döner.
 *  2. İZLEYEN HUD'U — Y, eldeki eşya, can, ping, son 1 saatte kazılan taş/elmas/kalıntı
 *     damarı sayısı aksiyon çubuğunda.
 *  3. XRAY İSTATİSTİĞİ — kırılan taş ve maden "damarları" (yakın aynı madenler tek damar)
 *     kaydedilir; 15 dakikada taşa göre çok fazla elmas/kalıntı damarı adminlere uyarı verir.
 */
public final class Izle {

    private Izle() {}

    // ---- seyirci kamera ----
    static final class Session {
        /**
         * world holds the dimension identifier as text so world() can parse it back in stop.
         * world, x, y, z, yaw, pitch and mode are captured only when the session is first created,
         * so switching targets never overwrites the spot stop returns to.
         */
        String world;
        String mode;
        /**
         * Holds the target's method_5845 string, which tick turns back into a UUID with
         * UUID.fromString.
         */
        String target; // görüntüsünü aldığımız oyuncu
        double x, y, z;
        float yaw, pitch;
        // kameranın hedefe bağlı tutulup tutulmayacağı ve son bağlanma tick'i
        transient boolean attached;
        /**
         * Gson skips transient fields, so sessions read back in init start with attached false and
         * lastAttach 0. tick then treats them as free camera until the admin runs /izle on a
         * player again.
         */
        transient int lastAttach;
    }

    /**
     * Entries are removed only by stop, so the session of an admin who logs out without stopping
     * stays here and in the JSON file.
     */
    private static final Map<String, Session> SESS = new ConcurrentHashMap<>();

    /**
     * True whenever a session exists for this player, including one restored from the file after a
     * restart.
     */
    public static boolean watching(class_3222 p) {
        return SESS.containsKey(p.method_5845());
    }
    private static final Gson GSON = new Gson();
    /**
     * path, logPath and server stay null until SERVER_STARTED fires; until then save and log
     * return without writing.
     */
    private static Path path;
    private static Path logPath;
    private static MinecraftServer server;

    // ---- xray istatistiği ----
    enum Kind {
        /**
         * label and color are used only for the lines that report prints; log and check use name()
         * instead.
         */
        DIAMOND("💎 Elmas", class_124.field_1075),
        DEBRIS("🟫 Antik kalıntı", class_124.field_1065),
        EMERALD("Zümrüt", class_124.field_1060),
        GOLD("Altın", class_124.field_1054),
        IRON("Demir", class_124.field_1080),
        SPAWNER("Yumurtlatıcı", class_124.field_1061);
        final String label;
        final class_124 color;
        Kind(String label, class_124 color) {
            this.label = label;
            this.color = color;
        }
    }

    /**
     * Records one broken ore block with its wall-clock millis and dimension text; newVein is false
     * when the block joined an earlier nearby find of the same kind.
     */
    record Find(long time, Kind kind, String dim, int x, int y, int z, boolean newVein) {}

    static final class Mine {
        /**
         * Finds are kept in break order, oldest first, so the time check in broke only needs to
         * look at the head of the deque.
         */
        final ArrayDeque<Find> finds = new ArrayDeque<>();
        /**
         * Buckets are appended in increasing minute order, so only the last bucket can ever grow.
         */
        final ArrayDeque<long[]> stone = new ArrayDeque<>(); // {dakika, adet}
        /**
         * totalStone only grows; list uses it only to hide players who have no record at all.
         */
        long totalStone;
        /**
         * Starts at 0, so the first suspicion for a player is never suppressed by the cooldown in
         * check.
         */
        long lastAlert;
        String name;
    }

    /**
     * Keyed by method_5667; broke refreshes name on every counted break, so list and report show
     * the latest name seen.
     */
    private static final Map<UUID, Mine> MINE = new ConcurrentHashMap<>();
    /**
     * Filled once in the static block and only read afterwards; a broken block that is neither in
     * this map nor stoneLike is ignored by broke.
     */
    private static final Map<class_2248, Kind> ORES = new HashMap<>();

    static {
        ORES.put(class_2246.field_10442, Kind.DIAMOND);
        ORES.put(class_2246.field_29029, Kind.DIAMOND);
        ORES.put(class_2246.field_22109, Kind.DEBRIS);
        ORES.put(class_2246.field_10013, Kind.EMERALD);
        ORES.put(class_2246.field_29220, Kind.EMERALD);
        ORES.put(class_2246.field_10571, Kind.GOLD);
        ORES.put(class_2246.field_29026, Kind.GOLD);
        ORES.put(class_2246.field_10212, Kind.IRON);
        ORES.put(class_2246.field_29027, Kind.IRON);
        ORES.put(class_2246.field_10260, Kind.SPAWNER);
    }

    /**
     * Compares the broken block by identity against twelve fixed block constants; a match counts
     * as stone and returns before the ore lookup in broke.
     */
    private static boolean stoneLike(class_2680 state) {
        class_2248 b = state.method_26204();
        return b == class_2246.field_10340
                || b == class_2246.field_28888
                || b == class_2246.field_27165
                || b == class_2246.field_10515
                || b == class_2246.field_22091
                || b == class_2246.field_23869
                || b == class_2246.field_10474
                || b == class_2246.field_10508
                || b == class_2246.field_10115
                || b == class_2246.field_27114
                || b == class_2246.field_29031
                || b == class_2246.field_29032;
    }

    /**
     * The 15-minute window that check uses for both the stone total and the vein counts.
     */
    private static final long WIN = 15 * 60_000L;

    private static void broke(class_3222 player, class_2338 pos, class_2680 state) {
        if (player.method_7337() || player.method_7325()) {
            return; // yaratıcı/seyirci kırması madenci istatistiğine girmez
        }
        // The record is created on the first counted break of any kind, so a player who only ever
        // breaks stone still shows up in list.
        Mine mine = MINE.computeIfAbsent(player.method_5667(), k -> new Mine());
        mine.name = player.method_7334().getName();
        long now = System.currentTimeMillis();

        if (stoneLike(state)) {
            // Worked example: at now = 3,600,030,000 ms the minute is 60,000; a second break
            // within that same minute increments last[1] instead of adding a new bucket.
            long minute = now / 60000L;
            long[] last = mine.stone.peekLast();
            if (last != null && last[0] == minute) {
                last[1]++;
            } else {
                mine.stone.addLast(new long[]{minute, 1});
            }
            // Buckets exist only for minutes that had a break, so 120 buckets can cover more than
            // 120 minutes of wall time.
            while (mine.stone.size() > 120) { // en fazla 120 dakika dilimi tutulur
                mine.stone.pollFirst();
            }
            mine.totalStone++;
            return;
        }

        Kind kind = ORES.get(state.method_26204());
        if (kind == null) {
            return;
        }
        // The same identifier text is stored in Session.world and passed to /izle git by the
        // report buttons, so world() can resolve all of them.
        String dim = player.method_37908().method_27983().method_29177().toString();
        // aynı bölgedeki (4 blokluk) son 2 dakikada kazınmış aynı maden varsa yeni damar değil
        boolean vein = true;
        // A find is a new vein unless a stored find of the same kind and dimension is under 2
        // minutes old and within 4 blocks on every axis. Example: a diamond at 10,12,10 followed
        // 30 s later by one at 13,12,11 is not a new vein.
        for (Find f : mine.finds) {
            if (f.kind() == kind && f.dim().equals(dim) && now - f.time() < 120_000
                    && Math.abs(f.x() - pos.method_10263()) <= 4
                    && Math.abs(f.y() - pos.method_10264()) <= 4
                    && Math.abs(f.z() - pos.method_10260()) <= 4) {
                vein = false;
                break;
            }
        }
        // The find is stored even when it is not a new vein, so a long ore chain keeps matching
        // its newest block and counts as a single vein.
        mine.finds.addLast(new Find(now, kind, dim, pos.method_10263(), pos.method_10264(), pos.method_10260(), vein));
        // Two limits apply, at most 300 finds and none older than 3 hours. Trimming happens only
        // here, on an ore break, but veins filters by time, so stale entries do not change any
        // count.
        while (mine.finds.size() > 300 || (!mine.finds.isEmpty() && now - mine.finds.peekFirst().time() > 3 * 60 * 60_000L)) {
            mine.finds.pollFirst();
        }
        // Only new diamond or debris veins are logged and passed to check; emerald, gold, iron and
        // spawner finds are only stored for report.
        if (vein && (kind == Kind.DIAMOND || kind == Kind.DEBRIS)) {
            log(String.format(Locale.ROOT, "%s %s damarı %d %d %d (%s)", mine.name, kind.name(),
                    pos.method_10263(), pos.method_10264(), pos.method_10260(), dim));
            check(player, mine, now);
        }
    }

    /**
     * from is floored to a whole minute, so the minute in progress at the window's start is
     * counted in full. Example: a 15-minute window at minute 1000.5 gives from = 985, which sums
     * buckets 985 through 1000.
     */
    static long stoneIn(Mine mine, long windowMs) {
        long from = (System.currentTimeMillis() - windowMs) / 60000L;
        long sum = 0;
        for (long[] s : mine.stone) {
            if (s[0] >= from) {
                sum += s[1];
            }
        }
        return sum;
    }

    /**
     * Unlike stoneIn this compares exact millis, and it counts only finds whose newVein flag is
     * set.
     */
    static int veins(Mine mine, Kind kind, long windowMs) {
        long from = System.currentTimeMillis() - windowMs;
        int count = 0;
        for (Find f : mine.finds) {
            if (f.kind() == kind && f.newVein() && f.time() >= from) {
                count++;
            }
        }
        return count;
    }

    /** Şüphe puanı (1 saatlik pencere): taş başına elmas/kalıntı damarı. Normalde çok düşük. */
    static double score(Mine mine) {
        // Math.max(1, …) prevents division by zero when there was no stone. Example: 3 diamond
        // veins against 300 stone gives 3 × 150 / 300 = 1.5.
        long stone = Math.max(1, stoneIn(mine, 60 * 60_000L));
        int d = veins(mine, Kind.DIAMOND, 60 * 60_000L);
        int a = veins(mine, Kind.DEBRIS, 60 * 60_000L);
        double s = 0;
        // Fewer than 3 veins of a kind add nothing, so 2 diamond veins with no stone still score
        // 0.
        if (d >= 3) {
            s += d * 150.0 / stone;
        }
        if (a >= 3) {
            s += a * 100.0 / stone;
        }
        return s;
    }

    private static void check(class_3222 player, Mine mine, long now) {
        long stone = stoneIn(mine, WIN);
        int d = veins(mine, Kind.DIAMOND, WIN);
        int a = veins(mine, Kind.DEBRIS, WIN);
        String why = null;
        // A player is flagged only with at least 4 diamond veins and fewer than 120 stone per
        // vein: d = 4 trips below 480 stone, and d = 6 below 720. Debris needs at least 5 veins
        // and fewer than 60 netherrack per vein, so a = 5 trips below 300.
        if (d >= 4 && stone < d * 120L) {
            why = d + " elmas damarı / " + stone + " taş";
        } else if (a >= 5 && stone < a * 60L) {
            why = a + " antik kalıntı / " + stone + " netherrack (TNT/yatakla kazıyorsa normal olabilir)";
        }
        // lastAlert is updated only when an alert goes out, so a suspicion found during the
        // 10-minute cooldown is dropped rather than delayed.
        if (why == null || now - mine.lastAlert < 10 * 60_000L) {
            return; // şüpheli değil, ya da 10 dk içinde zaten uyarıldı
        }
        mine.lastAlert = now;
        String name = mine.name;
        class_2561 msg = class_2561.method_43470("⛏ Xray şüphesi: ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(name).method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(" son 15 dk'da " + why + " ").method_27692(class_124.field_1080))
                .method_10852(button("[izle]", "/izle " + name, "Gizlice izle"))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("[rapor]", "/izle maden " + name, "Kazı raporu"));
        // The alert goes to every online player who passes method_5687(2), the same level the
        // command tree demands through method_9259(2).
        for (class_3222 admin : player.method_5682().method_3760().method_14571()) {
            if (admin.method_5687(2)) {
                admin.method_7353(msg, false);
            }
        }
        log("ŞÜPHE " + name + ": " + why);
        AdminWatch.cheat(player, "Xray şüphesi: " + why);
    }

    /**
     * Puts a class_2558 carrying cmd and a class_2568 carrying the hover text on the label's
     * style; every bracketed link in this class is built here.
     */
    private static class_5250 button(String label, String cmd, String hover) {
        return class_2561.method_43470(label).method_27694(s -> s
                .method_10977(class_124.field_1075)
                .method_10958(new class_2558(class_2558.class_2559.field_11750, cmd))
                .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470(hover))));
    }

    /**
     * Appends one line with a second-precision timestamp, creating the file if needed; every
     * exception is swallowed, so a write failure never interrupts break handling.
     */
    private static void log(String line) {
        if (logPath == null) {
            return;
        }
        try {
            Files.writeString(logPath, LocalDateTime.now().withNano(0) + " " + line + "\n",
                    StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (Exception ignored) {
        }
    }

    /**
     * Registers all listeners and the command tree; it must run once at mod start, because the
     * file paths are set only later, when SERVER_STARTED fires.
     */
    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(s -> {
            server = s;
            path = s.method_27050(class_5218.field_24188).resolve("daltevel_izle.json");
            logPath = s.method_27050(class_5218.field_24188).resolve("daltevel_maden.log");
            try {
                if (Files.exists(path)) {
                    // The anonymous TypeToken supplies the generic map type to Gson; fromJson can
                    // return null for an empty file, which the next check handles.
                    Map<String, Session> m = GSON.fromJson(Files.readString(path, StandardCharsets.UTF_8),
                            new TypeToken<Map<String, Session>>() {
                            }.getType());
                    if (m != null) {
                        // putAll merges the loaded sessions into SESS and does not remove entries
                        // that are already present.
                        SESS.putAll(m);
                    }
                }
            } catch (Exception e) {
                Daltevel.LOG.warn("daltevel_izle.json okunamadı: {}", e.toString());
                Daltevel.keepUnreadable(path);
            }
        });
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, be) -> {
            // broke is reached only when world.field_9236 is false and the breaker is a
            // class_3222.
            if (!world.field_9236 && player instanceof class_3222 sp) {
                broke(sp, pos, state);
            }
        });
        ServerTickEvents.END_SERVER_TICK.register(Izle::tick);

        // The requires check sits on the root literal, so every subcommand needs level 2; a bare
        // /izle calls stop, just like /izle bitir.
        CommandRegistrationCallback.EVENT.register((dispatcher, ra, env) -> dispatcher.register(
                class_2170.method_9247("izle").requires(src -> src.method_9259(2))
                        .executes(c -> {
                            stop(c.getSource().method_9207());
                            return 1;
                        })
                        .then(class_2170.method_9247("bitir").executes(c -> {
                            stop(c.getSource().method_9207());
                            return 1;
                        }))
                        .then(class_2170.method_9247("sonraki").executes(c -> {
                            next(c.getSource().method_9207());
                            return 1;
                        }))
                        .then(class_2170.method_9247("maden")
                                .executes(c -> {
                                    list(c.getSource());
                                    return 1;
                                })
                                .then(class_2170.method_9244("kim", StringArgumentType.word())
                                        .suggests((ctx, b) -> class_2172.method_9265(names(), b))
                                        .executes(c -> {
                                            report(c.getSource(), StringArgumentType.getString(c, "kim"));
                                            return 1;
                                        })))
                        .then(class_2170.method_9247("git")
                                .then(class_2170.method_9244("x", DoubleArgumentType.doubleArg())
                                        .then(class_2170.method_9244("y", DoubleArgumentType.doubleArg())
                                                .then(class_2170.method_9244("z", DoubleArgumentType.doubleArg())
                                                        .executes(c -> {
                                                            go(c.getSource().method_9207(), null,
                                                                    DoubleArgumentType.getDouble(c, "x"),
                                                                    DoubleArgumentType.getDouble(c, "y"),
                                                                    DoubleArgumentType.getDouble(c, "z"));
                                                            return 1;
                                                        })
                                                        .then(class_2170.method_9244("boyut", StringArgumentType.greedyString())
                                                                .executes(c -> {
                                                                    go(c.getSource().method_9207(),
                                                                            StringArgumentType.getString(c,
                                                                                    "boyut"),
                                                                            DoubleArgumentType.getDouble(c, "x"),
                                                                            DoubleArgumentType.getDouble(c, "y"),
                                                                            DoubleArgumentType.getDouble(c, "z"));
                                                                    return 1;
                                                                }))))))
                        .then(class_2170.method_9244("oyuncu", StringArgumentType.word())
                                .suggests((ctx, b) -> class_2172.method_9253(
                                        ctx.getSource().method_9211().method_3858(), b))
                                .executes(c -> {
                                    start(c.getSource().method_9207(),
                                            StringArgumentType.getString(c, "oyuncu"));
                                    return 1;
                                }))));
    }

    /**
     * Builds a fresh list on each call and skips any record whose name has not been set yet.
     */
    private static List<String> names() {
        List<String> out = new ArrayList<>();
        for (Mine m : MINE.values()) {
            if (m.name != null) {
                out.add(m.name);
            }
        }
        return out;
    }

    // ---- seyirci kamera ----

    private static void save() {
        if (path == null) {
            return;
        }
        try {
            // The whole SESS map is rewritten on each save; a failure is only logged, and the
            // in-memory sessions stay as they are.
            Files.writeString(path, GSON.toJson(SESS), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Daltevel.LOG.warn("daltevel_izle.json yazılamadı: {}", e.toString());
        }
    }

    /**
     * Every status message sent through this helper gets the eye prefix and the given color.
     */
    private static void say(class_3222 admin, String msg, class_124 color) {
        admin.method_7353(class_2561.method_43470("👁 " + msg).method_27692(color), false);
    }

    private static void start(class_3222 admin, String name) {
        // method_14566 looks the target up by name, and a null result ends the command with a
        // message.
        class_3222 target = admin.method_5682().method_3760().method_14566(name);
        if (target == null) {
            say(admin, name + " oyunda değil.", class_124.field_1061);
            return;
        }
        // A reference comparison stops an admin from watching their own player.
        if (target == admin) {
            say(admin, "Kendini izleyemezsin.", class_124.field_1061);
            return;
        }
        Session s = SESS.get(admin.method_5845());
        if (s == null) { // ilk kez izleyiciye geçişte eski yeri kaydet
            s = new Session();
            s.world = admin.method_37908().method_27983().method_29177().toString();
            s.x = admin.method_23317();
            s.y = admin.method_23318();
            s.z = admin.method_23321();
            s.yaw = admin.method_36454();
            s.pitch = admin.method_36455();
            s.mode = admin.field_13974.method_14257().method_8381();
            SESS.put(admin.method_5845(), s);
        }
        // Only the target is replaced; the origin saved when the session was created stays the
        // place that stop returns to.
        s.target = target.method_5845();
        s.attached = true; // yeni hedefin gözünden başla
        // save runs after the target update, so the file holds the new target.
        save();
        // The mode is changed only when method_7325 is false; the mode stored on first creation is
        // the one stop restores.
        if (!admin.method_7325()) {
            admin.method_7336(class_1934.field_9219); // gizlilik + engellere takılmadan geçme
        }
        admin.method_14224(admin); // temiz başlangıç, sonra yapışır
        // Places the admin one block above the target with the target's yaw and pitch.
        admin.method_14251(target.method_51469(), target.method_23317(), target.method_23318() + 1, target.method_23321(),
                target.method_36454(), target.method_36455());
        // Stores the current tick count, so tick waits more than 20 ticks before it tries to
        // attach again.
        s.lastAttach = admin.method_5682().method_3780();
        admin.method_7353(class_2561.method_43470("👁 " + target.method_7334().getName()
                        + " izleniyor (gizlisin). ").method_27692(class_124.field_1060)
                .method_10852(button("[sonraki]", "/izle sonraki", "Sıradaki oyuncu"))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("[rapor]", "/izle maden " + target.method_7334().getName(), "Kazı raporu"))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("[bitir]", "/izle bitir", "Eski yerine dön"))
                .method_10852(class_2561.method_43470("  Shift: serbest kamera").method_27692(class_124.field_1063)), false);
    }

    /** Çevrimiçi, admin olmayan oyuncular arasında ada göre sıradaki oyuncuya atlar. */
    private static void next(class_3222 admin) {
        // Candidates exclude the caller and anyone who passes method_5687(2), so admins are never
        // cycled to.
        List<class_3222> all = new ArrayList<>();
        for (class_3222 p : admin.method_5682().method_3760().method_14571()) {
            if (p == admin || p.method_5687(2)) {
                continue;
            }
            all.add(p);
        }
        if (all.isEmpty()) {
            say(admin, "İzlenecek başka oyuncu yok.", class_124.field_1054);
            return;
        }
        // A case-insensitive name order keeps the cycle stable from one call to the next.
        all.sort(Comparator.comparing(p -> p.method_7334().getName().toLowerCase(Locale.ROOT)));
        Session s = SESS.get(admin.method_5845());
        // If the current target is no longer in the list, idx stays 0. Wrap example: with 3
        // candidates and the current target at index 2, (2 + 1) % 3 = 0.
        int idx = 0;
        if (s != null && s.target != null) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).method_5845().equals(s.target)) {
                    idx = (i + 1) % all.size();
                    break;
                }
            }
        }
        // Passes the name instead of the player, and start looks it up again.
        start(admin, all.get(idx).method_7334().getName());
    }

    private static void stop(class_3222 admin) {
        // The session is removed and saved before the null check, so the file always matches SESS
        // afterwards.
        Session s = SESS.remove(admin.method_5845());
        save();
        if (s == null) {
            say(admin, "Şu an kimseyi izlemiyorsun.", class_124.field_1054);
            return;
        }
        admin.method_14224(admin);
        var world = world(admin.method_5682(), s.world);
        if (world == null) {
            // When the stored world identifier no longer resolves, the admin is placed in the
            // world returned by method_30002.
            world = admin.method_5682().method_30002();
        }
        admin.method_14251(world, s.x, s.y, s.z, s.yaw, s.pitch);
        // Unknown stored mode text falls back to field_9215, and the mode is set only when it
        // differs from the current one.
        class_1934 mode = class_1934.method_8378(s.mode, class_1934.field_9215);
        if (mode != admin.field_13974.method_14257()) {
            admin.method_7336(mode);
        }
        say(admin, "İzleme bitti, eski yerine döndün.", class_124.field_1060);
    }

    /** Seyirci olarak (boyut belirtilmezse mevcut boyutta) başka yere hareket. */
    private static void go(class_3222 admin, String dim, double x, double y, double z) {
        // Allowed only while method_7325 is true; a session is not required, and when s is null
        // nothing else is changed.
        if (!admin.method_7325()) {
            say(admin, "Işınlanmak için önce /izle <oyuncu> ile seyirciye geç (eski yerin kaydedilir).",
                    class_124.field_1054);
            return;
        }
        Session s = SESS.get(admin.method_5845());
        if (s != null) {
            s.attached = false; // hedefe yeniden bağlanma durur, kamera burada kalır
        }
        admin.method_14224(admin);
        // A null dim means the current world, and an identifier that cannot be resolved also falls
        // back to the current world.
        var world = dim == null ? admin.method_51469() : world(admin.method_5682(), dim);
        if (world == null) {
            world = admin.method_51469();
        }
        // The report buttons pass integer block coordinates, so adding 0.5 centres the admin on
        // the block and 1.0 puts them one above; the yaw is kept and the pitch is fixed at 60.
        admin.method_14251(world, x + 0.5, y + 1.0, z + 0.5, admin.method_36454(), 60f);
    }

    private static class_3218 world(MinecraftServer s, String id) {
        class_2960 ident = class_2960.method_12829(id);
        // Returns null when the text is not a valid identifier or when method_3847 finds no such
        // world; every caller supplies its own fallback.
        return ident == null ? null : s.method_3847(class_5321.method_29179(class_7924.field_41223, ident));
    }

    private static void tick(MinecraftServer s) {
        // Work happens only on tick counts divisible by 5, so every later modulo check runs on a
        // multiple of 5 and can fire only when it divides evenly.
        if (SESS.isEmpty() || s.method_3780() % 5 != 0) {
            return;
        }
        for (class_3222 admin : s.method_3760().method_14571()) {
            Session ses = SESS.get(admin.method_5845());
            if (ses == null || ses.target == null) {
                continue;
            }
            // Looks the target up by UUID; the result is null while the target is offline.
            class_3222 target = s.method_3760().method_14602(UUID.fromString(ses.target));
            if (!admin.method_7325()) {
                // seyirci değilse kamerayı kendine geri al
                if (admin.method_14242() != admin) admin.method_14224(admin);
            } else if (target == null) {
                if (admin.method_14242() != admin) admin.method_14224(admin);
                // Because only multiples of 5 reach this line, the "target left" notice repeats
                // once every 40 ticks while the target stays away.
                if (s.method_3780() % 40 == 0) {
                    admin.method_7353(class_2561.method_43470("👁 İzlenen oyuncu çıktı. /izle sonraki · /izle bitir")
                            .method_27692(class_124.field_1054), true);
                }
            } else {
                // captured is true only when method_14242 currently returns the target itself.
                boolean captured = admin.method_14242() == target;
                // Re-attaching is tried only for attached sessions and only after more than 20
                // ticks since the last attach, which in 5-tick steps means at least 25 ticks.
                if (!captured && ses.attached && s.method_3780() - ses.lastAttach > 20) {
                    // kamera hedefte değil: Shift ile ayrıldıysa serbest bırak, değilse yeniden bağla
                    if (admin.method_14242() == admin && ses.lastAttach > 0
                            && s.method_3780() - ses.lastAttach > 40
                            && admin.method_51469() == target.method_51469()
                            && admin.method_5858(target) < 4.0) {
                        // hedefin yanında kendi kamerasına dönmüş: serbest kameraya geç
                        ses.attached = false;
                        // Switches to free camera once the view has returned to the admin, more
                        // than 40 ticks after attaching, in the same world and with method_5858
                        // below 4.0; a session restored from the file has lastAttach 0 and never
                        // takes this path.
                        admin.method_7353(class_2561.method_43470("👁 Serbest kamera. Tekrar bağlanmak: ")
                                .method_27692(class_124.field_1080)
                                .method_10852(button("[bağlan]", "/izle " + target.method_7334().getName(),
                                        "Onun gözünden izle")), false);
                    } else if (admin.method_51469() != target.method_51469()
                            || admin.method_5858(target) > 48 * 48) {
                        // A different world or a method_5858 result above 48*48 = 2304 moves the
                        // admin to the target first; lastAttach is reset, so the actual attach
                        // comes on a later pass.
                        admin.method_14251(target.method_51469(), target.method_23317(), target.method_23318() + 1,
                                target.method_23321(), target.method_36454(), target.method_36455());
                        ses.lastAttach = s.method_3780();
                    } else {
                        // yanında: kamerayı hedefe bağla
                        admin.method_14224(target);
                        // Resetting lastAttach here also starts the 40-tick wait that the
                        // free-camera check requires.
                        ses.lastAttach = s.method_3780();
                    }
                } else if (!ses.attached && (admin.method_51469() != target.method_51469()
                        || admin.method_5858(target) > 160 * 160)) {
                    // serbest kamerada çok uzaklaştıysa hedefin üstüne getir
                    admin.method_14251(target.method_51469(), target.method_23317(), target.method_23318() + 3,
                            target.method_23321(), admin.method_36454(), admin.method_36455());
                }
                // The HUD is refreshed on every second pass, that is on every tick count divisible
                // by 10.
                if (s.method_3780() % 10 == 0) {
                    admin.method_7353(hud(target), true);
                }
            }
        }
    }

    private static class_2561 hud(class_3222 target) {
        // A player with no record shows zeros. The line turns highlighted once d + a reaches 4,
        // for example 3 diamond veins plus 1 debris vein.
        Mine m = MINE.get(target.method_5667());
        long stone = m == null ? 0 : stoneIn(m, 60 * 60_000L);
        int d = m == null ? 0 : veins(m, Kind.DIAMOND, 60 * 60_000L);
        int a = m == null ? 0 : veins(m, Kind.DEBRIS, 60 * 60_000L);
        return class_2561.method_43470("👁 " + target.method_7334().getName()).method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43470(String.format(Locale.ROOT, "  Y:%d  %s  ❤%.0f  %dms  ",
                        target.method_31478(),
                        target.method_6047().method_7960() ? "boş el"
                                : target.method_6047().method_7964().getString(),
                        target.method_6032(), target.field_13987.method_52405())).method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470("1sa: " + stone + " taş · " + d + " elmas · " + a + " kalıntı damarı")
                        .method_27692(d + a >= 4 ? class_124.field_1065 : class_124.field_1063));
    }

    // ---- raporlar ----

    private static void list(class_2168 src) {
        // Works on a copy of the records and drops those without a name or without any stone or
        // finds.
        List<Mine> rows = new ArrayList<>(MINE.values());
        rows.removeIf(m -> m.name == null || (m.finds.isEmpty() && m.totalStone == 0));
        if (rows.isEmpty()) {
            src.method_9226(() -> class_2561.method_43470("⛏ Henüz kazı kaydı yok (sunucu açıldığından beri).")
                    .method_27692(class_124.field_1080), false);
            return;
        }
        // score is computed again for every comparison and once more per printed row, all against
        // the same clock-based windows.
        rows.sort(Comparator.comparingDouble(Izle::score).reversed());
        src.method_9226(() -> class_2561.method_43470("⛏ Kazı özeti (son 1 saat, en şüpheli üstte):")
                .method_27692(class_124.field_1065), false);
        int shown = 0;
        for (Mine m : rows) {
            // At most 12 rows are printed, the highest scores first.
            if (shown++ >= 12) {
                break;
            }
            double score = score(m);
            // The name is colored red from a score of 1.0, gold from 0.5, and the remaining color
            // below that.
            class_2561 line = class_2561.method_43470(String.format(Locale.ROOT, " %s ", m.name))
                    .method_27692(score >= 1.0 ? class_124.field_1061 : score >= 0.5 ? class_124.field_1065 : class_124.field_1068)
                    .method_10852(class_2561.method_43470(String.format(Locale.ROOT, "%d taş · %d elmas · %d kalıntı damarı ",
                            stoneIn(m, 60 * 60_000L), veins(m, Kind.DIAMOND, 60 * 60_000L),
                            veins(m, Kind.DEBRIS, 60 * 60_000L))).method_27692(class_124.field_1080))
                    .method_10852(button("[rapor]", "/izle maden " + m.name, "Ayrıntı"));
            src.method_9226(() -> line, false);
        }
    }

    /**
     * Names match case-insensitively; when several records share a name, the last one the loop
     * reaches is used.
     */
    private static void report(class_2168 src, String name) {
        Mine m = null;
        for (Mine k : MINE.values()) {
            if (name.equalsIgnoreCase(k.name)) {
                m = k;
            }
        }
        if (m == null) {
            src.method_9226(() -> class_2561.method_43470("⛏ " + name + " için kazı kaydı yok.")
                    .method_27692(class_124.field_1080), false);
            return;
        }
        final Mine mm = m;
        long now = System.currentTimeMillis();
        src.method_9226(() -> class_2561.method_43470("⛏ " + mm.name + " kazı raporu").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470("  ").method_10852(button("[izle]", "/izle " + mm.name, "Gizlice izle"))), false);

        // Each pair is minutes for display and millis for the query; the 180-minute window matches
        // the age limit on finds, while stone covers only the at most 120 minute buckets kept.
        long[][] wins = {{15, 15 * 60_000L}, {60, 60 * 60_000L}, {180, 3 * 60 * 60_000L}};
        for (long[] w : wins) {
            long stone = stoneIn(mm, w[1]);
            int d = veins(mm, Kind.DIAMOND, w[1]);
            int a = veins(mm, Kind.DEBRIS, w[1]);
            // Integer division: 900 stone with 4 diamond veins prints 225, and the ratio is left
            // out when there is no diamond vein.
            String ratio = d > 0 ? String.format(Locale.ROOT, " (1 elmas damarı / %d taş)", stone / d) : "";
            src.method_9226(() -> class_2561.method_43470(String.format(Locale.ROOT,
                            " son %d dk: %d taş, %d elmas, %d kalıntı, %d zümrüt damarı%s",
                            w[0], stone, d, a, veins(mm, Kind.EMERALD, w[1]), ratio))
                    .method_27692(class_124.field_1080), false);
        }
        src.method_9226(() -> class_2561.method_43470(
                " Normal kazıda elmas ~1 damar / 300+ taş. Çok düşük oran ve damardan damara düz tünel xray işaretidir.")
                .method_27692(class_124.field_1063), false);

        // Keeps only new veins other than iron and gold, in break order, and prints at most the
        // last 10.
        List<Find> recent = new ArrayList<>(mm.finds);
        recent.removeIf(f -> !f.newVein() || f.kind() == Kind.IRON || f.kind() == Kind.GOLD);
        int from = Math.max(0, recent.size() - 10);
        Find prev = null;
        for (int i = from; i < recent.size(); i++) {
            Find f = recent.get(i);
            // The gap is the straight-line distance to the previous printed find: from 0,0,0 to
            // 3,4,0 prints 5 blocks.
            String gap = prev == null ? ""
                    : String.format(Locale.ROOT, "  ↔%.0f blok",
                    Math.sqrt(Math.pow(f.x() - prev.x(), 2) + Math.pow(f.y() - prev.y(), 2)
                            + Math.pow(f.z() - prev.z(), 2)));
            prev = f;
            // Minutes since the find, rounded down.
            long ago = (now - f.time()) / 60000L;
            class_2561 line = class_2561.method_43470(String.format(Locale.ROOT, "  %s ", f.kind().label))
                    .method_27692(f.kind().color)
                    .method_10852(class_2561.method_43470(String.format(Locale.ROOT, "%d dk önce  %d %d %d%s ",
                            ago, f.x(), f.y(), f.z(), gap)).method_27692(class_124.field_1080))
                    .method_10852(button("[git]", String.format(Locale.ROOT, "/izle git %d %d %d %s",
                            f.x(), f.y(), f.z(), f.dim()), "Seyirci olarak oraya ışınlan; tünelin nasıl kazıldığına bak"));
            src.method_9226(() -> line, false);
        }
    }
}
