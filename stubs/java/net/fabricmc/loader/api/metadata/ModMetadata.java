/* Stand-in of Fabric Loader (net.fabricmc.loader.api.metadata) for running Daltevel here: what a mod declares about itself. */
package net.fabricmc.loader.api.metadata;

public interface ModMetadata {
    String getId();

    String getName();
}
