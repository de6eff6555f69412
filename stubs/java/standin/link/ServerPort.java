/*
 * Stand-in of the game server's listening socket handed from whoever starts the game to the server
 * process (as a service manager binds a port and hands it to the program it starts), for running
 * Daltevel here. Like all of standin.link it is loaded once for every process of the game.
 */
package standin.link;

import java.net.ServerSocket;

/**
 * StandIns binds the game server's port before it names it to the game and the tunnel server
 * ({@link #offer}); the dedicated server's listener takes that socket ({@link #take}) instead of
 * binding the port itself, so the port named is the one the server listens on.
 */
public final class ServerPort {
    private static ServerSocket offered;

    private ServerPort() {
    }

    /** The bound socket the next server to listen on its port takes. */
    public static synchronized void offer(ServerSocket socket) {
        offered = socket;
    }

    /** The offered socket when it is open and bound to port (once), else null. */
    public static synchronized ServerSocket take(int port) {
        ServerSocket s = offered;
        if (s == null || s.isClosed() || s.getLocalPort() != port) return null;
        offered = null;
        return s;
    }
}
