/*
 * Reads the system media session through a PowerShell script run as a child process, and exposes
 * the last reported track as an immutable State snapshot. tick drives everything. It launches the
 * bridge and relaunches it with a growing back-off, detects track changes by artist and title, and
 * reloads the cover texture when coverVer changes. A daemon reader thread parses each JSON line
 * from the bridge's stdout and swaps in a new state. Commands go the other way as lines written to
 * the bridge's stdin. tick calls shutdown as soon as the platform check or the music config switch
 * turns off.
 */
package com.daltevel.client.media;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.daltevel.Daltevel;
import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.hud.Notices;
import com.daltevel.client.lyrics.LyricsManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Sistem geneli medya oynatma durumu — yalnızca Windows; PowerShell köprüsüyle okunur.
 * Çalma konumu {@code pos + (now - updated)} ile tahmin edilir.
 */
@Environment(EnvType.CLIENT)
public final class MediaController {

    /**
     * One parsed bridge report. position() treats pos, dur and updated as milliseconds, because it
     * adds the time elapsed since updated. coverVer counts covers written to coverPath, and any
     * value of 0 or less means there is no cover.
     */
    @Environment(EnvType.CLIENT)
    public record State(boolean ok, String title, String artist, String album, boolean playing,
                        long pos, long dur, long updated, int coverVer) {
        /**
         * Shared value for "nothing known". Because ok is false, position() returns 0 and tick
         * skips track handling, and its coverVer of 0 makes tick clear any loaded cover.
         */
        public static final State NONE = new State(false, "", "", "", false, 0, 0, 0, 0);

        /**
         * tick compares this key to detect a new track, so replaying a song with the same artist
         * and title triggers no lyrics reload or notice.
         */
        public String key() {
            return artist + "|" + title;
        }
    }

    /**
     * Every cover is registered under this same identifier, so there is only ever one cover
     * texture id.
     */
    public static final class_2960 COVER_ID = Daltevel.id("dynamic/cover");

    /**
     * Volatile because the reader thread writes it and the game thread reads it. It is always
     * replaced whole, so a reader never sees fields from two different reports.
     */
    private static volatile State state = State.NONE;
    /**
     * Set by start and cleared by shutdown; tick treats a null or dead process as a reason to
     * relaunch.
     */
    private static Process process;
    private static BufferedWriter stdin;
    /**
     * Earliest wall-clock time at which tick may launch the bridge again.
     */
    private static long nextStartAt = 0L;
    /**
     * Consecutive failed launches; drives the relaunch delay and is reset to 0 by a successful
     * start.
     */
    private static int failures = 0;
    /**
     * Last coverVer that tick acted on, so the image file is read only when the version changes.
     */
    private static int loadedCoverVer = 0;
    private static boolean hasCover = false;
    /**
     * Key of the last announced track.
     */
    private static String lastKey = "";
    /**
     * Set on each start; loadCover reads the cover image from this path.
     */
    private static Path coverPath;
    // İyimser oynat durumu: tuşa basınca köprü yeni durumu bildirene kadar arayüz kısa bir süre
    // girilen değeri gösterir.
    private static long optimisticUntil = 0L;
    /**
     * Only meaningful while the current time is before optimisticUntil.
     */
    private static boolean optimisticPlaying;

    private MediaController() {
    }

    /**
     * Checked on every tick; when it is false, tick shuts down a running bridge and does nothing
     * else.
     */
    public static boolean supported() {
        return class_156.method_668() == class_156.class_158.field_1133; // WINDOWS
    }

    public static State state() {
        return state;
    }

    /** Oynuyor mu: iyimser süre içindeyse o değer, değilse köprünün durumu. */
    public static boolean isPlaying() {
        // During the window after a key press, the guessed value wins even if a bridge report has
        // already arrived.
        if (System.currentTimeMillis() < optimisticUntil) return optimisticPlaying;
        return state.playing();
    }

    /**
     * Extrapolates playback position. Example: pos 30000 with updated 1000 ms ago while playing
     * gives 31000, capped at dur; when paused, pos is returned unchanged.
     */
    public static long position() {
        State s = state;
        if (!s.ok()) return 0;
        long p = s.pos();
        // num() yields 0 for a missing timestamp, so a report without one is not advanced by
        // wall-clock time.
        if (s.playing() && s.updated() > 0) p += System.currentTimeMillis() - s.updated();
        // A dur of 0 means the length is unknown, so the position is not capped.
        if (s.dur() > 0) p = Math.min(p, s.dur());
        return Math.max(0, p);
    }

    public static boolean hasCover() {
        return hasCover;
    }

    // ---- Oynatma denetimi (stdin üzerinden köprüye) ----

    /** Oynat ↔ duraklat; arayüz için durum kısa süre iyimser tutulur. */
    public static void playPause() {
        // Toggles against what the UI currently shows, so a second press inside the window flips
        // it back.
        optimisticPlaying = !isPlaying();
        optimisticUntil = System.currentTimeMillis() + 1500;
        send("play");
    }

    public static void next() {
        send("next");
    }

    public static void previous() {
        send("prev");
    }

    /**
     * Synchronized so command lines from different callers cannot interleave. Does nothing while
     * no bridge is running, and a failed write is only logged.
     */
    private static synchronized void send(String cmd) {
        if (stdin == null) return;
        try {
            stdin.write(cmd);
            stdin.newLine();
            stdin.flush();
        } catch (IOException e) {
            Daltevel.LOG.debug("Medya komutu gönderilemedi", e);
        }
    }

    // ---- Yaşam döngüsü ----

