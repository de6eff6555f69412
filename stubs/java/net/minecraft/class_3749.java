/* Stand-in of Minecraft 1.21.1 (block.LanternBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.LanternBlock: stands on a block or hangs under one (placed on a ceiling). */
public class class_3749 extends class_2248 {
    public static final class_2746 HANGING = class_2741.HANGING;
    public static final class_2746 WATERLOGGED = class_2741.WATERLOGGED;

    public class_3749(class_4970.class_2251 settings) {
        super(settings);
        setDefaultState(method_9564().method_11657(HANGING, false).method_11657(WATERLOGGED, false));
    }

    @Override protected void appendProperties(List<class_2769<?>> properties) {
        properties.add(HANGING);
        properties.add(WATERLOGGED);
    }

    @Override public boolean isFullCube(class_2680 state) { return false; }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        return super.getPlacementState(ctx).method_11657(HANGING, ctx.getSide() == class_2350.field_11033);
    }

    /**
     * Any block that is not air counts as support here, unlike Minecraft, which needs the
     * support's touching face to cover a small centre square.
     */
    @Override public boolean canPlaceAt(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 support = state.method_11654(HANGING) ? pos.method_10084() : pos.method_10074();
        return !world.method_8320(support).method_26215();
    }
}
