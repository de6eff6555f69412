package com.daltevel.server;

import com.daltevel.config.CommonConfig;

import java.util.Set;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_2841;
import net.minecraft.class_3218;

/**
 * Anti-x-ray: gönderilecek chunk bölümlerinde hiçbir yüzü açıkta olmayan gizli
 * blokları çevre taşıyla örter; ayarlıysa taşın içine sahte cevher serpiştirir.
 * Değişen bölümler kopyalanır, dünyadaki asıl bölümlere dokunulmaz.
 */
public final class AntiXray {
    private AntiXray() {}

    /** Gizlenecek bloklar. */
    private static final Set<class_2248> HIDDEN = Set.of(
        class_2246.field_10418, class_2246.field_29219,
        class_2246.field_10212, class_2246.field_29027,
        class_2246.field_27120, class_2246.field_29221,
        class_2246.field_10571, class_2246.field_29026,
        class_2246.field_10080, class_2246.field_29030,
        class_2246.field_10090, class_2246.field_29028,
        class_2246.field_10013, class_2246.field_29220,
        class_2246.field_10442, class_2246.field_29029,
        class_2246.field_23077, class_2246.field_10213, class_2246.field_22109,
        class_2246.field_33508, class_2246.field_33509, class_2246.field_33510
    );

    /**
     * Cached once, because an enum's values() returns a new array on each call. exposed and
     * blockChanged both walk every entry.
     */
    private static final class_2350[] DIRS = class_2350.values();

    public static final ThreadLocal<class_2826[]> PREPARED = new ThreadLocal<>();

    public static boolean enabled() {
        return ServerGuard.active() && CommonConfig.get().antiXray;
    }

    public static boolean hidden(class_2680 st) {
        return HIDDEN.contains(st.method_26204());
    }

    /** Gizli bloğun yerine gösterilecek çevre taşı. */
    private static class_2680 cover(class_2680 st) {
        // Three groups each map to one cover state, and everything else in HIDDEN gets the last
        // one. host accepts exactly these three cover blocks.
        class_2248 b = st.method_26204();
        if (b == class_2246.field_23077 || b == class_2246.field_10213 || b == class_2246.field_22109)
            return class_2246.field_10515.method_9564();
        if (b == class_2246.field_29219 || b == class_2246.field_29027
                || b == class_2246.field_29221 || b == class_2246.field_29026
                || b == class_2246.field_29030 || b == class_2246.field_29028
                || b == class_2246.field_29220 || b == class_2246.field_29029)
            return class_2246.field_28888.method_9564();
        return class_2246.field_10340.method_9564();
    }

    /** İçine sahte cevher konabilecek taş blokları. */
    static boolean host(class_2680 st) {
        class_2248 b = st.method_26204();
        return b == class_2246.field_10340 || b == class_2246.field_28888 || b == class_2246.field_10515;
    }

    /** Taşa konan sahte cevherler (tekrarlar ağırlık verir). */
    private static final class_2248[] FAKE_STONE = {
        class_2246.field_10442, class_2246.field_10442, class_2246.field_10442,
        class_2246.field_10571, class_2246.field_10571,
        class_2246.field_10212, class_2246.field_10212,
        class_2246.field_10080, class_2246.field_10090,
        class_2246.field_10013, class_2246.field_10418,
        class_2246.field_27120
    };
    /** Derin taşa konan sahte cevherler. */
    private static final class_2248[] FAKE_DEEP = {
        class_2246.field_29029, class_2246.field_29029, class_2246.field_29029,
        class_2246.field_29026, class_2246.field_29026, class_2246.field_29027,
        class_2246.field_29030, class_2246.field_29030, class_2246.field_29028,
        class_2246.field_29220, class_2246.field_29029, class_2246.field_29026
    };
    /** Nether taşına konan sahte cevherler. */
    private static final class_2248[] FAKE_NETHER = {
        class_2246.field_22109, class_2246.field_22109, class_2246.field_23077, class_2246.field_10213
    };

