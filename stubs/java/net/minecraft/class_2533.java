/* Stand-in of Minecraft 1.21.1 (block.TrapdoorBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.TrapdoorBlock: opens and closes on use (iron ones only by redstone, not here). */
public class class_2533 extends class_2248 {
    /** block.enums.BlockHalf */
    public enum Half implements class_3542 {
        TOP("top"), BOTTOM("bottom");
        private final String name;
        Half(String name) { this.name = name; }
        @Override public String method_15434() { return name; }
    }

    public static final class_2753 FACING = class_2741.HORIZONTAL_FACING;
    public static final class_2746 OPEN = class_2741.OPEN;
    public static final class_2754<Half> HALF = class_2754.of("half", Half.class);
    public static final class_2746 POWERED = class_2741.POWERED;
    public static final class_2746 WATERLOGGED = class_2741.WATERLOGGED;
    private final boolean openableByHand;

    public class_2533(boolean openableByHand, class_4970.class_2251 settings) {
        super(settings);
        this.openableByHand = openableByHand;
        setDefaultState(method_9564().method_11657(FACING, class_2350.field_11043).method_11657(OPEN, false)
                .method_11657(HALF, Half.BOTTOM).method_11657(POWERED, false).method_11657(WATERLOGGED, false));
    }

    @Override protected void appendProperties(List<class_2769<?>> properties) {
        properties.add(FACING);
        properties.add(OPEN);
        properties.add(HALF);
        properties.add(POWERED);
        properties.add(WATERLOGGED);
    }

    @Override public boolean isFullCube(class_2680 state) { return false; }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        // Facing always follows the player, even when a side face is clicked, where the game faces
        // the trapdoor by that face; POWERED and WATERLOGGED are not set from redstone or water as
        // in the game.
        class_2680 s = super.getPlacementState(ctx).method_11657(FACING, ctx.getHorizontalPlayerFacing().method_10153());
        class_2350 side = ctx.getSide();
        boolean top = side == class_2350.field_11033
                || (side != class_2350.field_11036 && ctx.getHitPos().field_1351 - ctx.method_8037().method_10264() > 0.5);
        return s.method_11657(HALF, top ? Half.TOP : Half.BOTTOM);
    }

    @Override public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!openableByHand) return class_1269.field_5811;
        boolean open = !state.method_11654(OPEN);
        world.method_8652(pos, state.method_11657(OPEN, open), 2);
        // Always the wooden sound, whatever the trapdoor's material, unlike the game's sound for
        // each type.
        world.recordSound(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                open ? "minecraft:block.wooden_trapdoor.open" : "minecraft:block.wooden_trapdoor.close", 1.0F, 1.0F);
        return class_1269.field_5812;
    }
}
