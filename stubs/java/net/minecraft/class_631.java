/* Stand-in of Minecraft 1.21.1 (client.world.ClientChunkManager) for running Daltevel here. */
package net.minecraft;

/** client.world.ClientChunkManager: the client's chunks, which here are the mirrored server world's. */
public class class_631 extends class_2802 {
    private final class_638 world;

    public class_631(class_638 world) {
        this.world = world;
    }

    // isChunkLoaded
    @Override
    public boolean method_12123(int x, int z) {
        // The server sends the chunks within the view distance around the player.
        class_310 client = class_310.method_1551();
        class_746 player = client == null ? null : client.field_1724;
        if (player != null && client.field_1687 == world) {
            int r = client.field_1690.method_38521();
            if (Math.abs(x - player.method_31476().field_9181) <= r && Math.abs(z - player.method_31476().field_9180) <= r) return true;
        }
        return world.server().method_8393(x, z);
    }

    // getWorldChunk
    @Override
    public class_2818 method_21730(int x, int z) {
        return world.server().method_8497(x, z);
    }
}
