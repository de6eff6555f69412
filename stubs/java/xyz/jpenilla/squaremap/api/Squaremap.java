/* Stand-in of squaremap API (xyz.jpenilla.squaremap.api) for running Daltevel here: the web map, as SquaremapProvider.get() hands it out. */
package xyz.jpenilla.squaremap.api;

import java.util.Optional;

public interface Squaremap {
    PlayerManager playerManager();

    /** The map of world {@code identifier}, or empty when that world is not rendered. */
    Optional<MapWorld> getWorldIfEnabled(WorldIdentifier identifier);
}
