/* Stand-in of Minecraft 1.21.1 (client.world.ClientWorld) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * client.world.ClientWorld: the client's copy of the world its player is in, built from what the
 * server sends: the chunks in view (chunk data, block updates, unloads), the entities the player
 * tracks (spawned, moved, updated and destroyed by packets; the client player among them), the
 * time, the weather and the spawn point. A chunk the server did not send is empty. Sounds go to
 * the client's sound manager and particles are recorded.
 */
public class class_638 extends class_1937 {
    /** One particle the client was asked to show. */
    public record Particle(class_2394 type, double x, double y, double z, double vx, double vy, double vz) {}

    private final class_634 networkHandler;
    private final class_631 chunkManager;
    private final class_2818 emptyChunk = new class_2818(this, new class_1923(0, 0)) {
        @Override public class_2680 setBlockState(class_2338 p, class_2680 state) { return null; }
        @Override public void addBlockEntity(class_2586 be) {}
    };
    private final List<Particle> particles = new ArrayList<>();
    private int lightningTicksLeft, colorReloads;
    private boolean tickDayTime = true;

    public class_638(class_634 networkHandler, class_5321<class_1937> key, class_2874 dimension) {
        super(key, dimension, Terrain.VOID, true, 0L);
        this.networkHandler = networkHandler;
        this.chunkManager = new class_631(this);
    }

    private class_310 client() {
        return class_310.method_1551();
    }

    // ?: the chunk manager
    public class_631 method_2935() {
        return chunkManager;
    }

    // getEntities
    public Iterable<class_1297> method_18112() {
        return new ArrayList<>(entities());
    }

    // getPlayers
    @Override
    public List<class_742> method_18456() {
        List<class_742> out = new ArrayList<>();
        for (class_1297 e : entities()) if (e instanceof class_742 p) out.add(p);
        return out;
    }

    // ------------------------------------------------------------------ from the server

    /** A chunk the server sent: it replaces the one at its position; its block entities are made by their blocks. */
    public void loadChunk(int x, int z, class_6603 data) {
        class_2818 chunk = new class_2818(this, new class_1923(x, z));
        chunk.readSections(data.getSectionsDataBuf());
        putChunk(chunk);
        for (class_2338 pos : data.blockEntityPositions()) {
            class_2680 state = chunk.method_8320(pos);
            class_2586 be = state.method_26204().createBlockEntity(pos, state);
            if (be != null) addBlockEntity(be);
        }
    }

    /** The server unloaded a chunk for this client. */
    public void unloadChunk(int x, int z) {
        class_2818 c = getLoadedChunk(x, z);
        if (c != null) unloadChunk(c);
    }

    /** A chunk the server has not sent is the world's one empty chunk (the game's EmptyChunk): air, and blocks set in it are dropped. */
    @Override public class_2818 method_8497(int x, int z) {
        class_2818 c = getLoadedChunk(x, z);
        return c != null ? c : emptyChunk;
    }

    /** The biome its chunk data gave the position. */
    @Override public class_6880<class_1959> method_23753(class_2338 pos) {
        class_2818 c = getLoadedChunk(pos.method_10263() >> 4, pos.method_10260() >> 4);
        if (c == null || isOutOfHeightLimit(pos.method_10264())) return getDefaultBiome();
        return c.getSection(c.getSectionIndex(pos.method_10264())).getBiome(pos.method_10263() >> 2, pos.method_10264() >> 2,
                pos.method_10260() >> 2);
    }

    /** The time the server sent; the client moves it on by itself in between when the day cycle runs. */
    public void setTime(long time, long timeOfDay, boolean tickDayTime) {
        this.time = time;
        this.timeOfDay = timeOfDay;
        this.tickDayTime = tickDayTime;
    }

    /** The spawn point the server sent. */
    public void setSpawnPos(class_2338 pos, float angle) {
        this.spawnPos = pos;
        this.spawnAngle = angle;
    }

    // getServer: a client world has none
    @Override public net.minecraft.server.MinecraftServer method_8503() { return null; }

