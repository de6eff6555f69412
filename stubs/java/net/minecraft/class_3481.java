/* Stand-in of Minecraft 1.21.1 (registry.tag.BlockTags) for running Daltevel here. */
package net.minecraft;

/** registry.tag.BlockTags: the block tags the mod asks about; Blocks fills their members. */
public class class_3481 {
    public static final class_6862<class_2248> field_15481 = of("wool"); // WOOL
    public static final class_6862<class_2248> field_15471 = of("planks"); // PLANKS
    public static final class_6862<class_2248> field_15502 = of("wooden_stairs"); // WOODEN_STAIRS
    public static final class_6862<class_2248> field_15468 = of("wooden_slabs"); // WOODEN_SLABS
    public static final class_6862<class_2248> field_17619 = of("wooden_fences"); // WOODEN_FENCES
    public static final class_6862<class_2248> field_15491 = of("wooden_trapdoors"); // WOODEN_TRAPDOORS
    public static final class_6862<class_2248> field_15495 = of("doors"); // DOORS
    public static final class_6862<class_2248> field_15475 = of("logs"); // LOGS
    public static final class_6862<class_2248> field_15503 = of("leaves"); // LEAVES
    public static final class_6862<class_2248> field_15490 = of("impermeable"); // IMPERMEABLE (glass)
    public static final class_6862<class_2248> field_25147 = of("fence_gates"); // FENCE_GATES
    public static final class_6862<class_2248> field_29822 = of("dirt"); // DIRT

    private static class_6862<class_2248> of(String id) { return class_6862.method_40092(class_7924.field_41254, class_2960.method_60656(id)); }
}
