/* Stand-in of Minecraft 1.21.1 (item.ItemUsageContext) for running Daltevel here. */
package net.minecraft;

/** item.ItemUsageContext: a player using a stack on a block face. */
public class class_1838 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_1799 stack;
    private final class_3965 hit;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_37908(), player, hand, player.method_5998(hand), hit);
    }

    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    public class_1657 method_8036() { return player; } // getPlayer
    /** The clicked block. */
    public class_2338 method_8037() { return hit.method_17777(); } // getBlockPos
    public class_1937 method_8045() { return world; } // getWorld

    public class_1268 getHand() { return hand; }
    public class_1799 getStack() { return stack; }
    public class_2350 getSide() { return hit.method_17780(); }
    public class_243 getHitPos() { return hit.method_17784(); }
    public class_3965 getHitResult() { return hit; }
    public boolean shouldCancelInteraction() { return player != null && player.method_5715(); }

    /** The horizontal direction the player looks toward (north when there is no player). */
    public class_2350 getHorizontalPlayerFacing() {
        return player == null ? class_2350.field_11043 : player.method_5735();
    }
}
