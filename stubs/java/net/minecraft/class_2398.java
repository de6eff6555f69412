/* Stand-in of Minecraft 1.21.1 (particle.ParticleTypes) for running Daltevel here. */
package net.minecraft;


/** particle.ParticleTypes */
public class class_2398 {
    public static class_2400 field_11201; // ? heart
    public static class_2400 field_11202; // ? splash
    public static class_2400 field_11203; // ? poof
    public static class_2400 field_11204; // ? cloud
    public static class_2400 field_11205; // ? crit
    public static class_2396<class_2388> field_11206; // ? falling_dust
    public static class_2400 field_11207; // ? end_rod
    public static class_2400 field_11211; // ? happy_villager
    public static class_2400 field_11214; // ? portal
    public static class_2400 field_11215; // ? enchant
    public static class_2396<class_2388> field_11217; // ? block
    public static class_2400 field_11220; // ? totem_of_undying
    public static class_2400 field_11224; // ? note
    public static class_2400 field_11228; // ? spit
    public static class_2400 field_11230; // ? item_snowball
    public static class_2400 field_11231; // ? angry_villager
    public static class_2400 field_11237; // ? large_smoke
    public static class_2400 field_11239; // ? lava
    public static class_2400 field_11240; // ? flame
    public static class_2400 field_11241; // ? bubble_pop
    public static class_2400 field_11248; // ? firework
    public static class_2400 field_11251; // ? smoke
    public static class_2400 field_17430; // ? campfire_cosy_smoke
    public static class_2400 field_17431; // ? campfire_signal_smoke
    public static class_2400 field_22246; // ? soul_fire_flame
    public static class_2400 field_22247; // ? ash
    public static class_2400 field_23114; // ? soul
    public static class_2400 field_23190; // ? reverse_portal
    public static class_2400 field_23956; // ? white_ash
    public static class_2400 field_28013; // ? snowflake
    public static class_2400 field_29644; // ? electric_spark
    public static class_2400 field_38002; // ? sculk_soul
    public static class_2400 field_38908; // ? sonic_boom
    public static class_2400 field_43379; // ? cherry_leaves
}
