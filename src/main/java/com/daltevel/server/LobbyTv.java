/*
 * Keeps one shared video clock for the lobby screen, persists it as JSON in the world directory,
 * builds the screen's block decor and pushes the state to clients. Playback time is never a
 * running counter: startMs and pausedAt together define position(), so each command only rewrites
 * those fields, then calls save() and broadcast(). Video preparation runs an external script on a
 * worker thread, and its last output line is applied back on the server thread. Clients get the
 * state on join, after each change and periodically while a video is loaded.
 */
package com.daltevel.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.daltevel.Daltevel;
import com.daltevel.net.DaltevelNet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2510;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Lobideki büyük ekran.
 *
 * Yetkili oyuncu bir video bağlantısı verir; videonun kaçta olduğunu bu sunucu
 * tutar ve oyunculara dağıtır.
 */
public final class LobbyTv {
    private LobbyTv() {}

    /**
     * The frame sits on this plane with the back wall at Z - 1; X1 and Y1 are themselves frame
     * blocks, so the open area is x -7..8, y 68..76, 16 by 9.
     */
    public static final int Z = -20;
    public static final int X0 = -7;
    public static final int X1 = 9;
    public static final int Y0 = 68;
    public static final int Y1 = 77;

    private static final String BASE = System.getProperty("daltevel.tv.base", "https://media.example/tv/");
    private static final String SCRIPT = System.getProperty("daltevel.tv.script", "/usr/local/bin/daltevel-tv");
    private static final Gson GSON = new Gson();

    private static Path file;
    /**
     * Empty means the screen is off; most commands and the periodic broadcast test this.
     */
    private static String id = "";
    private static String title = "";
    private static long startMs;   // videonun kaçta oynadığını hesaplamak için başlangıç saati
    /**
     * Because 0 means playing, every pause clamps to at least 1, so pausing at position 0 still
     * reads as paused.
     */
    private static long pausedAt;  // durdurulmuşsa durduğu konum (ms), değilse 0
    /**
     * Volatile because load() sets it on the command thread and the worker clears it in its
     * finally block; it allows one preparation at a time.
     */
    private static volatile boolean busy;

    // ───────────────────────── kayıt ─────────────────────────

    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(LobbyTv::started);
        ServerPlayConnectionEvents.JOIN.register((h, s, srv) -> srv.execute(() -> send(h.field_14140)));

        // Fires only when method_3780() is a multiple of 600 and a video is loaded; an empty id
        // stops these repeats.
        ServerTickEvents.END_SERVER_TICK.register(s -> {
            // Ekran açıksa ara sıra tekrar yolla; geç gelen istemciler de yakalasın.
            if (s.method_3780() % 600 == 0 && !id.isEmpty()) broadcast(s);
        });

