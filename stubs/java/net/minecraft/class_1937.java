/* Stand-in of Minecraft 1.21.1 (world.World) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.function.Predicate;

/**
 * world.World: a dimension's blocks (in chunks, generated from its {@link Terrain} on first access
 * on the server), block entities, entities, time, weather, game rules, spawn point and border,
 * with scheduled block and fluid ticks. Sounds and particles asked for are recorded (see
 * {@link #recentEffects()}) for the console to print.
 */
public abstract class class_1937 implements class_1936, class_1920, class_5424, class_1924, class_1941 {
    public static final class_5321<class_1937> field_25179 = key("overworld"); // OVERWORLD
    public static final class_5321<class_1937> field_25180 = key("the_nether"); // NETHER
    public static final class_5321<class_1937> END = key("the_end");
    private static final int MAX_EFFECTS = 512;

    public class_5819 field_9229; // random
    public boolean field_9236; // isClient

    protected class_5321<class_1937> registryKey = field_25179;
    protected class_2874 dimension = class_2874.OVERWORLD;
    protected Terrain terrain = Terrain.VOID;
    protected long seed;
    private final Map<Long, class_2818> chunks = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final List<class_2586> blockEntities = new ArrayList<>();
    private final Deque<Effect> effects = new ArrayDeque<>();
    private final PriorityQueue<ScheduledTick> scheduledTicks = new PriorityQueue<>();
    private final Set<ScheduledTick> scheduledKeys = new HashSet<>();
    private long tickSeq;
    protected long time;
    protected long timeOfDay;
    protected float rainGradient, prevRainGradient, thunderGradient, prevThunderGradient;
    protected class_1267 difficulty = class_1267.NORMAL;
    protected class_2338 spawnPos;
    protected float spawnAngle;
    protected final class_2784 worldBorder = new class_2784();
    private final class_1928 gameRules = new class_1928();
    private class_8109 damageSources;

    protected class_1937(class_5321<class_1937> key, class_2874 dimension, Terrain terrain, boolean isClient, long seed) {
        this.registryKey = key;
        this.dimension = dimension;
        this.terrain = terrain == null ? Terrain.VOID : terrain;
        this.field_9236 = isClient;
        this.seed = seed;
        // The world random is seeded from the world seed mixed with the dimension id's hash, so
        // runs repeat. Minecraft creates its world random unseeded, so it differs from run to run.
        this.field_9229 = class_5819.method_43049(seed ^ key.method_29177().hashCode());
    }

    private static class_5321<class_1937> key(String path) {
        return class_5321.method_29179(class_7924.field_41223, class_2960.method_60656(path));
    }

    // ================================================================== identity and dimension

    public class_5321<class_1937> method_27983() { return registryKey; } // getRegistryKey
    @Override public class_2874 method_8597() { return dimension; } // getDimension
    public Terrain getTerrain() { return terrain; }
    @Override public int getHeight() { return dimension.height(); }
    @Override public int method_31607() { return dimension.minY(); } // getBottomY
    @Override public class_2784 method_8621() { return worldBorder; } // getWorldBorder
    @Override public net.minecraft.server.MinecraftServer method_8503() { return null; } // getServer
    @Override public class_1267 method_8407() { return difficulty; } // getDifficulty
    public void setDifficulty(class_1267 difficulty) { this.difficulty = difficulty; }
    public class_1928 method_8450() { return gameRules; } // getGameRules

    public class_8109 method_48963() { // getDamageSources
        if (damageSources == null) damageSources = new class_8109();
        return damageSources;
    }

    public class_2338 method_43126() { // getSpawnPos
        if (spawnPos == null) spawnPos = new class_2338(0, Math.max(method_8624(class_2902.class_2903.field_13203, 0, 0), method_8615() + 1), 0);
        return spawnPos;
    }

    public float getSpawnAngle() { return spawnAngle; }

    /** disconnect: a client world leaves; nothing to do here. */
    public void method_8525() {}

    // ================================================================== chunks and blocks

