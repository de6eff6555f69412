/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_5568 {
    default int method_5628() { return 0; } // getId TODO-STUB
    default java.util.UUID method_5667() { return null; } // getUuid TODO-STUB
    default class_238 method_5829() { return null; } // getBoundingBox TODO-STUB
    default class_2338 method_24515() { return null; } // getBlockPos TODO-STUB
}
