/* Stand-in of Minecraft 1.21.1 (registry.tag.DamageTypeTags) for running Daltevel here. */
package net.minecraft;


/** registry.tag.DamageTypeTags */
public class class_8103 {
    public static class_6862<class_8110> field_42246; // ? 
    public static class_6862<class_8110> field_42249; // ? 
    public static class_6862<class_8110> field_42250; // ? 
    public static class_6862<class_8110> field_42251; // ? 
}
