/* Stand-in of Minecraft 1.21.1 (world.HeightLimitView) for running Daltevel here. */
package net.minecraft;

/** world.HeightLimitView: the vertical range (bottom Y and height) of a world or chunk, in 16-block sections. */
public interface class_5539 {
    int getHeight();
    int method_31607(); // getBottomY

    default int method_31600() { return method_31607() + getHeight(); } // getTopY (exclusive)
    default int method_32891() { return method_31607() >> 4; } // getBottomSectionCoord
    default int getTopSectionCoord() { return ((method_31600() - 1) >> 4) + 1; }
    default int countVerticalSections() { return getTopSectionCoord() - method_32891(); }
    default int method_31604(int index) { return index + method_32891(); } // sectionIndexToCoord
    default int getSectionIndex(int y) { return (y >> 4) - method_32891(); }
    default boolean isOutOfHeightLimit(int y) { return y < method_31607() || y >= method_31600(); }
}
