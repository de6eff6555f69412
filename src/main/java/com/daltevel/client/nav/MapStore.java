/*
 * Keeps a lasting map of each server and dimension as 256×256-block region images. tick walks a
 * precomputed spiral of chunk offsets around the player and samples up to three loaded chunks per
 * call through Minimap.sample. It writes shaded colours into the region that covers each chunk.
 * region creates regions on demand or reads them from PNG files, caches them in a static map, and
 * remembers absent files in a separate set. A region is marked dirty for a texture upload and
 * unsaved for the once-a-minute saveAll. When the world key changes, or the world or player is
 * missing, unload saves, releases the textures and clears all state.
 */
package com.daltevel.client.nav;

import com.daltevel.Daltevel;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_638;

/**
 * Kalıcı harita.
 *
 * Oyuncunun çevresindeki yüklü chunk'lar arka planda örneklenir; renkler
 * 256×256 bloklık bölge dokularına işlenir ve dakikada bir sessizce kaydedilir:
 * {@code config/daltevel/maps/<sunucu>/<dünya>/<rx>_<rz>.png}.
 *
 * • Keşif "fog of war": yalnızca örneklenmiş yerler haritada görünür.
 *
 * Örnekleme tick başına en çok 3 chunk'a yayılır.
 */
@Environment(EnvType.CLIENT)
public final class MapStore {
    /**
     * Region edge in blocks and pixels, at one pixel per block, so a region spans 16×16 chunks and
     * a block coordinate >> 8 gives its region index.
     */
    public static final int R = 256;

    @Environment(EnvType.CLIENT)
    public static final class Region {
        public final int rx, rz;
        public final class_2960 id;
        final class_1043 tex;
        /**
         * dirty means the pixels changed since the last upload, and it starts true so the first
         * texture() call uploads. unsaved means the pixels changed since the last file write.
         */
        boolean dirty = true, unsaved;

        Region(int rx, int rz, class_1011 img, int n) {
            this.rx = rx;
            this.rz = rz;
            this.tex = new class_1043(img);
            // The running counter n, not rx/rz, makes the id unique, so negative region
            // coordinates never enter the identifier. The counter is not reset by unload.
            this.id = Daltevel.id("map/" + n);
            class_310.method_1551().method_1531().method_4616(id, tex);
        }

        /**
         * Uploads lazily, only when a caller asks for the texture after a sampled chunk set dirty,
         * so many chunk writes between draws cost a single upload.
         */
        public class_2960 texture() {
            if (dirty) {
                tex.method_4524();
                dirty = false;
            }
            return id;
        }
    }

    /**
     * Loaded regions keyed by the packed (rx, rz) long from rk.
     */
    private static final Map<Long, Region> REGIONS = new HashMap<>();
    /**
     * Keys whose file was looked up with create false and not found. region(..., false) then
     * returns null without touching the disk again until a create call or unload clears the entry.
     */
    private static final Set<Long> MISSING = new HashSet<>();
    private static final int[][] SPIRAL;
    private static String key; // sunucu|dünya
    private static Path dir;
    /**
     * spiralIdx survives between ticks, so each tick continues the scan where the previous one
     * stopped.
     */
    private static int spiralIdx, texCounter;
    private static long lastSave;

