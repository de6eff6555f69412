/* Stand-in of Minecraft 1.21.1 (screen.slot.SlotActionType) for running Daltevel here. */
package net.minecraft;


/** screen.slot.SlotActionType */
public enum class_1713 {
    field_7790, field_7794, field_7791;
}
