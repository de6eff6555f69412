/* Stand-in of Minecraft 1.21.1 (village.VillagerType) for running Daltevel here. */
package net.minecraft;

/** village.VillagerType: the biome look of a villager. */
public class class_3854 {
    public static final class_3854 field_17071 = new class_3854("desert"); // DESERT
    public static final class_3854 field_17072 = new class_3854("jungle"); // JUNGLE
    public static final class_3854 field_17073 = new class_3854("plains"); // PLAINS
    public static final class_3854 field_17074 = new class_3854("savanna"); // SAVANNA
    public static final class_3854 field_17075 = new class_3854("snow"); // SNOW
    public static final class_3854 field_17076 = new class_3854("swamp"); // SWAMP
    public static final class_3854 field_17077 = new class_3854("taiga"); // TAIGA

    private final String name;

    public class_3854(String name) { this.name = name; }

    public String getName() { return name; }
    @Override public String toString() { return name; }
}
