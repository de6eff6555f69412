/*
 * Stand-in of Fabric API (fabric-networking-api-v1) for running Daltevel here.
 *
 * Which players track which entity. The game calls:
 *   startTracking(entity, player)  when the player starts receiving the entity's updates; records
 *                                  the pair, then fires EntityTrackingEvents.START_TRACKING
 *   stopTracking(entity, player)   when it stops
 *   forget(entity)                 when an entity (or a player, as watcher too) leaves the world
 * PlayerLookup.tracking(entity) answers from these records.
 */
package net.fabricmc.fabric.impl.networking;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

public final class EntityTracking {
    private EntityTracking() {}

    private static final Map<class_1297, Set<class_3222>> TRACKERS = new WeakHashMap<>();

    public static void startTracking(class_1297 entity, class_3222 player) {
        boolean added;
        synchronized (TRACKERS) {
            added = TRACKERS.computeIfAbsent(entity, e -> new LinkedHashSet<>()).add(player);
        }
        if (added) EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(entity, player);
    }

    public static void stopTracking(class_1297 entity, class_3222 player) {
        synchronized (TRACKERS) {
            Set<class_3222> players = TRACKERS.get(entity);
            if (players != null && players.remove(player) && players.isEmpty()) TRACKERS.remove(entity);
        }
    }

    public static void forget(class_1297 entity) {
        synchronized (TRACKERS) {
            TRACKERS.remove(entity);
            if (entity instanceof class_3222 player) {
                TRACKERS.values().removeIf(players -> players.remove(player) && players.isEmpty());
            }
        }
    }

    public static Collection<class_3222> trackers(class_1297 entity) {
        synchronized (TRACKERS) {
            Set<class_3222> players = TRACKERS.get(entity);
            return players == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(players));
        }
    }
}
