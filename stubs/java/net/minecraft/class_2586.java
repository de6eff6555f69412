/* Stand-in of Minecraft 1.21.1 (block.entity.BlockEntity) for running Daltevel here. */
package net.minecraft;

/**
 * block.entity.BlockEntity: extra data stored at a block position (made by the block when its
 * state is set, removed with it). Keeps its position, world and the state it belongs to.
 */
public abstract class class_2586 {
    protected final class_2338 pos;
    protected class_1937 world;
    private class_2680 cachedState;
    protected boolean removed;

    protected class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos.method_10062();
        this.cachedState = state;
    }

    public class_2338 method_11016() { return pos; } // getPos
    public class_1937 getWorld() { return world; }
    public void setWorld(class_1937 world) { this.world = world; }
    public boolean hasWorld() { return world != null; }
    public class_2680 getCachedState() { return cachedState; }
    public void setCachedState(class_2680 state) { this.cachedState = state; }
    public boolean isRemoved() { return removed; }
    public void markRemoved() { this.removed = true; }
    public void cancelRemoval() { this.removed = false; }

    /** The data changed: the chunk holding it is marked as needing a save. */
    public void method_5431() { // markDirty
        if (world != null) world.markChunkDirty(pos);
    }

    /** Called by the world every server tick while the block entity is loaded. */
    public void serverTick() {}

    public void readNbt(class_2487 nbt, class_7225.class_7874 registries) {}
    public void writeNbt(class_2487 nbt, class_7225.class_7874 registries) {}

    /** The block entity's data with its position. */
    public class_2487 createNbt(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        writeNbt(nbt, registries);
        nbt.method_10569("x", pos.method_10263());
        nbt.method_10569("y", pos.method_10264());
        nbt.method_10569("z", pos.method_10260());
        return nbt;
    }
}
