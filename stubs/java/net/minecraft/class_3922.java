/* Stand-in of Minecraft 1.21.1 (block.CampfireBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.CampfireBlock: a lit (light 15, or 10 for soul campfires) fire pit that holds items. */
public class class_3922 extends class_2248 {
    public static final class_2746 field_17352 = class_2741.LIT; // LIT
    public static final class_2746 field_17353 = class_2741.SIGNAL_FIRE; // SIGNAL_FIRE
    public static final class_2746 WATERLOGGED = class_2741.WATERLOGGED;
    public static final class_2753 FACING = class_2741.HORIZONTAL_FACING;
    private final int lightWhenLit;

    /**
     * The lit light level is passed in directly here, unlike Minecraft, whose constructor takes
     * whether the block emits particles and a fire damage amount, and sets its light through the
     * settings.
     */
    public class_3922(int lightWhenLit, class_4970.class_2251 settings) {
        super(settings);
        this.lightWhenLit = lightWhenLit;
        setDefaultState(method_9564().method_11657(field_17352, true).method_11657(field_17353, false)
                .method_11657(WATERLOGGED, false).method_11657(FACING, class_2350.field_11043));
    }

    @Override protected void appendProperties(List<class_2769<?>> properties) {
        properties.add(field_17352);
        properties.add(field_17353);
        properties.add(WATERLOGGED);
        properties.add(FACING);
    }

    @Override public boolean isFullCube(class_2680 state) { return false; }
    @Override public int getLuminance(class_2680 state) { return state.method_11654(field_17352) ? lightWhenLit : 0; }
    @Override public boolean hasBlockEntity() { return true; }
    @Override public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return new class_3924(pos, state); }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        class_2680 s = super.getPlacementState(ctx).method_11657(FACING, ctx.getHorizontalPlayerFacing());
        boolean wet = s.method_11654(WATERLOGGED);
        boolean hay = ctx.method_8045().method_8320(ctx.method_8037().method_10074()).method_27852(class_2246.field_10359);
        return s.method_11657(field_17352, !wet).method_11657(field_17353, hay);
    }

    /** Whether a lit campfire is at pos. */
    public static boolean isLitCampfire(class_2680 state) {
        return state.method_26204() instanceof class_3922 && state.method_11654(field_17352);
    }
}
