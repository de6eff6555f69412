/* Stand-in of Minecraft 1.21.1 (stat.Stats) for running Daltevel here. */
package net.minecraft;

/** stat.Stats: the stat types and custom stats this stand-in counts. */
public class class_3468 {
    private static final class_2370<class_2960> CUSTOM_STAT = class_7923.create(class_5321.method_29180(class_2960.method_60656("custom_stat")), null);
    private static final class_2370<class_3448<?>> STAT_TYPE = class_7923.create(class_5321.method_29180(class_2960.method_60656("stat_type")), null);

    public static final class_3448 field_15427 = type("mined", class_7923.field_41175); // MINED
    public static final class_3448 field_15419 = type("custom", CUSTOM_STAT); // CUSTOM

    public static final class_2960 field_15421 = custom("deaths"); // DEATHS
    public static final class_2960 field_15414 = custom("mob_kills"); // MOB_KILLS
    public static final class_2960 field_15404 = custom("player_kills"); // PLAYER_KILLS
    public static final class_2960 field_15417 = custom("play_time"); // PLAY_TIME
    public static final class_2960 field_15377 = custom("walk_one_cm"); // WALK_ONE_CM

    private static <T> class_3448<T> type(String id, class_2378<T> registry) {
        class_2960 i = class_2960.method_60656(id);
        return class_2378.method_10230(STAT_TYPE, i, new class_3448<>(registry, i));
    }

    private static class_2960 custom(String id) {
        class_2960 i = class_2960.method_60656(id);
        CUSTOM_STAT.add(i, i);
        return i;
    }

    /** A stat type by id, or null (helper). */
    public static class_3448<?> typeById(class_2960 id) { return STAT_TYPE.method_17966(id).orElse(null); }
}
