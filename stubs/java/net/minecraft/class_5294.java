/* Stand-in of Minecraft 1.21.1 (client.render.DimensionEffects) for running Daltevel here. */
package net.minecraft;

/** client.render.DimensionEffects: how a dimension's sky looks (overworld, nether, end). */
public abstract class class_5294 {
    public static final class_5294 OVERWORLD = new class_5294(192f, true, class_5401.field_25640, false, false) {};
    public static final class_5294 NETHER = new class_5294(Float.NaN, true, class_5401.field_25639, false, true) {};
    public static final class_5294 END = new class_5294(Float.NaN, false, class_5401.field_25641, true, false) {};

    private final float cloudsHeight;
    private final boolean alternateSkyColor, brightenLighting, darkened;
    private final class_5294.class_5401 skyType;

    public class_5294(float cloudsHeight, boolean alternateSkyColor, class_5294.class_5401 skyType,
            boolean brightenLighting, boolean darkened) {
        this.cloudsHeight = cloudsHeight;
        this.alternateSkyColor = alternateSkyColor;
        this.skyType = skyType;
        this.brightenLighting = brightenLighting;
        this.darkened = darkened;
    }

    /** The effects of the dimension a world key names: the nether's, the end's or the overworld's. */
    public static class_5294 forWorld(class_5321<class_1937> key) {
        if (key != null && key.equals(class_1937.field_25180)) return NETHER;
        if (key != null && key.method_29177().method_12832().equals("the_end")) return END;
        return OVERWORLD;
    }

    // getCloudsHeight
    public float method_28108() {
        return cloudsHeight;
    }

    // isAlternateSkyColor
    public boolean method_28109() {
        return alternateSkyColor;
    }

    // getSkyType
    public class_5294.class_5401 method_29992() {
        return skyType;
    }

    // shouldBrightenLighting
    public boolean method_28110() {
        return brightenLighting;
    }

    // isDarkened
    public boolean method_29993() {
        return darkened;
    }

    /** client.render.DimensionEffects$SkyType */
    public enum class_5401 {
        /** NONE */ field_25639,
        /** NORMAL */ field_25640,
        /** END */ field_25641;
    }
}
