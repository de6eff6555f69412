/*
 * Filters incoming login attempts and keeps the bookkeeping that filter reads. check is the gate.
 * It records every attempt in a global sliding window that can switch on a timed attack mode. It
 * then applies per-IP blocks and rate limits, a name format rule, a one-session-per-name rule and
 * a per-IP online cap, and in attack mode it admits only names that have an account. The join and
 * disconnect callbacks keep the online maps that check reads, while the once-a-second tick extends
 * trust for authed players, announces attack mode changes and prunes stale state. Trusted IPs are
 * loaded from JSON at server start and saved periodically, after trust commands and at shutdown.
 */
package com.daltevel.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.daltevel.Daltevel;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

/**
 * Daltevel Sonar sunucu tarafı: giriş denemelerini süzer.
 *
 * Özellikler:
 * - IP başına sınırlar: dakikada hız sınırı, aynı anda en fazla N hesap.
 * - Aynı ismin eşzamanlı (oyunda) iki oturumu yok.
 * - Global giriş seli algılama → kısa süreli "saldırı modu"nda yalnızca kayıtlı
 *   oyuncular girebilir.
 * - Doğrulanmış oyuncuların IP'si 30 gün boyunca güvenilir ağ olur (sınırsız giriş).
 * - Brigadier komutları: durum, saldırı modu, güvenilir IP yönetimi, blok kaldırma.
 */
public final class Sonar {
    private Sonar() {}

    // ── Ayarlar ─────────────────────────────────────────────────────────────
    private static final int PER_IP_PER_MIN = 12;            // güvenilmeyen IP başına bağlantı, dakikada
    /**
     * check only counts attempts from the last 60 seconds and blocks when that count exceeds
     * PER_IP_PER_MIN, so the 13th attempt within a minute starts this block.
     */
    private static final long BLOCK_MS = 120_000;             // hız sınırı aşılınca 2 dk blok
    private static final int MAX_PER_IP = 4;                 // aynı anda IP başına en fazla çevrimiçi oyuncu
    /**
     * The L suffix keeps the product in long arithmetic, because 30 days is 2,592,000,000 ms,
     * which is above Integer.MAX_VALUE.
     */
    private static final long TRUST_MS = 30L * 24 * 60 * 60 * 1000; // doğrulanmış IP güveni: 30 gün
    /**
     * check compares with >=, and the current attempt is already in the window, so the 10th
     * attempt inside FLOOD_WINDOW switches attack mode on.
     */
    private static final int FLOOD_COUNT = 10;               // FLOOD_WINDOW içinde bu kadar deneme → saldırı modu
    private static final long FLOOD_WINDOW = 10_000;         // sel algılama penceresi
    private static final long ATTACK_MS = 90_000;            // saldırı modu süresi

    /**
     * Anchored to the whole name: 3 to 16 ASCII letters, digits or underscores, and nothing else.
     */
    private static final Pattern NAME = Pattern.compile("^[A-Za-z0-9_]{3,16}$");

    /**
     * Attempt timestamps per untrusted IP, oldest first. ArrayDeque is not thread-safe, so every
     * reader and writer synchronizes on the deque itself.
     */
    private static final Map<String, Deque<Long>> PER_IP = new ConcurrentHashMap<>();
    private static final Map<String, Long> BLOCKED = new ConcurrentHashMap<>(); // ip → blok sonu
    /**
     * Online player count per IP. The disconnect callback removes the entry when the count would
     * reach zero, so a present value is always at least 1.
     */
    private static final Map<String, Integer> ONLINE_IP = new ConcurrentHashMap<>();
    /**
     * Keys are lowercased names, so names that differ only in case count as the same online
     * player.
     */
    private static final Map<String, String> ONLINE_NAME_IP = new ConcurrentHashMap<>(); // nameKey → ip
    /**
     * Timestamps of all recent attempts, trusted ones included. It is a plain deque, so every
     * access holds its monitor.
     */
    private static final Deque<Long> GLOBAL = new ArrayDeque<>();
    private static final Map<String, Long> TRUSTED = new ConcurrentHashMap<>(); // ip → expiry ms
    private static final Gson GSON = new Gson();
    /**
     * Set by tick when it grants or refreshes trust, and cleared only by a successful saveTrust.
     */
    private static boolean trustDirty;

