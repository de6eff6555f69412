/* Stand-in of squaremap API (xyz.jpenilla.squaremap.api) for running Daltevel here: which players the map leaves out. */
package xyz.jpenilla.squaremap.api;

import java.util.UUID;

public interface PlayerManager {
    /** Hides player {@code uuid} from the map, or shows them again; persistent keeps it across restarts. */
    void hidden(UUID uuid, boolean hide, boolean persistent);

    boolean hidden(UUID uuid);
}
