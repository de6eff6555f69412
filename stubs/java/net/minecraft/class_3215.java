/* Stand-in of Minecraft 1.21.1 (server.world.ServerChunkManager) for running Daltevel here. */
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * server.world.ServerChunkManager: the server world's chunks. Positions marked for update wait
 * here until the network side takes them (drainPendingUpdates) and sends them to players.
 */
public class class_3215 extends class_2802 {
    private final class_3218 world;
    private final Set<class_2338> pendingUpdates = new LinkedHashSet<>();

    public class_3215(class_3218 world) { this.world = world; }

    public class_3218 getWorld() { return world; }

    @Override public boolean method_12123(int x, int z) { return world.method_8393(x, z); } // isChunkLoaded
    @Override public class_2818 method_21730(int x, int z) { return world.getLoadedChunk(x, z); } // getWorldChunk

    /** The chunk, generated if needed. */
    public class_2818 getChunk(int x, int z) { return world.method_8497(x, z); }

    public void method_14128(class_2338 pos) { // markForUpdate
        synchronized (pendingUpdates) { pendingUpdates.add(pos.method_10062()); }
    }

    /** The positions marked since the last call (and forgets them). */
    public List<class_2338> drainPendingUpdates() {
        synchronized (pendingUpdates) {
            List<class_2338> out = List.copyOf(pendingUpdates);
            pendingUpdates.clear();
            return out;
        }
    }

    public int getLoadedChunkCount() { return world.loadedChunks().size(); }
}
