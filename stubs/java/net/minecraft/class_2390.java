/* Stand-in of Minecraft 1.21.1 (particle.DustParticleEffect) for running Daltevel here. */
package net.minecraft;


/** particle.DustParticleEffect */
public class class_2390 implements class_2394 {
    public class_2390(org.joml.Vector3f color, float scale) {} // TODO-STUB
}
