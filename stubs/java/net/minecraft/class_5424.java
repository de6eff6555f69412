/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_5424 {
    default int method_30273() { return 0; } // getMoonPhase TODO-STUB
    default float method_30274(float a0) { return 0; } // getSkyAngle TODO-STUB
}
