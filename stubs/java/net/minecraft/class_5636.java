/* Stand-in of Minecraft 1.21.1 (block.enums.CameraSubmersionType) for running Daltevel here. */
package net.minecraft;


/** block.enums.CameraSubmersionType */
public enum class_5636 {
    field_27888;
}
