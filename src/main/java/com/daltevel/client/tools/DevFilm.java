/*
 * Runs a scripted camera recording. register loads the script lines, tick runs them one per client
 * tick and starts a take on shot or look lines, and frame runs after each world render to save the
 * rendered image and move the player to the next point. While a take is active (frame >= 0), tick
 * only holds the warm-up pose, so the script does not advance until frame resets frame to -1 after
 * the last image. pos and rot give the path position and heading from a 0..1 progress value that
 * pose derives from the frame index. PNG writes run on the IO pool, and QUEUE permits bound how
 * many can be pending.
 */
package com.daltevel.client.tools;

import com.daltevel.Daltevel;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1011;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3532;
import net.minecraft.class_746;

/**
 * Geliştirici çekim aracı: {@code -Ddaltevel.film} ile verilen senaryo dosyasını satır satır
 * yürütür ve kamera yolu boyunca her kareyi {@code film/<ad>/} altına PNG olarak kaydeder.
 *
 * <p>Satırlar: {@code cmd <komut>} komut gönderir, {@code wait <tik>} bekler,
 * {@code waitfile <dosya>} dosya oluşana dek bekleyip içindeki {@code x y z [a b c]}
 * değerlerini okur, {@code shot <ad> <kare> <boyut> x y z yaw pitch ; x y z yaw pitch ; ...}
 * anahtar noktalar arasında gezer, {@code look <ad> <kare> <boyut> x y z ; x y z ; ...} ise
 * ilk noktaya bakarak kalan noktalar arasında gezer. Konum Catmull-Rom eğrisiyle bulunur.
 * Sayılar yerine {@code @x @y @z @a @b @c} (isteğe bağlı ekle, ör. {@code @y+2}) yazılabilir.
 */
@Environment(EnvType.CLIENT)
public final class DevFilm {
    private DevFilm() {
    }

    /**
     * Script lines, with blank lines and lines starting with # already dropped; line is the index
     * of the next one to run.
     */
    private static final List<String> LINES = new ArrayList<>();
    private static int line;
    /**
     * Used twice: first it counts up to 100 ticks before the script starts, then it is reset to 0
     * and reused as the countdown set by wait lines.
     */
    private static int wait;
    /**
     * Index of the next image to capture; -1 means no take is running, and only in that state does
     * tick read further lines.
     */
    private static int frame = -1;
    private static int frames;
    private static int warm;
    private static String name;
    /**
     * Path points: in shot mode each holds x y z yaw pitch, in look mode only x y z, because rot
     * never reads the angle slots while lookAt is set.
     */
    private static List<double[]> keys;
    private static class_243 lookAt;
    private static boolean started;
    private static boolean poseReady;
    // Kareleri diske yazan üç iş parçacığı.
    private static final java.util.concurrent.ExecutorService IO =
        java.util.concurrent.Executors.newFixedThreadPool(3, r -> {
            Thread t = new Thread(r, "daltevel-film");
            t.setDaemon(true);
            return t;
        });
    // Yazılmayı bekleyen kare sayısını 12 ile sınırlar.
    private static final java.util.concurrent.Semaphore QUEUE = new java.util.concurrent.Semaphore(12);
    private static java.nio.file.Path out;
    private static double TX, TY, TZ, UX, UY, UZ;
    private static String waitFile;

    /** Bir sayı okur; "@" ile başlayanlar hedef değerlerine göredir (ör. "@y+2"). */
    private static double num(String s) {
        // Example: with TY = 64, "@y+2" gives 64 + 2 = 66 and "@y" alone gives 64; plain tokens
        // are parsed as doubles.
        if (!s.startsWith("@")) return Double.parseDouble(s);
        return switch (s.charAt(1)) {
            case 'x' -> TX;
            case 'y' -> TY;
            case 'z' -> TZ;
            case 'a' -> UX;
            case 'b' -> UY;
            case 'c' -> UZ;
            default -> TZ;
        } + (s.length() > 2 ? Double.parseDouble(s.substring(2).replace("+", "")) : 0);
    }

