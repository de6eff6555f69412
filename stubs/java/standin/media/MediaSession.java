/* Stand-in of Windows PowerShell running Daltevel's media.ps1 (the bridge to Windows' media session), for running Daltevel here: in place of the script it plays a playlist from a folder and reports it as the script does. */
package standin.media;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Run as {@code MediaSession DIR [POWERSHELL ARGUMENTS...]} (the arguments, -File media.ps1 and
 * the rest, are left aside). DIR/liste.tsv has a track a line: title, artist, album, length in
 * seconds and, optionally, a cover PNG in DIR, tab-separated. The first track plays from the
 * start; the position moves in real time and the next track follows at the end of one. As
 * media.ps1 does, every 500 ms it writes the state as a JSON line when it changed
 * ({"ok":true,"title","artist","album","playing","pos","dur","updated","coverVer"}, pos in ms as
 * of updated, or {"ok":false} with no tracks), copies a track's cover to %TEMP%\daltevel_cover.png
 * (TEMP, else the temp folder) and counts coverVer up, and obeys the lines play (play or pause),
 * next, prev and quit on standard input.
 */
public final class MediaSession {
    private record Track(String title, String artist, String album, long dur, Path cover) {}

    private MediaSession() {
    }

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args[0]);
        List<Track> tracks = new ArrayList<>();
        for (String line : Files.readAllLines(dir.resolve("liste.tsv"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f.length >= 4) tracks.add(new Track(f[0], f[1], f[2], Long.parseLong(f[3].trim()) * 1000, f.length > 4 ? dir.resolve(f[4].trim()) : null));
        }
        Path coverPath = Path.of(System.getenv().getOrDefault("TEMP", System.getProperty("java.io.tmpdir")), "daltevel_cover.png");
        BlockingQueue<String> commands = new LinkedBlockingQueue<>();
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = in.readLine()) != null; ) commands.add(l.trim());
            } catch (java.io.IOException ignored) {
                // the game went away
            }
            commands.add("quit");
        });
        input.setDaemon(true);
        input.start();
        int index = 0, coverFor = -1, coverVer = 0;
        boolean playing = true;
        long pos = 0, since = System.currentTimeMillis();
        String last = "";
        while (true) {
            String cmd = commands.poll(500, TimeUnit.MILLISECONDS);
            long now = System.currentTimeMillis();
            long at = pos + (playing ? now - since : 0);
            if ("quit".equals(cmd)) return;
            String line = "{\"ok\":false}";
            if (!tracks.isEmpty()) {
                boolean play = "play".equals(cmd);
                boolean move = !play && ("next".equals(cmd) || "prev".equals(cmd) || tracks.get(index).dur() > 0 && at >= tracks.get(index).dur());
                if (play) playing = !playing;
                if (move) index = (index + ("prev".equals(cmd) ? tracks.size() - 1 : 1)) % tracks.size();
                if (play || move) {
                    pos = move ? 0 : at;
                    since = now;
                }
                Track t = tracks.get(index);
                if (index != coverFor) {
                    coverFor = index;
                    if (t.cover() != null && Files.isRegularFile(t.cover())) {
                        Files.copy(t.cover(), coverPath, StandardCopyOption.REPLACE_EXISTING);
                        coverVer++;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("ok", true);
                o.addProperty("title", t.title());
                o.addProperty("artist", t.artist());
                o.addProperty("album", t.album());
                o.addProperty("playing", playing);
                o.addProperty("pos", pos);
                o.addProperty("dur", t.dur());
                o.addProperty("updated", since);
                o.addProperty("coverVer", coverVer);
                line = o.toString();
            }
            if (!line.equals(last)) {
                last = line;
                System.out.println(line);
                System.out.flush();
            }
        }
    }
}
