/* Stand-in of Minecraft 1.21.1 (block.StemBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.StemBlock: a pumpkin or melon stem growing on farmland (ages 0..7). */
public class class_2513 extends class_2261 {
    public static final class_2758 AGE = class_2741.AGE_7;

    public class_2513(class_4970.class_2251 settings) { super(settings); }

    @Override protected void appendProperties(List<class_2769<?>> properties) { properties.add(AGE); }

    @Override protected boolean canPlantOnTop(class_2680 floor, class_1922 world, class_2338 pos) {
        return floor.method_26204() instanceof class_2344;
    }

    @Override public boolean hasRandomTicks(class_2680 state) { return state.method_11654(AGE) < 7; }

    @Override public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { // randomTick
        // Fixed 1-in-5 odds and no fruit at age 7; in the game, the odds follow farmland moisture
        // and a full-grown stem grows its fruit.
        if (world.method_22335(pos, 0) >= 9 && random.method_43048(5) == 0 && state.method_11654(AGE) < 7)
            world.method_8652(pos, state.method_11657(AGE, state.method_11654(AGE) + 1), 2);
    }
}
