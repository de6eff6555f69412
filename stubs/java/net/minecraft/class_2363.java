/* Stand-in of Minecraft 1.21.1 (block.AbstractFurnaceBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.AbstractFurnaceBlock: furnace, smoker and blast furnace; light 13 while LIT. */
public abstract class class_2363 extends class_2248 {
    public static final class_2753 FACING = class_2741.HORIZONTAL_FACING;
    public static final class_2746 field_11105 = class_2741.LIT; // LIT

    protected class_2363(class_4970.class_2251 settings) {
        super(settings);
        setDefaultState(method_9564().method_11657(FACING, class_2350.field_11043).method_11657(field_11105, false));
    }

    @Override protected void appendProperties(List<class_2769<?>> properties) {
        properties.add(FACING);
        properties.add(field_11105);
    }

    @Override public int getLuminance(class_2680 state) { return state.method_11654(field_11105) ? 13 : 0; }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        return method_9564().method_11657(FACING, ctx.getHorizontalPlayerFacing().method_10153());
    }

    @Override public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5812;
    }

    /** block.FurnaceBlock (also used for the smoker and blast furnace here). */
    public static class Furnace extends class_2363 {
        public Furnace(class_4970.class_2251 settings) { super(settings); }
    }
}
