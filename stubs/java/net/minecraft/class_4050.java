/* Stand-in of Minecraft 1.21.1 (entity.EntityPose) for running Daltevel here. */
package net.minecraft;


/** entity.EntityPose */
public enum class_4050 {
    field_18076, // STANDING
    field_18077, // FALL_FLYING
    field_18078, // SLEEPING
    field_18079, // SWIMMING
    field_18080, // SPIN_ATTACK
    field_18081, // CROUCHING
    field_30095, // LONG_JUMPING
    field_18082; // DYING
}
