/* Stand-in of Minecraft 1.21.1 (block.EnderChestBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.EnderChestBlock: a player's personal chest (the inventory lives on the player). */
public class class_2336 extends class_2248 {
    public class_2336(class_4970.class_2251 settings) { super(settings); }

    @Override protected void appendProperties(List<class_2769<?>> properties) {
        properties.add(class_2741.HORIZONTAL_FACING);
        properties.add(class_2741.WATERLOGGED);
    }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        return super.getPlacementState(ctx).method_11657(class_2741.HORIZONTAL_FACING, ctx.getHorizontalPlayerFacing().method_10153());
    }
}
