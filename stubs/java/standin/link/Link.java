/*
 * Stand-in of the boundary between the game's processes (the dedicated server and each player's
 * Minecraft client), for running Daltevel here. The stand-in game runs each of them in a class
 * loader of its own (GameProcess); these two ends are all that crosses between them: game packets
 * as their encoded bytes, and the console's lines.
 */
package standin.link;

import java.util.List;

public final class Link {
    private Link() {
    }

    /** The server's end as a client process reaches it: its network and the console the client prints to. */
    public interface Server {
        /** The client sends one encoded game packet. */
        void packet(byte[] data);

        /** The client prints a line on the console. */
        void out(String line);

        /** The client closed its connection (the player left from a menu). */
        void disconnect();

        /**
         * The client waits for the answer on a connection it opened (a join from the title screen,
         * whose login reaches the server's port directly or through a tunnel): meanwhile the server
         * takes what reached it (the server's network work runs on the console's thread here).
         */
        void network();
    }

    /** A client process as the server's console drives it. */
    public interface Client {
        /** The player connects to the server: the client opens its connection and sends its login hello and Fabric's channel registration. */
        void login();

        /** One encoded game packet from the server arrives; the client handles it at the next flush. */
        void packet(byte[] data);

        /** The client handles what arrived. */
        void flush();

        /** One client tick (after each server tick). */
        void tick();

        /** The player leaves the server (the client disconnects and returns to the menu). */
        void disconnect();

        /** The client closes. */
        void close();

        /**
         * The player does something through its client (its interaction manager, input and
         * network handler): action's first word names it (useBlock X Y Z, useItem, startBreaking
         * X Y Z, attack ID, interact ID, interactAt ID X Y Z, slot N, sneak on|off, move X Y Z
         * GROUND, look YAW PITCH, command TEXT, chat TEXT, respawn, release, close); false when
         * the client cannot (not in a world).
         */
        boolean act(List<String> action);

        /** Time passes (ms) while the client goes on drawing frames. */
        void idle(long ms);

        /** A client line of the console (lower-case command, words) for this client; false when it is none. */
        boolean line(String cmd, List<String> args);
    }
}
