/* Stand-in of Minecraft 1.21.1 (registry.tag.ItemTags) for running Daltevel here. */
package net.minecraft;


/** registry.tag.ItemTags */
public class class_3489 {
    public static class_6862<class_1792> field_15537; // ? 
    public static class_6862<class_1792> field_15539; // ? 
    public static class_6862<class_1792> field_15544; // ? 
    public static class_6862<class_1792> field_28041; // ? 
}
