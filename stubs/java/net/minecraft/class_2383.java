/* Stand-in of Minecraft 1.21.1 (block.HorizontalFacingBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.HorizontalFacingBlock: a block facing one of the four horizontal directions (toward the placer). */
public abstract class class_2383 extends class_2248 {
    public static final class_2753 field_11177 = class_2741.HORIZONTAL_FACING; // FACING

    protected class_2383(class_4970.class_2251 settings) { super(settings); }

    @Override protected void appendProperties(List<class_2769<?>> properties) { properties.add(field_11177); }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        return super.getPlacementState(ctx).method_11657(field_11177, ctx.getHorizontalPlayerFacing().method_10153());
    }

    /** The horizontal direction 90 degrees clockwise seen from above (north to east). */
    public static class_2350 rotateClockwise(class_2350 d) { return d.method_10170(); }

    public static class_2350 rotateCounterclockwise(class_2350 d) { return d.method_10160(); }
}
