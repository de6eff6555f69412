/* Stand-in of Minecraft 1.21.1 (world.WorldProperties) for running Daltevel here. */
package net.minecraft;

/** world.WorldProperties */
public interface class_5268 {
    String method_150(); // getLevelName
}
