/* Stand-in of Minecraft 1.21.1 (world.chunk.ChunkManager) for running Daltevel here. */
package net.minecraft;

/** world.chunk.ChunkManager: the loaded chunks of a world. */
public abstract class class_2802 {
    public abstract boolean method_12123(int x, int z); // isChunkLoaded
    /** getWorldChunk: the loaded chunk, or null. */
    public abstract class_2818 method_21730(int x, int z);
}