    public static void tick(class_310 client) {
        if (!supported() || !ClientConfig.get().music.enabled) {
            if (process != null) shutdown();
            return;
        }
        // Covers both a first launch and a bridge that has exited; the nextStartAt gate keeps
        // relaunches to the back-off schedule.
        if ((process == null || !process.isAlive()) && System.currentTimeMillis() >= nextStartAt) {
            start();
        }
        State s = state;
        // A titleless report still updates lastKey but sends nothing to lyrics or notices.
        if (s.ok() && !s.key().equals(lastKey)) {
            lastKey = s.key();
            if (!s.title().isEmpty()) {
                LyricsManager.onTrack(s.artist(), s.title(), s.dur());
                // The notice is shown only when client.field_1724 is set.
                if (ClientConfig.get().music.notify && client.field_1724 != null) {
                    Notices.push("♫ " + s.title(), s.artist(), 0xFF22D3EE);
                }
            }
        }
        // Also triggers when the state falls back to a coverVer of 0, which clears hasCover.
        if (s.coverVer() != loadedCoverVer) {
            loadedCoverVer = s.coverVer();
            loadCover(client);
        }
    }

    private static void loadCover(class_310 client) {
        if (loadedCoverVer <= 0 || coverPath == null) {
            hasCover = false;
            return;
        }
        // Any read or decode failure just leaves hasCover false.
        try (InputStream in = Files.newInputStream(coverPath)) {
            class_1011 img = class_1011.method_4309(in);
            client.method_1531().method_4616(COVER_ID, new class_1043(img));
            hasCover = true;
        } catch (Exception e) {
            hasCover = false;
        }
    }

    /**
     * Copies the bundled script to a daltevel folder under java.io.tmpdir on every start,
     * overwriting any earlier copy. Throws if the resource is absent, and start then counts that
     * as a failed launch.
     */
    private static Path extractScript() throws IOException {
        Path dir = Path.of(System.getProperty("java.io.tmpdir"), "daltevel");
        Files.createDirectories(dir);
        Path script = dir.resolve("media.ps1");
        try (InputStream in = MediaController.class.getResourceAsStream("/assets/daltevel/scripts/media.ps1")) {
            if (in == null) throw new FileNotFoundException("media.ps1 bulunamadı");
            byte[] body = in.readAllBytes();
            try (OutputStream out = Files.newOutputStream(script)) {
                // Windows PowerShell reads a script with this marker as UTF-8 rather than the
                // local code page.
                out.write(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}); // UTF-8 BOM
                out.write(body);
            }
        }
        return script;
    }

    private static void start() {
        closeStdin();
        try {
            Path script = extractScript();
            // Uses the TEMP environment variable, falling back to java.io.tmpdir when it is unset.
            coverPath = Path.of(System.getenv().getOrDefault("TEMP", System.getProperty("java.io.tmpdir")),
                    "daltevel_cover.png");
            ProcessBuilder pb = new ProcessBuilder("powershell.exe", "-NoProfile", "-NonInteractive",
                    "-ExecutionPolicy", "Bypass", "-WindowStyle", "Hidden", "-File", script.toString());
            // The bridge's stderr is never read, so discarding it stops a full pipe from blocking
            // the process.
            pb.redirectError(ProcessBuilder.Redirect.DISCARD);
            process = pb.start();
            stdin = new BufferedWriter(new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8));
            // The reader keeps its own reference, so it stays tied to this process even after the
            // field is reassigned.
            Process proc = process;
            Thread reader = new Thread(() -> readLoop(proc), "Daltevel-Media");
            // Daemon, so the reader thread never keeps the JVM running at exit.
            reader.setDaemon(true);
            reader.start();
            failures = 0;
        } catch (Exception e) {
            failures++;
            Daltevel.LOG.warn("Medya köprüsü başlatılamadı: {}", e.toString());
            process = null;
        }
        // Runs after both success and failure. Example: after a success there is 5 s until a
        // relaunch is allowed, after 3 failures 20 s, and from 11 failures onward the delay is
        // capped at 60 s.
        nextStartAt = System.currentTimeMillis() + Math.min(60000L, 5000L * (1 + failures));
    }

    private static void readLoop(Process proc) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(proc.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                // Lines that do not start with a brace are skipped.
                if (!line.startsWith("{")) continue;
                try {
                    JsonObject o = JsonParser.parseString(line).getAsJsonObject();
                    // A report whose ok field is false or missing resets the state to NONE.
                    if (o.has("ok") && o.get("ok").getAsBoolean()) {
                        state = new State(true, str(o, "title"), str(o, "artist"), str(o, "album"),
                                o.has("playing") && o.get("playing").getAsBoolean(),
                                (long) num(o, "pos"), (long) num(o, "dur"),
                                (long) num(o, "updated"), (int) num(o, "coverVer"));
                    } else {
                        state = State.NONE;
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (IOException ignored) {
        }
        // When the stream ends or fails, the bridge is gone, so the state is cleared.
        state = State.NONE;
    }

    /**
     * Missing or null keys read as an empty string.
     */
    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /**
     * Missing, null or non-numeric values read as 0, which the callers treat as "unknown".
     */
    private static double num(JsonObject o, String k) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Asks the bridge to quit before destroying it and drops the writer, so later send calls do
     * nothing.
     */
    public static void shutdown() {
        send("quit");
        if (process != null) {
            process.destroy();
            process = null;
        }
        closeStdin();
        state = State.NONE;
    }

    private static synchronized void closeStdin() {
        if (stdin == null) return;
        try {
            stdin.close();
        } catch (IOException ignored) {
        }
        stdin = null;
    }
}
