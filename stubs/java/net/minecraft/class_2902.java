/* Stand-in of Minecraft 1.21.1 (world.Heightmap) for running Daltevel here. */
package net.minecraft;

import java.util.function.Predicate;

/** world.Heightmap: kinds of "top block" of a column. */
public class class_2902 {
    /**
     * world.Heightmap$Type: field_13202 world surface (any non-air block), field_13197 motion
     * blocking (solid or fluid), field_13203 motion blocking without leaves; the others as in the game.
     */
    public enum class_2903 implements class_3542 {
        WORLD_SURFACE_WG("WORLD_SURFACE_WG", s -> !s.method_26215()),
        field_13202("WORLD_SURFACE", s -> !s.method_26215()),
        OCEAN_FLOOR_WG("OCEAN_FLOOR_WG", s -> s.blocksMovement()),
        OCEAN_FLOOR("OCEAN_FLOOR", s -> s.blocksMovement()),
        field_13197("MOTION_BLOCKING", s -> s.blocksMovement() || !s.method_26227().method_15769()),
        field_13203("MOTION_BLOCKING_NO_LEAVES", s -> (s.blocksMovement() || !s.method_26227().method_15769()) && !(s.method_26204() instanceof class_2397));

        private final String name;
        private final Predicate<class_2680> blockPredicate;

        class_2903(String name, Predicate<class_2680> blockPredicate) {
            this.name = name;
            this.blockPredicate = blockPredicate;
        }

        /** Whether a state counts as the top of the column for this kind. */
        public Predicate<class_2680> getBlockPredicate() { return blockPredicate; }
        public String getName() { return name; }
        @Override public String method_15434() { return name; }
    }
}
