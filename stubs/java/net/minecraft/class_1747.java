/* Stand-in of Minecraft 1.21.1 (item.BlockItem) for running Daltevel here. */
package net.minecraft;

/**
 * item.BlockItem: places its block. place (method_7712) asks the block for the placement state,
 * checks that it can stand there and that no entity is in the way, sets it, lets the block place
 * any other part, and uses up one item unless the player is creative.
 */
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.Settings settings) {
        super(settings);
        this.block = block;
        class_1792.registerBlockItem(block, this);
    }

    public class_2248 method_7711() { return block; } // getBlock

    @Override public String method_7876() { return block.method_9539(); } // getTranslationKey

    /** Places the block; a food item (carrot, berries) that cannot be placed is eaten instead. */
    @Override public class_1269 useOnBlock(class_1838 context) {
        class_1269 r = method_7712(new class_1750(context));
        if (!r.method_23665() && context.getStack().method_57826(class_9334.field_50075) && context.method_8036() != null) {
            class_1269 eat = use(context.method_8045(), context.method_8036(), context.getHand()).method_5467();
            return eat == class_1269.field_21466 ? class_1269.field_21467 : eat;
        }
        return r;
    }

    public class_1269 method_7712(class_1750 ctx) { // place
        class_1269 result;
        class_1937 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        class_2680 state = ctx.canPlace() ? getPlacementState(ctx) : null;
        if (state == null || pos.method_10264() < world.method_31607() || pos.method_10264() >= world.method_31600()
                || !state.method_26184(world, pos) || !world.canPlaceWithoutEntities(state, pos)) {
            result = class_1269.field_5814;
        } else if (!world.method_8652(pos, state, 11)) {
            result = class_1269.field_5814;
        } else {
            class_2680 placed = world.method_8320(pos);
            class_1657 player = ctx.method_8036();
            class_1799 stack = ctx.getStack();
            if (placed.method_27852(block)) placed.method_26204().onPlaced(world, pos, placed, player, stack);
            if (player == null || !player.method_7337()) stack.method_7934(1);
            result = class_1269.field_5812;
        }
        return result;
    }

    protected class_2680 getPlacementState(class_1750 ctx) {
        return block.getPlacementState(ctx);
    }
}