    public static void register() {
        String path = System.getProperty("daltevel.film", "");
        // Without the daltevel.film property, or when the file cannot be read, no handlers are
        // registered and nothing else in this class runs.
        if (path.isEmpty()) return;
        try {
            for (String s : java.nio.file.Files.readAllLines(java.nio.file.Path.of(path)))
                if (!s.isBlank() && !s.startsWith("#")) LINES.add(s.trim());
        } catch (Exception e) {
            return;
        }
        ClientTickEvents.END_CLIENT_TICK.register(DevFilm::tick);
        // Capture is tied to world render passes, not ticks, so one image is taken per rendered
        // frame once poseReady is set.
        WorldRenderEvents.LAST.register(ctx -> frame());
    }

    private static void log(String s) {
        Daltevel.LOG.info("[film] {}", s);
    }

    private static void tick(class_310 mc) {
        class_746 p = mc.field_1724;
        if (p == null || mc.field_1687 == null) return;
        if (mc.field_1755 != null) {
            mc.method_1507(null);
            return;
        }
        // The first 100 ticks with a player and world present are spent waiting before any script
        // line runs.
        if (!started) {
            if (++wait < 100) return;
            mc.field_1690.field_1842 = true;
            started = true;
            wait = 0;
        }
        if (frame >= 0) {
            // Isınma süresince oyuncu ilk karenin konumunda tutulur; kayıt ondan sonra başlar.
            if (warm > 0) {
                warm--;
                pose(p, 0);
                // poseReady opens the gate in frame; until warm reaches 0, rendered frames are not
                // saved.
                if (warm == 0) poseReady = true;
            }
            return;
        }
        if (wait > 0) {
            wait--;
            return;
        }
        if (waitFile != null) {
            // Dosya oluşana dek bekle, sonra içindeki hedef değerlerini oku.
            try {
                java.nio.file.Path f = java.nio.file.Path.of(waitFile);
                // A missing file or unparsable content just returns, leaving waitFile set so the
                // next tick tries again.
                if (!java.nio.file.Files.exists(f)) return;
                String[] v = java.nio.file.Files.readString(f).trim().split(" +");
                TX = Double.parseDouble(v[0]);
                TY = Double.parseDouble(v[1]);
                TZ = Double.parseDouble(v[2]);
                if (v.length >= 6) {
                    UX = Double.parseDouble(v[3]);
                    UY = Double.parseDouble(v[4]);
                    UZ = Double.parseDouble(v[5]);
                }
                log("hedef " + TX + " " + TY + " " + TZ);
            } catch (Exception e) {
                return;
            }
            waitFile = null;
        }
        if (line >= LINES.size()) {
            // The script is finished only when all 12 permits are back, meaning every queued PNG
            // write has completed; line++ then pushes line past the size so this block runs once.
            if (QUEUE.availablePermits() == 12) {
                log("bitti");
                mc.method_1592();
                line++;
            }
            return;
        }
        String l = LINES.get(line++);
        // Splits only at the first whitespace, so the rest of the line, spaces included, reaches
        // the handler unchanged; cmd passes the whole command text.
        String[] sp = l.split("\\s+", 2);
        switch (sp[0]) {
            case "cmd" -> p.field_3944.method_45730(sp[1]);
            case "wait" -> wait = Integer.parseInt(sp[1].trim());
            case "waitfile" -> waitFile = sp[1].trim();
            case "shot", "look" -> begin(mc, sp[0].equals("look"), sp[1]);
            default -> log("bilinmeyen satır: " + l);
        }
    }

