/*
 * Hides players with permission level 2 who are spectating or watching from the TAB list of
 * players below that level, and shows their join and leave broadcasts to level-2 players only. Two
 * immutable sets are swapped as whole values. refresh recomputes them every fifth tick, add
 * inserts a player at connection start, and filter reads one snapshot while rewriting an outgoing
 * player-list packet. When a player's hidden state flips, refresh sends every lower-level player a
 * listed-update packet for that player, and filter then marks that entry unlisted if needed.
 */
package com.daltevel.server;

import com.daltevel.mixin.PlayerListPacketAccessor;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2703;
import net.minecraft.class_3222;
import net.minecraft.class_7417;
import net.minecraft.server.MinecraftServer;

/**
 * Admin gizliliği: izleyici modunda ya da izleme modunda olan adminler, admin olmayan oyuncuların TAB
 * listesinde görünmez. Gizli adminlerin giriş/çıkış duyuruları yalnızca adminlere gösterilir.
 */
public final class Gizli {

    private Gizli() {}

    /** Şu an gizli adminlerin UUID'leri — tick'te yenilenir, paket filtresinde okunur. */
    private static volatile Set<UUID> hidden = Set.of();
    /** Gizli adminlerin adları — giriş/çıkış duyurusunu elemek için; ayrılanların adları bir süre tutulur. */
    private static volatile Set<String> names = Set.of();

    /** UUID gizli mi? */
    public static boolean hidden(UUID uuid) { return hidden.contains(uuid); }

    /** Ad gizli bir admine mi ait? */
    public static boolean hiddenName(String name) { return names.contains(name); }

    /** Bu oyuncu TAB listesinden gizlenmeli mi? */
    static boolean shouldHide(class_3222 player) {
        // Requires permission level 2 plus either method_7325 or Izle.watching. The same rule
        // decides who is hidden in refresh.
        return player.method_5687(2) && (player.method_7325() || Izle.watching(player));
    }

