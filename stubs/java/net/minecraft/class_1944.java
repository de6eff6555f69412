/* Stand-in of Minecraft 1.21.1 (world.LightType) for running Daltevel here. */
package net.minecraft;


/** world.LightType */
public enum class_1944 {
    field_9284, field_9282;
}
