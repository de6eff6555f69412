/*
 * Keeps a per-player list of bed positions, saved as pretty-printed JSON, and lets a player later
 * respawn at one of them. load must run first: it sets the file path and replaces the in-memory
 * map, and save does nothing until it has run. track appends the bed at the player's current spawn
 * point. labels removes beds that are gone and renders the list for display. go teleports the
 * player to an entry by its index in that same list, so an index taken from labels stays valid
 * only while nothing else trims or reorders the list. Every change is written to disk at once.
 */
package com.daltevel.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.daltevel.Daltevel;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Oyuncu yataklarını kaydeder, en fazla {@link #MAX} tanesini saklar; oyuncu lobide hangisinde başlayacağını
 * seçer. Kayıt `<dünya>/daltevel_beds.json` dosyasında tutulur.
 */
public final class Beds {

    /** Oyuncu başına saklanan en fazla yatak sayısı. */
    public static final int MAX = 5;

    private Beds() {}

    /** Tek kayıt; listede yeni olan sona eklenir, en eski baştadır. */
    public static final class Bed {
        /**
         * These hold the dimension id as text, the string from the block's method_9539, and a
         * biome key built as "biome.<namespace>.<path>", which is empty when the biome has no key.
         */
        public String dim, block, biome;
        public int x, y, z;
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Keyed by the string from method_5845. load replaces the whole map, so entries outlive a
     * server restart only through the file.
     */
    private static Map<String, List<Bed>> beds = new HashMap<>();
    private static Path path;

    static void load(MinecraftServer server) {
        // The file sits under the directory that method_27050 returns for this save location. A
        // read failure is logged, copies the file aside and leaves the map empty, and a null result
        // from Gson is also treated as empty.
        path = server.method_27050(class_5218.field_24188).resolve("daltevel_beds.json");
        beds = new HashMap<>();
        if (Files.exists(path)) {
            try (Reader in = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                Map<String, List<Bed>> loaded = GSON.fromJson(in,
                        new TypeToken<Map<String, List<Bed>>>() {}.getType());
                if (loaded != null) beds = loaded;
            } catch (Exception e) {
                Daltevel.LOG.error("daltevel_beds.json okunamadı", e);
                Daltevel.keepUnreadable(path);
            }
        }
    }

    private static void save() {
        // Before any load there is no path, so changes stay in memory only. Write errors are
        // logged, not thrown.
        if (path == null) return;
        try (Writer out = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(beds, out);
        } catch (Exception e) {
            Daltevel.LOG.error("daltevel_beds.json kaydedilemedi", e);
        }
    }

    private static List<Bed> of(class_3222 player) {
        // A player without a list gets an empty one created and stored here, so callers can append
        // to the result directly.
        return beds.computeIfAbsent(player.method_5845(), k -> new ArrayList<>());
    }

    private static class_3218 world(MinecraftServer server, String dim) {
        return server.method_3847(class_5321.method_29179(class_7924.field_41223,
                class_2960.method_60654(dim)));
    }

    private static boolean same(Bed b, String dim, class_2338 p) {
        return b.dim.equals(dim) && b.x == p.method_10263()
                && b.y == p.method_10264() && b.z == p.method_10260();
    }

    /** Oyuncunun doğma noktası bir yataksa onu listeye ekler ve oyuncuyu bilgilendirir. */
    static void track(class_3222 player) {
        class_2338 head = player.method_26280();
        if (head == null) return;
        class_3218 world = player.method_5682().method_3847(player.method_26281());
        // Shifting by 4 turns block coordinates into chunk coordinates; for example, x = -17 gives
        // chunk -2. A spawn point in an unloaded chunk is skipped rather than read.
        if (world == null || !world.method_8393(head.method_10263() >> 4, head.method_10260() >> 4)) return;
        class_2680 state = world.method_8320(head);
        if (!(state.method_26204() instanceof class_2244)) return;
        String dim = world.method_27983().method_29177().toString();
        String blockKey = state.method_26204().method_9539();
        // Yatağın diğer yarısı da aynı yatak sayılır
        class_2338 other = head.method_10093(class_2244.method_24163(state));

        List<Bed> list = of(player);
        // Both halves are checked, so respawning from either half of a bed that is already stored
        // adds nothing.
        for (Bed b : list) if (same(b, dim, head) || same(b, dim, other)) return; // zaten kayıtlı

        Bed bed = new Bed();
        bed.dim = dim;
        bed.x = head.method_10263();
        bed.y = head.method_10264();
        bed.z = head.method_10260();
        bed.block = blockKey;
        bed.biome = world.method_23753(head).method_40230()
                .map(key -> "biome." + key.method_29177().method_12836() + "." + key.method_29177().method_12832())
                .orElse("");
        list.add(bed);

        String note = "";
        // New beds go at the end. With MAX 5, a sixth bed makes the size 6, and index 0, the
        // oldest, is removed, leaving 5.
        if (list.size() > MAX) {
            list.remove(0); // en eski düşer
            note = " (en eski yatağın listeden çıktı)";
        }
        save();
        player.method_7353((class_2561.method_43470("\uD83D\uDECF " + ("Yatak kaydedildi (" + list.size() + "/" + MAX
                + ") \u2014 lobide hangisinde başlayacağını seçebilirsin") + note).method_27692(class_124.field_1075)), false);
    }

    /** Oyuncunun yatak listesi satırları "<blok>\t<biyom>\t<dünya>" biçiminde (yoksa boş). */
    static List<String> labels(class_3222 player) {
        List<Bed> list = beds.get(player.method_5845());
        if (list == null) return List.of();
        // Kırılmış ya da dünyası artık olmayan yatakları ayıkla
        boolean pruned = list.removeIf(b -> {
            class_3218 w = world(player.method_5682(), b.dim);
            if (w == null) return true;
            class_2338 p = new class_2338(b.x, b.y, b.z);
            // A bed in an unloaded chunk is kept because its block cannot be checked. Only beds
            // with a missing world, or a loaded block that is no longer a bed, are removed.
            return w.method_8393(b.x >> 4, b.z >> 4)
                    && !(w.method_8320(p).method_26204() instanceof class_2244);
        });
        // The file is rewritten only when something was actually removed.
        if (pruned) save();
        List<String> out = new ArrayList<>();
        // Lines come out in list order, which is the order of the indices that go expects.
        for (Bed b : list) out.add(b.block + "\t" + b.biome + "\t" + dimName(b.dim));
        return out;
    }

    /** Dünya anahtarının Türkçe adı (lobide gösterim için). */
    static String dimName(String dim) {
        return switch (dim) {
            case "minecraft:overworld" -> "Yer üstü";
            case "minecraft:the_nether" -> "Nether";
            case "minecraft:the_end" -> "End";
            default -> dim; // moddan dünya: anahtar ham kalsın
        };
    }

    /** Oyuncuyu seçilen yatağın yanına ışınlar ve doğma noktasını oraya ayarlar. Başarılıysa true. */
    static boolean go(class_3222 player, int index) {
        List<Bed> list = beds.get(player.method_5845());
        if (list == null || index < 0 || index >= list.size()) return false;
        Bed b = list.get(index);
        class_3218 world = world(player.method_5682(), b.dim);
        class_2338 pos = new class_2338(b.x, b.y, b.z);
        // A missing world, or a block that is no longer a bed, removes the entry at once, and
        // every later index shifts down by one.
        class_2680 state = world == null ? null : world.method_8320(pos);
        if (state == null || !(state.method_26204() instanceof class_2244)) {
            list.remove(index); // artık yatak yok, listeden düş
            save();
            player.method_7353((class_2561.method_43470("Bu yatak kırılmış, listeden çıkarıldı.")
                    .method_27692(class_124.field_1054)), false);
            return false;
        }
        // Yatağın çevresinde uyanmaya uygun güvenli bir nokta ara
        Optional<class_243> wake = class_2244.method_9484(class_1299.field_6097, world, pos,
                state.method_11654(class_2244.field_11177), player.method_36454());
        // When method_9484 finds no position, nothing changes: the entry stays in the list and the
        // spawn point is left as it was.
        if (wake.isEmpty()) {
            player.method_7353((class_2561.method_43470("Bu yatağın etrafı kapalı, orada doğamazsın.")
                    .method_27692(class_124.field_1054)), false);
            return false;
        }
        class_5321<class_1937> dim = world.method_27983();
        player.method_26284(dim, pos, 0.0f, false, false); // doğma noktasını bu yatağa ayarla
        class_243 w = wake.get();
        // The spawn point is set before the teleport. The player arrives at the found position
        // with the same yaw and with pitch reset to 0.
        player.method_14251(world, w.field_1352, w.field_1351, w.field_1350, player.method_36454(), 0.0f);
        return true;
    }
}
