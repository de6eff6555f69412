/* Stand-in of Fabric Loader (net.fabricmc.api) for running Daltevel here: the two sides a game can run as. */
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
