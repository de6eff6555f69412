/* Stand-in of Minecraft 1.21.1 (client.world.ClientWorld) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * client.world.ClientWorld. The client runs in the same process as the server, so the client world
 * mirrors the server world: blocks, fluids, light, biomes, time, weather and entities are read from
 * it (with the server's entity of this client's player shown as the client player). Writes are
 * the server's business and do nothing here; sounds go to the client's sound manager and particles
 * are recorded.
 */
public class class_638 extends class_1937 {
    /** One particle the client was asked to show. */
    public record Particle(class_2394 type, double x, double y, double z, double vx, double vy, double vz) {}

    private final class_634 networkHandler;
    private final class_3218 server;
    private final class_631 chunkManager;
    private final List<Particle> particles = new ArrayList<>();
    private final java.util.Map<class_3222, class_745> others = new java.util.HashMap<>();
    private int lightningTicksLeft, colorReloads;

    public class_638(class_634 networkHandler, class_3218 server) {
        super();
        this.networkHandler = networkHandler;
        this.server = server;
        this.chunkManager = new class_631(this);
        this.field_9236 = true;
        this.registryKey = server.method_27983();
        this.dimension = server.method_8597();
        this.terrain = server.getTerrain();
        this.field_9229 = class_5819.method_43049(server.method_8510());
    }

    /** The server world this client world mirrors. */
    public class_3218 server() {
        return server;
    }

    private class_310 client() {
        return class_310.method_1551();
    }

    /**
     * The entity as this client sees it: its own server player is the client player, other server
     * players are OtherClientPlayerEntity copies that follow them.
     */
    private class_1297 view(class_1297 e) {
        if (e instanceof class_3222 sp) {
            class_310 c = client();
            if (sp == networkHandler.serverPlayer() && c != null && c.field_1724 != null) return c.field_1724;
            return others.computeIfAbsent(sp, p -> new class_745(this, p));
        }
        return e;
    }

    // ?: the chunk manager
    public class_631 method_2935() {
        return chunkManager;
    }

    // getEntities
    public Iterable<class_1297> method_18112() {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : server.entities()) out.add(view(e));
        return out;
    }

    @Override
    public List<class_1297> entities() {
        return (List<class_1297>) method_18112();
    }

    @Override
    public class_1297 method_8469(int id) {
        class_1297 e = server.method_8469(id);
        return e == null ? null : view(e);
    }

    // getPlayers
    @Override
    public List<class_742> method_18456() {
        List<class_742> out = new ArrayList<>();
        for (class_1657 p : server.method_18456()) if (view(p) instanceof class_742 c) out.add(c);
        return out;
    }

    @Override
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : server.method_8333(null, box, x -> true)) {
            class_1297 v = view(e);
            if (v != except && predicate.test(v)) out.add(v);
        }
        return out;
    }

    @Override
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        return method_8333(except, box, e -> true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : method_8333(null, box, x -> true)) {
            if (type.isInstance(e) && predicate.test((T) e)) out.add((T) e);
        }
        return out;
    }

    // ------------------------------------------------------------------ blocks, light, biomes

    @Override public class_2680 method_8320(class_2338 pos) { return server.method_8320(pos); }
    @Override public class_3610 method_8316(class_2338 pos) { return server.method_8316(pos); }
    @Override public class_2586 method_8321(class_2338 pos) { return server.method_8321(pos); }
    @Override public int getSkyLight(class_2338 pos) { return server.getSkyLight(pos); }
    @Override public int getBlockLight(class_2338 pos) { return server.getBlockLight(pos); }
    @Override public int getAmbientDarkness() { return server.getAmbientDarkness(); }
    @Override public class_6880<class_1959> method_23753(class_2338 pos) { return server.method_23753(pos); }
    @Override public boolean method_8393(int x, int z) { return server.method_8393(x, z); }
    @Override public int method_8624(class_2902.class_2903 type, int x, int z) { return server.method_8624(type, x, z); }
    @Override public class_2818 method_8497(int x, int z) { return server.method_8497(x, z); }
    @Override public class_2818 getLoadedChunk(int x, int z) { return server.getLoadedChunk(x, z); }
    @Override public java.util.Collection<class_2818> loadedChunks() { return server.loadedChunks(); }
    @Override public List<class_2586> blockEntities() { return server.blockEntities(); }
    @Override public class_2784 method_8621() { return server.method_8621(); }

    // ------------------------------------------------------------------ time and weather

    @Override public long method_8510() { return server.method_8510(); }
    @Override public long method_8532() { return server.method_8532(); }
    @Override public long getLunarTime() { return server.getLunarTime(); }
    @Override public boolean method_8530() { return server.method_8530(); }
    @Override public boolean method_23886() { return server.method_23886(); }
    @Override public boolean method_8419() { return server.method_8419(); }
    @Override public boolean method_8546() { return server.method_8546(); }
    @Override public float method_8430(float tickDelta) { return server.method_8430(tickDelta); }
    @Override public float method_8478(float tickDelta) { return server.method_8478(tickDelta); }
    @Override public class_2338 method_43126() { return server.method_43126(); }
    @Override public float getSpawnAngle() { return server.getSpawnAngle(); }
    @Override public class_1928 method_8450() { return server.method_8450(); }
    @Override public class_1267 method_8407() { return server.method_8407(); }
    @Override public class_8109 method_48963() { return server.method_48963(); }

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

    /** The client's tick of its world view: other players follow theirs, the lightning flash fades. */
    public void tick() {
        List<class_1657> present = new ArrayList<>(server.method_18456());
        others.keySet().removeIf(p -> !present.contains(p) || p.method_31481());
        for (class_745 o : others.values()) o.method_5773();
        if (lightningTicksLeft > 0) lightningTicksLeft--;
    }

    // ------------------------------------------------------------------ writes (the server's business)

    @Override public boolean method_8501(class_2338 pos, class_2680 state) { return false; }
    @Override public boolean method_8652(class_2338 pos, class_2680 state, int flags) { return false; }
    @Override public boolean method_8650(class_2338 pos, boolean move) { return false; }
    @Override public boolean breakBlock(class_2338 pos, boolean drop, class_1297 breakingEntity, int maxUpdateDepth) { return false; }
    @Override public boolean method_8649(class_1297 entity) { return false; }
    @Override public void removeEntity(class_1297 entity) {}
    @Override public void addBlockEntity(class_2586 be) {}
    @Override public void method_8544(class_2338 pos) {}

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
