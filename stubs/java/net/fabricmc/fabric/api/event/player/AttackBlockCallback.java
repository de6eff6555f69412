/* Stand-in of Fabric API (fabric-events-interaction-v0) for running Daltevel here. */
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

/** A player starts hitting (left-clicks) a block, on both sides. The first result that is not PASS wins. */
@FunctionalInterface
public interface AttackBlockCallback {
    Event<AttackBlockCallback> EVENT = EventFactory.createArrayBacked(AttackBlockCallback.class,
            listeners -> (player, world, hand, pos, direction) -> {
                for (AttackBlockCallback l : listeners) {
                    class_1269 result = l.interact(player, world, hand, pos, direction);
                    if (result != class_1269.field_5811) return result;
                }
                return class_1269.field_5811;
            });

    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_2338 pos, class_2350 direction);
}