    /** The chunk at chunk coordinates; the server loads it from its save, or generates it, on first access. */
    public class_2818 method_8497(int chunkX, int chunkZ) {
        long k = class_1923.method_8331(chunkX, chunkZ);
        class_2818 c = chunks.get(k);
        if (c == null) {
            c = new class_2818(this, new class_1923(chunkX, chunkZ));
            chunks.put(k, c);
            if (!loadChunk(c)) terrain.generate(c, seed);
            c.setNeedsSaving(false);
            onChunkLoaded(c);
        }
        return c;
    }

    /** Stand-in helper: reads a saved chunk into the new chunk; false when there is none (it is generated then). */
    protected boolean loadChunk(class_2818 chunk) { return false; }

    /** After a chunk was loaded or generated and added. */
    protected void onChunkLoaded(class_2818 chunk) {}

    /** Stand-in helper: takes an unloaded chunk out of this world, with its block entities. */
    public void unloadChunk(class_2818 chunk) {
        chunks.remove(chunk.method_12004().method_8324());
        for (class_2586 be : chunk.method_12214().values()) {
            be.markRemoved();
            blockEntities.remove(be);
        }
    }

    /** The chunk if it exists, else null. */
    public class_2818 getLoadedChunk(int chunkX, int chunkZ) { return chunks.get(class_1923.method_8331(chunkX, chunkZ)); }

    public Collection<class_2818> loadedChunks() { return Collections.unmodifiableCollection(chunks.values()); }

    /** Stand-in helper: a chunk (the client's, from chunk data) takes the place of the one at its position. */
    protected void putChunk(class_2818 chunk) {
        class_2818 old = chunks.get(chunk.method_12004().method_8324());
        if (old != null) unloadChunk(old);
        chunks.put(chunk.method_12004().method_8324(), chunk);
    }

    public class_2818 getWorldChunk(class_2338 pos) { return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    @Override public boolean method_8393(int chunkX, int chunkZ) { return chunks.containsKey(class_1923.method_8331(chunkX, chunkZ)); } // isChunkLoaded

    public class_6880<class_1959> getDefaultBiome() { return class_1959.entryOf(terrain.biome()); }

    /**
     * Every position gets the terrain's single biome here. Minecraft reads the biome stored in the
     * chunk at that position.
     */
    @Override public class_6880<class_1959> method_23753(class_2338 pos) { return getDefaultBiome(); } // getBiome

    @Override public class_2680 method_8320(class_2338 pos) { // getBlockState
        // Above or below the height limit this gives plain air. Minecraft gives void air there.
        if (isOutOfHeightLimit(pos.method_10264())) return class_2246.field_10124.method_9564();
        return getWorldChunk(pos).method_8320(pos);
    }

    @Override public class_2586 method_8321(class_2338 pos) { // getBlockEntity
        if (isOutOfHeightLimit(pos.method_10264())) return null;
        return getWorldChunk(pos).method_8321(pos);
    }

    @Override public int method_8624(class_2902.class_2903 heightmap, int x, int z) { // getTopY
        return method_8497(x >> 4, z >> 4).sampleHeightmap(heightmap, x, z);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); } // setBlockState

    @Override public boolean method_8652(class_2338 pos, class_2680 state, int flags) { // setBlockState
        if (isOutOfHeightLimit(pos.method_10264()) || state == null) return false;
        pos = pos.method_10062();
        class_2818 chunk = getWorldChunk(pos);
        class_2680 old = chunk.setBlockState(pos, state);
        if (old == null) return false;
        class_2248 oldBlock = old.method_26204(), newBlock = state.method_26204();
        // With bit 64 (a moved block) set, onStateReplaced is skipped here and only the block
        // entity is dropped. Minecraft still calls onStateReplaced for a moved block, passing
        // moved as true. Bits other than 1, 2 and 64 have no effect here.
        if (!field_9236 && oldBlock != newBlock && (flags & 64) == 0) oldBlock.onStateReplaced(old, this, pos, state);
        else if (!field_9236 && oldBlock != newBlock) {
            class_2586 gone = chunk.removeBlockEntity(pos);
            if (gone != null) blockEntities.remove(gone);
        }
        if (newBlock.hasBlockEntity()) {
            class_2586 be = chunk.method_8321(pos);
            if (be != null && oldBlock == newBlock) {
                be.setCachedState(state);
            } else {
                class_2586 made = newBlock.createBlockEntity(pos, state);
                if (made != null) addBlockEntity(made);
            }
        }
        if (!field_9236) newBlock.onBlockAdded(state, this, pos, old);
        if ((flags & 2) != 0) method_8413(pos, old, state, flags);
        if ((flags & 1) != 0) updateNeighbors(pos, newBlock);
        return true;
    }

