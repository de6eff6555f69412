/* Stand-in of Minecraft 1.21.1 (server.world.ServerWorld) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

/**
 * server.world.ServerWorld: a world on the server. Made by the game with
 * {@code new class_3218(server, key, dimensionType, terrain, seed)} (or {@link #create} for the
 * three vanilla dimensions and void ones), then added with {@code server.addWorld(world)}. Its
 * tick (method_18765) advances time and weather, unloads the chunks no player is near (the chunk
 * manager saves them) and loads those within the view distance of players, runs
 * random ticks, due block and fluid ticks and block entity ticks, then ticks every entity. Block changes sent to clients go through updateListeners (method_8413) to the chunk
 * manager (class_3215), which at the end of the tick sends players the chunks that came into their
 * range and the changed blocks.
 */
public class class_3218 extends class_1937 implements class_5281 {
    private final net.minecraft.server.MinecraftServer server;
    private final class_3215 chunkManager;
    private int clearWeatherTime, rainTime, thunderTime;
    private boolean raining, thundering;

    public class_3218(net.minecraft.server.MinecraftServer server, class_5321<class_1937> key, class_2874 dimension,
            class_1937.Terrain terrain, long seed) {
        super(key, dimension, terrain, false, seed);
        this.server = server;
        this.chunkManager = new class_3215(this);
        this.rainTime = 12000 + field_9229.method_43048(168000);
        this.thunderTime = 12000 + field_9229.method_43048(168000);
    }

    /** The world for a dimension key: overworld, nether and end types and terrains; others an overworld type with no ground. */
    public static class_3218 create(net.minecraft.server.MinecraftServer server, class_5321<class_1937> key, long seed) {
        class_2874 type = key == field_25180 ? class_2874.NETHER : key == END ? class_2874.END : class_2874.OVERWORLD;
        return new class_3218(server, key, type, class_1937.Terrain.forKey(key), seed);
    }

    @Override public net.minecraft.server.MinecraftServer method_8503() { return server; } // getServer
    @Override public long method_8412() { return seed; } // getSeed
    public class_3215 method_14178() { return chunkManager; } // getChunkManager

    /** Stand-in helper: the players in this world are sent what changed: chunks, blocks and entities, then each one's own state. */
    public void sendUpdates() {
        chunkManager.sendChanges();
        for (class_3222 p : method_18456()) p.sendUpdates();
    }

    /** sendEntityStatus: to the players that track the entity, and to the entity itself when it is a player. */
    public void method_8421(class_1297 entity, byte status) {
        class_2663 packet = new class_2663(entity.method_5628(), status);
        chunkManager.method_18751(entity, packet);
        if (entity instanceof class_3222 p && p.field_13987 != null) p.field_13987.method_14364(packet);
    }

    @Override public class_1928 method_8450() { // getGameRules (one set per server: the overworld's)
        if (server == null || registryKey == field_25179) return super.method_8450();
        class_3218 overworld = server.method_30002();
        return overworld == null || overworld == this ? super.method_8450() : overworld.method_8450();
    }