    private static void begin(class_310 mc, boolean look, String s) {
        // The text before the first ';' holds name, frame count, dimension and then the first
        // point's numbers. Example: "intro 120 minecraft:overworld 0 70 0 90 10 ; 10 72 5 45 0"
        // gives name intro, 120 frames, and keys [0,70,0,90,10] and [10,72,5,45,0].
        String[] head = s.split(";", 2)[0].trim().split("\\s+");
        name = head[0];
        frames = Integer.parseInt(head[1]);
        String dim = head[2];
        keys = new ArrayList<>();
        String[] seg = s.split(";");
        String[] first = seg[0].trim().split("\\s+");
        double[] f = new double[first.length - 3];
        for (int i = 3; i < first.length; i++) f[i - 3] = num(first[i]);
        lookAt = null;
        // In look mode the first point's x y z become lookAt instead of a key, so at least one
        // more segment must follow for keys.get(0) to exist.
        if (look) lookAt = new class_243(f[0], f[1], f[2]);
        else keys.add(f);
        for (int i = 1; i < seg.length; i++) {
            String[] v = seg[i].trim().split("\\s+");
            double[] k = new double[v.length];
            for (int j = 0; j < k.length; j++) k[j] = num(v[j]);
            keys.add(k);
        }
        // Images go to film/<name> under field_1697; errors while creating the directory are
        // ignored here.
        out = mc.field_1697.toPath().resolve("film").resolve(name);
        try {
            java.nio.file.Files.createDirectories(out);
        } catch (Exception ignored) {
        }
        double[] f0 = keys.get(0);
        float[] r0 = rot(0);
        // Teleports to the first path point with the heading rot gives at progress 0, in the given
        // dimension; Locale.ROOT keeps '.' as the decimal separator in the command text.
        mc.field_1724.field_3944.method_45730(String.format(java.util.Locale.ROOT,
            "execute in %s run tp @s %.2f %.2f %.2f %.1f %.1f",
            dim, f0[0], f0[1], f0[2], r0[0], r0[1]));
        frame = 0;
        // Kayıttan önce 80 tik ısınma.
        warm = 80;
        poseReady = false;
        log("çekim " + name + " (" + frames + " kare)");
    }

    private static class_243 pos(double u) {
        // Eases progress so the camera starts and stops slowly: u = 0.25 becomes 0.0625 * 2.5 =
        // 0.15625, while 0, 0.5 and 1 map to themselves.
        u = u * u * (3 - 2 * u); // smoothstep
        int n = keys.size();
        if (n == 1) return new class_243(keys.get(0)[0], keys.get(0)[1], keys.get(0)[2]);
        // Maps eased progress onto segment i and fraction f: with 3 keys and u = 0.15625, t =
        // 0.3125, i = 0, f = 0.3125. At u = 1, i is clamped to n - 2 and f becomes 1, which lands
        // exactly on the last key.
        double t = u * (n - 1);
        int i = Math.min(n - 2, (int) Math.floor(t));
        double f = t - i;
        // Neighbour indices are clamped, so the end segments reuse their endpoint as the missing
        // outer control point.
        double[] p0 = keys.get(Math.max(0, i - 1)), p1 = keys.get(i), p2 = keys.get(i + 1), p3 = keys.get(Math.min(n - 1, i + 2));
        double[] r = new double[3];
        for (int k = 0; k < 3; k++) {
            // Catmull-Rom
            r[k] = 0.5 * (2 * p1[k] + (-p0[k] + p2[k]) * f
                + (2 * p0[k] - 5 * p1[k] + 4 * p2[k] - p3[k]) * f * f
                + (-p0[k] + 3 * p1[k] - 3 * p2[k] + p3[k]) * f * f * f);
        }
        return new class_243(r[0], r[1], r[2]);
    }

