/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_5539 {
    default int method_31600() { return 0; } // getTopY TODO-STUB
    default int method_31604(int a0) { return 0; } // sectionIndexToCoord TODO-STUB
    default int method_31607() { return 0; } // getBottomY TODO-STUB
    default int method_32891() { return 0; } // getBottomSectionCoord TODO-STUB
}
