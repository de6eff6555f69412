/*
 * Closes doors that players opened, once a configured number of seconds has passed. A block-use
 * listener records a due tick whenever a closed door is clicked, and it never changes the click's
 * outcome. An end-of-tick handler checks these entries every fifth tick. It drops entries whose
 * chunk is unloaded or whose door is gone or already shut, postpones entries with a living entity
 * in the doorway, and closes the rest.
 */
package com.daltevel.server;

import com.daltevel.config.CommonConfig;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Oyuncuların açtığı kapıları takip eder ve ayarlanan süre dolunca kendiliğinden kapatır.
 */
public final class Doors {

    private Doors() {}

    /** Bekleyen kapatma: hangi dünyada, hangi konumda, hangi tickte. */
    private record Pending(class_3218 world, class_2338 pos, int at) {}

    /**
     * The key is the dimension id, then "|", then the anchor position as a long. Both halves of a
     * door therefore map to one entry, and opening the door again replaces its due tick.
     */
    private static final Map<String, Pending> OPEN = new HashMap<>();

    public static void init() {
        // Kapalı bir kapı açılınca kapanma zamanını kaydet; tıklamanın kendisine karışma.
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            int delay = CommonConfig.get().doorCloseSeconds;
            // Client-side worlds, a delay of zero or less, and players for whom method_7325 is
            // true are ignored. Every path returns the same pass result, so the click itself is
            // handled as usual.
            if (world.field_9236 || delay <= 0 || player.method_7325()) return class_1269.field_5811;

            class_2338 clicked = hit.method_17777();
            class_2680 state = world.method_8320(clicked);
            if (!(state.method_26204() instanceof class_2323)) return class_1269.field_5811;
            // Zaten açıksa bu tıklama kapatıyor; takip etme.
            if (state.method_11654(class_2323.field_10945)) return class_1269.field_5811;

            // Kapının üst ya da alt yarısı aynı takip anahtarını alsın.
            class_2338 anchor = clicked;
            if (state.method_11654(class_2323.field_10946) == class_2756.field_12609) anchor = clicked.method_10074();

            class_3218 sw = (class_3218) world;
            OPEN.put(sw.method_27983().method_29177() + "|" + anchor.method_10063(),
                    new Pending(sw, anchor.method_10062(), sw.method_8503().method_3780() + delay * 20));
            return class_1269.field_5811;
        });

        ServerTickEvents.END_SERVER_TICK.register(Doors::tick);
    }

    private static void tick(MinecraftServer server) {
        // Because entries are checked only every fifth tick, a door can close up to four ticks
        // after it is due.
        if (OPEN.isEmpty() || server.method_3780() % 5 != 0) return;
        int now = server.method_3780();
        var it = OPEN.entrySet().iterator();
        while (it.hasNext()) {
            Pending pending = it.next().getValue();
            if (now < pending.at) continue;

            // Chunk yüklü değilse takibi bırak.
            if (!pending.world.method_8393(pending.pos.method_10263() >> 4, pending.pos.method_10260() >> 4)) {
                it.remove();
                continue;
            }
            class_2680 state = pending.world.method_8320(pending.pos);
            if (!(state.method_26204() instanceof class_2323 door) || !state.method_11654(class_2323.field_10945)) {
                // Kapı yok ya da zaten kapatılmış: listede tutmanın anlamı kalmadı.
                it.remove();
                continue;
            }
            // Kapının iki bloğunda canlı bir varlık varsa kapatma.
            var inside = pending.world.method_8390(class_1309.class,
                    new class_238(pending.pos).method_1012(0, 1, 0).method_1014(0.1), e -> e.method_5805());
            // The box starts at the lower half, is stretched one block up and grown by 0.1, so an
            // entity in either half counts. The retry put reuses the entry's own key, so it
            // replaces a value instead of adding an entry, which the running iterator tolerates.
            if (!inside.isEmpty()) {
                // Bir saniye sonra yeniden bak.
                OPEN.put(pending.world.method_27983().method_29177() + "|" + pending.pos.method_10063(),
                        new Pending(pending.world, pending.pos, now + 20));
                continue;
            }
            // The door is closed through method_10033 with no entity and false, and only then is
            // the entry removed.
            door.method_10033(null, pending.world, state, pending.pos, false);
            it.remove();
        }
    }
}
