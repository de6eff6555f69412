/* Stand-in of Fabric API (fabric-lifecycle-events-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;

/** End of a client tick. */
public final class ClientTickEvents {
    private ClientTickEvents() {}

    public static final Event<EndTick> END_CLIENT_TICK = EventFactory.createArrayBacked(EndTick.class,
            listeners -> client -> { for (EndTick l : listeners) l.onEndTick(client); });

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(class_310 client);
    }
}
