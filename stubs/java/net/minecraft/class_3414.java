/* Stand-in of Minecraft 1.21.1 (sound.SoundEvent) for running Daltevel here. */
package net.minecraft;


/** sound.SoundEvent */
public class class_3414 {
}
