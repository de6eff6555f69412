/* Stand-in of Minecraft 1.21.1 (block.ButtonBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.ButtonBlock: using it powers it for a while (a scheduled tick turns it off). */
public class class_2269 extends class_2248 {
    public static final class_2753 FACING = class_2741.HORIZONTAL_FACING;
    public static final class_2746 POWERED = class_2741.POWERED;
    private final int pressTicks;

    public class_2269(int pressTicks, class_4970.class_2251 settings) {
        super(settings);
        this.pressTicks = pressTicks;
        setDefaultState(method_9564().method_11657(POWERED, false));
    }

    /**
     * Only facing and powered are added. Minecraft's buttons also have a face property for floor,
     * wall or ceiling mounting, and give redstone power while pressed, which this stub does not.
     */
    @Override protected void appendProperties(List<class_2769<?>> properties) {
        properties.add(FACING);
        properties.add(POWERED);
    }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        return method_9564().method_11657(FACING, ctx.getHorizontalPlayerFacing().method_10153());
    }

    @Override public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (state.method_11654(POWERED)) return class_1269.field_5812;
        world.method_8652(pos, state.method_11657(POWERED, true), 3);
        world.scheduleBlockTick(pos, this, pressTicks);
        return class_1269.field_5812;
    }

    @Override public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { // scheduledTick
        if (state.method_11654(POWERED)) world.method_8652(pos, state.method_11657(POWERED, false), 3);
    }
}
