/* Stand-in of Minecraft 1.21.1 (block.AnvilBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.AnvilBlock: faces sideways to the placer. */
public class class_2199 extends class_2248 {
    public class_2199(class_4970.class_2251 settings) { super(settings); }

    @Override protected void appendProperties(List<class_2769<?>> properties) { properties.add(class_2741.HORIZONTAL_FACING); }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        return super.getPlacementState(ctx).method_11657(class_2741.HORIZONTAL_FACING, class_2383.rotateClockwise(ctx.getHorizontalPlayerFacing()));
    }
}
