/* Stand-in of Minecraft 1.21.1 (block.TallPlantBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.TallPlantBlock: a two-block plant (lower half on the ground, upper half above it). */
public class class_2320 extends class_2261 {
    public static final class_2754<class_2756> HALF = class_2741.DOUBLE_BLOCK_HALF;

    public class_2320(class_4970.class_2251 settings) {
        super(settings);
        setDefaultState(method_9564().method_11657(HALF, class_2756.field_12607));
    }

    @Override protected void appendProperties(List<class_2769<?>> properties) { properties.add(HALF); }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        class_2338 up = ctx.method_8037().method_10084();
        return up.method_10264() < ctx.method_8045().method_31600() && ctx.method_8045().method_8320(up).method_45474() ? super.getPlacementState(ctx) : null;
    }

    @Override public void onPlaced(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        world.method_8652(pos.method_10084(), state.method_11657(HALF, class_2756.field_12609), 3);
    }

    @Override public boolean canPlaceAt(class_2680 state, class_4538 world, class_2338 pos) {
        if (state.method_11654(HALF) == class_2756.field_12609) {
            class_2680 below = world.method_8320(pos.method_10074());
            return below.method_27852(this) && below.method_11654(HALF) == class_2756.field_12607;
        }
        return super.canPlaceAt(state, world, pos);
    }

    /** The upper half goes when the lower one does, and the other way round. */
    @Override public void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
        if (world.field_9236) return;
        boolean lower = state.method_11654(HALF) == class_2756.field_12607;
        class_2680 other = world.method_8320(lower ? pos.method_10084() : pos.method_10074());
        if (!other.method_27852(this)) world.method_8652(pos, class_2246.field_10124.method_9564(), 35);
        else if (lower) super.neighborUpdate(state, world, pos, sourceBlock, sourcePos);
    }

    /**
     * The other half is cleared here at once in any game mode, and nothing else happens.
     * Minecraft's onBreak also spawns break particles and emits a block-destroy game event.
     */
    @Override public class_2680 onBreak(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        class_2338 other = state.method_11654(HALF) == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
        if (world.method_8320(other).method_27852(this)) world.method_8652(other, class_2246.field_10124.method_9564(), 35);
        return state;
    }

    @Override public List<class_1799> getDrops(class_2680 state, class_5819 random, class_1297 entity, class_1799 tool) {
        return state.method_11654(HALF) == class_2756.field_12607 ? super.getDrops(state, random, entity, tool) : List.of();
    }
}
