/* Stand-in of Minecraft 1.21.1 (world.biome.Biome) for running Daltevel here. */
package net.minecraft;


/** world.biome.Biome */
public class class_1959 {
    public int method_8698() { return 0; } // getFoliageColor TODO-STUB
    public int method_8711(double a0, double a1) { return 0; } // getGrassColorAt TODO-STUB
    public float method_21740(class_2338 a0) { return 0; } // getTemperature TODO-STUB
    public boolean method_33599(class_2338 a0) { return false; } // isCold TODO-STUB
    public class_1959.class_1963 method_48162(class_2338 a0) { return null; } // getPrecipitation TODO-STUB

    /** world.biome.Biome$Precipitation */
    public enum class_1963 {
        field_9383;
    }
}
