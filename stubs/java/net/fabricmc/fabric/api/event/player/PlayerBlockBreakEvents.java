/* Stand-in of Fabric API (fabric-events-interaction-v0) for running Daltevel here. */
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/**
 * A player breaks a block on the server. BEFORE may cancel it (the first false wins); AFTER
 * follows a break that happened. blockEntity may be null.
 */
public final class PlayerBlockBreakEvents {
    private PlayerBlockBreakEvents() {}

    public static final Event<Before> BEFORE = EventFactory.createArrayBacked(Before.class,
            listeners -> (world, player, pos, state, blockEntity) -> {
                for (Before l : listeners) {
                    if (!l.beforeBlockBreak(world, player, pos, state, blockEntity)) return false;
                }
                return true;
            });

    public static final Event<After> AFTER = EventFactory.createArrayBacked(After.class,
            listeners -> (world, player, pos, state, blockEntity) -> {
                for (After l : listeners) l.afterBlockBreak(world, player, pos, state, blockEntity);
            });

    @FunctionalInterface
    public interface Before {
        boolean beforeBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state,
                class_2586 blockEntity);
    }

    @FunctionalInterface
    public interface After {
        void afterBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state,
                class_2586 blockEntity);
    }
}
