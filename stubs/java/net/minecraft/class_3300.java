/* Stand-in of Minecraft 1.21.1 (resource.ResourceManager) for running Daltevel here. */
package net.minecraft;


/** resource.ResourceManager */
public interface class_3300 extends class_5912 {
}
