/* Stand-in of Minecraft 1.21.1 (nbt.NbtElement) for running Daltevel here. */
package net.minecraft;


/** nbt.NbtElement */
public interface class_2520 {
}
