/* Stand-in of Fabric Loader (net.fabricmc.api) for running Daltevel here: the "client" entrypoint, run on the client only. */
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
