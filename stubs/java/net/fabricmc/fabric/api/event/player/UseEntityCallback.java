/* Stand-in of Fabric API (fabric-events-interaction-v0) for running Daltevel here. */
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3966;

/**
 * A player uses (right-clicks) an entity, on both sides; hitResult may be null. The first result
 * that is not PASS wins.
 */
@FunctionalInterface
public interface UseEntityCallback {
    Event<UseEntityCallback> EVENT = EventFactory.createArrayBacked(UseEntityCallback.class,
            listeners -> (player, world, hand, entity, hitResult) -> {
                for (UseEntityCallback l : listeners) {
                    class_1269 result = l.interact(player, world, hand, entity, hitResult);
                    if (result != class_1269.field_5811) return result;
                }
                return class_1269.field_5811;
            });

    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hitResult);
}
