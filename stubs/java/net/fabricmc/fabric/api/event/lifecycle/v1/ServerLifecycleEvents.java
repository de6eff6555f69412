/* Stand-in of Fabric API (fabric-lifecycle-events-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

/** Server start and stop; the game fires each through EVENT.invoker(). */
public final class ServerLifecycleEvents {
    private ServerLifecycleEvents() {}

    /**
     * Fabric API also has a SERVER_STARTING event, fired before the server starts; this stub has
     * none, so only started, stopping and stopped can be listened to.
     */
    public static final Event<ServerStarted> SERVER_STARTED = EventFactory.createArrayBacked(ServerStarted.class,
            listeners -> server -> { for (ServerStarted l : listeners) l.onServerStarted(server); });

    public static final Event<ServerStopping> SERVER_STOPPING = EventFactory.createArrayBacked(ServerStopping.class,
            listeners -> server -> { for (ServerStopping l : listeners) l.onServerStopping(server); });

    public static final Event<ServerStopped> SERVER_STOPPED = EventFactory.createArrayBacked(ServerStopped.class,
            listeners -> server -> { for (ServerStopped l : listeners) l.onServerStopped(server); });

    @FunctionalInterface
    public interface ServerStarted {
        void onServerStarted(MinecraftServer server);
    }

    @FunctionalInterface
    public interface ServerStopping {
        void onServerStopping(MinecraftServer server);
    }

    @FunctionalInterface
    public interface ServerStopped {
        void onServerStopped(MinecraftServer server);
    }
}
