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
    /** Entities within this many blocks of a player are tracked by it (its client is told of them). */
    public static final double TRACKING_RANGE = 160.0;
    /** The chunks (as longs) each player object in this world has been sent (a respawned player's new object is sent them again). */
    private final java.util.Map<class_3222, Set<Long>> sentChunks = new java.util.HashMap<>();
    /** The entities each player object tracks, with what its client was last sent of each (the player's own entry: its own tracked data). */
    private final java.util.Map<class_3222, java.util.Map<class_1297, Seen>> tracking = new java.util.HashMap<>();

    /** What a player's client was last sent of an entity. */
    private static final class Seen {
        double x, y, z;
        float yaw, pitch, headYaw;
        boolean onGround;
        class_243 velocity;
        byte[] tracked;
        final java.util.Map<class_1304, class_1799> equipment = new java.util.EnumMap<>(class_1304.class);
    }

    /**
     * Sends each player in the world the chunks in its range it has not been sent yet (a chunk
     * data packet each) and unloads those that left it, then each block marked for update to the
     * players that have its chunk, then what changed of the entities each player tracks.
     */
    public void sendChanges() {
        List<class_3222> players = world.method_18456();
        sentChunks.keySet().retainAll(players);
        for (class_3222 p : players) {
            if (p.field_13987 == null) continue;
            Set<Long> sent = sentChunks.computeIfAbsent(p, k -> new java.util.HashSet<>());
            int cx = p.method_31477() >> 4, cz = p.method_31479() >> 4;
            for (java.util.Iterator<Long> it = sent.iterator(); it.hasNext(); ) {
                long c = it.next();
                int x = class_1923.method_8325(c), z = class_1923.method_8332(c);
                if (Math.abs(x - cx) <= VIEW_RADIUS && Math.abs(z - cz) <= VIEW_RADIUS) continue;
                it.remove();
                p.field_13987.method_14364(new class_2666(x, z));
            }
            for (int x = cx - VIEW_RADIUS; x <= cx + VIEW_RADIUS; x++)
                for (int z = cz - VIEW_RADIUS; z <= cz + VIEW_RADIUS; z++) {
                    if (sent.add(class_1923.method_8331(x, z))) p.field_13987.method_14364(new class_2672(getChunk(x, z)));
                }
        }
        for (class_2338 pos : drainPendingUpdates()) {
            long chunk = class_1923.method_8331(pos.method_10263() >> 4, pos.method_10260() >> 4);
            class_2626 update = null;
            for (class_3222 p : players) {
                Set<Long> sent = sentChunks.get(p);
                if (p.field_13987 == null || sent == null || !sent.contains(chunk)) continue;
                if (update == null) update = new class_2626(pos, world.method_8320(pos));
                p.field_13987.method_14364(update);
            }
        }
        trackEntities(players);
    }

    /**
     * The entity tracker: each player starts tracking the entities that come within range (a spawn
     * packet with their tracked data and equipment, then Fabric's START_TRACKING), stops tracking
     * those that leave it or the world (a destroy packet), and is sent what changed of the others:
     * position and rotation, head, velocity, tracked data, equipment.
     */
    private void trackEntities(List<class_3222> players) {
        for (java.util.Iterator<java.util.Map.Entry<class_3222, java.util.Map<class_1297, Seen>>> it = tracking.entrySet().iterator(); it.hasNext(); ) {
            java.util.Map.Entry<class_3222, java.util.Map<class_1297, Seen>> e = it.next();
            if (players.contains(e.getKey())) continue;
            it.remove();
            for (class_1297 tracked : e.getValue().keySet()) net.fabricmc.fabric.impl.networking.EntityTracking.stopTracking(tracked, e.getKey());
        }
        for (class_3222 p : players) {
            if (p.field_13987 == null) continue;
            java.util.Map<class_1297, Seen> seen = tracking.computeIfAbsent(p, k -> new java.util.LinkedHashMap<>());
            List<Integer> gone = new java.util.ArrayList<>();
            for (java.util.Iterator<class_1297> it = seen.keySet().iterator(); it.hasNext(); ) {
                class_1297 e = it.next();
                if (e != p && (e.method_31481() || e.method_37908() != world || e.method_5858(p) > TRACKING_RANGE * TRACKING_RANGE)) {
                    it.remove();
                    gone.add(e.method_5628());
                    net.fabricmc.fabric.impl.networking.EntityTracking.stopTracking(e, p);
                }
            }
            if (!gone.isEmpty()) p.field_13987.method_14364(new class_2716(gone));
            for (class_1297 e : new java.util.ArrayList<>(world.entities())) {
                if (e.method_31481()) continue;
                Seen s = seen.get(e);
                if (s == null) {
                    if (e != p && e.method_5858(p) > TRACKING_RANGE * TRACKING_RANGE) continue;
                    s = new Seen();
                    seen.put(e, s);
                    if (e != p) {
                        p.field_13987.method_14364(new class_2604(e, 0));
                        s.x = e.method_23317();
                        s.y = e.method_23318();
                        s.z = e.method_23321();
                        s.yaw = e.method_36454();
                        s.pitch = e.method_36455();
                        s.headYaw = e.method_5791();
                        s.onGround = e.method_24828();
                        s.velocity = e.method_18798();
                    }
                    sendUpdates(p, e, s);
                    if (e != p) net.fabricmc.fabric.impl.networking.EntityTracking.startTracking(e, p);
                } else {
                    sendUpdates(p, e, s);
                }
            }
        }
    }

    /** Sends p what changed of e since s (for p itself: only its tracked data). */
    private static void sendUpdates(class_3222 p, class_1297 e, Seen s) {
        class_9129 buf = new class_9129(io.netty.buffer.Unpooled.buffer(), null);
        e.writeTracked(buf);
        byte[] tracked = new byte[buf.readableBytes()];
        buf.getBytes(buf.readerIndex(), tracked);
        if (!java.util.Arrays.equals(tracked, s.tracked)) {
            s.tracked = tracked;
            p.field_13987.method_14364(new class_2739(e.method_5628(), tracked));
        }
        if (e == p) return;
        if (e.method_23317() != s.x || e.method_23318() != s.y || e.method_23321() != s.z || e.method_36454() != s.yaw
                || e.method_36455() != s.pitch || e.method_24828() != s.onGround) {
            s.x = e.method_23317();
            s.y = e.method_23318();
            s.z = e.method_23321();
            s.yaw = e.method_36454();
            s.pitch = e.method_36455();
            s.onGround = e.method_24828();
            p.field_13987.method_14364(new class_2777(e.method_5628(), s.x, s.y, s.z, s.yaw, s.pitch, s.onGround));
        }
        if (e.method_5791() != s.headYaw) {
            s.headYaw = e.method_5791();
            p.field_13987.method_14364(new class_2726(e.method_5628(), s.headYaw));
        }
        if (!e.method_18798().equals(s.velocity)) {
            s.velocity = e.method_18798();
            p.field_13987.method_14364(new class_2743(e));
        }
        if (e instanceof class_1309 living) {
            java.util.Map<class_1304, class_1799> changed = new java.util.EnumMap<>(class_1304.class);
            for (class_1304 slot : class_1304.values()) {
                class_1799 now = living.method_6118(slot), before = s.equipment.getOrDefault(slot, class_1799.field_8037);
                if (now.method_7947() == before.method_7947() && class_1799.method_31577(now, before)) continue;
                s.equipment.put(slot, now.method_7972());
                changed.put(slot, now.method_7972());
            }
            if (!changed.isEmpty()) p.field_13987.method_14364(new class_2744(e.method_5628(), changed));
        }
    }

    /** sendToOtherNearbyPlayers(entity, packet): to the players that track the entity. */
    public void method_18751(class_1297 entity, class_2596<?> packet) {
        for (java.util.Map.Entry<class_3222, java.util.Map<class_1297, Seen>> e : tracking.entrySet()) {
            if (e.getKey() != entity && e.getValue().containsKey(entity) && e.getKey().field_13987 != null) e.getKey().field_13987.method_14364(packet);
        }
    }
}
