/* Stand-in of Minecraft 1.21.1 (world.WorldView) for running Daltevel here. */
package net.minecraft;

/** world.WorldView: chunks, heightmaps, light, biomes and the dimension type of a world. */
public interface class_4538 extends class_1920, class_1941, class_5539 {
    class_2874 method_8597(); // getDimension
    int method_8624(class_2902.class_2903 heightmap, int x, int z); // getTopY
    class_6880<class_1959> method_23753(class_2338 pos); // getBiome
    boolean method_8393(int chunkX, int chunkZ); // isChunkLoaded
    /** How dark the sky is now (0 by day .. 11 at night), subtracted from sky light. */
    int getAmbientDarkness();

    default class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) { // getTopPosition
        return new class_2338(pos.method_10263(), method_8624(heightmap, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }

    default int method_8615() { return 63; } // getSeaLevel

    default int method_22339(class_2338 pos) { return method_22335(pos, getAmbientDarkness()); } // getLightLevel

    default boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); } // isAir

    default boolean isChunkLoaded(class_2338 pos) { return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4); }
}
