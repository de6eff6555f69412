/* Stand-in of Minecraft 1.21.1 (sound.SoundCategory) for running Daltevel here. */
package net.minecraft;


/** sound.SoundCategory */
public enum class_3419 {
    field_15250, field_15247, field_15252, field_15245, field_15254, field_15248;
}
