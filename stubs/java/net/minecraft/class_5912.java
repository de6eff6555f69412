/* Stand-in of Minecraft 1.21.1 (resource.ResourceFactory) for running Daltevel here. */
package net.minecraft;

/** resource.ResourceFactory */
public interface class_5912 {
}
