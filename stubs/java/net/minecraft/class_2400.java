/* Stand-in of Minecraft 1.21.1 (particle.SimpleParticleType) for running Daltevel here. */
package net.minecraft;

/** particle.SimpleParticleType: a particle without parameters, its own effect. */
public class class_2400 extends class_2396<class_2400> implements class_2394 {
    public class_2400(boolean alwaysShow) { super(alwaysShow); }

    @Override public class_2400 method_10295() { return this; } // getType
}
