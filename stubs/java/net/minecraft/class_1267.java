/* Stand-in of Minecraft 1.21.1 (world.Difficulty) for running Daltevel here. */
package net.minecraft;


/** world.Difficulty */
public enum class_1267 implements class_3542 {
    field_5801;
}
