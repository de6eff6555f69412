/* Stand-in of Minecraft 1.21.1 (entity.SpawnReason) for running Daltevel here. */
package net.minecraft;


/** entity.SpawnReason */
public enum class_3730 {
    field_16467;
}
