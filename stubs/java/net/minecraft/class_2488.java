/* Stand-in of Minecraft 1.21.1 (block.SnowBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.SnowBlock: a snow layer of 1..8 layers; melts in strong block light; drops a snowball per layer. */
public class class_2488 extends class_2248 {
    public static final class_2758 field_11518 = class_2741.LAYERS; // LAYERS

    public class_2488(class_4970.class_2251 settings) { super(settings); }

    @Override protected void appendProperties(List<class_2769<?>> properties) { properties.add(field_11518); }

    @Override public boolean isFullCube(class_2680 state) { return state.method_11654(field_11518) == 8; }
    @Override public boolean hasCollision(class_2680 state) { return state.method_11654(field_11518) > 1; }
    @Override public boolean isSideSolid(class_2680 state, class_2350 side) {
        return state.method_11654(field_11518) == 8 || side == class_2350.field_11033;
    }

    /**
     * Uses a fixed set of floor blocks and a leaves check in place of the game's block tags and
     * its test for a full top face on the floor's collision shape.
     */
    @Override public boolean canPlaceAt(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 down = pos.method_10074();
        class_2680 floor = world.method_8320(down);
        if (floor.method_27852(class_2246.field_10295) || floor.method_27852(class_2246.field_10225) || floor.method_27852(class_2246.field_10110)) return false;
        if (floor.method_26204() instanceof class_2397) return true;
        if (floor.method_27852(this)) return floor.method_11654(field_11518) == 8;
        return floor.method_26206(world, down, class_2350.field_11036);
    }

    @Override public void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
        if (!world.field_9236 && !canPlaceAt(state, world, pos)) world.method_8650(pos, false);
    }

    @Override public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { // randomTick
        if (world.method_8314(class_1944.field_9282, pos) > 11) {
            class_2248.dropStacks(state, world, pos, null, null, class_1799.field_8037);
            world.method_8650(pos, false);
        }
    }

    /**
     * Ignores the tool, unlike the game, where a snow layer drops snowballs only when broken with
     * a shovel.
     */
    @Override public List<class_1799> getDrops(class_2680 state, class_5819 random, class_1297 entity, class_1799 tool) {
        return List.of(new class_1799(class_1802.field_8543, state.method_11654(field_11518)));
    }
}
