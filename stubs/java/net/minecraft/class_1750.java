/* Stand-in of Minecraft 1.21.1 (item.ItemPlacementContext) for running Daltevel here. */
package net.minecraft;

/**
 * item.ItemPlacementContext: where a block item would place its block. The position is the
 * clicked block when that block is replaceable, otherwise the neighbour on the clicked side.
 */
public class class_1750 extends class_1838 {
    private final class_2338 placementPos;
    private final boolean canReplaceExisting;

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this(player.method_37908(), player, hand, stack, hit);
    }

    public class_1750(class_1838 context) {
        this(context.method_8045(), context.method_8036(), context.getHand(), context.getStack(), context.getHitResult());
    }

    public class_1750(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        class_2338 clicked = hit.method_17777();
        this.canReplaceExisting = world.method_8320(clicked).method_45474();
        this.placementPos = canReplaceExisting ? clicked : clicked.method_10093(hit.method_17780());
    }

    /** The position the block goes to. */
    @Override public class_2338 method_8037() { return placementPos; } // getBlockPos

    /** Whether the block at the placement position may be replaced. */
    public boolean canPlace() {
        return canReplaceExisting || method_8045().method_8320(placementPos).method_45474();
    }

    public boolean canReplaceExisting() { return canReplaceExisting; }

    /** The direction the player looks in, including up and down from the pitch. */
    public class_2350 getPlayerLookDirection() {
        class_1657 p = method_8036();
        if (p == null) return class_2350.field_11043;
        float pitch = p.method_36455();
        if (pitch > 45.0F) return class_2350.field_11033;
        if (pitch < -45.0F) return class_2350.field_11036;
        return p.method_5735();
    }
}
