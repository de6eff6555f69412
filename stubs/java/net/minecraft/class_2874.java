/* Stand-in of Minecraft 1.21.1 (world.dimension.DimensionType) for running Daltevel here. */
package net.minecraft;

/**
 * world.dimension.DimensionType: the fixed traits of a kind of dimension: sky light, ceiling,
 * ultrawarm (water evaporates, lava flows far), natural, its vertical range and the blocks fire
 * burns on forever (infiniburn tag).
 */
public class class_2874 {
    public static final class_2874 OVERWORLD = new class_2874("overworld", true, false, false, true, -64, 384, "infiniburn_overworld", 1.0);
    public static final class_2874 NETHER = new class_2874("the_nether", false, true, true, false, 0, 256, "infiniburn_nether", 8.0);
    public static final class_2874 END = new class_2874("the_end", false, false, false, false, 0, 256, "infiniburn_end", 1.0);

    private final String id;
    private final boolean hasSkyLight, hasCeiling, ultrawarm, natural;
    private final int minY, height;
    private final class_6862<class_2248> infiniburn;
    private final double coordinateScale;

    public class_2874(String id, boolean hasSkyLight, boolean hasCeiling, boolean ultrawarm, boolean natural, int minY, int height,
            String infiniburnTag, double coordinateScale) {
        this.id = id;
        this.hasSkyLight = hasSkyLight;
        this.hasCeiling = hasCeiling;
        this.ultrawarm = ultrawarm;
        this.natural = natural;
        this.minY = minY;
        this.height = height;
        this.infiniburn = class_6862.method_40092(class_7924.field_41254, class_2960.method_60656(infiniburnTag));
        this.coordinateScale = coordinateScale;
    }

    public boolean comp_642() { return hasSkyLight; } // hasSkyLight
    public boolean comp_643() { return hasCeiling; } // hasCeiling
    public boolean comp_645() { return natural; } // natural
    public class_6862<class_2248> comp_654() { return infiniburn; } // infiniburn

    public String getId() { return id; }
    /** Stand-in helper: the kind of dimension with that id (the overworld's for any other). */
    public static class_2874 byId(String id) { return id.equals(NETHER.id) ? NETHER : id.equals(END.id) ? END : OVERWORLD; }
    public boolean isUltrawarm() { return ultrawarm; }
    public int minY() { return minY; }
    public int height() { return height; }
    public double coordinateScale() { return coordinateScale; }
    public boolean bedWorks() { return natural; }

    @Override public String toString() { return "DimensionType[" + id + "]"; }
}
