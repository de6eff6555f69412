/* Stand-in of Fabric Loader (net.fabricmc.loader.api) for running Daltevel here: one loaded mod. */
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

public interface ModContainer {
    ModMetadata getMetadata();
}
