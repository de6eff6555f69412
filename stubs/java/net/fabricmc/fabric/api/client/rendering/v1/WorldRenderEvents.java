/* Stand-in of Fabric API (fabric-rendering-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

/**
 * Points in the drawing of the world. The game fires them in this order each frame, e.g.
 * AFTER_ENTITIES.invoker().afterEntities(new SimpleWorldRenderContext(camera, tickCounter)).
 */
public final class WorldRenderEvents {
    private WorldRenderEvents() {}

    public static final Event<AfterEntities> AFTER_ENTITIES = EventFactory.createArrayBacked(AfterEntities.class,
            listeners -> context -> { for (AfterEntities l : listeners) l.afterEntities(context); });

    public static final Event<AfterTranslucent> AFTER_TRANSLUCENT = EventFactory.createArrayBacked(
            AfterTranslucent.class,
            listeners -> context -> { for (AfterTranslucent l : listeners) l.afterTranslucent(context); });

    public static final Event<Last> LAST = EventFactory.createArrayBacked(Last.class,
            listeners -> context -> { for (Last l : listeners) l.onLast(context); });

    @FunctionalInterface
    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }

    @FunctionalInterface
    public interface AfterTranslucent {
        void afterTranslucent(WorldRenderContext context);
    }

    @FunctionalInterface
    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
