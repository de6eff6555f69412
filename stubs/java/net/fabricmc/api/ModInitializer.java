/* Stand-in of Fabric Loader (net.fabricmc.api) for running Daltevel here: the "main" entrypoint, run on both sides. */
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
