/* Stand-in of squaremap API (xyz.jpenilla.squaremap) for running Daltevel here, the map behind the API: the map's hidden players and rendered worlds, kept in memory. */
package xyz.jpenilla.squaremap.common;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import xyz.jpenilla.squaremap.api.MapWorld;
import xyz.jpenilla.squaremap.api.PlayerManager;
import xyz.jpenilla.squaremap.api.Squaremap;
import xyz.jpenilla.squaremap.api.WorldIdentifier;

/**
 * Install with {@code SquaremapProvider.register(new SquaremapState())}, then enable the worlds
 * the map renders. The persistent flag of hiding is not told apart: everything lasts as long as
 * this object.
 */
public final class SquaremapState implements Squaremap {
    private final Set<UUID> hidden = new LinkedHashSet<>();
    private final Map<WorldIdentifier, MapWorldState> worlds = new LinkedHashMap<>();
    private final PlayerManager playerManager = new PlayerManager() {
        @Override
        public void hidden(UUID uuid, boolean hide, boolean persistent) {
            synchronized (hidden) {
                if (hide) hidden.add(uuid);
                else hidden.remove(uuid);
            }
        }

        @Override
        public boolean hidden(UUID uuid) {
            synchronized (hidden) {
                return hidden.contains(uuid);
            }
        }
    };

    /** Renders world {@code identifier} (e.g. "minecraft:overworld") from now on; returns its map. */
    public synchronized MapWorld enableWorld(String identifier) {
        return worlds.computeIfAbsent(WorldIdentifier.parse(identifier), MapWorldState::new);
    }

    public Set<UUID> hiddenPlayers() {
        synchronized (hidden) {
            return Set.copyOf(hidden);
        }
    }

    @Override
    public PlayerManager playerManager() {
        return playerManager;
    }

    @Override
    public synchronized Optional<MapWorld> getWorldIfEnabled(WorldIdentifier identifier) {
        return Optional.ofNullable(worlds.get(identifier));
    }

    /** Hidden players, then each enabled world with its layers and markers. */
    @Override
    public synchronized String toString() {
        StringBuilder out = new StringBuilder("squaremap: hidden players " + hiddenPlayers());
        if (worlds.isEmpty()) out.append("\nno worlds enabled");
        for (MapWorldState world : worlds.values()) out.append('\n').append(world);
        return out.toString();
    }
}
