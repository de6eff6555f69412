/* Stand-in of Minecraft 1.21.1 (command.CommandRegistryAccess) for running Daltevel here. */
package net.minecraft;

/** command.CommandRegistryAccess: passed to command registration; Daltevel reads nothing from it. */
public interface class_7157 {
}
