/* Stand-in of Minecraft 1.21.1 (world.SaveProperties) for running Daltevel here. */
package net.minecraft;

/** world.SaveProperties */
public interface class_5219 {
    String method_150(); // getLevelName
}
