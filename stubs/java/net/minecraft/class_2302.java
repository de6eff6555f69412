/* Stand-in of Minecraft 1.21.1 (block.CropBlock) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * block.CropBlock: grows on farmland, one age step now and then on random ticks when the light is
 * at least 9 (faster on moist farmland). Drops its seeds, and its produce once fully grown.
 */
public class class_2302 extends class_2261 {
    public static final class_2758 AGE = class_2741.AGE_7;
    private Supplier<? extends class_1935> seeds = () -> class_1802.field_8162;
    private Supplier<? extends class_1935> produce = () -> class_1802.field_8162;

    public class_2302(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override protected void appendProperties(List<class_2769<?>> properties) { properties.add(getAgeProperty()); }

    protected class_2758 getAgeProperty() { return AGE; }

    /** Sets the seed item and the produce item of this crop. */
    public class_2302 crops(Supplier<? extends class_1935> seeds, Supplier<? extends class_1935> produce) {
        this.seeds = seeds;
        this.produce = produce;
        return this;
    }

    public int method_9827() { return getAgeProperty().getMax(); } // getMaxAge
    public class_2680 method_9828(int age) { return method_9564().method_11657(getAgeProperty(), age); } // withAge
    public int method_9829(class_2680 state) { return state.method_11654(getAgeProperty()); } // getAge
    public boolean isMature(class_2680 state) { return method_9829(state) >= method_9827(); }

    @Override protected boolean canPlantOnTop(class_2680 floor, class_1922 world, class_2338 pos) {
        return floor.method_26204() instanceof class_2344;
    }

    @Override public boolean hasRandomTicks(class_2680 state) { return !isMature(state); }

    @Override public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { // randomTick
        // One exit at the end, so a hook at the method's tail sees every tick.
        if (world.method_22335(pos, 0) >= 9) {
            int age = method_9829(state);
            if (age < method_9827()) {
                float f = getAvailableMoisture(world, pos);
                if (random.method_43048((int) (25.0F / f) + 1) == 0) world.method_8652(pos, method_9828(age + 1), 2);
            }
        }
    }

    /** 1 plus 3 for moist farmland below (1 for dry), plus a little for farmland around. */
    protected float getAvailableMoisture(class_1937 world, class_2338 pos) {
        float f = 1.0F;
        class_2338 down = pos.method_10074();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                class_2680 s = world.method_8320(down.method_10069(dx, 0, dz));
                if (!(s.method_26204() instanceof class_2344)) continue;
                float g = s.method_11654(class_2344.MOISTURE) > 0 ? 3.0F : 1.0F;
                f += (dx == 0 && dz == 0) ? g : g / 4.0F;
            }
        }
        return f;
    }

    @Override public List<class_1799> getDrops(class_2680 state, class_5819 random, class_1297 entity, class_1799 tool) {
        List<class_1799> out = new ArrayList<>();
        class_1792 seed = seeds.get().method_8389(), crop = produce.get().method_8389();
        if (isMature(state)) {
            if (crop != class_1802.field_8162) out.add(new class_1799(crop, crop == seed ? 2 + random.method_43048(3) : 1));
            if (seed != crop && seed != class_1802.field_8162) out.add(new class_1799(seed, 1 + random.method_43048(3)));
        } else if (seed != class_1802.field_8162) {
            out.add(new class_1799(seed));
        }
        return out;
    }

    /** block.BeetrootsBlock: a crop with ages 0..3. */
    public static class Beetroots extends class_2302 {
        public Beetroots(class_4970.class_2251 settings) { super(settings); }
        @Override protected class_2758 getAgeProperty() { return class_2741.AGE_3; }
    }
}
