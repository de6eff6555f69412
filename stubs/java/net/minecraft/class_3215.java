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

    /** Chunks within this many chunks of a player are sent to that player. */
    public static final int VIEW_RADIUS = 2;
    /** The chunks (as longs) each player in this world has been sent. */
    private final java.util.Map<java.util.UUID, Set<Long>> sentChunks = new java.util.HashMap<>();

    /**
     * Sends each player in the world the chunks in its range it has not been sent yet (a chunk
     * data packet each), then each block marked for update to the players that have its chunk.
     */
    public void sendChanges() {
        List<class_3222> players = world.method_18456();
        java.util.Set<java.util.UUID> here = new java.util.HashSet<>();
        for (class_3222 p : players) here.add(p.method_5667());
        sentChunks.keySet().retainAll(here);
        for (class_3222 p : players) {
            if (p.field_13987 == null) continue;
            Set<Long> sent = sentChunks.computeIfAbsent(p.method_5667(), k -> new java.util.HashSet<>());
            int cx = p.method_31477() >> 4, cz = p.method_31479() >> 4;
            for (int x = cx - VIEW_RADIUS; x <= cx + VIEW_RADIUS; x++)
                for (int z = cz - VIEW_RADIUS; z <= cz + VIEW_RADIUS; z++) {
                    if (sent.add(class_1923.method_8331(x, z))) p.field_13987.method_14364(new class_2672(getChunk(x, z)));
                }
        }
        for (class_2338 pos : drainPendingUpdates()) {
            long chunk = class_1923.method_8331(pos.method_10263() >> 4, pos.method_10260() >> 4);
            class_2626 update = null;
            for (class_3222 p : players) {
                Set<Long> sent = sentChunks.get(p.method_5667());
                if (p.field_13987 == null || sent == null || !sent.contains(chunk)) continue;
                if (update == null) update = new class_2626(pos, world.method_8320(pos));
                p.field_13987.method_14364(update);
            }
        }
    }
}