    public static void init() {
        // Girişte hemen gizle; sonraki yenilemeyi bekleme.
        ServerPlayConnectionEvents.INIT.register(
                (handler, server) -> {
                    if (shouldHide(handler.field_14140)) add(handler.field_14140);
                });

        // Her 5 tickte gizli listesini yenile.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % 5 == 0) refresh(server);
        });

        // Gizli adminin "oyuna katıldı/ayrıldı" duyurusunu herkese değil, yalnızca adminlere göster.
        ServerMessageEvents.ALLOW_GAME_MESSAGE.register((server, msg, overlay) -> {
            if (overlay) return true;
            class_7417 content = msg.method_10851();
            if (!(content instanceof class_2588 text)) return true;
            String key = text.method_11022();
            // The prefix test also matches longer join keys, while a leave message must match its
            // key exactly.
            if (!key.startsWith("multiplayer.player.joined") && !key.equals("multiplayer.player.left"))
                return true;
            Object[] args = text.method_11023();
            if (args.length == 0) return true;
            // Argüman metin ya da düz değer olabilir
            String who = args[0] instanceof class_2561 t ? t.getString() : String.valueOf(args[0]);
            if (!names.contains(who)) return true; // gizli değil → normal duyuru
            class_2561 quiet = class_2561.method_43470("[gizli] ").method_27692(class_124.field_1063)
                    .method_10852(msg.method_27661().method_27692(class_124.field_1080));
            for (class_3222 staff : server.method_3760().method_14571())
                if (staff.method_5687(2)) staff.method_7353(quiet, false);
            // Returning false cancels the normal broadcast, so players below level 2 never see it,
            // while level-2 players get the copy prefixed with "[gizli]".
            return false;
        });
    }

    private static synchronized void add(class_3222 p) {
        // Copy-on-write: a new set is built and an immutable copy is published, so readers of the
        // volatile fields never see a half-updated set.
        Set<UUID> h = new HashSet<>(hidden); h.add(p.method_5667()); hidden = Set.copyOf(h);
        Set<String> n = new HashSet<>(names); n.add(p.method_7334().getName()); names = Set.copyOf(n);
    }

    // Kimin gizli olması gerektiğini hesapla, durumu değişenlerin TAB satırını yeniden gönder.
    private static void refresh(MinecraftServer server) {
        Set<UUID> now = new HashSet<>();
        Set<String> nowNames = new HashSet<>();
        List<class_3222> stateChanged = new ArrayList<>();
        for (class_3222 p : server.method_3760().method_14571()) {
            boolean h = shouldHide(p);
            if (h) { now.add(p.method_5667()); nowNames.add(p.method_7334().getName()); }
            // The comparison is made against the previous snapshot before it is replaced, so only
            // players whose state flips get a new packet and a message.
            if (h != hidden.contains(p.method_5667())) stateChanged.add(p);
        }
        // Sunucudan ayrılmış gizli adminlerin adlarını tut ki çıkış duyuruları da elensin.
        Set<String> keepNames = new HashSet<>(nowNames);
        for (String n : names)
            if (server.method_3760().method_14566(n) == null) keepNames.add(n);
        hidden = Set.copyOf(now);
        // Her 100 tickte ayrılanların adları bırakılır.
        names = Set.copyOf(server.method_3780() % 100 == 0 ? nowNames : keepNames);
        if (stateChanged.isEmpty()) return;
        // Durumu değişen oyuncunun satırını admin olmayanlara yeniden gönder; filtre gizliyse listelenmemiş yapar.
        for (class_3222 p : stateChanged) {
            // The player themself and level-2 players are skipped, since filter never alters
            // entries for either of them.
            for (class_3222 other : server.method_3760().method_14571())
                if (other != p && !other.method_5687(2))
                    other.field_13987.method_14364(new class_2703(
                            EnumSet.of(class_2703.class_5893.field_40700), List.of(p)));
            // Passing true shows this as an overlay message rather than in chat.
            p.method_7353((class_2561.method_43470(hidden.contains(p.method_5667())
                    ? "👁 Gizlisin: oyuncular seni TAB listesinde görmüyor."
                    : "👁 Artık TAB listesinde görünüyorsun.").method_27692(class_124.field_1080)), true);
        }
    }

    /**
     * Admin olmayan izleyiciye giden TAB paketinde gizli oyuncuların satırlarını listelenmemiş olarak
     * işaretler; gizli oyuncu içermeyen paket olduğu gibi döner.
     */
    public static class_2703 filter(class_2703 in, class_3222 viewer) {
        // One snapshot of the volatile set is used throughout, so both passes agree on who is
        // hidden.
        Set<UUID> h = hidden;
        // An empty set, a null viewer or a level-2 viewer leaves the packet untouched.
        if (h.isEmpty() || viewer == null || viewer.method_5687(2)) return in;
        boolean touches = false;
        for (class_2703.class_2705 e : in.method_46329())
            if (h.contains(e.comp_1106()) && !e.comp_1106().equals(viewer.method_5667())) { touches = true; break; }
        // The first pass only looks for a hidden entry other than the viewer's own, so most
        // packets come back unchanged without any allocation.
        if (!touches) return in;
        List<class_2703.class_2705> kept = new ArrayList<>(in.method_46329().size());
        for (class_2703.class_2705 e : in.method_46329())
            kept.add(h.contains(e.comp_1106()) && !e.comp_1106().equals(viewer.method_5667())
                    // kopya: yalnızca listed alanı false yapılır
                    ? new class_2703.class_2705(e.comp_1106(), e.comp_1107(), false, e.comp_1109(), e.comp_1110(), e.comp_1111(), e.comp_1112())
                    : e);
        // Listelenme değişikliği istemciye ulaşsın diye UPDATE_LISTED eylemini ekle.
        EnumSet<class_2703.class_5893> acts = EnumSet.copyOf(in.method_46327());
        acts.add(class_2703.class_5893.field_40700);
        // The packet is built with an empty list, then given the rewritten entries through the
        // accessor.
        class_2703 out = new class_2703(acts, List.of());
        ((PlayerListPacketAccessor) out).daltevel$setEntries(kept);
        return out;
    }

    /**
     * This is the size of the latest snapshot, which can lag a change in status by up to five
     * ticks.
     */
    public static int count() { return hidden.size(); }
}