    /** Tells the six neighbours of pos that the block there changed. */
    public void updateNeighbors(class_2338 pos, class_2248 sourceBlock) {
        if (field_9236) return;
        for (class_2350 d : class_2350.values()) {
            class_2338 n = pos.method_10093(d);
            if (isOutOfHeightLimit(n.method_10264())) continue;
            class_2680 ns = method_8320(n);
            ns.method_26204().neighborUpdate(ns, this, n, sourceBlock, pos);
        }
    }

    /** updateListeners: a block changed in a way clients must see. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {}

    @Override public boolean method_8650(class_2338 pos, boolean move) { // removeBlock
        class_3610 fluid = method_8316(pos);
        return method_8652(pos, fluid.getBlockState(), 3 | (move ? 64 : 0));
    }

    /**
     * maxUpdateDepth is ignored here. The break shows only as one recorded block particle, where
     * Minecraft sends a block-broken world event to players and emits a block-destroy game event.
     */
    @Override public boolean breakBlock(class_2338 pos, boolean drop, class_1297 breakingEntity, int maxUpdateDepth) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        class_3610 fluid = state.method_26227();
        if (!(state.method_26204() instanceof class_2358)) recordParticle("minecraft:block " + state, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 1);
        if (drop) class_2248.dropStacks(state, this, pos, method_8321(pos), breakingEntity, class_1799.field_8037);
        return method_8652(pos, fluid.getBlockState(), 3);
    }

    /** Whether no living entity stands in the way of placing state at pos. */
    public boolean canPlaceWithoutEntities(class_2680 state, class_2338 pos) {
        if (!state.blocksMovement()) return true;
        class_238 box = new class_238(pos);
        for (class_1297 e : method_8333(null, box, e -> e instanceof class_1309 && !e.method_31481())) return false;
        return true;
    }

    public void markChunkDirty(class_2338 pos) {
        class_2818 c = getLoadedChunk(pos.method_10263() >> 4, pos.method_10260() >> 4);
        if (c != null) c.setNeedsSaving(true);
    }

    // ================================================================== block entities

    public void addBlockEntity(class_2586 be) {
        class_2818 chunk = getWorldChunk(be.method_11016());
        class_2586 old = chunk.method_8321(be.method_11016());
        if (old != null) blockEntities.remove(old);
        chunk.addBlockEntity(be);
        blockEntities.add(be);
    }

    public void method_8544(class_2338 pos) { // removeBlockEntity
        class_2818 c = getLoadedChunk(pos.method_10263() >> 4, pos.method_10260() >> 4);
        if (c == null) return;
        class_2586 be = c.removeBlockEntity(pos);
        if (be != null) blockEntities.remove(be);
    }

    public List<class_2586> blockEntities() { return Collections.unmodifiableList(blockEntities); }

    protected void tickBlockEntities() {
        for (class_2586 be : new ArrayList<>(blockEntities)) if (!be.isRemoved()) be.serverTick();
    }

    // ================================================================== light

    @Override public int getSkyLight(class_2338 pos) {
        if (!dimension.comp_642()) return 0;
        int top = method_8624(class_2902.class_2903.field_13202, pos.method_10263(), pos.method_10260());
        if (pos.method_10264() >= top) return 15;
        int level = 15;
        // Sky light only scans the column above pos: open sky gives 15, any opaque block gives 0,
        // and each leaf or fluid block lowers it by one. Minecraft's light engine also spreads sky
        // light sideways under overhangs and into cave openings, which this never does.
        for (int y = top - 1; y > pos.method_10264() && level > 0; y--) {
            class_2338 p = new class_2338(pos.method_10263(), y, pos.method_10260());
            class_2680 s = method_8320(p);
            if (s.method_26215()) continue;
            if (s.method_26216(this, p)) return 0;
            if (s.method_26204() instanceof class_2397 || !s.method_26227().method_15769()) level--;
        }
        return Math.max(0, level);
    }

    @Override public int getBlockLight(class_2338 pos) {
        int best = method_8320(pos).method_26213();
        int cx = pos.method_10263() >> 4, cz = pos.method_10260() >> 4;
        for (int x = cx - 1; x <= cx + 1; x++) {
            for (int z = cz - 1; z <= cz + 1; z++) {
                class_2818 c = getLoadedChunk(x, z);
                if (c == null) continue;
                for (Map.Entry<Long, Integer> e : c.getLightSources().entrySet()) {
                    class_2338 s = class_2338.method_10092(e.getKey());
                    // Block light falls off by one per block of Manhattan distance, for example 14
                    // from a torch at distance 0 gives 11 three blocks away. Blocks in between are
                    // ignored, unlike Minecraft's light engine, which does not pass light through
                    // opaque blocks.
                    int d = Math.abs(s.method_10263() - pos.method_10263()) + Math.abs(s.method_10264() - pos.method_10264())
                            + Math.abs(s.method_10260() - pos.method_10260());
                    best = Math.max(best, e.getValue() - d);
                }
            }
        }
        return Math.max(0, Math.min(15, best));
    }

    /** How dark the sky is now: 0 at noon, up to 11 at night, more under rain and thunder. */
    @Override public int getAmbientDarkness() {
        if (!dimension.comp_642()) return 0;
        float angle = method_30274(1.0F);
        float bright = class_3532.method_15363((float) Math.cos(angle * Math.PI * 2.0) * 2.0F + 0.5F, 0.0F, 1.0F);
        bright *= 1.0F - method_8430(1.0F) * 5.0F / 16.0F;
        bright *= 1.0F - method_8478(1.0F) * 5.0F / 16.0F;
        return (int) ((1.0F - bright) * 11.0F);
    }

    // ================================================================== time and weather

    public long method_8510() { return time; } // getTime
    public long method_8532() { return timeOfDay; } // getTimeOfDay
    @Override public long getLunarTime() { return timeOfDay; }
    /**
     * A dimension without sky light gets darkness 0 here and so counts as day. Minecraft's isDay
     * is false in any dimension with a fixed time, such as the Nether.
     */
    public boolean method_8530() { return getAmbientDarkness() < 4; } // isDay
    public boolean method_23886() { return !method_8530(); } // isNight

    public float method_8430(float delta) { return class_3532.method_16439(delta, prevRainGradient, rainGradient); } // getRainGradient
    public float method_8478(float delta) { // getThunderGradient
        return class_3532.method_16439(delta, prevThunderGradient, thunderGradient) * method_8430(delta);
    }
    public boolean method_8419() { return method_8430(1.0F) > 0.2F; } // isRaining
    public boolean method_8546() { // isThundering
        return dimension.comp_642() && !dimension.comp_643() && method_8478(1.0F) > 0.9F;
    }

    public void setRainGradient(float g) { this.prevRainGradient = g; this.rainGradient = g; }
    public void setThunderGradient(float g) { this.prevThunderGradient = g; this.thunderGradient = g; }

    /** Whether it rains (or snows) at pos: raining, open sky, and the biome has precipitation there. */
    public boolean hasRain(class_2338 pos) {
        if (!method_8419() || !method_8311(pos)) return false;
        if (method_8624(class_2902.class_2903.field_13197, pos.method_10263(), pos.method_10260()) > pos.method_10264()) return false;
        return method_23753(pos).comp_349().method_48162(pos) == class_1959.class_1963.RAIN;
    }

    // ================================================================== entities

    /** The live list of entities in this world (players included). */
    public List<class_1297> entities() { return entities; }

    @Override public boolean method_8649(class_1297 entity) { // spawnEntity
        if (entity == null || entities.contains(entity)) return false;
        entity.setWorld(this);
        getWorldChunk(entity.method_24515());
        entities.add(entity);
        onEntityAdded(entity);
        return true;
    }

    /** Takes the entity out of this world. */
    public void removeEntity(class_1297 entity) {
        if (entities.remove(entity)) onEntityRemoved(entity);
    }

    protected void onEntityAdded(class_1297 entity) {}
    protected void onEntityRemoved(class_1297 entity) {}

    public class_1297 method_8469(int id) { // getEntityById
        for (class_1297 e : entities) if (e.method_5628() == id) return e;
        return null;
    }

    @Override public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) { // getOtherEntities
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e == except || e.method_31481()) continue;
            if (!e.method_5829().method_994(box)) continue;
            if (predicate == null || predicate.test(e)) out.add(e);
        }
        return out;
    }

    @Override public List<? extends class_1657> method_18456() { // getPlayers
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_1657 p) out.add(p);
        return out;
    }

    protected void tickEntities() {
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.method_31481() || e.method_37908() != this) continue;
            e.method_5773();
        }
        entities.removeIf(e -> {
            if (!e.method_31481()) return false;
            onEntityRemoved(e);
            return true;
        });
    }

    // ================================================================== explosions

    public class_1927 method_8437(class_1297 entity, double x, double y, double z, float power, class_1937.class_7867 source) { // createExplosion
        return method_8537(entity, x, y, z, power, false, source);
    }

    public class_1927 method_8537(class_1297 entity, double x, double y, double z, float power, boolean createFire, class_1937.class_7867 source) { // createExplosion
        // Block, mob and TNT blasts always decay their drops here. Minecraft chooses between decay
        // and full drops from the blockExplosionDropDecay, mobExplosionDropDecay and
        // tntExplosionDropDecay game rules.
        class_1927.DestructionType type = switch (source) {
            case field_40888 -> class_1927.DestructionType.KEEP;
            case BLOCK, field_40891 -> class_1927.DestructionType.DESTROY_WITH_DECAY;
            case field_40890 -> method_8450().method_8355(class_1928.MOB_GRIEFING) ? class_1927.DestructionType.DESTROY_WITH_DECAY : class_1927.DestructionType.KEEP;
            case TRIGGER -> class_1927.DestructionType.TRIGGER_BLOCK;
        };
        class_1927 explosion = new class_1927(this, entity, x, y, z, power, createFire, type);
        explosion.collectBlocksAndDamageEntities();
        explosion.method_8350(field_9236);
        return explosion;
    }

    // ================================================================== scheduled ticks

    @Override public void scheduleBlockTick(class_2338 pos, class_2248 block, int delay) { schedule(pos, block, delay); }
    @Override public void scheduleFluidTick(class_2338 pos, class_3611 fluid, int delay) { schedule(pos, fluid, delay); }

    private void schedule(class_2338 pos, Object type, int delay) {
        if (field_9236) return;
        ScheduledTick t = new ScheduledTick(time + Math.max(1, delay), tickSeq++, pos.method_10062(), type);
        if (scheduledKeys.add(t)) scheduledTicks.add(t);
    }

    public boolean isTickScheduled(class_2338 pos, Object type) {
        return scheduledKeys.contains(new ScheduledTick(0, 0, pos, type));
    }

    public int scheduledTickCount() { return scheduledTicks.size(); }

    /** Runs the block and fluid ticks that are due (at most max of them). */
    protected void runScheduledTicks(int max) {
        int n = 0;
        while (!scheduledTicks.isEmpty() && scheduledTicks.peek().triggerTime <= time && n++ < max) {
            ScheduledTick t = scheduledTicks.poll();
            scheduledKeys.remove(t);
            // A due tick whose chunk is not loaded is thrown away here. Minecraft keeps ticks with
            // their chunk, so they run again once that chunk ticks.
            if (!method_8393(t.pos.method_10263() >> 4, t.pos.method_10260() >> 4)) continue;
            if (t.type instanceof class_2248 block) {
                class_2680 s = method_8320(t.pos);
                if (s.method_27852(block) && this instanceof class_3218 sw) block.method_9588(s, sw, t.pos, field_9229);
            } else if (t.type instanceof class_3611 fluid) {
                class_3610 fs = method_8316(t.pos);
                if (fs.getFluid() == fluid) fluid.method_15778(this, t.pos, fs);
            }
        }
    }

    /** A pending block or fluid tick; equal when position and block/fluid match. */
    private record ScheduledTick(long triggerTime, long seq, class_2338 pos, Object type) implements Comparable<ScheduledTick> {
        @Override public int compareTo(ScheduledTick o) {
            int c = Long.compare(triggerTime, o.triggerTime);
            return c != 0 ? c : Long.compare(seq, o.seq);
        }
        @Override public boolean equals(Object o) { return o instanceof ScheduledTick t && t.pos.equals(pos) && t.type == type; }
        @Override public int hashCode() { return pos.hashCode() * 31 + System.identityHashCode(type); }
    }

    // ================================================================== sounds and particles (recorded)

    /** One sound or particle this world was asked to play or show. */
    public record Effect(long time, String kind, String name, double x, double y, double z, int count) {
        @Override public String toString() {
            return String.format(java.util.Locale.ROOT, "%s %s at %.1f %.1f %.1f%s", kind, name, x, y, z, count > 1 ? " x" + count : "");
        }
    }

    protected void record(String kind, String name, double x, double y, double z, int count) {
        synchronized (effects) {
            effects.addLast(new Effect(time, kind, name, x, y, z, count));
            while (effects.size() > MAX_EFFECTS) effects.removeFirst();
        }
    }

    public void recordSound(double x, double y, double z, String id, float volume, float pitch) { record("sound", id, x, y, z, 1); }
    public void recordParticle(String id, double x, double y, double z, int count) { record("particle", id, x, y, z, count); }

    /** The most recent sounds and particles (oldest first). */
    public List<Effect> recentEffects() {
        synchronized (effects) { return List.copyOf(effects); }
    }

    /** The recorded sounds and particles since the last call (and forgets them). */
    public List<Effect> drainEffects() {
        synchronized (effects) {
            List<Effect> out = List.copyOf(effects);
            effects.clear();
            return out;
        }
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) { // playSound
        // The sound is only written to the effect log, and category, volume, pitch and useDistance
        // are ignored. In Minecraft the client world plays it locally.
        record("sound", String.valueOf(sound), x, y, z, 1);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { // playSound
        // The sound is only recorded, and except, category, volume and pitch are ignored.
        // Minecraft's server world sends it to the nearby players other than except.
        record("sound", String.valueOf(sound), x, y, z, 1);
    }

    @Override public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { // playSound
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    @Override public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) { // addParticle
        // The particle is only recorded and its velocity is dropped. In Minecraft the client world
        // spawns it with that velocity, and the base world does nothing.
        record("particle", String.valueOf(particle), x, y, z, 1);
    }

    public void method_8494(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) { // addImportantParticle
        record("particle", String.valueOf(particle), x, y, z, 1);
    }

    // ================================================================== generation

    /**
     * The ground a world generates in new chunks: layers of blocks from the bottom of the world up
     * (none for a void world), and for the overworld a few ponds, ores, grass, flowers and small
     * oak trees placed from the world seed. Every new chunk gets the terrain's one biome.
     */
    public static class Terrain {
        public static final Terrain VOID = new Terrain("void", List.of(), class_1959.THE_VOID, Kind.FLAT);

        enum Kind { FLAT, OVERWORLD, NETHER, END }

        private final String name;
        private final List<class_2680> layers;
        private final class_1959 biome;
        private final Kind kind;
        /** The sections of a chunk with only the layers set (made with the first chunk), or null. */
        private class_2826[] layered;

        private Terrain(String name, List<class_2680> layers, class_1959 biome, Kind kind) {
            this.name = name;
            this.layers = List.copyOf(layers);
            this.biome = biome;
            this.kind = kind;
        }

        /** Flat layers (the first at the world's bottom Y) with one biome. */
        public static Terrain flat(List<class_2680> layers, class_1959 biome) { return new Terrain("flat", layers, biome, Kind.FLAT); }

        /** Bedrock at the bottom, stone to y=59, dirt to 62, grass at 63 (from y=-64), with ponds, ores and trees. */
        public static Terrain overworld() {
            List<class_2680> l = new ArrayList<>();
            l.add(class_2246.BEDROCK.method_9564());
            for (int y = -63; y <= 59; y++) l.add(class_2246.field_10340.method_9564());
            for (int y = 60; y <= 62; y++) l.add(class_2246.field_10566.method_9564());
            l.add(class_2246.field_10219.method_9564());
            return new Terrain("overworld", l, class_1959.PLAINS, Kind.OVERWORLD);
        }

        /** Bedrock floor and roof (y=0 and 127), netherrack to y=40 with ores, a netherrack ceiling from 120. */
        public static Terrain nether() {
            List<class_2680> l = new ArrayList<>();
            l.add(class_2246.BEDROCK.method_9564());
            for (int y = 1; y <= 40; y++) l.add(class_2246.field_10515.method_9564());
            for (int y = 41; y < 120; y++) l.add(class_2246.field_10124.method_9564());
            for (int y = 120; y <= 126; y++) l.add(class_2246.field_10515.method_9564());
            l.add(class_2246.BEDROCK.method_9564());
            return new Terrain("nether", l, class_1959.NETHER_WASTES, Kind.NETHER);
        }

        /** An end stone island (y=40..56) within 96 blocks of the origin; void elsewhere. */
        public static Terrain end() { return new Terrain("end", List.of(), class_1959.THE_END, Kind.END); }

        /** The terrain of a dimension by its key: overworld, nether, end; anything else is void. */
        public static Terrain forKey(class_5321<class_1937> key) {
            if (key == field_25179) return overworld();
            if (key == field_25180) return nether();
            if (key == END) return end();
            return VOID;
        }

        public class_1959 biome() { return biome; }
        @Override public String toString() { return "Terrain[" + name + "]"; }

        public void generate(class_2818 chunk, long seed) {
            int bottom = chunk.method_31607();
            int baseX = chunk.method_12004().method_8326(), baseZ = chunk.method_12004().method_8328();
            // The layers are the same in every chunk: they are set in the first one and copied from it into the others.
            if (layered != null) chunk.copySections(layered);
            else if (!layers.isEmpty()) {
                for (int i = 0; i < layers.size(); i++) {
                    class_2680 s = layers.get(i);
                    if (s.method_26215()) continue;
                    int y = bottom + i;
                    for (int x = 0; x < 16; x++)
                        for (int z = 0; z < 16; z++) chunk.setBlockState(new class_2338(baseX + x, y, baseZ + z), s);
                }
                layered = chunk.method_12006().clone();
                for (int i = 0; i < layered.length; i++) layered[i] = layered[i].copy();
            }
            class_5819 r = class_5819.method_43049(seed ^ (chunk.method_12004().field_9181 * 341873128712L + chunk.method_12004().field_9180 * 132897987541L));
            switch (kind) {
                case OVERWORLD -> decorateOverworld(chunk, r, baseX, baseZ);
                case NETHER -> {
                    ores(chunk, r, baseX, baseZ, class_2246.field_10213, 16, 10, 1, 40, 3);
                    ores(chunk, r, baseX, baseZ, class_2246.field_23077, 10, 5, 1, 40, 3);
                    ores(chunk, r, baseX, baseZ, class_2246.field_22109, 1, 1, 8, 30, 1);
                }
                case END -> {
                    for (int x = 0; x < 16; x++) {
                        for (int z = 0; z < 16; z++) {
                            double d = Math.sqrt((baseX + x) * (double) (baseX + x) + (baseZ + z) * (double) (baseZ + z));
                            if (d > 96) continue;
                            int low = 56 - (int) ((96 - d) / 96.0 * 16.0);
                            for (int y = low; y <= 56; y++) chunk.setBlockState(new class_2338(baseX + x, y, baseZ + z), class_2246.field_10471.method_9564());
                        }
                    }
                }
                default -> {}
            }
        }

        private static void decorateOverworld(class_2818 chunk, class_5819 r, int baseX, int baseZ) {
            ores(chunk, r, baseX, baseZ, class_2246.field_10418, 20, 8, 0, 59, 4);
            ores(chunk, r, baseX, baseZ, class_2246.field_10212, 14, 6, -40, 56, 3);
            ores(chunk, r, baseX, baseZ, class_2246.field_27120, 10, 6, -10, 56, 3);
            ores(chunk, r, baseX, baseZ, class_2246.field_10571, 5, 5, -60, 30, 2);
            ores(chunk, r, baseX, baseZ, class_2246.field_10080, 6, 5, -60, -30, 2);
            ores(chunk, r, baseX, baseZ, class_2246.field_10090, 3, 5, -40, 20, 2);
            ores(chunk, r, baseX, baseZ, class_2246.field_10442, 2, 4, -60, -48, 2);
            ores(chunk, r, baseX, baseZ, class_2246.field_10013, 1, 1, -10, 50, 1);
            // A small pond now and then.
            if (r.method_43048(10) == 0) {
                int cx = 4 + r.method_43048(8), cz = 4 + r.method_43048(8);
                for (int dx = -2; dx <= 2; dx++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        if (Math.abs(dx) == 2 && Math.abs(dz) == 2) continue;
                        int deep = (Math.abs(dx) < 2 && Math.abs(dz) < 2) ? 2 : 1;
                        for (int d = 0; d < deep; d++)
                            chunk.setBlockState(new class_2338(baseX + cx + dx, 63 - d, baseZ + cz + dz), class_2246.field_10382.method_9564());
                    }
                }
            }
            // Grass and flowers on the surface.
            for (int k = 0; k < 6; k++) {
                int x = r.method_43048(16), z = r.method_43048(16);
                class_2338 p = new class_2338(baseX + x, 64, baseZ + z);
                if (!chunk.method_8320(p.method_10074()).method_27852(class_2246.field_10219) || !chunk.method_8320(p).method_26215()) continue;
                class_2248 plant = r.method_43048(6) == 0 ? (r.method_43056() ? class_2246.field_10182 : class_2246.field_10449) : class_2246.field_10479;
                chunk.setBlockState(p, plant.method_9564());
            }
            // A small oak tree in some chunks.
            if (r.method_43048(6) == 0) {
                int x = 3 + r.method_43048(10), z = 3 + r.method_43048(10);
                class_2338 base = new class_2338(baseX + x, 64, baseZ + z);
                if (chunk.method_8320(base.method_10074()).method_27852(class_2246.field_10219)) {
                    class_2680 log = class_2246.field_10431.method_9564();
                    class_2680 leaves = class_2246.field_10503.method_9564().method_11657(class_2397.DISTANCE, 1);
                    for (int dy = 2; dy <= 5; dy++) {
                        int rad = dy >= 4 ? 1 : 2;
                        for (int dx = -rad; dx <= rad; dx++) for (int dz = -rad; dz <= rad; dz++) {
                            if (Math.abs(dx) == rad && Math.abs(dz) == rad && rad == 2) continue;
                            chunk.setBlockState(base.method_10069(dx, dy + 1, dz), leaves);
                        }
                    }
                    chunk.setBlockState(base.method_10074(), class_2246.field_10566.method_9564());
                    for (int dy = 0; dy < 5; dy++) chunk.setBlockState(base.method_10086(dy), log);
                }
            }
        }

        /** count small veins (up to size blocks) of ore at random heights minY..maxY, replacing only the base stone. */
        private static void ores(class_2818 chunk, class_5819 r, int baseX, int baseZ, class_2248 ore, int count, int size, int minY, int maxY, int spread) {
            for (int i = 0; i < count; i++) {
                int x = r.method_43048(16), z = r.method_43048(16), y = minY + r.method_43048(Math.max(1, maxY - minY + 1));
                int n = 1 + r.method_43048(size);
                for (int k = 0; k < n; k++) {
                    int px = Math.min(15, Math.max(0, x + r.method_43048(spread * 2 + 1) - spread));
                    int pz = Math.min(15, Math.max(0, z + r.method_43048(spread * 2 + 1) - spread));
                    int py = y + r.method_43048(3) - 1;
                    class_2338 p = new class_2338(baseX + px, py, baseZ + pz);
                    class_2680 s = chunk.method_8320(p);
                    if (s.method_27852(class_2246.field_10340) || s.method_27852(class_2246.field_10515)) chunk.setBlockState(p, ore.method_9564());
                }
            }
        }
    }

    /** world.World$ExplosionSourceType: field_40888 none, block, field_40890 mob, field_40891 tnt, trigger. */
    public enum class_7867 {
        field_40888, BLOCK, field_40890, field_40891, TRIGGER;
    }
}
