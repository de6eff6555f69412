/* Stand-in of Minecraft 1.21.1 (world.chunk.ReadableContainer) for running Daltevel here. */
package net.minecraft;

import java.util.function.Predicate;

/** world.chunk.ReadableContainer: values at the positions of a cube (16 for blocks, 4 for biomes). */
public interface class_7522<T> {
    T method_12321(int x, int y, int z); // get

    boolean hasAny(Predicate<T> predicate);

    /** A copy that can be changed (class_2841). */
    class_2841<T> copy();
}
