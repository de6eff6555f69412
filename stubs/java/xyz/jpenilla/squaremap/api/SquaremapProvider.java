/* Stand-in of squaremap API (xyz.jpenilla.squaremap.api) for running Daltevel here: where the loaded map is found. */
package xyz.jpenilla.squaremap.api;

public final class SquaremapProvider {
    private static Squaremap instance;

    private SquaremapProvider() {
    }

    /** The installed map; IllegalStateException when squaremap is not loaded (none installed). */
    public static synchronized Squaremap get() {
        if (instance == null) throw new IllegalStateException("squaremap is not loaded");
        return instance;
    }

    /** Installs {@code squaremap} as the loaded map, as the squaremap mod does when it starts. */
    public static synchronized void register(Squaremap squaremap) {
        instance = squaremap;
    }

    /** Removes the installed map, so that get() fails again. */
    public static synchronized void unregister() {
        instance = null;
    }
}
