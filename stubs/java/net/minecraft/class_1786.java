/* Stand-in of Minecraft 1.21.1 (item.FlintAndSteelItem) for running Daltevel here. */
package net.minecraft;

/** item.FlintAndSteelItem: lights a campfire or sets fire next to the clicked face; wears by one. */
public class class_1786 extends class_1792 {
    public class_1786(class_1792.Settings settings) { super(settings); }

    @Override public class_1269 useOnBlock(class_1838 ctx) {
        class_1937 world = ctx.method_8045();
        class_2338 clicked = ctx.method_8037();
        class_2680 state = world.method_8320(clicked);
        class_1657 player = ctx.method_8036();
        if (state.method_26204() instanceof class_3922 && !state.method_11654(class_3922.field_17352)
                && !state.method_11654(class_3922.WATERLOGGED)) {
            world.method_8652(clicked, state.method_11657(class_3922.field_17352, true), 11);
        } else {
            class_2338 pos = clicked.method_10093(ctx.getSide());
            // This is always plain fire at a fixed sound pitch here, whereas the game picks soul
            // fire on soul soil, randomizes the pitch and also lights candles.
            class_2680 fire = class_2246.field_10036.method_9564();
            if (!world.method_22347(pos) || !fire.method_26184(world, pos)) return class_1269.field_5814;
            world.method_8652(pos, fire, 11);
        }
        world.recordSound(clicked.method_10263() + 0.5, clicked.method_10264() + 0.5, clicked.method_10260() + 0.5,
                "minecraft:item.flintandsteel.use", 1.0F, 1.0F);
        if (player != null) ctx.getStack().method_7970(1, player, ctx.getHand() == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
        return class_1269.field_5812;
    }
}