    static {
        // Every offset in a 33×33 chunk square, sorted by squared distance so near chunks come
        // first: (0,0), then the four at distance 1, then the four diagonals at 2.
        List<int[]> l = new ArrayList<>();
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++) l.add(new int[]{x, z});
        l.sort(Comparator.comparingInt(p -> p[0] * p[0] + p[1] * p[1]));
        SPIRAL = l.toArray(new int[0][]);
    }

    private MapStore() {}

    private static long rk(int rx, int rz) {
        return class_1923.method_8331(rx, rz);
    }

    // ---------------- arka plan tarama ----------------

    public static void tick(class_310 mc) {
        class_638 w = mc.field_1687;
        if (w == null || mc.field_1724 == null) {
            unload();
            return;
        }
        // The key joins the world key and the dimension id, so each dimension of each server gets
        // its own set of regions and its own directory.
        String k = DeathMarker.worldKey(mc) + "|" + w.method_27983().method_29177();
        if (!k.equals(key)) {
            unload();
            key = k;
            // safe turns every character other than letters, digits, dot, underscore and dash into
            // an underscore, so "a:b" becomes the directory name "a_b".
            dir = FabricLoader.getInstance().getConfigDir().resolve("daltevel").resolve("maps")
                    .resolve(safe(DeathMarker.worldKey(mc)))
                    .resolve(safe(w.method_27983().method_29177().toString()));
        }

        // Capped at 16 because the spiral reaches no further than 16 chunks in either axis.
        int radius = Math.min(16, mc.field_1690.method_38521());
        int pcx = mc.field_1724.method_31476().field_9181, pcz = mc.field_1724.method_31476().field_9180;
        int done = 0;
        // At most 40 spiral steps and 3 sampled chunks per tick. Out-of-radius or unloaded offsets
        // still use up steps, so a full pass over all 1089 offsets takes at least 28 ticks.
        for (int guard = 0; guard < 40 && done < 3; guard++) {
            int[] o = SPIRAL[spiralIdx];
            spiralIdx = (spiralIdx + 1) % SPIRAL.length;
            if (Math.abs(o[0]) > radius || Math.abs(o[1]) > radius) continue;
            if (sampleChunk(w, pcx + o[0], pcz + o[1], mc.field_1724.method_31478())) done++;
        }

        long now = System.currentTimeMillis();
        // lastSave starts at 0, so the first tick after loading already saves, and later ticks
        // save only after more than 60 000 ms.
        if (now - lastSave > 60_000) {
            lastSave = now;
            saveAll();
        }
    }

    private static boolean sampleChunk(class_638 w, int cx, int cz, int py) {
        // Unloaded chunks return false and so do not count toward the three per tick.
        if (!w.method_2935().method_12123(cx, cz)) return false;
        // Chunk to block is << 4 and block to region is >> 8. The arithmetic shift floors negative
        // values, so block -1 falls in region -1.
        int bx = cx << 4, bz = cz << 4;
        Region r = region(bx >> 8, bz >> 8, true);
        if (r == null) return false;
        class_1011 img = r.tex.method_4525();
        if (img == null) return false;
        boolean cave = cave(w);
        class_2338.class_2339 m = new class_2338.class_2339();

        // Heights of the row just north of the chunk seed the relief shading of its first row. If
        // the northern chunk is not loaded, MIN_VALUE turns off shading for that row.
        int[] north = new int[16];
        boolean northLoaded = w.method_2935().method_12123(cx, cz - 1);
        for (int i = 0; i < 16; i++)
            north[i] = northLoaded ? (int) (Minimap.sample(w, m, bx + i, bz - 1, cave, py) >> 32) : Integer.MIN_VALUE;

        for (int j = 0; j < 16; j++) {
            for (int i = 0; i < 16; i++) {
                long s = Minimap.sample(w, m, bx + i, bz + j, cave, py);
                int y = (int) (s >> 32), rgb = (int) s;
                int nn = north[i];
                if (nn != Integer.MIN_VALUE && y != Integer.MIN_VALUE) {
                    if (y > nn) rgb = Minimap.shade(rgb, 1.12F);
                    else if (y < nn) rgb = Minimap.shade(rgb, 0.82F);
                }
                north[i] = y;
                // & 255 gives the pixel within the region, also for negative coordinates: block -1
                // maps to pixel 255 of region -1.
                img.method_4305(((bx + i) & 255), ((bz + j) & 255), Minimap.abgr(rgb));
            }
        }
        r.dirty = true;
        r.unsaved = true;
        return true;
    }

    // Tavanlı boyutlarda harita mağara kipinde örneklenir.
    public static boolean cave(class_638 w) {
        return w.method_8597().comp_643();
    }

    // ---------------- bölgeler ----------------

    public static Region region(int rx, int rz, boolean create) {
        long k = rk(rx, rz);
        Region r = REGIONS.get(k);
        if (r != null) return r;
        if (!create && MISSING.contains(k)) return null;

        class_1011 img = null;
        Path f = dir == null ? null : dir.resolve(rx + "_" + rz + ".png");
        if (f != null && Files.exists(f)) {
            try (InputStream in = Files.newInputStream(f)) {
                img = class_1011.method_4309(in);
                if (img.method_4307() != R || img.method_4323() != R) {
                    img.close();
                    img = null;
                }
            } catch (Exception e) {
                Daltevel.LOG.warn("Harita bölgesi okunamadı: {}", f, e);
            }
        }
        if (img == null) {
            if (!create) {
                MISSING.add(k);
                return null;
            }
            img = new class_1011(R, R, true);
        }
        MISSING.remove(k);
        r = new Region(rx, rz, img, texCounter++);
        REGIONS.put(k, r);
        return r;
    }

    public static Region loaded(int rx, int rz) {
        return REGIONS.get(rk(rx, rz));
    }

    /**
     * Writes only regions marked unsaved. On failure the flag stays set, so the region is tried
     * again at the next minute's save.
     */
    private static void saveAll() {
        if (dir == null) return;
        for (Region r : REGIONS.values()) {
            if (!r.unsaved) continue;
            class_1011 img = r.tex.method_4525();
            if (img == null) continue;
            try {
                Files.createDirectories(dir);
                img.method_4314(dir.resolve(r.rx + "_" + r.rz + ".png"));
                r.unsaved = false;
            } catch (Exception e) {
                Daltevel.LOG.warn("Harita kaydedilemedi", e);
            }
        }
    }

    /**
     * A null key means nothing is loaded, so repeated calls without a world return at once. Saving
     * runs first because it needs dir, which is cleared at the end.
     */
    public static void unload() {
        if (key == null) return;
        saveAll();
        class_310 mc = class_310.method_1551();
        for (Region r : REGIONS.values()) mc.method_1531().method_4615(r.id);
        REGIONS.clear();
        MISSING.clear();
        key = null;
        dir = null;
    }

    private static String safe(String s) {
        return s.replaceAll("[^a-zA-Z0-9._-]", "_");
    }
}
