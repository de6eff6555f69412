/* Stand-in of Minecraft 1.21.1 (block.LadderBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.LadderBlock: hangs on the solid block behind it (opposite FACING). */
public class class_2399 extends class_2248 {
    public static final class_2753 field_11253 = class_2741.HORIZONTAL_FACING; // FACING
    public static final class_2746 WATERLOGGED = class_2741.WATERLOGGED;

    public class_2399(class_4970.class_2251 settings) {
        super(settings);
        setDefaultState(method_9564().method_11657(field_11253, class_2350.field_11043).method_11657(WATERLOGGED, false));
    }

    @Override protected void appendProperties(List<class_2769<?>> properties) {
        properties.add(field_11253);
        properties.add(WATERLOGGED);
    }

    @Override public boolean isFullCube(class_2680 state) { return false; }

    @Override public boolean canPlaceAt(class_2680 state, class_4538 world, class_2338 pos) {
        class_2350 facing = state.method_11654(field_11253);
        class_2338 behind = pos.method_10093(facing.method_10153());
        return world.method_8320(behind).method_26206(world, behind, facing);
    }

    /**
     * Unlike Minecraft, this tries one facing only and never sets WATERLOGGED from the fluid at
     * the spot; Minecraft tries each horizontal placement direction.
     */
    @Override public class_2680 getPlacementState(class_1750 ctx) {
        class_2350 side = ctx.getSide();
        class_2350 facing = side.method_10164() == 0 ? side : ctx.getHorizontalPlayerFacing().method_10153();
        class_2680 s = super.getPlacementState(ctx).method_11657(field_11253, facing);
        return canPlaceAt(s, ctx.method_8045(), ctx.method_8037()) ? s : null;
    }
}
