/* Stand-in of Minecraft 1.21.1 (block.SugarCaneBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.SugarCaneBlock: stands on sugar cane, or on dirt or sand next to water; grows up to three tall. */
public class class_2523 extends class_2248 {
    public static final class_2758 AGE = class_2741.AGE_15;

    public class_2523(class_4970.class_2251 settings) { super(settings); }

    @Override protected void appendProperties(List<class_2769<?>> properties) { properties.add(AGE); }

    @Override public boolean canPlaceAt(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 down = pos.method_10074();
        class_2680 floor = world.method_8320(down);
        if (floor.method_27852(this)) return true;
        if (!floor.method_26164(class_3481.field_29822) && !floor.method_27852(class_2246.field_10102)) return false;
        for (class_2350 d : new class_2350[]{class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034}) {
            if (world.method_8316(down.method_10093(d)).method_15767(class_3486.field_15517)) return true;
        }
        return false;
    }

    @Override public void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
        // Breaks the block at once, with drops, when its footing is gone, whereas the game
        // schedules a tick and breaks it in that scheduled tick.
        if (!world.field_9236 && !canPlaceAt(state, world, pos)) world.method_22352(pos, true);
    }

    @Override public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { // randomTick
        if (!world.method_22347(pos.method_10084())) return;
        int height = 1;
        while (world.method_8320(pos.method_10087(height)).method_27852(this)) height++;
        if (height >= 3) return;
        int age = state.method_11654(AGE);
        if (age == 15) {
            world.method_8501(pos.method_10084(), method_9564());
            world.method_8652(pos, state.method_11657(AGE, 0), 4);
        } else {
            world.method_8652(pos, state.method_11657(AGE, age + 1), 4);
        }
    }
}
