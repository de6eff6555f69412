/* Stand-in of Minecraft 1.21.1 (item.BowItem) for running Daltevel here. */
package net.minecraft;

/**
 * item.BowItem: drawn while its user holds the use key (up to 72000 ticks); let go, it shoots an
 * arrow of its user's with the speed of the pull (3 at full draw, then critical) and wears by one.
 */
public class class_1753 extends class_1811 {
    public class_1753(class_1792.Settings settings) {
        super(settings);
    }

    /** use: starts drawing, when the player has arrows (or is creative). */
    @Override public class_1271<class_1799> use(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!player.method_7337() && player.getProjectileType(stack).method_7960()) return class_1271.method_22431(stack);
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    @Override public int getMaxUseTime(class_1799 stack, class_1309 user) { return 72000; }

    @Override public void onStoppedUsing(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (!(user instanceof class_1657 player)) return;
        class_1799 arrows = player.getProjectileType(stack);
        float pull = method_7722(getMaxUseTime(stack, user) - remainingUseTicks);
        if (arrows.method_7960() || pull < 0.1F) return;
        if (world instanceof class_3218) {
            class_1667 arrow = new class_1667(world, player);
            arrow.setCritical(pull == 1.0F);
            arrow.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, pull * 3.0F, 1.0F);
            world.method_8649(arrow);
            stack.method_7970(1, player, player.method_6058() == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
        }
        if (!player.method_7337()) arrows.method_7934(1);
    }

    /** getPullProgress: how far the bow is drawn after useTicks (fully at 20). */
    public static float method_7722(int useTicks) {
        float f = useTicks / 20.0F;
        return Math.min((f * f + f * 2.0F) / 3.0F, 1.0F);
    }
}
