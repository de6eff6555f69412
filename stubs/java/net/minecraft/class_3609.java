/* Stand-in of Minecraft 1.21.1 (fluid.FlowableFluid) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/**
 * fluid.FlowableFluid: a fluid that flows. A scheduled tick (method_15778) recomputes a flowing
 * state from its neighbours (higher neighbour level minus the drop per block, falling under the
 * same fluid, a new source between two sources for infinite fluids), then spreads: down first,
 * else sideways with a lower level. Each spread into a position goes through method_15745.
 */
public abstract class class_3609 extends class_3611 {
    public static final class_2746 FALLING = class_2741.FALLING;
    public static final class_2758 LEVEL = class_2741.LEVEL_1_8;
    private static final class_2350[] SIDES = {class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034};

    /** Whether this object is the still (source) variant. */
    protected abstract boolean isStillVariant();
    public abstract class_3609 getFlowing();
    public abstract class_3609 getStill();
    protected abstract class_2248 getFluidBlock();
    protected abstract int getLevelDecreasePerBlock(class_1937 world);
    protected abstract boolean isInfinite(class_1937 world);

    @Override protected void appendProperties(List<class_2769<?>> properties) {
        if (!isStillVariant()) properties.add(LEVEL);
        properties.add(FALLING);
    }

    public class_3610 getFlowing(int level, boolean falling) {
        return getFlowing().getDefaultState().method_11657(LEVEL, level).method_11657(FALLING, falling);
    }

    public class_3610 getStill(boolean falling) {
        return getStill().getDefaultState().method_11657(FALLING, falling);
    }

    @Override public boolean isStill(class_3610 state) { return isStillVariant(); }

    @Override public int getLevel(class_3610 state) {
        if (isStillVariant() || state.method_11654(FALLING)) return 8;
        return state.method_11654(LEVEL);
    }

    @Override public boolean matchesType(class_3611 fluid) { return fluid == getStill() || fluid == getFlowing(); }

    @Override public float getHeight(class_3610 state, class_1922 world, class_2338 pos) {
        if (world != null && pos != null && matchesType(world.method_8316(pos.method_10084()).getFluid())) return 1.0F;
        return state.getLevel() / 9.0F;
    }

    @Override public class_2680 toBlockState(class_3610 state) {
        int blockLevel = isStillVariant() ? 0 : state.method_11654(FALLING) ? 8 : 8 - state.method_11654(LEVEL);
        return getFluidBlock().method_9564().method_11657(class_2404.LEVEL, blockLevel);
    }

    /**
     * The game also checks the block shapes between the fluid and each neighbour (slabs, stairs
     * and the like) before letting flow pass; this stub does not, here or when reading neighbours
     * in getUpdatedState.
     */
    @Override public void method_15778(class_1937 world, class_2338 pos, class_3610 state) { // onScheduledTick
        if (!state.method_15771()) {
            class_3610 next = getUpdatedState(world, pos);
            if (next.method_15769()) {
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                return;
            }
            if (next != state) {
                state = next;
                world.method_8652(pos, next.getBlockState(), 3);
                world.scheduleFluidTick(pos, next.getFluid(), getTickRate(world));
            }
        }
        tryFlow(world, pos, state);
    }

    /** The state a flowing fluid at pos should have, from its neighbours. */
    protected class_3610 getUpdatedState(class_1937 world, class_2338 pos) {
        int max = 0, sources = 0;
        for (class_2350 d : SIDES) {
            class_3610 n = world.method_8316(pos.method_10093(d));
            if (!matchesType(n.getFluid())) continue;
            if (n.method_15771()) sources++;
            max = Math.max(max, n.getLevel());
        }
        if (sources >= 2 && isInfinite(world)) {
            class_2680 below = world.method_8320(pos.method_10074());
            class_3610 belowFluid = below.method_26227();
            if (below.method_26212(world, pos.method_10074()) || (matchesType(belowFluid.getFluid()) && belowFluid.method_15771()))
                return getStill(false);
        }
        if (matchesType(world.method_8316(pos.method_10084()).getFluid())) return getFlowing(8, true);
        int level = max - getLevelDecreasePerBlock(world);
        return level <= 0 ? class_3612.EMPTY.getDefaultState() : getFlowing(level, false);
    }

    protected void tryFlow(class_1937 world, class_2338 pos, class_3610 state) {
        if (state.method_15769()) return;
        class_2338 down = pos.method_10074();
        if (down.method_10264() >= world.method_31607()) {
            class_2680 downState = world.method_8320(down);
            class_3610 falling = getFlowing(8, true);
            if (canFlowInto(downState, falling)) {
                method_15745(world, down, downState, class_2350.field_11033, falling);
                // After flowing down, the game still spreads sideways when the block has three or
                // more neighbouring source blocks; this stub returns here instead.
                return;
            }
            if (matchesType(downState.method_26227().getFluid()) && !state.method_15771()) return;
        }
        int next = state.getLevel() - getLevelDecreasePerBlock(world);
        if (next <= 0) return;
        class_3610 side = getFlowing(next, false);
        // Every open side gets the same lower level here. The game sends flow only toward the
        // sides with the shortest path to a drop within a few blocks, and toward all sides only
        // when no drop is found.
        for (class_2350 d : SIDES) {
            class_2338 n = pos.method_10093(d);
            class_2680 ns = world.method_8320(n);
            if (canFlowInto(ns, side)) method_15745(world, n, ns, d, side);
        }
    }

    /** Whether fluid may move into a position holding state (empty, washable, or weaker flowing fluid of this kind). */
    protected boolean canFlowInto(class_2680 state, class_3610 incoming) {
        class_3610 cur = state.method_26227();
        if (!cur.method_15769()) {
            if (!matchesType(cur.getFluid()) || cur.method_15771()) return false;
            if (incoming.method_11654(FALLING)) return !cur.method_11654(FALLING);
            return cur.getLevel() < incoming.getLevel();
        }
        if (state.method_26215()) return true;
        if (state.contains(class_2741.WATERLOGGED) || state.method_26204() instanceof class_2404) return false;
        if (state.method_45474()) return true;
        return !state.blocksMovement() && !state.method_26204().hasBlockEntity()
                && !(state.method_26204() instanceof class_2323) && !(state.method_26204() instanceof class_2399);
    }

    /** Puts fluidState at pos (arriving from the side opposite dir), dropping what it washes away. */
    public void method_15745(class_1936 world, class_2338 pos, class_2680 state, class_2350 direction, class_3610 fluidState) { // flow
        if (world instanceof class_1937 w && !state.method_26215() && state.method_26227().method_15769() && this != class_3612.LAVA && this != class_3612.FLOWING_LAVA)
            class_2248.dropStacks(state, w, pos, w.method_8321(pos), null, class_1799.field_8037);
        world.method_8652(pos, fluidState.getBlockState(), 3);
    }
}
