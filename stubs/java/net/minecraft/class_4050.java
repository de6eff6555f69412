/* Stand-in of Minecraft 1.21.1 (entity.EntityPose) for running Daltevel here. */
package net.minecraft;


/** entity.EntityPose */
public enum class_4050 {
    field_18076, field_18078;
}
