/* Stand-in of Minecraft 1.21.1 (block.DoorBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/**
 * block.DoorBlock: two halves (lower where placed, upper above). Using a wooden door toggles OPEN
 * on both halves; iron doors open only through method_10033. Breaking one half removes the other.
 */
public class class_2323 extends class_2248 {
    /** block.enums.DoorHinge */
    public enum Hinge implements class_3542 {
        LEFT("left"), RIGHT("right");
        private final String name;
        Hinge(String name) { this.name = name; }
        @Override public String method_15434() { return name; }
    }

    public static final class_2753 FACING = class_2741.HORIZONTAL_FACING;
    public static final class_2746 field_10945 = class_2741.OPEN; // OPEN
    public static final class_2754<class_2756> field_10946 = class_2741.DOUBLE_BLOCK_HALF; // HALF
    public static final class_2754<Hinge> HINGE = class_2754.of("hinge", Hinge.class);
    public static final class_2746 POWERED = class_2741.POWERED;
    private final boolean openableByHand;

    public class_2323(boolean openableByHand, class_4970.class_2251 settings) {
        super(settings);
        this.openableByHand = openableByHand;
        setDefaultState(method_9564().method_11657(FACING, class_2350.field_11043).method_11657(field_10945, false)
                .method_11657(HINGE, Hinge.LEFT).method_11657(POWERED, false).method_11657(field_10946, class_2756.field_12607));
    }

    @Override protected void appendProperties(List<class_2769<?>> properties) {
        properties.add(field_10946);
        properties.add(FACING);
        properties.add(field_10945);
        properties.add(HINGE);
        properties.add(POWERED);
    }

    public boolean isOpen(class_2680 state) { return state.method_11654(field_10945); }

    @Override public boolean isFullCube(class_2680 state) { return false; }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        class_2338 pos = ctx.method_8037();
        class_1937 world = ctx.method_8045();
        if (pos.method_10264() >= world.method_31600() - 1 || !world.method_8320(pos.method_10084()).method_45474()) return null;
        class_2350 facing = ctx.getHorizontalPlayerFacing();
        // The hinge goes to the side with a door of the same kind next to it, else left.
        class_2680 left = world.method_8320(pos.method_10093(class_2383.rotateCounterclockwise(facing)));
        // Minecraft chooses the hinge from blocks and doors on both sides and from where the click
        // landed. This stub looks only at the one neighbour on the counter-clockwise side.
        Hinge hinge = left.method_27852(this) && left.method_11654(HINGE) == Hinge.LEFT ? Hinge.RIGHT : Hinge.LEFT;
        return method_9564().method_11657(FACING, facing).method_11657(HINGE, hinge).method_11657(field_10946, class_2756.field_12607);
    }

    @Override public void onPlaced(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        world.method_8652(pos.method_10084(), state.method_11657(field_10946, class_2756.field_12609), 3);
    }

    @Override public boolean canPlaceAt(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 down = pos.method_10074();
        class_2680 below = world.method_8320(down);
        if (state.method_11654(field_10946) == class_2756.field_12609) return below.method_27852(this);
        return below.method_26206(world, down, class_2350.field_11036);
    }

    @Override public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!openableByHand) return class_1269.field_5811;
        method_10033(player, world, state, pos, !state.method_11654(field_10945));
        return class_1269.field_5812;
    }

    /** Opens or closes the door (both halves) when it is not already so. */
    public void method_10033(class_1297 entity, class_1937 world, class_2680 state, class_2338 pos, boolean open) { // setOpen
        if (!state.method_27852(this) || state.method_11654(field_10945) == open) return;
        world.method_8652(pos, state.method_11657(field_10945, open), 10);
        class_2338 other = state.method_11654(field_10946) == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
        class_2680 os = world.method_8320(other);
        if (os.method_27852(this) && os.method_11654(field_10946) != state.method_11654(field_10946))
            world.method_8652(other, os.method_11657(field_10945, open), 10);
        // The wooden door sounds always play, at pitch 1.0, and no game event follows. Minecraft
        // plays the door material's own sounds, iron for iron doors, at a slightly random pitch.
        world.recordSound(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                open ? "minecraft:block.wooden_door.open" : "minecraft:block.wooden_door.close", 1.0F, 1.0F);
    }

    @Override public class_2680 onBreak(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        class_2338 other = state.method_11654(field_10946) == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
        class_2680 os = world.method_8320(other);
        if (os.method_27852(this) && os.method_11654(field_10946) != state.method_11654(field_10946))
            world.method_8652(other, class_2246.field_10124.method_9564(), 35);
        return state;
    }

    /**
     * Redstone is ignored, so POWERED never leaves its default and power never opens the door.
     * Minecraft sets POWERED and OPEN from the power at either half.
     */
    @Override public void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
        if (world.field_9236) return;
        boolean lower = state.method_11654(field_10946) == class_2756.field_12607;
        class_2680 os = world.method_8320(lower ? pos.method_10084() : pos.method_10074());
        if (!os.method_27852(this)) world.method_8652(pos, class_2246.field_10124.method_9564(), 35);
    }
}
