/* Stand-in of Minecraft 1.21.1 (registry.Registries) for running Daltevel here. */
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * registry.Registries: the static registries. They fill when the classes that define their values
 * load (Blocks, Items, EntityType, ...); bootstrap() loads those classes in order, as the game does
 * before anything else runs.
 */
public class class_7923 {
    private static final Map<class_5321<?>, class_2378<?>> ALL = new ConcurrentHashMap<>();

    public static final class_7922<class_2248> field_41175 = create(class_7924.field_41254, "air"); // BLOCK
    public static final class_7922<class_1792> field_41178 = create(class_7924.field_41197, "air"); // ITEM
    public static final class_7922<class_1299<?>> field_41177 = create(class_7924.field_41266, "pig"); // ENTITY_TYPE
    public static final class_7922<class_3852> field_41195 = create(class_7924.field_41234, "none"); // VILLAGER_PROFESSION
    public static final class_7922<class_3611> field_41173 = create(class_7924.field_41270, "empty"); // FLUID
    public static final class_2378<class_3414> field_41172 = create(class_7924.field_41225, null); // SOUND_EVENT
    public static final class_2378<class_2396<?>> field_41180 = create(class_7924.field_41210, null); // PARTICLE_TYPE
    public static final class_2378<class_1291> field_41174 = create(class_7924.field_41208, null); // STATUS_EFFECT
    public static final class_2378<class_1320> field_41190 = create(class_7924.field_41251, null); // ATTRIBUTE
    public static final class_2378<class_9331<?>> field_49658 = create(class_7924.field_49659, null); // DATA_COMPONENT_TYPE

    /** Makes a registry and records it under its key (helper; also for the game's dynamic registries). */
    public static <T> class_2370<T> create(class_5321<? extends class_2378<T>> key, String defaultId) {
        class_2370<T> r = new class_2370<>(key, defaultId == null ? null : class_2960.method_60656(defaultId));
        ALL.put(key, r);
        return r;
    }

    /** Registers the value in the registry and returns it (helper, as Registry.register). */
    public static <V, T extends V> T register(class_2378<V> registry, class_2960 id, T value) {
        return class_2378.method_10230(registry, id, value);
    }

    /** The registry recorded under the key (helper). */
    @SuppressWarnings("unchecked")
    public static <T> Optional<class_2378<T>> lookup(class_5321<? extends class_2378<? extends T>> key) {
        return Optional.ofNullable((class_2378<T>) ALL.get(key));
    }

    private static volatile boolean booted;

    /** Loads the classes whose constants fill the registries, in dependency order (helper). */
    public static synchronized void bootstrap() {
        if (booted) return;
        booted = true;
        for (String n : new String[]{"class_2246", "class_3612", "class_1802", "class_1299", "class_3852", "class_3417",
                "class_2398", "class_1294", "class_5134", "class_9334", "class_3468", "class_1887"}) {
            try {
                Class.forName("net.minecraft." + n, true, class_7923.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // not part of this stand-in
            }
        }
    }
}
