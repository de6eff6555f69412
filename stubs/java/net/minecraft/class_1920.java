/* Stand-in of Minecraft 1.21.1 (world.BlockRenderView) for running Daltevel here. */
package net.minecraft;


/** world.BlockRenderView */
public interface class_1920 extends class_1922 {
    default boolean method_8311(class_2338 a0) { return false; } // isSkyVisible TODO-STUB
    default int method_8314(class_1944 a0, class_2338 a1) { return 0; } // getLightLevel TODO-STUB
    default int method_22335(class_2338 a0, int a1) { return 0; } // getBaseLightLevel TODO-STUB
}
