/* Stand-in of Minecraft 1.21.1 (item.FireChargeItem) for running Daltevel here. */
package net.minecraft;

/** item.FireChargeItem: like flint and steel, but used up. */
public class class_1778 extends class_1792 {
    public class_1778(class_1792.Settings settings) { super(settings); }

    @Override public class_1269 useOnBlock(class_1838 ctx) {
        class_1937 world = ctx.method_8045();
        class_2338 clicked = ctx.method_8037();
        class_2680 state = world.method_8320(clicked);
        if (state.method_26204() instanceof class_3922 && !state.method_11654(class_3922.field_17352)
                && !state.method_11654(class_3922.WATERLOGGED)) {
            world.method_8652(clicked, state.method_11657(class_3922.field_17352, true), 11);
        } else {
            class_2338 pos = clicked.method_10093(ctx.getSide());
            // This is always plain fire here, whereas the game puts soul fire on soul soil and
            // also lights candles and candle cakes.
            class_2680 fire = class_2246.field_10036.method_9564();
            if (!world.method_22347(pos) || !fire.method_26184(world, pos)) return class_1269.field_5814;
            world.method_8652(pos, fire, 11);
        }
        world.recordSound(clicked.method_10263() + 0.5, clicked.method_10264() + 0.5, clicked.method_10260() + 0.5,
                "minecraft:item.firecharge.use", 1.0F, 1.0F);
        class_1657 player = ctx.method_8036();
        if (player == null || !player.method_7337()) ctx.getStack().method_7934(1);
        return class_1269.field_5812;
    }
}
