/* Stand-in of Fabric Loader (net.fabricmc.loader.api) for running Daltevel here: the game's directories and loaded mods. */
package net.fabricmc.loader.api;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import java.nio.file.Path;
import java.util.Collection;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    /** The game directory's config folder, created if missing. */
    Path getConfigDir();

    boolean isModLoaded(String id);

    Collection<ModContainer> getAllMods();
}
