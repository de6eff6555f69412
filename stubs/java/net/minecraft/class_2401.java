/* Stand-in of Minecraft 1.21.1 (block.LeverBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.LeverBlock: using it flips POWERED. */
public class class_2401 extends class_2248 {
    public static final class_2753 FACING = class_2741.HORIZONTAL_FACING;
    public static final class_2746 POWERED = class_2741.POWERED;

    public class_2401(class_4970.class_2251 settings) {
        super(settings);
        setDefaultState(method_9564().method_11657(POWERED, false));
    }

    @Override protected void appendProperties(List<class_2769<?>> properties) {
        properties.add(FACING);
        properties.add(POWERED);
    }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        return method_9564().method_11657(FACING, ctx.getHorizontalPlayerFacing().method_10153());
    }

    /**
     * This only flips POWERED, whereas Minecraft's lever also plays a click sound and updates
     * neighbouring blocks.
     */
    @Override public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        world.method_8652(pos, state.cycle(POWERED), 3);
        return class_1269.field_5812;
    }
}
