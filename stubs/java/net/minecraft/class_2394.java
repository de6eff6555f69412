/* Stand-in of Minecraft 1.21.1 (particle.ParticleEffect) for running Daltevel here. */
package net.minecraft;


/** particle.ParticleEffect */
public interface class_2394 {
}
