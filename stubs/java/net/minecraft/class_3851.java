/* Stand-in of Minecraft 1.21.1 (village.VillagerDataContainer) for running Daltevel here. */
package net.minecraft;

/** village.VillagerDataContainer: an entity with villager data (type, profession, level). */
public interface class_3851 {
    void method_7195(class_3850 data); // setVillagerData
    class_3850 getVillagerData();
}
