/* Stand-in of Minecraft 1.21.1 (resource.ResourceType) for running Daltevel here. */
package net.minecraft;


/** resource.ResourceType */
public enum class_3264 {
    field_14188;
}
