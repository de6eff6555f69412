/*
 * Loads time-stamped lyrics for the current track and answers which line is active at a playback
 * position. onTrack resets the state and prefers a local .lrc file under the config directory.
 * Otherwise it sets LOADING and starts fetch in the background, which tries an exact lookup, then
 * a cleaned title, then two free-text searches. Results are written under the class lock and only
 * if generation still matches the job's number, so a late reply for an old track is discarded.
 * Readers take the volatile lines list, which is always sorted and immutable.
 */
package com.daltevel.client.lyrics;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.daltevel.Daltevel;
import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.media.MediaController;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Senkronize söz motoru. Kaynaklar:
 *  • Yerel .lrc dosyası — varsa öncelik
 *  • LRCLIB (https://lrclib.net) — synced + plain
 * İndirme arka planda; sonuç yazımı senkronize.
 */
@Environment(EnvType.CLIENT)
public final class LyricsManager {

    @Environment(EnvType.CLIENT)
    public enum Status { NONE, LOADING, SYNCED, PLAIN, NOT_FOUND, LOCAL }

    @Environment(EnvType.CLIENT)
    public record Line(long time, String text) {}

    private static final String API = System.getProperty("daltevel.lrclib.url", "https://lrclib.net/api");
    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(8)).build();
    /**
     * Matches [m:ss], [mm:ss.f], [mm:ss.ff] or [mm:ss:fff]: up to three minute digits, up to two
     * second digits, and an optional fraction of up to three digits after '.' or ':'.
     */
    private static final Pattern TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    /**
     * Always replaced as a whole with a list from parse, so a reader never sees a half-built list.
     */
    private static volatile List<Line> lines = List.of();
    private static volatile Status status = Status.NONE;
    private static volatile String artist = "";
    private static volatile String title = "";
    private static volatile long duration = 0;
    /**
     * Read and changed only while holding the class lock (onTrack, saveLocal, and fetch's
     * synchronized blocks); each new load or save increments it.
     */
    private static int generation = 0; // Eski iş sonuçlarını (eşzamanlılık) yok saymak için

    private LyricsManager() {}

    public static List<Line> lines() { return lines; }
    public static Status status() { return status; }
    public static String artist() { return artist; }
    public static String title() { return title; }
    public static boolean synced() { return status == Status.SYNCED || status == Status.LOCAL; }

    /** Şu anki konum (medya konumu + kullanıcı offset'i). */
    public static long now() { return MediaController.position() + ClientConfig.get().lyrics.offsetMs; }

    /** Verilen konum için aktif satırın indeksi (-1 = henüz başlamadı). */
    public static int indexAt(long t) {
        // Copied once so a concurrent replacement cannot change the list during the search.
        List<Line> l = lines;
        int lo = 0, hi = l.size() - 1, ans = -1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            // Finds the last line whose time is at or before t; for times 0, 5000 and 9000, t=6000
            // gives 1, and a negative t gives -1.
            if (l.get(mid).time() <= t) { ans = mid; lo = mid + 1; } else hi = mid - 1;
        }
        return ans;
    }

    public static synchronized void onTrack(String newArtist, String newTitle, long durMs) {
        artist = newArtist == null ? "" : newArtist;
        title = newTitle == null ? "" : newTitle;
        duration = durMs;
        lines = List.of();
        // The job number captured here is what fetch compares against later to decide whether its
        // result still applies.
        final int gen = ++generation;

        // 1) Yerel dosya
        Path local = localFile(artist, title);
        // A local file wins over the network; if reading it fails, loading falls through to the
        // online lookup.
        if (Files.exists(local)) {
            try {
                String text = Files.readString(local, StandardCharsets.UTF_8);
                lines = parse(text, durMs);
                status = Status.LOCAL;
                return;
            } catch (Exception e) { Daltevel.LOG.warn("Yerel söz dosyası okunamadı: {}", local); }
        }

        status = Status.LOADING;
        // Runs on the common pool with the already null-normalised artist and title.
        CompletableFuture.runAsync(() -> fetch(gen, artist, title, durMs));
    }

    /** Mevcut parçayı yeniden yükler (yerel dosya varsa ondan, yoksa LRCLIB'den). */
    public static void reload() { onTrack(artist, title, duration); }

    public static void redownload() {
        // Removing the local file makes the following reload go to the network.
        try { Files.deleteIfExists(localFile(artist, title)); } catch (Exception ignored) {}
        reload();
    }

    private static void fetch(int gen, String a, String t, long durMs) {
        try {
            JsonObject best = get(a, t, durMs);
            String cleanTitle = cleanTitle(t);
            // The cleaned title is retried only when cleaning actually changed it.
            if (best == null && !cleanTitle.equals(t)) best = get(a, cleanTitle, durMs);
            if (best == null) best = search(a + " " + cleanTitle);
            if (best == null) best = search(cleanTitle);

            synchronized (LyricsManager.class) {
                // A newer onTrack or saveLocal has bumped generation, so this result is discarded.
                if (gen != generation) return; // Şarkı değişti, eski sonucu at
                if (best == null) { status = Status.NOT_FOUND; return; }
                String synced = str(best, "syncedLyrics");
                String plain = str(best, "plainLyrics");
                // Synced lyrics are preferred; plain lyrics get spread-out times from parse.
                if (!synced.isBlank()) { lines = parse(synced, durMs); status = Status.SYNCED; }
                else if (!plain.isBlank()) { lines = parse(plain, durMs); status = Status.PLAIN; }
                else status = Status.NOT_FOUND;
            }
        } catch (Exception e) {
            Daltevel.LOG.debug("Söz indirilemedi", e);
            // A failed request becomes NOT_FOUND only for the current job, never for a newer one.
            synchronized (LyricsManager.class) { if (gen == generation) status = Status.NOT_FOUND; }
        }
    }

    private static String cleanTitle(String t) {
        // Drops bracketed parts mentioning feat, version, live, edit, mix or remaster, and a
        // trailing " - Remaster..." suffix; for example, "Song (feat. X) - Remastered" becomes
        // "Song".
        return t.replaceAll("(?i)\\s*[(\\[].*?(feat|ft\\.|remaster|version|live|edit|mix).*?[)\\]]", "")
                .replaceAll("(?i)\\s+-\\s+(\\d{4}\\s+)?remaster.*$", "")
                .trim();
    }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    private static HttpResponse<String> call(String url) throws Exception {
        HttpRequest req = HttpRequest.newBuilder(URI.create(url))
                .timeout(Duration.ofSeconds(10))
                .header("User-Agent", "Daltevel-Minecraft-Mod/1.0")
                .GET().build();
        return HTTP.send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
    }

    private static JsonObject get(String a, String t, long durMs) throws Exception {
        String url = API + "/get?artist_name=" + enc(a)
                + "&track_name=" + enc(t)
                + (durMs > 0 ? "&duration=" + Math.round(durMs / 1000.0) : "");
        HttpResponse<String> resp = call(url);
        // Any non-200 reply counts as no match rather than an error, so fetch moves on to the next
        // query.
        if (resp.statusCode() != 200) return null;
        JsonElement el = JsonParser.parseString(resp.body());
        return el.isJsonObject() ? el.getAsJsonObject() : null;
    }

    private static JsonObject search(String q) throws Exception {
        HttpResponse<String> resp = call(API + "/search?q=" + enc(q));
        if (resp.statusCode() != 200) return null;
        JsonElement el = JsonParser.parseString(resp.body());
        if (!el.isJsonArray()) return null;
        JsonArray arr = el.getAsJsonArray();
        JsonObject firstPlain = null;
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            // Returns the first synced result straight away; otherwise it falls back to the first
            // result with plain lyrics.
            if (!str(o, "syncedLyrics").isBlank()) return o; // İlk senkronlu sonucu al
            if (firstPlain == null && !str(o, "plainLyrics").isBlank()) firstPlain = o;
        }
        return firstPlain;
    }

    private static String str(JsonObject o, String key) {
        // A missing key or a JSON null both give "", which callers test with isBlank.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ── LRC ayrıştırıcı ─────────────────────────────────────────────────

    public static List<Line> parse(String text, long durMs) {
        List<Line> out = new ArrayList<>();
        List<String> untimed = new ArrayList<>();
        // Carriage returns are removed so CRLF files split cleanly.
        for (String raw : text.replace("\r", "").split("\n")) {
            Matcher m = TAG.matcher(raw);
            List<Long> times = new ArrayList<>();
            int end = 0;
            // Only tags that follow one another from the start of the line count, so
            // "[00:12.50][01:02.00] hi" produces two lines with the same text.
            while (m.find() && m.start() == end) {
                long min = Long.parseLong(m.group(1));
                long sec = Long.parseLong(m.group(2));
                String frac = m.group(3);
                long ms = 0;
                // The fraction is scaled by its length, so .5, .50 and .500 all mean 500 ms;
                // [01:02.5] gives 62500.
                if (frac != null) { ms = Long.parseLong(frac); if (frac.length() == 1) ms *= 100; else if (frac.length() == 2) ms *= 10; }
                times.add(min * 60000 + sec * 1000 + ms);
                end = m.end();
            }
            String rest = raw.substring(end).trim();
            if (times.isEmpty()) {
                // Lines like [ar:Name] and empty lines are skipped; any other untimed text is kept
                // as plain lyrics.
                if (!raw.matches("^\\[[a-zA-Z]+:.*]$") && !rest.isEmpty()) untimed.add(rest);
            } else {
                for (long tm : times) out.add(new Line(tm, rest));
            }
        }
        // Zamansız sözleri (plain) şarkı süresine eşit dağıt — yaklaşık senkron
        if (out.isEmpty() && !untimed.isEmpty()) {
            // Plain lyrics are spread evenly over the track: with 3 lines and 200000 ms,
            // step=50000 and the times are 25000, 75000 and 125000; each step is at least 1500 ms.
            long total = durMs > 0 ? durMs : untimed.size() * 3500L;
            long step = Math.max(1500, total / (untimed.size() + 1));
            for (int i = 0; i < untimed.size(); i++)
                out.add(new Line(step / 2 + i * step, untimed.get(i)));
        }
        // indexAt relies on this order; the sort is stable, so lines with equal times keep their
        // file order.
        out.sort((a, b) -> Long.compare(a.time(), b.time()));
        return List.copyOf(out);
    }

    public static String toLrc(List<Line> list) {
        StringBuilder sb = new StringBuilder();
        for (Line l : list) {
            // Negative times are clamped to zero, and milliseconds are cut to hundredths, so 62500
            // becomes [01:02.50].
            long t = Math.max(0, l.time());
            sb.append(String.format("[%02d:%02d.%02d] %s%n",
                    t / 60000, t / 1000 % 60, t % 1000 / 10, l.text()));
        }
        return sb.toString();
    }

    public static String currentAsLrc() { return toLrc(lines); }

    /** Sözleri yerel dosyaya kaydedip uygular. */
    public static synchronized void saveLocal(String lrcText) {
        try {
            Path file = localFile(artist, title);
            Files.createDirectories(file.getParent());
            Files.writeString(file, lrcText, StandardCharsets.UTF_8);
            lines = parse(lrcText, duration);
            status = Status.LOCAL;
            // Bumping generation makes any fetch still in flight discard its result, so the saved
            // lyrics are not overwritten.
            generation++;
        } catch (Exception e) {
            Daltevel.LOG.warn("Sözler kaydedilemedi", e);
        }
    }

    public static Path localFile(String a, String t) {
        // Characters not allowed in file names become '_'; the name is cut to 120 characters, and
        // when both parts are empty the trimmed "-" falls back to a fixed name.
        String name = (a + " - " + t).replaceAll("[\\\\/:*?\"<>|]", "_").trim();
        if (name.length() > 120) name = name.substring(0, 120);
        if (name.isBlank() || name.equals("-")) name = "bilinmeyen";
        return ClientConfig.dir().resolve("lyrics").resolve(name + ".lrc");
    }
}
