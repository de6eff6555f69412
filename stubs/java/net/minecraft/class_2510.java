/* Stand-in of Minecraft 1.21.1 (block.StairsBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.StairsBlock: faces away from the placer; upside down when placed on a ceiling or the upper half of a side. */
public class class_2510 extends class_2248 {
    /** block.enums.StairShape */
    public enum Shape implements class_3542 {
        STRAIGHT("straight"), INNER_LEFT("inner_left"), INNER_RIGHT("inner_right"), OUTER_LEFT("outer_left"), OUTER_RIGHT("outer_right");
        private final String name;
        Shape(String name) { this.name = name; }
        @Override public String method_15434() { return name; }
    }

    public static final class_2753 field_11571 = class_2741.HORIZONTAL_FACING; // FACING
    public static final class_2754<class_2533.Half> HALF = class_2754.of("half", class_2533.Half.class);
    public static final class_2754<Shape> SHAPE = class_2754.of("shape", Shape.class);
    public static final class_2746 WATERLOGGED = class_2741.WATERLOGGED;

    public class_2510(class_4970.class_2251 settings) {
        super(settings);
        setDefaultState(method_9564().method_11657(field_11571, class_2350.field_11043).method_11657(HALF, class_2533.Half.BOTTOM)
                .method_11657(SHAPE, Shape.STRAIGHT).method_11657(WATERLOGGED, false));
    }

    @Override protected void appendProperties(List<class_2769<?>> properties) {
        properties.add(field_11571);
        properties.add(HALF);
        properties.add(SHAPE);
        properties.add(WATERLOGGED);
    }

    @Override public boolean isFullCube(class_2680 state) { return false; }

    @Override public boolean isSideSolid(class_2680 state, class_2350 side) {
        boolean top = state.method_11654(HALF) == class_2533.Half.TOP;
        return side == (top ? class_2350.field_11036 : class_2350.field_11033) || side == state.method_11654(field_11571).method_10153();
    }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        class_2350 side = ctx.getSide();
        boolean top = side == class_2350.field_11033
                || (side != class_2350.field_11036 && ctx.getHitPos().field_1351 - ctx.method_8037().method_10264() > 0.5);
        // Sets only facing and half; the game also sets waterlogged from the fluid at the spot and
        // works out the shape from neighbouring stairs.
        return super.getPlacementState(ctx).method_11657(field_11571, ctx.getHorizontalPlayerFacing())
                .method_11657(HALF, top ? class_2533.Half.TOP : class_2533.Half.BOTTOM);
    }
}
