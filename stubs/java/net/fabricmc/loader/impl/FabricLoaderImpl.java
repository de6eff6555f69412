/* Stand-in of Fabric Loader (net.fabricmc.loader.impl) for running Daltevel here: the settable loader behind FabricLoader.getInstance(). */
package net.fabricmc.loader.impl;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher sets the game directory and adds the loaded mods. Until then the game directory
 * is the folder {@code run} under the working directory, and no mod is loaded.
 */
public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private Path gameDir = Path.of("run").toAbsolutePath();

    private FabricLoaderImpl() {
    }

    public synchronized void setGameDir(Path gameDir) {
        this.gameDir = gameDir.toAbsolutePath();
    }

    public synchronized Path getGameDir() {
        return gameDir;
    }

    @Override
    public synchronized Path getConfigDir() {
        Path config = gameDir.resolve("config");
        try {
            Files.createDirectories(config);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create " + config, e);
        }
        return config;
    }

    /** Marks mod {@code id} as loaded; adding an id again replaces its name. */
    public synchronized void addMod(String id, String name) {
        ModMetadata metadata = new ModMetadata() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getName() {
                return name;
            }
        };
        mods.put(id, () -> metadata);
    }

    @Override
    public synchronized boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    @Override
    public synchronized Collection<ModContainer> getAllMods() {
        return List.copyOf(mods.values());
    }

    @Override
    public synchronized String toString() {
        return "FabricLoader{gameDir=" + gameDir + ", mods=" + mods.keySet() + "}";
    }
}
