/* Stand-in of Minecraft 1.21.1 (block.FenceGateBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.FenceGateBlock: opens away from the player on use; an open gate has no collision. */
public class class_2349 extends class_2383 {
    public static final class_2746 OPEN = class_2741.OPEN;
    public static final class_2746 POWERED = class_2741.POWERED;
    public static final class_2746 IN_WALL = class_2741.IN_WALL;

    public class_2349(class_4970.class_2251 settings) {
        super(settings);
        setDefaultState(method_9564().method_11657(OPEN, false).method_11657(POWERED, false).method_11657(IN_WALL, false));
    }

    @Override protected void appendProperties(List<class_2769<?>> properties) {
        super.appendProperties(properties);
        properties.add(OPEN);
        properties.add(POWERED);
        properties.add(IN_WALL);
    }

    @Override public boolean isFullCube(class_2680 state) { return false; }
    @Override public boolean hasCollision(class_2680 state) { return !state.method_11654(OPEN); }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        // Only the facing is set; the game also opens and powers a gate placed under redstone
        // power and sets IN_WALL beside walls.
        return method_9564().method_11657(field_11177, ctx.getHorizontalPlayerFacing());
    }

    @Override public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (state.method_11654(OPEN)) {
            state = state.method_11657(OPEN, false);
        } else {
            class_2350 look = player != null ? player.method_5735() : state.method_11654(field_11177);
            if (state.method_11654(field_11177) == look.method_10153()) state = state.method_11657(field_11177, look);
            state = state.method_11657(OPEN, true);
        }
        world.method_8652(pos, state, 10);
        // The game gives CONSUME on the server.
        return class_1269.field_5812;
    }
}
