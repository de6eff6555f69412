/* Stand-in of Minecraft 1.21.1 (world.LightType) for running Daltevel here. */
package net.minecraft;

/** world.LightType: field_9284 sky light, field_9282 block light. */
public enum class_1944 {
    field_9284, field_9282;
}