        // The greedy argument takes the rest of the line, spaces included, as the link; bare /tv
        // reports status.
        CommandRegistrationCallback.EVENT.register((d, reg, env) -> d.register(
                class_2170.method_9247("tv")
                        .requires(src -> src.method_9259(2))
                        .executes(c -> status(c.getSource()))
                        .then(class_2170.method_9247("dur").executes(c -> pause(c.getSource())))
                        .then(class_2170.method_9247("devam").executes(c -> resume(c.getSource())))
                        .then(class_2170.method_9247("basa").executes(c -> restart(c.getSource())))
                        .then(class_2170.method_9247("kapat").executes(c -> off(c.getSource())))
                        .then(class_2170.method_9244("baglanti", StringArgumentType.greedyString())
                                .executes(c -> load(c.getSource(),
                                        StringArgumentType.getString(c, "baglanti"))))));
    }

    private static void started(MinecraftServer s) {
        file = s.method_27050(class_5218.field_24188).resolve("daltevel_tv.json");
        try {
            if (Files.exists(file)) {
                JsonObject o = GSON.fromJson(Files.readString(file), JsonObject.class);
                id = o.has("id") ? o.get("id").getAsString() : "";
                title = o.has("title") ? o.get("title").getAsString() : "";
                long pos = o.has("pos") ? o.get("pos").getAsLong() : 0L;
                boolean paused = o.has("paused") && o.get("paused").getAsBoolean();
                // Rebases the clock so position() returns the saved pos at once; downtime is not
                // counted. Example: pos 90000 gives startMs = now - 90000, so position() starts at
                // 90000.
                startMs = System.currentTimeMillis() - pos;
                // Missing keys fall back to an empty id, position 0 and playing.
                pausedAt = paused ? Math.max(1, pos) : 0;
            }
        } catch (Exception e) {
            Daltevel.LOG.warn("daltevel_tv.json okunamadı", e);
            Daltevel.keepUnreadable(file);
        }
        // Dekor yalnızca ServerGuard etkinken lobi dünyasına kurulur.
        if (ServerGuard.active()) {
            class_3218 w = s.method_3847(ServerGuard.LOBBY);
            if (w != null) {
                build(w);
            }
        }
    }

    private static void save() {
        if (file == null) return;
        try {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("title", title);
            o.addProperty("pos", position());
            o.addProperty("paused", pausedAt > 0);
            Files.writeString(file, GSON.toJson(o));
        } catch (Exception e) {
            Daltevel.LOG.warn("daltevel_tv.json yazılamadı", e);
        }
    }

    /** Videonun şu anki konumu (ms). */
    private static long position() {
        // While playing this is elapsed wall-clock time, so it advances without tick updates;
        // right after load() it is negative for three seconds because startMs lies ahead.
        return pausedAt > 0 ? pausedAt : System.currentTimeMillis() - startMs;
    }

    // ───────────────────────── dekor ─────────────────────────

    private static void put(class_3218 w, int x, int y, int z, class_2680 st) {
        w.method_8652(new class_2338(x, y, z), st, 2);
    }

    /**
     * Ekranı, çerçevesini ve çevresindeki zemini ve süsleri kurar.
     */
    private static void build(class_3218 w) {
        class_2680 air = class_2246.field_10124.method_9564();
        class_2680 back = class_2246.field_10458.method_9564();
        class_2680 rim = class_2246.field_23873.method_9564();
        class_2680 deepslate = class_2246.field_28892.method_9564();

        // ── Zemin ──
        int cx = 1;     // yatay merkez
        // d is the distance from (0.5, 0.5); dx is |x - 1| / 14, the horizontal offset scaled over
        // the band x -13..14: x = 1 gives 0, x = -13 gives exactly 1.0 and is kept, x = 14 gives
        // about 0.93.
        for (int x = -13; x <= 14; x++) {
            for (int z = -24; z <= -12; z++) {
                double d = Math.sqrt((x - 0.5) * (x - 0.5) + (z - 0.5) * (z - 0.5));
                // Yatay merkezden uzaklık, alanın yarı genişliğine göre (0..1).
                double dx = Math.abs((x + 0.5) - (cx + 0.5)) / 28.0 * 2.0;
                if (d <= 15.4 || dx > 1.0) continue;           // yalnızca dairenin dışı ve alanın içi
                // With dx > 0.86 the edge strip is x <= -12 or x >= 14, plus the back row z = -24.
                boolean edge = dx > 0.86 || z == -24;
                // Kenarda düz şerit, içeride satranç deseni.
                class_2680 top = edge ? class_2246.field_10426.method_9564()
                        : Math.floorMod(x + z, 2) == 0 ? class_2246.field_23874.method_9564()
                        : deepslate;
                put(w, x, 63, z, top);
                for (int y = 64; y <= 66; y++) {
                    // Ekran hizasından öne doğru üstü boşalt.
                    if (z >= Z) put(w, x, y, z, air);
                }
                // Temel ortada derin, kenarlara doğru sığ.
                int depth = (int) Math.max(1, (1.0 - dx) * 6.0);
                // Truncated max(1, (1 - dx) * 6): 6 layers at x = 1, 3 at x = 8, 1 at the band
                // ends; the bottom layer gets a different block.
                for (int dy = 1; dy <= depth; dy++) {
                    put(w, x, 63 - dy, z, dy == depth ? class_2246.field_27159.method_9564()
                            : class_2246.field_28888.method_9564());
                }
                // Dairenin hemen dışındaki şerit boş kalsın.
                if (d > 15.4 && d <= 16.5) {
                    put(w, x, 64, z, air);
                }
            }
        }
        // Ekranın önüne aralıklı bir sıra.
        for (int x = -9; x <= 10; x += 3) {
            // Places at x -9, -6, -3, 0, 3, 6, 9 on row z = -18, in front of the screen.
            put(w, x, 63, -18, class_2246.field_10174.method_9564());
        }

        // ── Gövde: arka duvar ve çerçeve, çerçevenin içi ekran için boş ──
        for (int x = X0 - 1; x <= X1; x++) {
            for (int y = Y0 - 1; y <= Y1; y++) {
                put(w, x, y, Z - 1, back);
                boolean rimBlock = x == X0 - 1 || x == X1 || y == Y0 - 1 || y == Y1;
                put(w, x, y, Z, rimBlock ? rim : air);
            }
        }
        // Çerçevenin alt kenarı.
        for (int x = X0; x < X1; x++) {
            // Overwrites the bottom rim row for x -7..8; the corner columns x -8 and 9 keep rim.
            put(w, x, Y0 - 1, Z, class_2246.field_10505.method_9564());
        }
        // Ekranın altındaki iki yan ayak.
        for (int y = Y0 - 4; y < Y0 - 1; y++) {
            for (int x : new int[]{ X0 - 1, X1 }) {
                put(w, x, y, Z, class_2246.field_23865.method_9564());
                put(w, x, y, Z - 1, back);
            }
        }
        // Ekranın üstünde desenli kiriş.
        for (int x = X0 - 1; x <= X1; x++) {
            // Alternates by the parity of x - (X0 - 1), so the pattern starts at x = -8; the row
            // above is cleared before the end caps go on.
            put(w, x, Y1 + 1, Z, ((x - (X0 - 1)) % 2) == 0
                    ? class_2246.field_10174.method_9564()
                    : class_2246.field_10286.method_9564());
            put(w, x, Y1 + 1, Z - 1, back);
            put(w, x, Y1 + 2, Z, air);
        }
        // Kirişin iki ucu.
        put(w, X0 - 1, Y1 + 2, Z, class_2246.field_10455.method_9564());
        put(w, X1, Y1 + 2, Z, class_2246.field_10455.method_9564());

        // ── Yanlarda iki kule ──
        for (int side : new int[]{ X0 - 4, X1 + 2 }) {
            for (int y = Y0 - 4; y <= Y1 + 1; y++) {
                for (int dx = 0; dx <= 1; dx++) {
                    for (int dz = -1; dz <= 0; dz++) {
                        // Rows repeat every 4 from y 64: on the front, offset 1 gets one block and
                        // offsets 0 and 2 another; offset 3 and the rear column get a third, then
                        // offset 3's front row is overwritten below.
                        boolean face = dz == 0 && ((y - (Y0 - 4)) % 4) != 3;
                        put(w, side + dx, y, Z + dz, face
                                ? (((y - (Y0 - 4)) % 4) == 1 ? class_2246.field_10179.method_9564()
                                        : class_2246.field_10458.method_9564())
                                : class_2246.field_23874.method_9564());
                    }
                }
                if (((y - (Y0 - 4)) % 4) == 3) {
                    put(w, side, y, Z, class_2246.field_10399.method_9564());
                    put(w, side + 1, y, Z, class_2246.field_10399.method_9564());
                }
            }
            // Kule başı.
            put(w, side, Y1 + 2, Z, class_2246.field_10174.method_9564());
            put(w, side + 1, Y1 + 2, Z, class_2246.field_10174.method_9564());
            put(w, side, Y1 + 3, Z, class_2246.field_10455.method_9564());
            put(w, side + 1, Y1 + 3, Z, class_2246.field_10455.method_9564());
        }

        // ── İki yay boyunca süs blokları ──
        for (double r : new double[]{ 9.5, 13.5 }) {
            // Points every 4 degrees from -60 to 60 on radius 9.5 and 13.5, x from sin and z from
            // cos around (0.5, 0.5). Example: r 9.5 at 12 degrees gives x = floor(0.5 + 1.98) = 2,
            // z = floor(0.5 + 9.29) = 9.
            for (int deg = -60; deg <= 60; deg += 4) {
                double a = Math.toRadians(deg);
                int x = (int) Math.floor(0.5 + Math.sin(a) * r);
                int z = (int) Math.floor(0.5 + Math.cos(a) * r);
                // Yayların ortası açık kalsın.
                if (Math.abs(deg) < 9) continue;
                class_2338 p = new class_2338(x, 64, z);
                // Placed only where the state passes method_26215 or already has this block, so
                // rerunning build re-sets the ornament without overwriting anything else.
                if (w.method_8320(p).method_26215() || w.method_8320(p).method_27852(class_2246.field_10616)) {
                    put(w, x, 64, z, class_2246.field_10616.method_9564()
                            .method_11657(class_2510.field_11571, class_2350.field_11035));
                }
            }
        }

        // ── Dış yay boyunca aralıklı süsler ──
        for (int deg = -56; deg <= 56; deg += 16) {
            double a = Math.toRadians(deg);
            int x = (int) Math.floor(0.5 + Math.sin(a) * 15.0);
            int z = (int) Math.floor(0.5 + Math.cos(a) * 15.0);
            if (w.method_8320(new class_2338(x, 64, z)).method_26215()) {
                put(w, x, 64, z, class_2246.field_16541.method_9564());
            }
        }
    }

    // ───────────────────────── dağıtım ─────────────────────────

    private static DaltevelNet.TvState state() {
        // The playing flag is false while paused or with no video loaded.
        return new DaltevelNet.TvState(BASE, id, position(), pausedAt == 0 && !id.isEmpty());
    }

    private static void send(class_3222 p) {
        if (ServerPlayNetworking.canSend(p, DaltevelNet.TvState.ID)) {
            ServerPlayNetworking.send(p, state());
        }
    }

    private static void broadcast(MinecraftServer s) {
        for (class_3222 p : s.method_3760().method_14571()) send(p);
    }

    // ───────────────────────── komutlar ─────────────────────────

    private static int msg(class_2168 src, String m, boolean ok) {
        src.method_9226(() -> class_2561.method_43470("[TV] ").method_27692(class_124.field_1076)
                .method_10852(class_2561.method_43470(m).method_27692(ok ? class_124.field_1080 : class_124.field_1061)), false);
        return ok ? 1 : 0;
    }

    private static int status(class_2168 src) {
        if (id.isEmpty()) return msg(src, "Ekran kapalı. Açmak için: /tv <video bağlantısı>", true);
        // Whole seconds split into minutes and zero-padded seconds: 125400 ms shows as 2:05.
        long sec = position() / 1000;
        return msg(src, "\"" + title + "\" · " + (pausedAt > 0 ? "durdu" : "oynuyor")
                + " · " + (sec / 60) + ":" + String.format("%02d", sec % 60)
                + "  (/tv dur · /tv devam · /tv basa · /tv kapat)", true);
    }

    private static int pause(class_2168 src) {
        if (id.isEmpty() || pausedAt > 0) return msg(src, "Oynayan bir şey yok.", false);
        // The clamp to 1 also covers pausing during the lead-in, where now - startMs is negative.
        pausedAt = Math.max(1, System.currentTimeMillis() - startMs);
        save();
        broadcast(src.method_9211());
        return msg(src, "Durduruldu.", true);
    }

    private static int resume(class_2168 src) {
        if (id.isEmpty() || pausedAt == 0) return msg(src, "Durdurulmuş bir şey yok.", false);
        // Continues from the paused point; pausedAt 45000 makes startMs = now - 45000.
        startMs = System.currentTimeMillis() - pausedAt;
        pausedAt = 0;
        save();
        broadcast(src.method_9211());
        return msg(src, "Devam ediyor.", true);
    }

    private static int restart(class_2168 src) {
        if (id.isEmpty()) return msg(src, "Ekran kapalı.", false);
        startMs = System.currentTimeMillis();
        pausedAt = 0;
        save();
        broadcast(src.method_9211());
        return msg(src, "Baştan başladı.", true);
    }

    private static int off(class_2168 src) {
        id = ""; title = ""; pausedAt = 0;
        save();
        broadcast(src.method_9211());
        return msg(src, "Ekran kapatıldı.", true);
    }

    private static int load(class_2168 src, String url) {
        url = url.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return msg(src, "Bağlantı http:// ya da https:// ile başlamalı.", false);
        }
        if (busy) return msg(src, "Başka bir video hazırlanıyor, biraz bekle.", false);
        if (!Files.isExecutable(Path.of(SCRIPT))) {
            return msg(src, "Bu sunucuda video hazırlayıcı yok.", false);
        }
        // Set on the command thread before the worker starts and cleared only in its finally, so
        // later loads are refused until the script ends.
        busy = true;
        MinecraftServer server = src.method_9211();
        String u = url;
        msg(src, "Video indiriliyor ve hazırlanıyor… (uzunluğuna göre 1-3 dakika)", true);
        Thread t = new Thread(() -> {
            String last = "";
            try {
                // Only standard output is read; the last non-blank line is the JSON result,
                // carrying ok, id, title or err. The error stream is discarded, so a full pipe
                // cannot block the script.
                Process pr = new ProcessBuilder(SCRIPT, u)
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                try (BufferedReader r = new BufferedReader(new InputStreamReader(
                        pr.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = r.readLine()) != null) if (!line.isBlank()) last = line;
                }
                // The exit code is not checked; success depends only on the ok field.
                pr.waitFor();
                // Empty output parses to null, reported below as an unknown error; a non-JSON line
                // throws and reaches the catch.
                JsonObject o = GSON.fromJson(last, JsonObject.class);
                // State fields change only inside server.execute, never on the worker thread.
                server.execute(() -> {
                    if (o != null && o.has("ok") && o.get("ok").getAsBoolean()) {
                        id = o.get("id").getAsString();
                        title = o.has("title") ? o.get("title").getAsString() : "Video";
                        // Oynatma üç saniye sonra başlar.
                        startMs = System.currentTimeMillis() + 3000;
                        pausedAt = 0;
                        save();
                        broadcast(server);
                        msg(src, "Hazır, lobide oynuyor: \"" + title + "\"", true);
                        Daltevel.LOG.info("[TV] {} oynatılıyor ({})", title, id);
                    } else {
                        msg(src, "Olmadı: " + (o != null && o.has("err")
                                ? o.get("err").getAsString() : "bilinmeyen hata"), false);
                    }
                });
            } catch (Exception e) {
                Daltevel.LOG.warn("[TV] video hazırlanamadı", e);
                server.execute(() -> msg(src, "Olmadı: " + e.getMessage(), false));
            } finally {
                busy = false;
            }
        }, "daltevel-tv");
        t.setDaemon(true);
        t.start();
        // Returns 1 once the worker starts; the outcome reaches the sender later through msg.
        return 1;
    }
}