    @Override public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) { // updateListeners
        chunkManager.method_14128(pos);
    }

    @Override protected boolean loadChunk(class_2818 chunk) { return chunkManager.loadChunk(chunk); }

    @Override protected void onChunkLoaded(class_2818 chunk) {
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, chunk);
    }

    @Override protected void onEntityAdded(class_1297 entity) {
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    @Override protected void onEntityRemoved(class_1297 entity) {
        ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
    }

    // ------------------------------------------------------------------ players and entities

    @Override public List<class_3222> method_18456() { // getPlayers
        List<class_3222> out = new ArrayList<>();
        for (class_1297 e : entities()) if (e instanceof class_3222 p) out.add(p);
        return out;
    }

    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) { // getPlayers
        List<class_3222> out = new ArrayList<>();
        for (class_3222 p : method_18456()) if (predicate.test(p)) out.add(p);
        return out;
    }

    public class_1297 method_14190(UUID uuid) { // getEntity
        for (class_1297 e : entities()) if (uuid.equals(e.method_5667())) return e;
        return null;
    }

    public <T extends class_1297> List<? extends T> method_18198(class_5575<class_1297, T> filter, Predicate<? super T> predicate) { // getEntitiesByType
        List<T> out = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(entities())) {
            T t = filter.method_31796(e);
            if (t != null && !e.method_31481() && predicate.test(t)) out.add(t);
        }
        return out;
    }

    public Iterable<class_1297> method_27909() { return new ArrayList<>(entities()); } // iterateEntities

    // ------------------------------------------------------------------ particles (recorded)

    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { // spawnParticles
        record("particle", String.valueOf(particle), x, y, z, count);
        return method_18456().size();
    }

    public boolean method_14166(class_3222 viewer, class_2394 particle, boolean force, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) { // spawnParticles (for one player)
        record("particle", String.valueOf(particle), x, y, z, count);
        return true;
    }

    // ------------------------------------------------------------------ time, weather, spawn

    public void method_29199(long timeOfDay) { this.timeOfDay = timeOfDay; } // setTimeOfDay
    public void setTime(long time) { this.time = time; }

    /** setWeather: clear for clearDuration ticks, or rain (and thunder) for rainDuration ticks. */
    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearDuration;
        this.rainTime = rainDuration;
        this.thunderTime = rainDuration;
        this.raining = raining;
        this.thundering = thundering;
    }

    /** Stand-in helper: puts the level data that is this world's into data (world/level.dat's Data): seed, time and weather. */
    public void writeLevelData(class_2487 data) {
        class_2487 worldGen = new class_2487();
        worldGen.method_10544("seed", seed);
        data.method_10566("WorldGenSettings", worldGen);
        data.method_10544("Time", time);
        data.method_10544("DayTime", timeOfDay);
        data.method_10569("clearWeatherTime", clearWeatherTime);
        data.method_10556("raining", raining);
        data.method_10569("rainTime", rainTime);
        data.method_10556("thundering", thundering);
        data.method_10569("thunderTime", thunderTime);
    }

    /** Stand-in helper: takes the time, and where the weather changes the weather, from saved level data; rain and thunder go on at full strength. */
    public void readLevelData(class_2487 data) {
        time = data.method_10537("Time");
        timeOfDay = data.method_10537("DayTime");
        if (!dimension.comp_642() || dimension.comp_643()) return;
        method_27910(data.method_10550("clearWeatherTime"), data.method_10550("rainTime"), data.method_10577("raining"), data.method_10577("thundering"));
        thunderTime = data.method_10550("thunderTime");
        setRainGradient(raining ? 1.0F : 0.0F);
        setThunderGradient(thundering ? 1.0F : 0.0F);
    }

    public boolean isRainingFlag() { return raining; }
    public boolean isThunderingFlag() { return thundering; }

    public void method_8554(class_2338 pos, float angle) { // setSpawnPos
        this.spawnPos = pos.method_10062();
        this.spawnAngle = angle;
    }

    private void tickWeather() {
        if (dimension.comp_642() && !dimension.comp_643() && method_8450().method_8355(class_1928.DO_WEATHER_CYCLE)) {
            if (clearWeatherTime > 0) {
                clearWeatherTime--;
                thunderTime = thundering ? 0 : 1;
                rainTime = raining ? 0 : 1;
                thundering = false;
                raining = false;
            } else {
                if (thunderTime > 0) {
                    if (--thunderTime == 0) thundering = !thundering;
                } else {
                    thunderTime = thundering ? 3600 + field_9229.method_43048(12000) : 12000 + field_9229.method_43048(168000);
                }
                if (rainTime > 0) {
                    if (--rainTime == 0) raining = !raining;
                } else {
                    rainTime = raining ? 12000 + field_9229.method_43048(12000) : 12000 + field_9229.method_43048(168000);
                }
            }
        }
        prevThunderGradient = thunderGradient;
        thunderGradient = class_3532.method_15363(thunderGradient + (thundering ? 0.01F : -0.01F), 0.0F, 1.0F);
        prevRainGradient = rainGradient;
        rainGradient = class_3532.method_15363(rainGradient + (raining ? 0.01F : -0.01F), 0.0F, 1.0F);
    }

    // ------------------------------------------------------------------ tick

    /** tick: weather, time, chunks near players, random ticks, scheduled ticks, block entities, entities. */
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        tickWeather();
        time++;
        if (method_8450().method_8355(class_1928.DO_DAYLIGHT_CYCLE)) timeOfDay++;
        chunkManager.unloadChunks();
        loadChunksNearPlayers();
        int speed = method_8450().getInt(class_1928.RANDOM_TICK_SPEED);
        if (speed > 0) for (class_2818 c : new ArrayList<>(loadedChunks())) randomTick(c, speed);
        runScheduledTicks(65536);
        tickBlockEntities();
        tickEntities();
        sendUpdates();
    }

    /** Loads the chunks within the view distance of each player and returns them (each once). */
    private List<class_2818> loadChunksNearPlayers() {
        java.util.LinkedHashSet<class_2818> out = new java.util.LinkedHashSet<>();
        int view = server.method_3760().method_14568();
        for (class_3222 p : method_18456()) {
            int cx = p.method_31477() >> 4, cz = p.method_31479() >> 4;
            for (int x = cx - view; x <= cx + view; x++)
                for (int z = cz - view; z <= cz + view; z++) out.add(method_8497(x, z));
        }
        return new ArrayList<>(out);
    }

    /** speed random positions in each section with random-ticking blocks get a random tick. */
    private void randomTick(class_2818 chunk, int speed) {
        class_2826[] sections = chunk.method_12006();
        int baseX = chunk.method_12004().method_8326(), baseZ = chunk.method_12004().method_8328();
        for (int i = 0; i < sections.length; i++) {
            class_2826 sec = sections[i];
            if (sec.method_38292() || !sec.hasRandomTicks()) continue;
            int baseY = method_31604(i) << 4;
            for (int k = 0; k < speed; k++) {
                int x = field_9229.method_43048(16), y = field_9229.method_43048(16), z = field_9229.method_43048(16);
                class_2680 s = sec.method_12254(x, y, z);
                if (s.hasRandomTicks()) s.method_26204().method_9514(s, this, new class_2338(baseX + x, baseY + y, baseZ + z), field_9229);
            }
        }
    }

    @Override public String toString() { return "ServerLevel[" + registryKey.method_29177() + "]"; }
}
