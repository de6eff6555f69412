/* Stand-in of Minecraft 1.21.1 (registry.tag.ItemTags) for running Daltevel here. */
package net.minecraft;

/** registry.tag.ItemTags: the item tags the mod asks about; Items fills their members. */
public class class_3489 {
    public static final class_6862<class_1792> field_15544 = of("wool"); // WOOL
    public static final class_6862<class_1792> field_15537 = of("planks"); // PLANKS
    public static final class_6862<class_1792> field_15539 = of("logs"); // LOGS
    public static final class_6862<class_1792> field_28041 = of("freeze_immune_wearables"); // FREEZE_IMMUNE_WEARABLES

    private static class_6862<class_1792> of(String id) { return class_6862.method_40092(class_7924.field_41197, class_2960.method_60656(id)); }
}
