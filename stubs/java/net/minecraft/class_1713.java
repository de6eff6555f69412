/* Stand-in of Minecraft 1.21.1 (screen.slot.SlotActionType) for running Daltevel here. */
package net.minecraft;

/** screen.slot.SlotActionType: field_7790 pickup, field_7794 quick move, field_7791 swap with a hotbar slot. */
public enum class_1713 {
    field_7790, field_7794, field_7791, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL;
}
