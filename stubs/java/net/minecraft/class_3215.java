/* Stand-in of Minecraft 1.21.1 (server.world.ServerChunkManager) for running Daltevel here. */
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * server.world.ServerChunkManager: the server world's chunks. Positions marked for update wait
 * here until the network side takes them (drainPendingUpdates) and sends them to players. It
 * also keeps the chunk storage: chunks are saved (blocks, block entities and the entities in
 * them) into region files of the world's folder when they unload and when the server stops, and
 * read back from there instead of being generated again.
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

    /** A player is sent at most this many new chunks a tick, the nearest first (the game's first chunk batch; clients here ask for no bigger ones). */
    private static final int CHUNKS_PER_TICK = 9;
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

        /** Where e is now, and whether it moved or turned since this was last sent. */
        boolean at(class_1297 e) {
            boolean same = e.method_23317() == x && e.method_23318() == y && e.method_23321() == z && e.method_36454() == yaw
                    && e.method_36455() == pitch && e.method_24828() == onGround;
            x = e.method_23317();
            y = e.method_23318();
            z = e.method_23321();
            yaw = e.method_36454();
            pitch = e.method_36455();
            onGround = e.method_24828();
            return !same;
        }
    }

    /**
     * Sends each player in the world the chunks within the view distance it has not been sent yet
     * (a chunk data packet each, CHUNKS_PER_TICK at most) and unloads those that left it, then each
     * block marked for update to the players that have its chunk, then what changed of the entities
     * each player tracks.
     */
    public void sendChanges() {
        List<class_3222> players = world.method_18456();
        int view = world.method_8503().method_3760().method_14568();
        sentChunks.keySet().retainAll(players);
        for (class_3222 p : players) {
            if (p.field_13987 == null) continue;
            Set<Long> sent = sentChunks.computeIfAbsent(p, k -> new java.util.HashSet<>());
            int cx = p.method_31477() >> 4, cz = p.method_31479() >> 4;
            for (java.util.Iterator<Long> it = sent.iterator(); it.hasNext(); ) {
                long c = it.next();
                int x = class_1923.method_8325(c), z = class_1923.method_8332(c);
                if (Math.abs(x - cx) <= view && Math.abs(z - cz) <= view) continue;
                it.remove();
                p.field_13987.method_14364(new class_2666(x, z));
            }
            List<Long> unsent = new java.util.ArrayList<>();
            for (int x = cx - view; x <= cx + view; x++)
                for (int z = cz - view; z <= cz + view; z++) {
                    long c = class_1923.method_8331(x, z);
                    if (!sent.contains(c)) unsent.add(c);
                }
            unsent.sort(java.util.Comparator.comparingInt(c -> {
                int dx = class_1923.method_8325(c) - cx, dz = class_1923.method_8332(c) - cz;
                return dx * dx + dz * dz;
            }));
            for (long c : unsent.subList(0, Math.min(CHUNKS_PER_TICK, unsent.size()))) {
                sent.add(c);
                p.field_13987.method_14364(new class_2672(getChunk(class_1923.method_8325(c), class_1923.method_8332(c))));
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
        trackEntities(players, view * 16.0);
    }

    /**
     * The entity tracker: each player starts tracking the entities that come within range (the view
     * distance in blocks; a spawn packet with their tracked data and equipment, then Fabric's
     * START_TRACKING), stops tracking those that leave it or the world (a destroy packet), and is
     * sent what changed of the others: position and rotation, head, velocity, tracked data,
     * equipment.
     */
    private void trackEntities(List<class_3222> players, double range) {
        for (java.util.Iterator<java.util.Map.Entry<class_3222, java.util.Map<class_1297, Seen>>> it = tracking.entrySet().iterator(); it.hasNext(); ) {
            java.util.Map.Entry<class_3222, java.util.Map<class_1297, Seen>> e = it.next();
            if (players.contains(e.getKey())) continue;
            it.remove();
            for (class_1297 tracked : e.getValue().keySet()) net.fabricmc.fabric.impl.networking.EntityTracking.stopTracking(tracked, e.getKey());
        }
        List<class_1297> entities = new java.util.ArrayList<>(world.entities());
        // Each entity's tracked data is written once for all the players that track it.
        java.util.Map<class_1297, byte[]> tracked = new java.util.IdentityHashMap<>();
        for (class_3222 p : players) {
            if (p.field_13987 == null) continue;
            java.util.Map<class_1297, Seen> seen = tracking.computeIfAbsent(p, k -> new java.util.LinkedHashMap<>());
            List<Integer> gone = new java.util.ArrayList<>();
            for (java.util.Iterator<class_1297> it = seen.keySet().iterator(); it.hasNext(); ) {
                class_1297 e = it.next();
                if (e != p && (e.method_31481() || e.method_37908() != world || e.method_5858(p) > range * range)) {
                    it.remove();
                    gone.add(e.method_5628());
                    net.fabricmc.fabric.impl.networking.EntityTracking.stopTracking(e, p);
                }
            }
            if (!gone.isEmpty()) p.field_13987.method_14364(new class_2716(gone));
            for (class_1297 e : entities) {
                if (e.method_31481()) continue;
                Seen s = seen.get(e);
                if (s == null) {
                    if (e != p && e.method_5858(p) > range * range) continue;
                    s = new Seen();
                    seen.put(e, s);
                    if (e != p) {
                        p.field_13987.method_14364(new class_2604(e));
                        s.at(e);
                        s.headYaw = e.method_5791();
                        s.velocity = e.method_18798();
                    }
                    sendUpdates(p, e, s, tracked.computeIfAbsent(e, class_3215::trackedData));
                    if (e != p) net.fabricmc.fabric.impl.networking.EntityTracking.startTracking(e, p);
                } else {
                    sendUpdates(p, e, s, tracked.computeIfAbsent(e, class_3215::trackedData));
                }
            }
        }
    }

    /** What e's writeTracked writes. */
    private static byte[] trackedData(class_1297 e) {
        class_9129 buf = new class_9129(io.netty.buffer.Unpooled.buffer(), null);
        e.writeTracked(buf);
        byte[] tracked = new byte[buf.readableBytes()];
        buf.getBytes(buf.readerIndex(), tracked);
        return tracked;
    }

    /** Sends p what changed of e since s (for p itself: only its tracked data, now tracked). */
    private static void sendUpdates(class_3222 p, class_1297 e, Seen s, byte[] tracked) {
        if (!java.util.Arrays.equals(tracked, s.tracked)) {
            s.tracked = tracked;
            p.field_13987.method_14364(new class_2739(e.method_5628(), tracked));
        }
        if (e == p) return;
        if (s.at(e)) p.field_13987.method_14364(new class_2777(e.method_5628(), s.x, s.y, s.z, s.yaw, s.pitch, s.onGround));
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
                class_1799 now = living.method_6118(slot);
                if (class_1799.areEqual(now, s.equipment.getOrDefault(slot, class_1799.field_8037))) continue;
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

    // ------------------------------------------------------------------ storage (the game's chunk storage: stand-in helpers)

    /** Chunks within this many chunks of the overworld's spawn chunk stay loaded (the spawnChunkRadius game rule's default). */
    private static final int SPAWN_CHUNK_RADIUS = 2;
    /** The region files read or written (world folder/region/r.X.Z.mca, 32 by 32 chunks): a compound of their saved chunks by "x z". */
    private final java.util.Map<java.nio.file.Path, class_2487> regions = new java.util.HashMap<>();
    private final Set<java.nio.file.Path> changedRegions = new LinkedHashSet<>();

    /**
     * Saves and unloads the chunks that are not within the view distance of a player in the world
     * and are not the overworld's spawn chunks: Fabric's CHUNK_UNLOAD fires, the chunk is saved,
     * its entities unload with it.
     */
    public void unloadChunks() {
        List<class_3222> players = world.method_18456();
        int viewDistance = world.method_8503().method_3760().method_14568();
        class_2338 spawn = world.method_27983() == class_1937.field_25179 ? world.method_43126() : null;
        for (class_2818 chunk : new java.util.ArrayList<>(world.loadedChunks())) {
            class_1923 pos = chunk.method_12004();
            boolean kept = near(pos, spawn, SPAWN_CHUNK_RADIUS);
            for (class_3222 p : players) kept |= near(pos, p.method_24515(), viewDistance);
            if (kept) continue;
            net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents.CHUNK_UNLOAD.invoker().onChunkUnload(world, chunk);
            List<class_1297> entities = entitiesIn(chunk);
            saveChunk(chunk, entities);
            for (class_1297 e : entities) e.method_31745(class_1297.class_5529.field_27000);
            world.unloadChunk(chunk);
        }
        writeRegions();
    }

    /** Saves every loaded chunk (the server stops). */
    public void saveAll() {
        for (class_2818 chunk : world.loadedChunks()) saveChunk(chunk, entitiesIn(chunk));
        writeRegions();
    }

    private static boolean near(class_1923 pos, class_2338 at, int radius) {
        return at != null && Math.abs((at.method_10263() >> 4) - pos.field_9181) <= radius && Math.abs((at.method_10260() >> 4) - pos.field_9180) <= radius;
    }

    /** The entities in the chunk that are saved with it (players are not). */
    private List<class_1297> entitiesIn(class_2818 chunk) {
        List<class_1297> out = new java.util.ArrayList<>();
        for (class_1297 e : world.entities()) if (!(e instanceof class_1657) && !e.method_31481() && e.method_31476().equals(chunk.method_12004())) out.add(e);
        return out;
    }

    /** The world's folder: the world save's root for the overworld, DIM-1 and DIM1 for the nether and end, dimensions/NS/PATH for others. */
    private java.nio.file.Path folder() {
        java.nio.file.Path root = world.method_8503().method_27050(class_5218.field_24188);
        class_2960 id = world.method_27983().method_29177();
        if (world.method_27983() == class_1937.field_25179) return root;
        if (world.method_27983() == class_1937.field_25180) return root.resolve("DIM-1");
        if (world.method_27983() == class_1937.END) return root.resolve("DIM1");
        return root.resolve("dimensions").resolve(id.method_12836()).resolve(id.method_12832());
    }

    /** A chunk's name in its region. */
    private static String key(class_1923 pos) { return pos.field_9181 + " " + pos.field_9180; }

    private java.nio.file.Path regionFile(class_1923 pos) {
        return folder().resolve("region").resolve("r." + (pos.field_9181 >> 5) + "." + (pos.field_9180 >> 5) + ".mca");
    }

    private class_2487 region(java.nio.file.Path file) {
        return regions.computeIfAbsent(file, f -> {
            if (!java.nio.file.Files.isRegularFile(f)) return new class_2487();
            try {
                return class_2507.method_30613(f, class_2505.method_53898());
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }

    private void writeRegions() {
        for (java.nio.file.Path file : changedRegions) {
            try {
                java.nio.file.Files.createDirectories(file.getParent());
                class_2507.method_30614(regions.get(file), file);
            } catch (java.io.IOException e) {
                world.method_8503().logLine("Failed to save " + file + ": " + e);
            }
        }
        changedRegions.clear();
    }

    /** Reads the saved chunk (blocks, block entities, entities) into the new chunk; false when it was never saved. */
    public boolean loadChunk(class_2818 chunk) {
        class_1923 pos = chunk.method_12004();
        class_2487 region = region(regionFile(pos));
        if (!region.method_10545(key(pos))) return false;
        class_2487 nbt = region.method_10562(key(pos));
        for (class_2520 el : nbt.method_10554("sections", 10)) {
            class_2487 states = ((class_2487) el).method_10562("block_states");
            class_2499 paletteNbt = states.method_10554("palette", 10);
            class_2680[] palette = new class_2680[paletteNbt.size()];
            for (int i = 0; i < palette.length; i++) palette[i] = blockState((class_2487) paletteNbt.get(i));
            long[] data = states.method_10565("data");
            int bits = Math.max(4, 32 - Integer.numberOfLeadingZeros(palette.length - 1)), perLong = 64 / bits;
            int y0 = ((class_2487) el).method_10571("Y") << 4;
            for (int i = 0; i < 4096; i++) {
                class_2680 state = palette[data.length == 0 ? 0 : (int) (data[i / perLong] >>> (i % perLong * bits) & ((1L << bits) - 1))];
                if (!state.method_26215()) chunk.setBlockState(new class_2338(pos.method_8326() + (i & 15), y0 + (i >> 8), pos.method_8328() + (i >> 4 & 15)), state);
            }
        }
        for (class_2520 el : nbt.method_10554("block_entities", 10)) {
            class_2487 be = (class_2487) el;
            class_2338 at = new class_2338(be.method_10550("x"), be.method_10550("y"), be.method_10550("z"));
            class_2586 made = chunk.method_8320(at).method_26204().createBlockEntity(at, chunk.method_8320(at));
            if (made == null) continue;
            made.readNbt(be, world.method_8503().method_30611());
            world.addBlockEntity(made);
        }
        for (class_2520 el : nbt.method_10554("Entities", 10)) class_1299.method_5892((class_2487) el, world).ifPresent(world::method_8649);
        return true;
    }

    /**
     * Puts the chunk into its region as the game's chunk data (sections with a palette of block
     * states and their indices packed in longs, block entities) with its entities, when it changed,
     * holds entities, or was saved before with other entities.
     */
    private void saveChunk(class_2818 chunk, List<class_1297> entities) {
        class_1923 pos = chunk.method_12004();
        java.nio.file.Path file = regionFile(pos);
        class_2487 region = region(file);
        String key = key(pos);
        class_2499 entityList = new class_2499();
        for (class_1297 e : entities) {
            class_2487 n = new class_2487();
            if (e.method_5662(n)) entityList.add(n);
        }
        class_2487 old = region.method_10545(key) ? region.method_10562(key) : null;
        if (!chunk.needsSaving() && (old == null ? entityList.isEmpty() : entityList.equals(old.method_10554("Entities", 10)))) return;
        class_2487 nbt = old != null && !chunk.needsSaving() ? old : new class_2487();
        if (nbt != old) {
            nbt.method_10569("xPos", pos.field_9181);
            nbt.method_10569("zPos", pos.field_9180);
            class_2499 sections = new class_2499();
            class_2826[] array = chunk.method_12006();
            for (int s = 0; s < array.length; s++) {
                if (array[s].method_38292()) continue;
                java.util.Map<class_2680, Integer> index = new java.util.LinkedHashMap<>();
                int[] ids = new int[4096];
                for (int i = 0; i < 4096; i++) ids[i] = index.computeIfAbsent(array[s].method_12254(i & 15, i >> 8, i >> 4 & 15), st -> index.size());
                int bits = Math.max(4, 32 - Integer.numberOfLeadingZeros(index.size() - 1)), perLong = 64 / bits;
                long[] data = new long[index.size() == 1 ? 0 : (4096 + perLong - 1) / perLong];
                for (int i = 0; data.length > 0 && i < 4096; i++) data[i / perLong] |= (long) ids[i] << (i % perLong * bits);
                class_2499 palette = new class_2499();
                for (class_2680 st : index.keySet()) palette.add(blockStateNbt(st));
                class_2487 states = new class_2487();
                states.method_10566("palette", palette);
                states.method_10564("data", data);
                class_2487 section = new class_2487();
                section.method_10567("Y", (byte) world.method_31604(s));
                section.method_10566("block_states", states);
                sections.add(section);
            }
            nbt.method_10566("sections", sections);
            class_2499 blockEntities = new class_2499();
            for (class_2586 be : chunk.method_12214().values()) blockEntities.add(be.createNbt(world.method_8503().method_30611()));
            nbt.method_10566("block_entities", blockEntities);
        }
        nbt.method_10566("Entities", entityList);
        region.method_10566(key, nbt);
        changedRegions.add(file);
        chunk.setNeedsSaving(false);
    }

    /** A block state as the game's NbtHelper writes it: Name and Properties. */
    private static class_2487 blockStateNbt(class_2680 state) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", class_7923.field_41175.method_10221(state.method_26204()).toString());
        class_2487 properties = new class_2487();
        for (class_2769<?> p : state.getProperties()) properties.method_10582(p.getName(), valueName(state, p));
        if (!properties.method_33133()) nbt.method_10566("Properties", properties);
        return nbt;
    }

    private static <T extends Comparable<T>> String valueName(class_2680 state, class_2769<T> property) {
        return property.name(state.method_11654(property));
    }

    /** A block state from its Name and Properties (NbtHelper's toBlockState); unknown values keep the default. */
    private static class_2680 blockState(class_2487 nbt) {
        class_2680 state = class_7923.field_41175.method_10223(class_2960.method_60654(nbt.method_10558("Name"))).method_9564();
        class_2487 properties = nbt.method_10562("Properties");
        for (class_2769<?> p : state.getProperties()) state = with(state, p, properties.method_10558(p.getName()));
        return state;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value) {
        return property.parse(value).map(v -> state.method_11657(property, v)).orElse(state);
    }
}
