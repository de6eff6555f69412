/* Stand-in of Minecraft 1.21.1 (block.SweetBerryBushBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.SweetBerryBushBlock: ages 0..3; picking a bush of age 2 or 3 gives berries and sets it back to 1. */
public class class_3830 extends class_2261 {
    public static final class_2758 AGE = class_2741.AGE_3;

    public class_3830(class_4970.class_2251 settings) { super(settings); }

    @Override protected void appendProperties(List<class_2769<?>> properties) { properties.add(AGE); }

    @Override public boolean hasRandomTicks(class_2680 state) { return state.method_11654(AGE) < 3; }

    @Override public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { // randomTick
        int age = state.method_11654(AGE);
        if (age < 3 && random.method_43048(5) == 0 && world.method_22335(pos.method_10084(), 0) >= 9)
            world.method_8652(pos, state.method_11657(AGE, age + 1), 2);
    }

    @Override public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        int age = state.method_11654(AGE);
        if (age <= 1) return class_1269.field_5811;
        class_2248.dropStack(world, pos, new class_1799(class_1802.SWEET_BERRIES, 1 + world.field_9229.method_43048(2) + (age == 3 ? 1 : 0)));
        world.method_8652(pos, state.method_11657(AGE, 1), 2);
        return class_1269.field_5812;
    }

    /**
     * The drop count is fixed here (2 at age 2, 3 at age 3, otherwise 1), unlike Minecraft, whose
     * loot table rolls 1 to 2 or 2 to 3 berries.
     */
    @Override public List<class_1799> getDrops(class_2680 state, class_5819 random, class_1297 entity, class_1799 tool) {
        int age = state.method_11654(AGE);
        return List.of(new class_1799(class_1802.SWEET_BERRIES, age >= 2 ? age : 1));
    }
}