    /**
     * Epoch ms until which automatic attack mode lasts. It is zero or in the past when attack mode
     * is off.
     */
    private static volatile long attackUntil;
    private static volatile boolean forcedAttack;
    private static volatile MinecraftServer server;

    private static volatile int blockedTotal, allowedTotal, blockedThisAttack;
    /**
     * Reset by check when a new attack starts, so tick sends the admin warning exactly once per
     * attack.
     */
    private static volatile boolean announcedAttack;
    /**
     * Attack state seen on the previous tick run. It is touched only by tick and is used to catch
     * the moment attack mode turns off.
     */
    private static boolean wasAttack;

    /**
     * Must run once at startup. It wires lifecycle, connection, tick and command callbacks into
     * the shared static state.
     */
    public static void init() {
        // Until this runs, check sees a null server and allows everything.
        ServerLifecycleEvents.SERVER_STARTED.register(s -> { server = s; loadTrust(s); });
        ServerLifecycleEvents.SERVER_STOPPING.register(Sonar::saveTrust);
        ServerLifecycleEvents.SERVER_STOPPED.register(s -> server = null);

        ServerPlayConnectionEvents.JOIN.register((h, sender, s) -> {
            String ip = ip(h.field_14140);
            // Creates the count at 1 or adds 1 to the existing count.
            ONLINE_IP.merge(ip, 1, Integer::sum);
            ONLINE_NAME_IP.put(h.field_14140.method_7334().getName().toLowerCase(), ip);
        });
        ServerPlayConnectionEvents.DISCONNECT.register((h, s) -> {
            String ip = ip(h.field_14140);
            // Returning null from computeIfPresent removes the entry, so a count of 1 disappears
            // instead of becoming 0.
            ONLINE_IP.computeIfPresent(ip, (k, v) -> v <= 1 ? null : v - 1);
            // The two-argument remove deletes only if the name still maps to this IP, so a late
            // disconnect cannot clear an entry written by a newer join from another address.
            ONLINE_NAME_IP.remove(h.field_14140.method_7334().getName().toLowerCase(), ip);
        });

        // Registered for every tick, but tick itself returns early except on every 20th tick.
        ServerTickEvents.END_SERVER_TICK.register(Sonar::tick);

        // Brigadier komutları.
        CommandRegistrationCallback.EVENT.register((d, reg, env) -> register(d));
    }

    /** Bir oyuncunun bağlantı IP'si (istemci adres nesnesinden). */
    private static String ip(class_3222 p) {
        return ip(p.field_13987.method_48107());
    }

    /** Bir bağlantı adresinden IP. */
    public static String ip(SocketAddress addr) {
        // An unresolved InetSocketAddress has a null getAddress, so it falls through to the string
        // form.
        if (addr instanceof InetSocketAddress i && i.getAddress() != null)
            return i.getAddress().getHostAddress();
        // String.valueOf gives the address's toString, or the text "null" for a null address.
        return String.valueOf(addr);
    }

    /**
     * The expiry must be strictly in the future. Expired entries stay in the map until saveTrust
     * prunes them.
     */
    public static boolean trusted(String ip) {
        Long u = TRUSTED.get(ip);
        return u != null && u > System.currentTimeMillis();
    }

    public static boolean attack() {
        return forcedAttack || System.currentTimeMillis() < attackUntil;
    }

