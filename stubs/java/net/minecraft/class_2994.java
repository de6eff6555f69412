/* Stand-in of Minecraft 1.21.1 (server.QueryableServer) for running Daltevel here. */
package net.minecraft;


/** ?: a source of the online players' names. */
public interface class_2994 {
    String[] method_3858(); // getPlayerNames
}
