/*
 * Every 600 server ticks, gathers a world summary into one JSON object and replaces
 * daltevel_web.json in the world root, then refreshes SaleMapLayer when the squaremap mod is loaded.
 * The summary draws on the overworld time, Claims, Market and Minigames. The tick counter, the
 * cached region count and the map-layer flag are static and are used only by the tick callback
 * that init registers. init must run once at startup, because a second call would register another
 * callback that advances the same counter.
 */
package com.daltevel.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.daltevel.Daltevel;
import com.daltevel.minigame.Game;
import com.daltevel.minigame.Minigames;
import com.daltevel.world.SeasonState;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

/**
 * Dünya özeti {@code daltevel_web.json}'a yazılır: mevsim, gün, saat, hava,
 * arazi sayıları, bölge sayısı, pazar ilanları ve arena durumları.
 *
 * Ayrıca {@link SaleMapLayer}'ı her güncellemede bir kez tazeler.
 */
public final class WebStats {
    private WebStats() {}

    private static final Gson GSON = new Gson();

    private static int tick;
    private static long regionCountAt;
    private static int regionCount;
    /** squaremap yüklüyse açık; katman güncellemesi hata verirse kapatılır. */
    private static boolean mapLayer = FabricLoader.getInstance().isModLoaded("squaremap");

    public static void init() {
        // 600 tıkta bir = yarım dakikada bir.
        ServerTickEvents.END_SERVER_TICK.register(s -> {
            // This fires when the counter reaches 100, 700, 1300 and so on, so the first write
            // comes 100 ticks after start instead of after a full 600. A failed write is only
            // logged, and the map layer still updates afterwards.
            if (++tick % 600 != 100) return;
            try { write(s); } catch (Throwable e) {
                Daltevel.LOG.warn("[Site] dünya bilgisi yazılamadı: {}", e.toString());
            }
            if (mapLayer) try { SaleMapLayer.update(); }
            catch (Throwable e) {
                // The first failure turns the layer off for the rest of the run, because nothing
                // sets mapLayer back to true.
                mapLayer = false;
                Daltevel.LOG.warn("[Site] harita katmanı kapatıldı: {}", e.toString());
            }
        });
    }

    private static void write(MinecraftServer s) throws Exception {
        net.minecraft.class_3218 ow = s.method_30002();
        long tod = ow.method_8532();
        JsonObject o = new JsonObject();
        // t is Unix seconds. day is 1-based from tod/24000 and clock is the remainder: for
        // example, tod 50000 gives day 3 and clock 2000.
        o.addProperty("t", System.currentTimeMillis() / 1000L);
        o.addProperty("season", SeasonState.compute(tod));
        o.addProperty("day", tod / 24000L + 1);
        o.addProperty("clock", (int) (tod % 24000L));
        // The first check wins, so the value is 2 whenever it holds, 1 when only the second holds,
        // and otherwise 0.
        o.addProperty("weather", ow.method_8546() ? 2 : ow.method_8419() ? 1 : 0);

        int claims = 0, sale = 0; long area = 0;
        for (Claims.Claim c : Claims.all()) {
            claims++; area += c.area();
            // A claim counts as for sale only when it has a positive price and a non-null sale
            // item. Area is summed in a long.
            if (c.salePrice > 0 && c.saleItem != null) sale++;
        }
        o.addProperty("claims", claims);
        o.addProperty("claimArea", area);
        o.addProperty("forSale", sale);

        // Bölge sayımı dosya gezer — on dakikada bir yeter.
        Path root = s.method_27050(net.minecraft.class_5218.field_24188);
        long now = System.currentTimeMillis();
        // regionCountAt starts at 0, so the first write always counts region files. After that the
        // folder is listed at most once per 600000 ms, and writes in between reuse the cached
        // number. If listFiles returns null, the count is reported as 0.
        if (now - regionCountAt > 600_000L) {
            regionCountAt = now;
            File[] files = root.resolve("region").toFile().listFiles((d, n) -> n.endsWith(".mca"));
            regionCount = files == null ? 0 : files.length;
        }
        o.addProperty("regions", regionCount);

        // Pazar panosu en fazla 24 ilan taşır; toplam ilan sayısı ayrıca yazılır.
        java.util.List<Object[]> ls = Market.publicListings();
        o.addProperty("listings", ls.size());
        com.google.gson.JsonArray arr = new com.google.gson.JsonArray();
        for (int i = 0; i < ls.size() && i < 24; i++) {
            // Each listing is read by position: 0 is the item string, 1 an Integer count, 2 an
            // optional name, 3 the price string and 4 an Integer p. A different shape fails the
            // casts, and the whole write is logged as failed. Names longer than 40 characters are
            // cut to 40.
            Object[] l = ls.get(i);
            JsonObject j = new JsonObject();
            j.addProperty("item", (String) l[0]);
            j.addProperty("n", (Integer) l[1]);
            if (l[2] != null) {
                String nm = (String) l[2];
                j.addProperty("name", nm.length() > 40 ? nm.substring(0, 40) : nm);
            }
            j.addProperty("price", (String) l[3]);
            j.addProperty("p", (Integer) l[4]);
            arr.add(j);
        }
        o.add("market", arr);

        // Arenalar: tanıtıcı + durum + katılımcı sayısı. İsim yok.
        com.google.gson.JsonArray ar = new com.google.gson.JsonArray();
        for (Game g : Minigames.all()) {
            JsonObject j = new JsonObject();
            j.addProperty("id", g.id);
            j.addProperty("st", g.state().name());
            j.addProperty("n", g.count());
            ar.add(j);
        }
        o.add("arenas", ar);

        // tmp'ye yazıp taşımak: yarım dosya asla okunmasın.
        Path out = root.resolve("daltevel_web.json");
        Path tmp = root.resolve("daltevel_web.json.tmp");
        // The temp file sits in the same directory as the target. If the file system cannot do the
        // move atomically, Files.move throws and this run is logged as failed.
        Files.writeString(tmp, GSON.toJson(o), StandardCharsets.UTF_8);
        Files.move(tmp, out, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
