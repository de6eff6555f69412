/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_4538 extends class_1920, class_1941, class_5539 {
    default boolean method_8393(int a0, int a1) { return false; } // isChunkLoaded TODO-STUB
    default class_2874 method_8597() { return null; } // getDimension TODO-STUB
    default class_2338 method_8598(class_2902.class_2903 a0, class_2338 a1) { return null; } // getTopPosition TODO-STUB
    default int method_8615() { return 0; } // getSeaLevel TODO-STUB
    default int method_8624(class_2902.class_2903 a0, int a1, int a2) { return 0; } // getTopY TODO-STUB
    default int method_22339(class_2338 a0) { return 0; } // getLightLevel TODO-STUB
    default boolean method_22347(class_2338 a0) { return false; } // isAir TODO-STUB
    default class_6880<class_1959> method_23753(class_2338 a0) { return null; } // getBiome TODO-STUB
}
