/* Stand-in of Minecraft 1.21.1 (particle.ParticleTypes) for running Daltevel here. */
package net.minecraft;


/** particle.ParticleTypes: the particle types the mod spawns, registered in Registries.PARTICLE_TYPE. */
public class class_2398 {
    public static final class_2400 field_11201 = simple("heart");
    public static final class_2400 field_11202 = simple("splash");
    public static final class_2400 field_11203 = simple("poof");
    public static final class_2400 field_11204 = simple("cloud");
    public static final class_2400 field_11205 = simple("crit");
    public static final class_2396<class_2388> field_11206 = blockState("falling_dust");
    public static final class_2400 field_11207 = simple("end_rod");
    public static final class_2400 field_11211 = simple("happy_villager");
    public static final class_2400 field_11214 = simple("portal");
    public static final class_2400 field_11215 = simple("enchant");
    public static final class_2396<class_2388> field_11217 = blockState("block");
    public static final class_2400 field_11220 = simple("totem_of_undying");
    public static final class_2400 field_11224 = simple("note");
    public static final class_2400 field_11228 = simple("spit");
    public static final class_2400 field_11230 = simple("item_snowball");
    public static final class_2400 field_11231 = simple("angry_villager");
    public static final class_2400 field_11237 = simple("large_smoke");
    public static final class_2400 field_11239 = simple("lava");
    public static final class_2400 field_11240 = simple("flame");
    public static final class_2400 field_11241 = simple("bubble_pop");
    public static final class_2400 field_11248 = simple("firework");
    public static final class_2400 field_11251 = simple("smoke");
    /**
     * Both campfire smokes get alwaysShow false here, so shouldAlwaysSpawn gives false for them;
     * Minecraft registers these two types as always shown.
     */
    public static final class_2400 field_17430 = simple("campfire_cosy_smoke");
    public static final class_2400 field_17431 = simple("campfire_signal_smoke");
    public static final class_2400 field_22246 = simple("soul_fire_flame");
    public static final class_2400 field_22247 = simple("ash");
    public static final class_2400 field_23114 = simple("soul");
    public static final class_2400 field_23190 = simple("reverse_portal");
    public static final class_2400 field_23956 = simple("white_ash");
    public static final class_2400 field_28013 = simple("snowflake");
    public static final class_2400 field_29644 = simple("electric_spark");
    public static final class_2400 field_38002 = simple("sculk_soul");
    public static final class_2400 field_38908 = simple("sonic_boom");
    public static final class_2400 field_43379 = simple("cherry_leaves");
    public static final class_2396<class_2390> field_11212 = register("dust", new class_2396<class_2390>(false) {}); // DUST

    private static <T extends class_2396<?>> T register(String id, T type) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(id), type);
    }

    private static class_2400 simple(String id) { return register(id, new class_2400(false)); }

    private static class_2396<class_2388> blockState(String id) { return register(id, new class_2396<class_2388>(false) {}); }
}