    /**
     * Ön-giriş kontrolü. Reddedilirse mesajı döndürür, aksi halde null
     * (yalnızca ayrılmış sunucuda çalışır).
     */
    public static class_2561 check(SocketAddress addr, String name) {
        // Reads the volatile field once, so the null check and the later call use the same server.
        MinecraftServer s = server;
        // A null return means the login is allowed, so nothing is filtered before start or when
        // the check on s fails.
        if (s == null || !s.method_3816()) return null;
        String ip = ip(addr);
        // Loopback is treated as trusted. IPv6 loopback is matched in both its full and compressed
        // text forms.
        boolean local = ip.equals("127.0.0.1") || ip.equals("0:0:0:0:0:0:0:1") || ip.equals("::1");
        long now = System.currentTimeMillis();

        // Global giriş seli algılama → saldırı modu.
        synchronized (GLOBAL) {
            // The attempt is counted before any trust or block decision, so trusted and local
            // logins also feed flood detection.
            GLOBAL.addLast(now);
            while (!GLOBAL.isEmpty() && now - GLOBAL.peekFirst() > FLOOD_WINDOW) GLOBAL.pollFirst();
            // Example: if the 10th attempt arrives within 10 s of the oldest kept one and attack
            // mode is off, attack mode opens for 90 s from now.
            if (GLOBAL.size() >= FLOOD_COUNT && !attack()) {
                attackUntil = now + ATTACK_MS;
                // Starts fresh per-attack counters, so the end-of-attack report in tick covers
                // only this attack.
                blockedThisAttack = 0;
                announcedAttack = false;
                Daltevel.LOG.warn("[Sonar] Giriş seli algılandı ({} deneme / {} sn) — saldırı modu açıldı", GLOBAL.size(), FLOOD_WINDOW / 1000);
            } else if (GLOBAL.size() >= FLOOD_COUNT) {
                // Attack mode is already on, so each further flood-level attempt pushes the end
                // time out again. Attack mode therefore ends 90 s after the flood stops.
                attackUntil = now + ATTACK_MS;
            }
        }

        boolean trust = local || trusted(ip);

        // IP hız sınırı + blok (güvenilmeyen IP'ler için).
        if (!trust) {
            Long until = BLOCKED.get(ip);
            if (until != null) {
                // The remaining time is rounded up to whole seconds. For example, 1500 ms left
                // gives 1500/1000+1 = 2 s.
                if (now < until) return deny(ip, name, "engelli IP",
                        msg("Çok fazla bağlantı denemesi.", "Biraz bekleyip " + ((until - now) / 1000 + 1) + " sn sonra tekrar dene."));
                // An expired block is removed lazily here, and the IP falls back to normal rate
                // counting.
                BLOCKED.remove(ip);
            }
            Deque<Long> q = PER_IP.computeIfAbsent(ip, k -> new ArrayDeque<>());
            synchronized (q) {
                q.addLast(now);
                while (!q.isEmpty() && now - q.peekFirst() > 60_000) q.pollFirst();
                // Attempts older than 60 s are dropped first, so only the last minute counts. The
                // 13th attempt in that minute sets the block.
                if (q.size() > PER_IP_PER_MIN) {
                    BLOCKED.put(ip, now + BLOCK_MS);
                    // Clearing the history means the IP starts from zero once the block ends.
                    q.clear();
                    Daltevel.LOG.warn("[Sonar] {} çok sık bağlandı, {} sn engellendi", ip, BLOCK_MS / 1000);
                    return deny(ip, name, "çok sık deneme",
                            msg("Çok fazla bağlantı denemesi.", "2 dakika sonra tekrar dene."));
                }
            }
        }

        // İsim geçerliliği.
        if (name == null || !NAME.matcher(name).matches()) {
            // A null name is rejected here as well, before any map lookup uses it.
            return deny(ip, name, "geçersiz isim",
                    msg("Geçersiz oyuncu adı.", "İsim 3-16 karakter olmalı; sadece harf, rakam ve _ kullan."));
        }

        // Aynı isim başka IP'den zaten oyunda → ikinci oturumu engelle.
        String onlineIp = ONLINE_NAME_IP.get(name.toLowerCase());
        // A reconnect from the same IP passes this check, so players can take over their own
        // session from the same address.
        if (onlineIp != null && !onlineIp.equals(ip)) {
            return deny(ip, name, "isim zaten oyunda",
                    msg("Bu isimle şu an biri oyunda.", "Sen isen önce diğer oturumu kapat."));
        }

        // Güvenilmeyen IP başına çevrimiçi hesap sınırı.
        if (!trust && ONLINE_IP.getOrDefault(ip, 0) >= MAX_PER_IP && onlineIp == null) {
            // onlineIp == null exempts a name already online from this same IP. Example: with 4
            // players online from one untrusted IP, a 5th different name is refused, but one of
            // those 4 reconnecting is not.
            return deny(ip, name, "IP başına hesap sınırı",
                    msg("Bu bağlantıdan çok fazla oyuncu var.", "Aynı ağdan en fazla " + MAX_PER_IP + " kişi girebilir."));
        }

        // Aktif saldırı: yeni (kaydı olmayan) güvenilmeyen oyuncuları reddet.
        if (attack() && !trust && !known(name)) {
            // This is reached only after every other check has passed, so the account lookup runs
            // last.
            return deny(ip, name, "saldırı modu (yeni hesap)",
                    msg("Sunucu şu an korumada.", "Yeni oyuncular birkaç dakika sonra girebilir. Kayıtlı oyuncular etkilenmez."));
        }

        synchronized (Sonar.class) { allowedTotal++; }
        return null;
    }

