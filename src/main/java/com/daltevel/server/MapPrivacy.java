/*
 * Tracks which players asked to be hidden on the map, sends that list to all clients, and mirrors
 * hiding into squaremap when it is present. Every joining player is hidden on squaremap first and
 * revealed by the tick loop after a fixed delay, unless they hid themselves in the meantime.
 * squaremap calls that reject an unknown player are queued and retried each tick, while any other
 * failure turns the squaremap path off for the rest of the run.
 */
package com.daltevel.server;

import com.daltevel.Daltevel;
import com.daltevel.net.DaltevelNet;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

/**
 * Haritada kendini gizleyen oyuncular. Liste tüm oyunculara dağıtılır.
 *
 * squaremap yüklüyse gizleme oraya da iletilir; yüklenmemişse çağrıya hiç
 * dokunulmuyor. squaremap beklenmedik bir hata verirse bu köprü kapanır,
 * geri kalan iş sürer.
 */
public final class MapPrivacy {
    private MapPrivacy() {}

    /**
     * Insertion-ordered, so the broadcast list keeps the order in which players hid.
     */
    private static final Set<UUID> HIDDEN = new LinkedHashSet<>();

    // squaremap yüklü ve kullanılabilir mi; beklenmedik bir hatada kapanır.
    private static boolean site = FabricLoader.getInstance().isModLoaded("squaremap");

    // Girişten sonra oyuncu bu kadar tik boyunca haritada gizli kalır.
    private static final int VEIL_TICKS = 200;
    /**
     * Maps a player to the method_3780() value after which the join-time hiding may be lifted;
     * entries are removed once due.
     */
    private static final java.util.Map<UUID, Integer> REVEAL = new java.util.HashMap<>();

    // squaremap oyuncuyu henüz tanımıyorsa istek burada bekler ve her tikte yeniden denenir.
    private static final java.util.Map<UUID, Boolean> RETRY = new java.util.HashMap<>();

    private static void siteHidden(UUID id, boolean hide) {
        if (!site) return;
        try {
            MapBridge.hidden(id, hide);
            RETRY.remove(id);
        } catch (IllegalArgumentException yok) {
            RETRY.put(id, hide);
        } catch (Throwable t) {
            // Nothing in this class sets site back to true, so this lasts until restart.
            site = false;
            Daltevel.LOG.warn("[Harita] oyuncu gizleme squaremap'e iletilemedi: {}", t.toString());
        }
    }

    public static void init() {
        ServerPlayNetworking.registerGlobalReceiver(DaltevelNet.MapHide.ID, (packet, context) -> {
            UUID id = context.player().method_5667();
            // add and remove report whether the set changed, so repeated requests broadcast
            // nothing.
            boolean changed = packet.hidden() ? HIDDEN.add(id) : HIDDEN.remove(id);
            if (changed) broadcast(context.server());
            // Gizlenince haritadan hemen kaldır; açılınca giriş süresi dolmuşsa hemen geri göster.
            if (packet.hidden()) siteHidden(id, true);
            else if (!REVEAL.containsKey(id)) siteHidden(id, false);
        });
        ServerPlayConnectionEvents.JOIN.register((h, sender, s) -> {
            send(h.field_14140);
            // Girişte önce gizle; süre dolunca tik döngüsü gerekirse geri gösterir.
            siteHidden(h.field_14140.method_5667(), true);
            REVEAL.put(h.field_14140.method_5667(), s.method_3780() + VEIL_TICKS);
        });
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.END_SERVER_TICK.register(s -> {
            if (!RETRY.isEmpty()) {
                // Iterates a copy because siteHidden removes or re-adds RETRY entries during the
                // loop; players no longer online are dropped.
                for (var e : new java.util.ArrayList<>(RETRY.entrySet())) {
                    if (s.method_3760().method_14602(e.getKey()) == null) { RETRY.remove(e.getKey()); continue; }
                    siteHidden(e.getKey(), e.getValue());
                }
            }
            if (REVEAL.isEmpty()) return;
            int now = s.method_3780();
            // Each due entry is removed whether or not it triggers a reveal.
            REVEAL.entrySet().removeIf(e -> {
                if (now < e.getValue()) return false;
                // Bu arada çıkmış ya da gizlenmiş olanları yeniden gösterme.
                if (!HIDDEN.contains(e.getKey()) && s.method_3760().method_14602(e.getKey()) != null) {
                    siteHidden(e.getKey(), false);
                }
                return true;
            });
        });
        ServerPlayConnectionEvents.DISCONNECT.register((h, s) -> {
            REVEAL.remove(h.field_14140.method_5667());
            RETRY.remove(h.field_14140.method_5667());
            siteHidden(h.field_14140.method_5667(), true);
            // The player stays hidden on squaremap after leaving; the list is rebroadcast only if
            // they were in it.
            if (HIDDEN.remove(h.field_14140.method_5667())) s.execute(() -> broadcast(s));
        });
    }

    private static void send(class_3222 p) {
        if (ServerPlayNetworking.canSend(p, DaltevelNet.MapHidden.ID)) {
            ServerPlayNetworking.send(p, new DaltevelNet.MapHidden(new ArrayList<>(HIDDEN)));
        }
    }

    private static void broadcast(net.minecraft.server.MinecraftServer s) {
        for (class_3222 p : s.method_3760().method_14571()) send(p);
    }
}
