/* Stand-in of Minecraft 1.21.1 (world.biome.Biome) for running Daltevel here. */
package net.minecraft;

/**
 * world.biome.Biome: temperature, downfall and colours. The temperature at a position falls a
 * little with height above y=80; below 0.15 it is cold (snow instead of rain). The biomes live in
 * {@link #REGISTRY} (the game's worldgen/biome registry).
 */
public class class_1959 {
    public static final class_2370<class_1959> REGISTRY = class_7923.create(class_7924.field_41236, "plains");
    public static final class_2361<class_6880<class_1959>> ENTRY_IDS = new class_2361<>();

    public static final class_1959 PLAINS = register("plains", new class_1959(0.8F, 0.4F, true, 0x91BD59, 0x77AB2F));
    public static final class_1959 FOREST = register("forest", new class_1959(0.7F, 0.8F, true, 0x79C05A, 0x59AE30));
    public static final class_1959 DESERT = register("desert", new class_1959(2.0F, 0.0F, false, 0xBFB755, 0xAEA42A));
    public static final class_1959 SNOWY_PLAINS = register("snowy_plains", new class_1959(0.0F, 0.5F, true, 0x80B497, 0x60A17B));
    public static final class_1959 TAIGA = register("taiga", new class_1959(0.25F, 0.8F, true, 0x86B783, 0x68A464));
    public static final class_1959 THE_VOID = register("the_void", new class_1959(0.5F, 0.5F, false, 0x8EB971, 0x71A74D));
    public static final class_1959 NETHER_WASTES = register("nether_wastes", new class_1959(2.0F, 0.0F, false, 0xBFB755, 0xAEA42A));
    public static final class_1959 THE_END = register("the_end", new class_1959(0.5F, 0.5F, false, 0x8EB971, 0x71A74D));

    private final float temperature, downfall;
    private final boolean hasPrecipitation;
    private final int grassColor, foliageColor;

    public class_1959(float temperature, float downfall, boolean hasPrecipitation, int grassColor, int foliageColor) {
        this.temperature = temperature;
        this.downfall = downfall;
        this.hasPrecipitation = hasPrecipitation;
        this.grassColor = grassColor;
        this.foliageColor = foliageColor;
    }

    private static class_1959 register(String id, class_1959 biome) {
        REGISTRY.add(class_2960.method_60656(id), biome);
        ENTRY_IDS.method_10205(REGISTRY.getEntry(biome));
        return biome;
    }

    /** The registry entry of a biome. */
    public static class_6880<class_1959> entryOf(class_1959 biome) { return REGISTRY.getEntry(biome); }

    public float getBaseTemperature() { return temperature; }
    public float getDownfall() { return downfall; }
    public boolean hasPrecipitation() { return hasPrecipitation; }

    public int method_8698() { return foliageColor; } // getFoliageColor
    /**
     * x and z are ignored here, while the game passes them to the biome's grass colour modifier.
     */
    public int method_8711(double x, double z) { return grassColor; } // getGrassColorAt

    public float method_21740(class_2338 pos) { // getTemperature
        float t = temperature;
        // The game also adds a noise term sampled from x/8 and z/8 and divides by 40; this stub
        // uses the height alone and divides by 30, so plains at y=110 give 0.8 - 30*0.05/30 =
        // 0.75.
        if (pos.method_10264() > 80) t -= (pos.method_10264() - 80) * 0.05F / 30.0F;
        return t;
    }

    public boolean method_33599(class_2338 pos) { return method_21740(pos) < 0.15F; } // isCold

    public class_1959.class_1963 method_48162(class_2338 pos) { // getPrecipitation
        if (!hasPrecipitation) return class_1963.NONE;
        return method_33599(pos) ? class_1963.field_9383 : class_1963.RAIN;
    }

    @Override public String toString() {
        class_2960 id = REGISTRY.method_10221(this);
        return id == null ? "Biome" : id.toString();
    }

    /** world.biome.Biome$Precipitation: none, rain, field_9383 snow. */
    public enum class_1963 implements class_3542 {
        NONE("none"), RAIN("rain"), field_9383("snow");

        private final String name;
        class_1963(String name) { this.name = name; }
        @Override public String method_15434() { return name; }
    }
}
