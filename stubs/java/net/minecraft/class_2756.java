/* Stand-in of Minecraft 1.21.1 (block.enums.DoubleBlockHalf) for running Daltevel here. */
package net.minecraft;


/** block.enums.DoubleBlockHalf */
public enum class_2756 implements class_3542 {
    field_12609, field_12607;
}
