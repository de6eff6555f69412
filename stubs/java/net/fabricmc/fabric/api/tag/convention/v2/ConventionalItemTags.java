/* Stand-in of Fabric API (fabric-convention-tags-v2) for running Daltevel here. */
package net.fabricmc.fabric.api.tag.convention.v2;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/** Item tags shared by mods, under the c namespace; their members come from the game's tag data. */
public final class ConventionalItemTags {
    private ConventionalItemTags() {}

    public static final class_6862<class_1792> ORES = register("ores");
    public static final class_6862<class_1792> INGOTS = register("ingots");
    public static final class_6862<class_1792> GEMS = register("gems");
    public static final class_6862<class_1792> NUGGETS = register("nuggets");
    public static final class_6862<class_1792> RAW_MATERIALS = register("raw_materials");
    public static final class_6862<class_1792> STORAGE_BLOCKS = register("storage_blocks");

    private static class_6862<class_1792> register(String path) {
        return class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("c", path));
    }
}
