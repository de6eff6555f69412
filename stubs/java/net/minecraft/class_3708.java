/* Stand-in of Minecraft 1.21.1 (block.BarrelBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.BarrelBlock: a 27-slot container facing the placer (any of six directions), opened as a chest is. */
public class class_3708 extends class_2248 {
    public static final class_2753 FACING = class_2741.FACING;
    public static final class_2746 OPEN = class_2741.OPEN;

    public class_3708(class_4970.class_2251 settings) {
        super(settings);
        setDefaultState(method_9564().method_11657(FACING, class_2350.field_11043).method_11657(OPEN, false));
    }

    @Override protected void appendProperties(List<class_2769<?>> properties) {
        properties.add(FACING);
        properties.add(OPEN);
    }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        return method_9564().method_11657(FACING, ctx.getPlayerLookDirection().method_10153());
    }

    @Override public boolean hasBlockEntity() { return true; }
    @Override public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return new class_3719(pos, state); }

    /** onUse: on the server the barrel's screen (a generic 9×3 one) opens for the player, as a chest's does. */
    @Override public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!world.field_9236 && world.method_8321(pos) instanceof class_3719 barrel) {
            player.openHandledScreen(new class_1707(++class_2281.syncIds % 100 + 1, player.method_31548(), barrel, 3), barrel.method_5477());
        }
        return class_1269.field_5812;
    }
}
