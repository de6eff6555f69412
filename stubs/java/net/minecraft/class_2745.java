/* Stand-in of Minecraft 1.21.1 (block.enums.ChestType) for running Daltevel here. */
package net.minecraft;


/** block.enums.ChestType */
public enum class_2745 implements class_3542 {
    field_12569;
}
