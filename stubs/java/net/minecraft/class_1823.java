/* Stand-in of Minecraft 1.21.1 (item.SnowballItem) for running Daltevel here. */
package net.minecraft;

/** item.SnowballItem: thrown along the player's look at 1.5; one is used up (not by creative players). */
public class class_1823 extends class_1792 {
    public class_1823(class_1792.Settings settings) {
        super(settings);
    }

    @Override public class_1271<class_1799> use(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!world.field_9236) {
            class_1680 snowball = new class_1680(world, player);
            snowball.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, 1.5F, 1.0F);
            world.method_8649(snowball);
        }
        if (!player.method_7337()) stack.method_7934(1);
        return class_1271.method_22427(stack);
    }
}