    /**
     * Konuma göre deterministik sahte cevher seçer; blokların yaklaşık 30/1024'ü
     * için bir cevher, geri kalanı için null döner.
     */
    private static class_2680 fake(class_2680 host, int x, int y, int z) {
        // Mixes the three coordinates with no random source, so a given block gets the same answer
        // every time its chunk is sent.
        long h = x * 0x9E3779B97F4A7C15L ^ y * 0xC2B2AE3D27D4EB4FL ^ z * 0x165667B19E3779F9L ^ 0x5DEECE66DL;
        h ^= h >>> 29;
        h *= 0xBF58476D1CE4E5B9L;
        h ^= h >>> 32;
        // The low 10 bits pick the roughly 30-in-1024 blocks that get an ore.
        if ((h & 1023L) >= 30L) return null;
        class_2248 hostBlock = host.method_26204();
        // The table follows the host block: field_10515 uses FAKE_NETHER, field_28888 uses
        // FAKE_DEEP, and any other host uses FAKE_STONE.
        class_2248[] pick = hostBlock == class_2246.field_10515 ? FAKE_NETHER
                 : hostBlock == class_2246.field_28888 ? FAKE_DEEP : FAKE_STONE;
        // Bits from 12 upward choose the entry, apart from the bits tested above, and the mask
        // keeps the value non-negative before the modulo. Repeats weight the pick: 3 of
        // FAKE_STONE's 12 entries are field_10442, so a quarter of its fakes are that block.
        return pick[(int)((h >>> 12) & 0x7fffffffL) % pick.length].method_9564();
    }

