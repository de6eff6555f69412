/* Stand-in of Minecraft 1.21.1 (fluid.Fluids) for running Daltevel here. */
package net.minecraft;

/** fluid.Fluids: empty, water and lava (each still and flowing). */
public class class_3612 {
    public static final class_3611 EMPTY = register("empty", new Empty());
    public static final class_3609 FLOWING_WATER = register("flowing_water", new Water(false));
    public static final class_3609 field_15910 = register("water", new Water(true)); // WATER
    public static final class_3609 FLOWING_LAVA = register("flowing_lava", new Lava(false));
    public static final class_3609 LAVA = register("lava", new Lava(true));

    static {
        class_7923.field_41173.tag(class_3486.field_15517, field_15910, FLOWING_WATER);
        class_7923.field_41173.tag(class_3486.field_15518, LAVA, FLOWING_LAVA);
        for (class_3611 f : class_7923.field_41173) {
            for (class_3610 s : f.getStates()) class_3611.STATE_IDS.method_10205(s);
        }
    }

    private static <F extends class_3611> F register(String id, F fluid) {
        return class_2378.method_10230(class_7923.field_41173, class_2960.method_60656(id), fluid);
    }

    /** fluid.EmptyFluid */
    static final class Empty extends class_3611 {
        @Override public boolean isEmpty() { return true; }
        @Override public String toString() { return "minecraft:empty"; }
    }

    /** fluid.WaterFluid: drops one level a block, five-tick rate, makes new sources. */
    static final class Water extends class_3609 {
        private final boolean still;
        Water(boolean still) { this.still = still; }
        @Override protected boolean isStillVariant() { return still; }
        @Override public class_3609 getFlowing() { return FLOWING_WATER; }
        @Override public class_3609 getStill() { return field_15910; }
        @Override protected class_2248 getFluidBlock() { return class_2246.field_10382; }
        @Override protected int getLevelDecreasePerBlock(class_1937 world) { return 1; }
        /**
         * Fixed to true here. In the game, water forms new sources only while the
         * waterSourceConversion game rule is on.
         */
        @Override protected boolean isInfinite(class_1937 world) { return true; }
        @Override public int getTickRate(class_1937 world) { return 5; }
        @Override public class_1792 getBucketItem() { return class_1802.WATER_BUCKET; }
        @Override public String toString() { return still ? "minecraft:water" : "minecraft:flowing_water"; }
    }

    /** fluid.LavaFluid: slow and short in the overworld, faster in ultrawarm (nether) worlds. */
    static final class Lava extends class_3609 {
        private final boolean still;
        Lava(boolean still) { this.still = still; }
        @Override protected boolean isStillVariant() { return still; }
        @Override public class_3609 getFlowing() { return FLOWING_LAVA; }
        @Override public class_3609 getStill() { return LAVA; }
        @Override protected class_2248 getFluidBlock() { return class_2246.field_10164; }
        @Override protected int getLevelDecreasePerBlock(class_1937 world) { return world.method_8597().isUltrawarm() ? 1 : 2; }
        /**
         * Fixed to false here. In the game, lava forms new sources when the lavaSourceConversion
         * game rule is on.
         */
        @Override protected boolean isInfinite(class_1937 world) { return false; }
        @Override public int getTickRate(class_1937 world) { return world.method_8597().isUltrawarm() ? 10 : 30; }
        @Override public class_1792 getBucketItem() { return class_1802.field_8187; }
        @Override public String toString() { return still ? "minecraft:lava" : "minecraft:flowing_lava"; }
    }
}
