/* Stand-in of Minecraft 1.21.1 (block.enums.CameraSubmersionType) for running Daltevel here. */
package net.minecraft;

/** block.enums.CameraSubmersionType: what the camera is inside; field_27888 is none. */
public enum class_5636 {
    LAVA, WATER, POWDER_SNOW, field_27888;
}