    /**
     * Any exception counts as an unknown name, so during attack mode a failing lookup refuses the
     * login.
     */
    private static boolean known(String name) {
        try { return Accounts.get(name) != null; } catch (Exception e) { return false; }
    }

    /**
     * Counts every refusal. During attack mode refusals are only counted, with no log line each;
     * tick logs the total when the attack ends.
     */
    private static synchronized class_2561 deny(String ip, String name, String why, class_2561 msg) {
        blockedTotal++;
        if (attack()) blockedThisAttack++;
        else Daltevel.LOG.info("[Sonar] Reddedildi: {} ({}) — {}", name, ip, why);
        return msg;
    }

    /**
     * Builds the disconnect text as a styled header, a title line and a subtitle.
     */
    private static class_2561 msg(String title, String sub) {
        class_5250 t = class_2561.method_43470("◆ Daltevel Sonar\n\n")
                .method_27695(class_124.field_1076, class_124.field_1067);
        t.method_10852(class_2561.method_43470(title + "\n").method_27692(class_124.field_1068));
        t.method_10852(class_2561.method_43470(sub).method_27692(class_124.field_1080));
        return t;
    }

    /**
     * Runs the body once per 20 server ticks.
     */
    private static void tick(MinecraftServer s) {
        if (s.method_3780() % 20 != 0) return;

        boolean underAttack = attack();
        // announcedAttack keeps this to one message per attack.
        if (underAttack && !announcedAttack) {
            announcedAttack = true;
            admins(s, class_2561.method_43470("⚠ Sonar: giriş seli algılandı — saldırı modu açık (sadece kayıtlı oyuncular girebilir).")
                    .method_27692(class_124.field_1065));
        }
        // Fires only on the tick run where attack mode has just turned off.
        if (!underAttack && wasAttack) {
            Daltevel.LOG.warn("[Sonar] Saldırı modu kapandı — bu sürede {} bağlantı engellendi", blockedThisAttack);
            admins(s, class_2561.method_43470("✔ Sonar: saldırı modu kapandı. Engellenen bağlantı: " + blockedThisAttack)
                    .method_27692(class_124.field_1060));
        }
        wasAttack = underAttack;

        // Doğrulanmış oyuncular → IP güvenini uzat.
        long now = System.currentTimeMillis();
        for (class_3222 p : s.method_3760().method_14571()) {
            if (!ServerGuard.authed(p)) continue;
            String ip = ip(p);
            Long u = TRUSTED.get(ip);
            // u - now is the remaining trust time. Example: refreshed at T; at T+30 min it is 30
            // days minus 30 min, above the threshold, so it is skipped; after T+60 min it falls
            // below, and trust is renewed. Each online IP is rewritten at most about once an hour.
            if (u == null || u - now < TRUST_MS - 3_600_000L) { // yoksa ya da son yenilemeden 1 saat geçtiyse yenile
                if (u == null) Daltevel.LOG.info("[Sonar] {} güvenilir ağ oldu ({} giriş yaptı)", ip, p.method_7334().getName());
                TRUSTED.put(ip, now + TRUST_MS);
                // Granting trust also lifts any active block for that IP.
                BLOCKED.remove(ip); // güven bloğu geçersiz kılar
                trustDirty = true;
            }
        }

        // 1200 is a multiple of 20, so this still matches on runs that passed the early return.
        if (trustDirty && s.method_3780() % 1200 == 0) saveTrust(s); // ~dakikada kaydet

        if (s.method_3780() % 1200 == 0) { // eski durumu budama
            long now2 = System.currentTimeMillis();
            // Removes blocks whose end time has passed.
            BLOCKED.values().removeIf(u -> u < now2);
            PER_IP.entrySet().removeIf(e -> {
                synchronized (e.getValue()) {
                    // Drops IPs with no attempt in the last minute. It holds the deque's lock, as
                    // check does, while reading it.
                    return e.getValue().isEmpty() || now2 - e.getValue().peekLast() > 60_000;
                }
            });
        }
    }