    /** Bölümün blok verisini yeni bir kaba kopyalar; biyom kabı paylaşılır. */
    private static class_2826 fresh(class_2826 src) {
        class_2841<class_2680> from = src.method_12265();
        // The new container starts at field_10124's default state. Positions where method_26215
        // holds are skipped and keep that default.
        class_2841<class_2680> con = new class_2841<>(
            class_2248.field_10651, class_2246.field_10124.method_9564(), class_2841.class_6563.field_34569);
        for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++) for (int x = 0; x < 16; x++) {
            class_2680 st = from.method_12321(x, y, z);
            if (!st.method_26215()) con.method_16678(x, y, z, st);
        }
        return new class_2826(con, src.method_38294());
    }

    /**
     * Chunk'ın bölümlerinden gizlenmiş kopyalar üretir. Hiçbir bölüm değişmediyse
     * ya da dünya sunucu dünyası değilse null döner; aksi halde değişen bölümleri
     * kopyalarıyla değiştirilmiş yeni bir dizi döner.
     */
    public static class_2826[] obfuscate(class_2818 chunk) {
        class_1937 world = chunk.method_12200();
        // Only server worlds are handled. Any other world returns null, the same result as
        // "nothing changed".
        if (!(world instanceof class_3218 sw)) return null;
        // Read once per chunk and passed to exposed. When it is false, exposed does not read
        // neighbor chunks and treats blocks on the chunk edge as exposed.
        boolean onMain = sw.method_8503().method_18854();

        class_2826[] sections = chunk.method_12006();
        class_2826[] result = null;
        class_1923 cpos = chunk.method_12004();
        int baseX = cpos.method_8326(), baseZ = cpos.method_8328();
        int sectionYMin = chunk.method_32891();
        boolean nether = world.method_27983() == class_1937.field_25180;
        // Sahte cevher yalnız Nether ve Overworld'de
        boolean xray = CommonConfig.get().antiXrayFakeOres
                && (nether || world.method_27983() == class_1937.field_25179);
        // Fakes go only into sections whose base Y is below 64, or below the world top in the
        // Nether. A section starting at 48 still receives fakes from 48 to 63.
        int topY = nether ? world.method_31600() : 64;
        class_2338.class_2339 cursor = new class_2338.class_2339();

        for (int i = 0; i < sections.length; i++) {
            class_2826 sec = sections[i];
            if (sec == null || sec.method_38292()) continue;
            // Converts section index to block Y: with sectionYMin -4, index 0 starts at -64 and
            // index 4 at 0.
            int secY = (sectionYMin + i) << 4;

            boolean doFake = xray && secY < topY && sec.method_19523(AntiXray::host);
            // The method_19523 tests run before any per-block scan, so a section matching neither
            // predicate is skipped with no further work.
            if (!(doFake || sec.method_19523(AntiXray::hidden))) continue;

            class_2826 work = null;
            for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++) for (int x = 0; x < 16; x++) {
                class_2680 st = sec.method_12254(x, y, z);
                class_2680 put;
                // Hidden blocks are checked first, so a listed block is always covered and never
                // faked. A host for which fake() returns null is left unchanged.
                if (hidden(st))                put = cover(st);
                else if (doFake && host(st))   { put = fake(st, baseX + x, secY + y, baseZ + z); if (put == null) continue; }
                else continue;
                // Exposure is read from the original chunk, not from work, so earlier replacements
                // in this section never affect later decisions.
                if (!exposed(sw, chunk, onMain, baseX + x, secY + y, baseZ + z, cursor)) {
                    // The copy is made only at the first change, so an unchanged section is never
                    // duplicated.
                    if (work == null) work = fresh(sec);
                    work.method_12256(x, y, z, put, false);
                }
            }
            if (work != null) {
                // The array is cloned once, at the first changed section; the chunk's own array is
                // never written.
                if (result == null) result = sections.clone();
                result[i] = work;
            }
        }
        return result;
    }

    /** Blok komşularından biri tam opak değilse (ya da bilinemiyorsa) açıkta sayılır. */
    private static boolean exposed(class_3218 world, class_2818 self, boolean onMain, int cx, int cy, int cz, class_2338.class_2339 cursor) {
        // Dünyanın en alt ve en üst katmanları her zaman açıkta sayılır
        if (cy <= world.method_31607() || cy >= world.method_31600() - 1) return true;
        // A neighbor that fails method_26216, or one that cannot be read, makes the block exposed.
        // The block stays hidden only if every direction passes.
        for (class_2350 dir : DIRS) {
            cursor.method_10103(cx + dir.method_10148(), cy + dir.method_10164(), cz + dir.method_10165());
            // The arithmetic shift gives correct chunk coordinates for negative positions: x = -1
            // gives chunk -1, and x = 16 gives chunk 1.
            int ox = cursor.method_10263() >> 4, oz = cursor.method_10260() >> 4;
            class_2680 n;
            // Neighbors in the same chunk are read from it directly, whatever the value of onMain.
            if (ox == self.method_12004().field_9181 && oz == self.method_12004().field_9180) {
                n = self.method_8320(cursor);
                if (!n.method_26216(self, cursor)) return true;
                continue;
            }
            if (!onMain) return true; // ana iş parçacığı dışında komşu chunk okunmaz
            // When method_21730 returns null, the neighbor is unknown, and an unknown neighbor
            // counts as exposed, so no block is hidden on a guess.
            class_2818 nc = world.method_14178().method_21730(ox, oz);
            if (nc == null) return true; // komşu chunk yüklü değil
            n = nc.method_8320(cursor);
            if (!n.method_26216(nc, cursor)) return true;
        }
        return false;
    }

    /**
     * Bir blok değişip opaklığını yitirdiğinde, komşudaki gizli ya da taş blokların
     * oyunculara yeniden gönderilmesini sağlar.
     */
    public static void blockChanged(class_3218 world, class_2338 pos,
                                    class_2680 oldState, class_2680 newState) {
        if (!enabled()) return;
        // If the new state still passes method_26216, the edit exposes nothing new and no neighbor
        // is resent.
        if (newState.method_26216(world, pos)) return;
        class_2338.class_2339 m = new class_2338.class_2339();
        for (class_2350 dir : DIRS) {
            m.method_10103(pos.method_10263() + dir.method_10148(), pos.method_10264() + dir.method_10164(), pos.method_10260() + dir.method_10165());
            // Neighbors in chunks where method_8393 is false are skipped.
            if (!world.method_8393(m.method_10263() >> 4, m.method_10260() >> 4)) continue;
            class_2680 n = world.method_8320(m);
            // Host neighbors are included because they may have been sent as fake ores. m changes
            // on the next iteration, so the position passed on comes from method_10062 rather than
            // from m itself.
            if (hidden(n) || host(n)) world.method_14178().method_14128(m.method_10062());
        }
    }
}
