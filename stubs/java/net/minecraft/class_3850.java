/* Stand-in of Minecraft 1.21.1 (village.VillagerData) for running Daltevel here. */
package net.minecraft;


/** village.VillagerData */
public class class_3850 {
    public class_3850(class_3854 type, class_3852 profession, int level) {} // TODO-STUB
}