    /**
     * Sends to players passing method_5687(3), the same level number that the sonar command
     * requires.
     */
    private static void admins(MinecraftServer s, class_2561 t) {
        for (class_3222 p : s.method_3760().method_14571()) {
            if (p.method_5687(3)) p.method_7353(t, false);
        }
    }

    /**
     * Without arguments it reports status. Subcommands force or clear attack mode, add or remove
     * trusted IPs, and lift a block.
     */
    private static void register(CommandDispatcher<class_2168> d) {
        d.register(class_2170.method_9247("sonar")
                .requires(src -> src.method_9259(3))
                .executes(c -> { // durum
                    class_2168 src = c.getSource();
                    // Whole seconds left of automatic attack mode, floored, and 0 once it has
                    // passed.
                    long left = Math.max(0, attackUntil - System.currentTimeMillis()) / 1000;
                    int recent;
                    // Copies the size while holding the same lock check uses.
                    synchronized (GLOBAL) { recent = GLOBAL.size(); }
                    src.method_9226(() -> class_2561.method_43470("◆ Daltevel Sonar").method_27695(class_124.field_1076, class_124.field_1067), false);
                    src.method_9226(() -> class_2561.method_43470(" Durum: ").method_27692(class_124.field_1080)
                            .method_10852(attack()
                                    ? class_2561.method_43470(forcedAttack ? "SALDIRI MODU (elle)" : "SALDIRI MODU (" + left + " sn)").method_27692(class_124.field_1061)
                                    : class_2561.method_43470("normal").method_27692(class_124.field_1060)), false);
                    src.method_9226(() -> class_2561.method_43470(" Son 10 sn deneme: " + recent + " · İzin verilen: " + allowedTotal + " · Engellenen: " + blockedTotal)
                            .method_27692(class_124.field_1080), false);
                    src.method_9226(() -> class_2561.method_43470(" Engelli IP: " + BLOCKED.size() + " · Güvenilir ağ: " + TRUSTED.size())
                            .method_27692(class_124.field_1080), false);
                    return 1;
                })
                .then(class_2170.method_9247("saldiri")
                        .then(class_2170.method_9247("ac").executes(c -> {
                            // Only the flag is set, and attackUntil is left untouched. Attack mode
                            // stays on until kapat clears it.
                            forcedAttack = true;
                            c.getSource().method_9226(() -> class_2561.method_43470("Sonar: saldırı modu elle açıldı — sadece kayıtlı oyuncular girebilir.").method_27692(class_124.field_1065), true);
                            return 1;
                        }))
                        .then(class_2170.method_9247("kapat").executes(c -> {
                            forcedAttack = false;
                            // Zeroing attackUntil also ends an automatic attack, not just a forced
                            // one.
                            attackUntil = 0;
                            c.getSource().method_9226(() -> class_2561.method_43470("Sonar: saldırı modu kapatıldı.").method_27692(class_124.field_1060), true);
                            return 1;
                        })))
                .then(class_2170.method_9247("guven").then(class_2170.method_9244("ip", StringArgumentType.greedyString())
                        .executes(c -> {
                            // greedyString takes the rest of the command line. After trimming, the
                            // text is stored as the key as given.
                            String ip = StringArgumentType.getString(c, "ip").trim();
                            TRUSTED.put(ip, System.currentTimeMillis() + TRUST_MS);
                            BLOCKED.remove(ip);
                            // Saves at once instead of waiting for the periodic save in tick.
                            if (server != null) saveTrust(server);
                            c.getSource().method_9226(() -> class_2561.method_43470("Sonar: " + ip + " güvenilir ağ (sınırsız giriş).").method_27692(class_124.field_1060), true);
                            return 1;
                        })))
                .then(class_2170.method_9247("guvenkaldir").then(class_2170.method_9244("ip", StringArgumentType.greedyString())
                        .executes(c -> {
                            String ip = StringArgumentType.getString(c, "ip").trim();
                            // The file is saved even when nothing was removed.
                            boolean had = TRUSTED.remove(ip) != null;
                            if (server != null) saveTrust(server);
                            c.getSource().method_9226(() -> class_2561.method_43470(had ? "Sonar: " + ip + " güven listesinden çıkarıldı." : "Sonar: " + ip + " listede yok.").method_27692(class_124.field_1054), true);
                            return 1;
                        })))
                .then(class_2170.method_9247("engelkaldir").then(class_2170.method_9244("ip", StringArgumentType.greedyString())
                        .executes(c -> {
                            // greedyString takes the rest of the command line, so IPv6 text is accepted.
                            String ip = StringArgumentType.getString(c, "ip").trim();
                            boolean had = BLOCKED.remove(ip) != null;
                            // Also clears the rate history, so the next attempt from this IP
                            // starts a new count.
                            PER_IP.remove(ip);
                            c.getSource().method_9226(() -> class_2561.method_43470(had ? "Sonar: " + ip + " engeli kaldırıldı." : "Sonar: " + ip + " engelli değil.").method_27692(class_124.field_1054), true);
                            return 1;
                        }))));
    }

