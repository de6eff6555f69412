/* Stand-in of Minecraft 1.21.1 (item.BucketItem) for running Daltevel here. */
package net.minecraft;

/**
 * item.BucketItem: an empty bucket picks up the source fluid it is aimed at; a filled one empties
 * its fluid as a source where it is aimed (into the block, or next to it when the block is solid).
 */
public class class_1755 extends class_1792 {
    private final class_3611 fluid;

    public class_1755(class_3611 fluid, class_1792.Settings settings) {
        super(settings);
        this.fluid = fluid;
    }

    public class_3611 getFluid() { return fluid; }

    @Override public class_1271<class_1799> use(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        class_243 eye = player.method_33571();
        class_243 end = eye.method_1019(player.method_5828(1.0F).method_1021(5.0));
        class_3965 hit = world.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17558,
                fluid == class_3612.EMPTY ? class_3959.class_242.SOURCE_ONLY : class_3959.class_242.field_1348, player));
        if (hit.method_17783() != class_239.class_240.field_1332) return class_1271.method_22430(stack);
        class_2338 pos = hit.method_17777();
        if (fluid == class_3612.EMPTY) {
            class_3610 fs = world.method_8316(pos);
            if (!fs.method_15771()) return class_1271.method_22431(stack);
            class_1792 filled = fs.getFluid().getBucketItem();
            world.method_8652(pos, class_2246.field_10124.method_9564(), 11);
            return new class_1271<>(class_1269.field_5812, exchange(stack, player, new class_1799(filled)));
        }
        class_2680 at = world.method_8320(pos);
        class_2338 target = at.method_45474() ? pos : pos.method_10093(hit.method_17780());
        class_2680 old = world.method_8320(target);
        if (!old.method_26215() && !old.method_45474()) return class_1271.method_22431(stack);
        if (world.method_8597().isUltrawarm() && fluid.matchesType(class_3612.field_15910)) {
            world.method_8652(target, class_2246.field_10124.method_9564(), 11);
        } else {
            world.method_8652(target, ((class_3609) fluid).getStill(false).getBlockState(), 11);
        }
        return new class_1271<>(class_1269.field_5812, exchange(stack, player, new class_1799(class_1802.BUCKET)));
    }

    /** The used stack becomes the result (creative players keep theirs). */
    private static class_1799 exchange(class_1799 stack, class_1657 player, class_1799 result) {
        if (player.method_7337()) return stack;
        if (stack.method_7947() == 1) return result;
        stack.method_7934(1);
        if (!player.method_31548().method_7394(result)) player.method_7328(result, false);
        return stack;
    }
}
