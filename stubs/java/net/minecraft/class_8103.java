/* Stand-in of Minecraft 1.21.1 (registry.tag.DamageTypeTags) for running Daltevel here. */
package net.minecraft;

/** registry.tag.DamageTypeTags: the damage type tags the mod asks about; damage sources carry them. */
public class class_8103 {
    public static final class_6862<class_8110> field_42246 = of("is_fire"); // IS_FIRE
    public static final class_6862<class_8110> field_42249 = of("is_explosion"); // IS_EXPLOSION
    public static final class_6862<class_8110> field_42250 = of("is_fall"); // IS_FALL
    public static final class_6862<class_8110> field_42251 = of("is_drowning"); // IS_DROWNING

    private static class_6862<class_8110> of(String id) { return class_6862.method_40092(class_7924.field_42534, class_2960.method_60656(id)); }
}
