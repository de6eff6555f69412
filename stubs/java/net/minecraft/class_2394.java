/* Stand-in of Minecraft 1.21.1 (particle.ParticleEffect) for running Daltevel here. */
package net.minecraft;

/** particle.ParticleEffect: a particle type with its parameters. */
public interface class_2394 {
    class_2396<?> method_10295(); // getType
}
