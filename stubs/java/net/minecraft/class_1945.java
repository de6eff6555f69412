/* Stand-in of Minecraft 1.21.1 (world.ModifiableWorld) for running Daltevel here. */
package net.minecraft;

/** world.ModifiableWorld: sets and removes blocks, breaks them with drops, adds entities. */
public interface class_1945 {
    /**
     * Sets the state at pos. Flags: 1 tells the neighbours, 2 sends the change to clients, 4 does
     * not re-render, 16 skips the shape updates of neighbours, 32 drops nothing from removed
     * blocks, 64 the block moved; 3 is the usual value.
     */
    boolean method_8652(class_2338 pos, class_2680 state, int flags); // setBlockState

    /** Removes the block at pos (leaving its fluid, if any). */
    boolean method_8650(class_2338 pos, boolean move); // removeBlock

    /** Breaks the block at pos, dropping its items when drop is set; breakingEntity may be null. */
    boolean breakBlock(class_2338 pos, boolean drop, class_1297 breakingEntity, int maxUpdateDepth);

    default boolean method_22352(class_2338 pos, boolean drop) { return breakBlock(pos, drop, null, 512); } // breakBlock

    default boolean breakBlock(class_2338 pos, boolean drop, class_1297 breakingEntity) { return breakBlock(pos, drop, breakingEntity, 512); }

    default boolean method_8649(class_1297 entity) { return false; } // spawnEntity
}
