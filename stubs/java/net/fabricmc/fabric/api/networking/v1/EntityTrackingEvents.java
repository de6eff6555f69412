/* Stand-in of Fabric API (fabric-networking-api-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

/** A player starts tracking (receiving updates of) an entity; fired by EntityTracking.startTracking. */
public final class EntityTrackingEvents {
    private EntityTrackingEvents() {}

    public static final Event<StartTracking> START_TRACKING = EventFactory.createArrayBacked(StartTracking.class,
            listeners -> (trackedEntity, player) -> {
                for (StartTracking l : listeners) l.onStartTracking(trackedEntity, player);
            });

    @FunctionalInterface
    public interface StartTracking {
        void onStartTracking(class_1297 trackedEntity, class_3222 player);
    }
}
