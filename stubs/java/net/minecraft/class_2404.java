/* Stand-in of Minecraft 1.21.1 (block.FluidBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/**
 * block.FluidBlock: the block of a placed fluid. LEVEL 0 is a source, 1..7 flowing (weaker as it
 * grows), 8 and up falling. Placing it or changing a neighbour schedules a fluid tick; lava next to
 * water turns into obsidian (source) or cobblestone (flowing).
 */
public class class_2404 extends class_2248 {
    public static final class_2758 LEVEL = class_2741.LEVEL_15;
    protected final class_3609 fluid;

    public class_2404(class_3609 fluid, class_4970.class_2251 settings) {
        super(settings);
        this.fluid = fluid;
    }

    public class_3609 getFluid() { return fluid; }

    @Override protected void appendProperties(List<class_2769<?>> properties) { properties.add(LEVEL); }

    @Override public class_3610 getFluidState(class_2680 state) {
        int level = state.method_11654(LEVEL);
        if (level == 0) return fluid.getStill(false);
        if (level >= 8) return fluid.getFlowing(8, true);
        return fluid.getFlowing(8 - level, false);
    }

    @Override public void onBlockAdded(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState) {
        if (receiveNeighborFluids(world, pos, state)) world.scheduleFluidTick(pos, state.method_26227().getFluid(), fluid.getTickRate(world));
    }

    @Override public void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
        if (receiveNeighborFluids(world, pos, state)) world.scheduleFluidTick(pos, state.method_26227().getFluid(), fluid.getTickRate(world));
    }

    /** Lava touching water hardens; false when the block was replaced. */
    private boolean receiveNeighborFluids(class_1937 world, class_2338 pos, class_2680 state) {
        if (fluid != class_3612.LAVA || world.field_9236) return true;
        for (class_2350 d : class_2350.values()) {
            if (d == class_2350.field_11033) continue;
            if (world.method_8316(pos.method_10093(d)).method_15767(class_3486.field_15517)) {
                class_2248 b = state.method_11654(LEVEL) == 0 ? class_2246.field_10540 : class_2246.field_10445;
                world.method_8501(pos, b.method_9564());
                return false;
            }
        }
        return true;
    }

    @Override public List<class_1799> getDrops(class_2680 state, class_5819 random, class_1297 entity, class_1799 tool) { return List.of(); }
}