    // getLightningTicksLeft
    public int method_23789() {
        return lightningTicksLeft;
    }

    /** A lightning flash lights the sky for this many ticks. */
    public void setLightningTicksLeft(int ticks) {
        this.lightningTicksLeft = ticks;
    }

    // getStarBrightness: bright at night, none by day, less in rain
    public float method_23787(float tickDelta) {
        float angle = method_30274(tickDelta);
        float f = 1f - ((float) Math.cos(angle * Math.PI * 2) * 2f + 0.25f);
        f = Math.max(0f, Math.min(1f, f));
        return f * f * 0.5f * (1f - method_8430(tickDelta));
    }

    // getSkyColor(cameraPos, tickDelta): the day's blue, dimmed by night and by rain and thunder
    public class_243 method_23777(class_243 cameraPos, float tickDelta) {
        float angle = method_30274(tickDelta);
        float day = (float) Math.cos(angle * Math.PI * 2) * 2f + 0.5f;
        day = Math.max(0f, Math.min(1f, day));
        float r = 0.47f * day, g = 0.65f * day, b = 1.0f * day;
        float rain = method_8430(tickDelta);
        if (rain > 0) {
            float gray = (r * 0.3f + g * 0.59f + b * 0.11f) * 0.6f, k = 1f - rain * 0.75f;
            r = r * k + gray * (1f - k);
            g = g * k + gray * (1f - k);
            b = b * k + gray * (1f - k);
        }
        float thunder = method_8478(tickDelta);
        if (thunder > 0) {
            float gray = (r * 0.3f + g * 0.59f + b * 0.11f) * 0.2f, k = 1f - thunder * 0.75f;
            r = r * k + gray * (1f - k);
            g = g * k + gray * (1f - k);
            b = b * k + gray * (1f - k);
        }
        if (lightningTicksLeft > 0) {
            float flash = Math.min(1f, (lightningTicksLeft - tickDelta) * 0.45f);
            r = r * (1f - flash) + 0.8f * flash;
            g = g * (1f - flash) + 0.8f * flash;
            b = b * (1f - flash) + flash;
        }
        return new class_243(r, g, b);
    }

    // getDimensionEffects
    public class_5294 method_28103() {
        return class_5294.forWorld(method_27983());
    }

    // reloadColor
    public void method_23784() {
        colorReloads++;
    }

    public int colorReloads() {
        return colorReloads;
    }

    /**
     * The client's tick of its world: time goes on, the entities other than the client player tick
     * as a client sees them (their age and hurt and death timers; the server moves them), the
     * lightning flash fades.
     */
    public void tick() {
        time++;
        if (tickDayTime) timeOfDay++;
        class_310 c = client();
        for (class_1297 e : new ArrayList<>(entities())) {
            if (e == (c == null ? null : c.field_1724)) continue;
            e.method_5670();
            if (e instanceof class_1309 living) {
                living.method_6119();
                if (living.field_6235 > 0) living.field_6235--;
                if (living.method_29504()) living.field_6213++;
            }
        }
        if (lightningTicksLeft > 0) lightningTicksLeft--;
    }

    // ------------------------------------------------------------------ sounds and particles

    @Override
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch,
            boolean useDistance) {
        class_310 c = client();
        if (c != null) c.method_1483().method_4873(new class_1109(sound, category, volume, pitch, field_9229, x, y, z));
    }

    @Override
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
        class_310 c = client();
        if (c != null && except == c.field_1724) method_8486(x, y, z, sound, category, volume, pitch, false);
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume,
            float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category,
                volume, pitch);
    }

    @Override
    public void method_8406(class_2394 type, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particle(type, x, y, z, vx, vy, vz));
    }

    @Override
    public void method_8494(class_2394 type, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particle(type, x, y, z, vx, vy, vz));
    }

    /** Every particle the client was asked to show. */
    public List<Particle> particles() {
        return Collections.unmodifiableList(particles);
    }

    @Override
    public String toString() {
        return "ClientWorld[" + method_27983() + "]";
    }
}