    private static float[] rot(double u) {
        // In look mode the heading is aimed at lookAt from a point 1.62 above the current path
        // position and is recomputed every frame.
        if (lookAt != null) {
            class_243 e = pos(u);
            class_243 d = lookAt.method_1020(e.method_1031(0, 1.62, 0));
            // method_15349 is applied to components of d and the result is converted from radians
            // to degrees; yaw is shifted by -90 and pitch is negated.
            float yaw = (float) (class_3532.method_15349(d.field_1350, d.field_1352) * 180 / Math.PI) - 90;
            float pitch = (float) -(class_3532.method_15349(d.field_1351,
                Math.sqrt(d.field_1352 * d.field_1352 + d.field_1350 * d.field_1350)) * 180 / Math.PI);
            return new float[]{yaw, pitch};
        }
        // Uses the same easing and segment choice as pos, but the angles blend linearly between
        // keys i and i+1 only, with no curve.
        double s = u * u * (3 - 2 * u);
        int n = keys.size();
        if (n == 1) return new float[]{(float) keys.get(0)[3], (float) keys.get(0)[4]};
        double t = s * (n - 1);
        int i = Math.min(n - 2, (int) Math.floor(t));
        double f = t - i;
        // açıları en yakın yönden al ki yaw 179→-179 sıçramasın
        double y0 = keys.get(i)[3], y1 = keys.get(i + 1)[3];
        // Example: y0 = 179 and y1 = -179 give a raw difference of -358, wrapped to 2, so yaw
        // moves from 179 toward 181 instead of sweeping back through 358 degrees.
        double dy = class_3532.method_15338(y1 - y0);
        return new float[]{(float) (y0 + dy * f),
            (float) class_3532.method_16436(f, keys.get(i)[4], keys.get(i + 1)[4])};
    }

    private static void pose(class_746 p, int k) {
        // Progress runs from 0 at frame 0 to 1 at frame frames - 1; for example, frames = 5 gives
        // 0, 0.25, 0.5, 0.75 and 1. A take of one frame or fewer stays at 0.
        double u = frames <= 1 ? 0 : (double) k / (frames - 1);
        class_243 q = pos(u);
        float[] r = rot(u);
        p.method_18799(class_243.field_1353);
        p.method_5814(q.field_1352, q.field_1351, q.field_1350);
        // The same position and rotation are also written into the paired fields, so every stored
        // copy on the player matches the new pose.
        p.field_6014 = p.field_6038 = q.field_1352;
        p.field_6036 = p.field_5971 = q.field_1351;
        p.field_5969 = p.field_5989 = q.field_1350;
        p.method_36456(r[0]);
        p.field_5982 = r[0];
        p.method_36457(r[1]);
        p.field_6004 = r[1];
        p.method_5847(r[0]);
        p.field_6259 = r[0];
    }

    private static void frame() {
        class_310 mc = class_310.method_1551();
        if (frame < 0 || mc.field_1724 == null) return;
        if (!poseReady) return;
        // Kuyruk doluysa yazıcılardan biri boşalana dek bekle.
        try {
            // Blocks the render thread while 12 writes are pending; the IO tasks return the
            // permits.
            QUEUE.acquire();
        } catch (InterruptedException e) {
            return;
        }
        // The image is taken before pose moves the player, so file N shows the pose set by the
        // previous call, or by the warm-up for frame 0.
        class_1011 img = class_318.method_1663(mc.method_1522());
        // Five-digit zero-padded names keep the files in order: frame 7 becomes 00007.png.
        java.nio.file.Path file = out.resolve(String.format(java.util.Locale.ROOT, "%05d.png", frame));
        // PNG ayrı bir iş parçacığında yazılır.
        IO.execute(() -> {
            try {
                img.method_4314(file);
            } catch (Exception ignored) {
            } finally {
                img.close();
                QUEUE.release();
            }
        });
        frame++;
        if (frame >= frames) {
            log("çekim bitti " + name);
            // Resetting frame to -1 hands control back to tick, which then reads the next script
            // line.
            frame = -1;
            poseReady = false;
            return;
        }
        pose(mc.field_1724, frame);
    }
}