    // ── Güven depolama (daltevel_sonar.json: ip → bitiş epoch ms) ──────
    private static Path trustFile(MinecraftServer s) {
        return s.method_27050(class_5218.field_24188).resolve("daltevel_sonar.json");
    }

    /**
     * Clears first, so a later start never keeps entries from the previous server.
     */
    private static void loadTrust(MinecraftServer s) {
        TRUSTED.clear();
        try {
            Path f = trustFile(s);
            if (!Files.exists(f)) return;
            // Values are read as Double and converted with longValue. Epoch millisecond values are
            // far below 2^53, so the conversion keeps them exact.
            Map<String, Double> m = GSON.fromJson(Files.readString(f), new TypeToken<Map<String, Double>>() {}.getType());
            if (m != null) m.forEach((k, v) -> TRUSTED.put(k, v.longValue()));
        } catch (Exception e) {
            // On failure TRUSTED keeps whatever was added before the error, possibly nothing.
            Daltevel.LOG.warn("[Sonar] güven listesi okunamadı", e);
            Daltevel.keepUnreadable(trustFile(s));
        }
    }

    /**
     * Prunes expired entries before writing, so the file holds only live trust. The HashMap copy
     * is a snapshot that Gson serializes.
     */
    private static void saveTrust(MinecraftServer s) {
        try {
            long now = System.currentTimeMillis();
            TRUSTED.values().removeIf(u -> u < now);
            Files.writeString(trustFile(s), GSON.toJson(new HashMap<>(TRUSTED)));
            // Cleared only after a successful write, so a failed save is retried at the next
            // minute mark if tick changes are pending.
            trustDirty = false;
        } catch (Exception e) {
            Daltevel.LOG.warn("[Sonar] güven listesi yazılamadı", e);
        }
    }
}
