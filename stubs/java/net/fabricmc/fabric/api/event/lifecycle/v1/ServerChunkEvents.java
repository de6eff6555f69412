/* Stand-in of Fabric API (fabric-lifecycle-events-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2818;
import net.minecraft.class_3218;

/** A chunk is loaded into a server world, or unloaded from it (still in the world when the event fires). */
public final class ServerChunkEvents {
    private ServerChunkEvents() {}

    public static final Event<Load> CHUNK_LOAD = EventFactory.createArrayBacked(Load.class,
            listeners -> (world, chunk) -> { for (Load l : listeners) l.onChunkLoad(world, chunk); });

    @FunctionalInterface
    public interface Load {
        void onChunkLoad(class_3218 world, class_2818 chunk);
    }

    public static final Event<Unload> CHUNK_UNLOAD = EventFactory.createArrayBacked(Unload.class,
            listeners -> (world, chunk) -> { for (Unload l : listeners) l.onChunkUnload(world, chunk); });

    @FunctionalInterface
    public interface Unload {
        void onChunkUnload(class_3218 world, class_2818 chunk);
    }
}
