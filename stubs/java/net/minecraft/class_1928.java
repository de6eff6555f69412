/* Stand-in of Minecraft 1.21.1 (world.GameRules) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * world.GameRules: named boolean and int rules with the game's defaults. field_19389 is
 * keepInventory; field_28357 is playersSleepingPercentage (the int rule the mod sets to 0).
 */
public class class_1928 {
    /**
     * Only the rules declared below exist here; Minecraft registers every game rule, so other
     * names give null from keyByName.
     */
    private static final List<class_4313<?>> KEYS = new ArrayList<>();

    public static final class_1928.class_4313<class_1928.class_4310> field_19389 = bool("keepInventory", false); // KEEP_INVENTORY
    public static final class_1928.class_4313<class_1928.class_4312> field_28357 = integer("playersSleepingPercentage", 100); // PLAYERS_SLEEPING_PERCENTAGE
    public static final class_1928.class_4313<class_1928.class_4310> DO_DAYLIGHT_CYCLE = bool("doDaylightCycle", true);
    public static final class_1928.class_4313<class_1928.class_4310> DO_WEATHER_CYCLE = bool("doWeatherCycle", true);
    public static final class_1928.class_4313<class_1928.class_4310> DO_FIRE_TICK = bool("doFireTick", true);
    public static final class_1928.class_4313<class_1928.class_4310> MOB_GRIEFING = bool("mobGriefing", true);
    public static final class_1928.class_4313<class_1928.class_4310> DO_MOB_SPAWNING = bool("doMobSpawning", true);
    public static final class_1928.class_4313<class_1928.class_4310> DO_TILE_DROPS = bool("doTileDrops", true);
    public static final class_1928.class_4313<class_1928.class_4310> DO_ENTITY_DROPS = bool("doEntityDrops", true);
    public static final class_1928.class_4313<class_1928.class_4310> DO_MOB_LOOT = bool("doMobLoot", true);
    public static final class_1928.class_4313<class_1928.class_4310> NATURAL_REGENERATION = bool("naturalRegeneration", true);
    public static final class_1928.class_4313<class_1928.class_4310> SHOW_DEATH_MESSAGES = bool("showDeathMessages", true);
    public static final class_1928.class_4313<class_1928.class_4310> ANNOUNCE_ADVANCEMENTS = bool("announceAdvancements", true);
    public static final class_1928.class_4313<class_1928.class_4310> DO_IMMEDIATE_RESPAWN = bool("doImmediateRespawn", false);
    public static final class_1928.class_4313<class_1928.class_4310> FALL_DAMAGE = bool("fallDamage", true);
    public static final class_1928.class_4313<class_1928.class_4310> FIRE_DAMAGE = bool("fireDamage", true);
    public static final class_1928.class_4313<class_1928.class_4310> DROWNING_DAMAGE = bool("drowningDamage", true);
    public static final class_1928.class_4313<class_1928.class_4310> PVP = bool("pvp", true);
    public static final class_1928.class_4313<class_1928.class_4312> RANDOM_TICK_SPEED = integer("randomTickSpeed", 3);
    public static final class_1928.class_4313<class_1928.class_4312> SPAWN_RADIUS = integer("spawnRadius", 10);
    public static final class_1928.class_4313<class_1928.class_4312> MAX_ENTITY_CRAMMING = integer("maxEntityCramming", 24);

    private final Map<class_4313<?>, class_4315<?>> rules = new HashMap<>();

    public class_1928() {
        for (class_4313<?> k : KEYS) rules.put(k, k.factory.get());
    }

    private static class_4313<class_4310> bool(String name, boolean def) {
        class_4313<class_4310> k = new class_4313<>(name, () -> new class_4310(def));
        KEYS.add(k);
        return k;
    }

    private static class_4313<class_4312> integer(String name, int def) {
        class_4313<class_4312> k = new class_4313<>(name, () -> new class_4312(def));
        KEYS.add(k);
        return k;
    }

    public static List<class_4313<?>> keys() { return Collections.unmodifiableList(KEYS); }

    public static class_4313<?> keyByName(String name) {
        for (class_4313<?> k : KEYS) if (k.name.equals(name)) return k;
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1928.class_4315<T>> T method_20746(class_1928.class_4313<T> key) { return (T) rules.get(key); } // get

    public boolean method_8355(class_1928.class_4313<class_1928.class_4310> key) { return method_20746(key).get(); } // getBoolean

    public int getInt(class_1928.class_4313<class_1928.class_4312> key) { return method_20746(key).get(); }

    /** world.GameRules$BooleanRule */
    public static class class_4310 extends class_1928.class_4315<class_1928.class_4310> {
        private boolean value;
        class_4310(boolean value) { this.value = value; }
        public boolean get() { return value; }
        /**
         * The server argument is ignored, so no change callback runs; Minecraft's set notifies the
         * server of the change.
         */
        public void set(boolean value, net.minecraft.server.MinecraftServer server) { this.value = value; }
        @Override public String serialize() { return Boolean.toString(value); }
        @Override public void deserialize(String text) { this.value = Boolean.parseBoolean(text); }
    }

    /** world.GameRules$IntRule */
    public static class class_4312 extends class_1928.class_4315<class_1928.class_4312> {
        private int value;
        class_4312(int value) { this.value = value; }
        public int get() { return value; }
        /**
         * As with the boolean rule, the server is ignored and no change is announced.
         */
        public void method_35236(int value, net.minecraft.server.MinecraftServer server) { this.value = value; } // set
        @Override public String serialize() { return Integer.toString(value); }
        @Override public void deserialize(String text) {
            try { this.value = Integer.parseInt(text.trim()); } catch (NumberFormatException ignored) {}
        }
    }

    /** world.GameRules$Key: a rule's name and how to make its default value. */
    public static final class class_4313<T extends class_1928.class_4315<T>> {
        final String name;
        final Supplier<T> factory;
        class_4313(String name, Supplier<T> factory) {
            this.name = name;
            this.factory = factory;
        }
        public String getName() { return name; }
        @Override public String toString() { return name; }
    }

    /** world.GameRules$Rule: a rule's value. */
    public static abstract class class_4315<T extends class_1928.class_4315<T>> {
        public abstract String serialize();
        public abstract void deserialize(String text);
        @Override public String toString() { return serialize(); }
    }
}
