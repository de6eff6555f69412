/* Stand-in of Minecraft 1.21.1 (client.world.ClientChunkManager) for running Daltevel here. */
package net.minecraft;

/** client.world.ClientChunkManager: the chunks the server sent the client (its world's). */
public class class_631 extends class_2802 {
    private final class_638 world;

    public class_631(class_638 world) {
        this.world = world;
    }

    // isChunkLoaded
    @Override
    public boolean method_12123(int x, int z) {
        return world.method_8393(x, z);
    }

    // getWorldChunk
    @Override
    public class_2818 method_21730(int x, int z) {
        return world.getLoadedChunk(x, z);
    }
}
