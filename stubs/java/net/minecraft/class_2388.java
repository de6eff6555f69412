/* Stand-in of Minecraft 1.21.1 (particle.BlockStateParticleEffect) for running Daltevel here. */
package net.minecraft;


/** particle.BlockStateParticleEffect */
public class class_2388 implements class_2394 {
    public class_2388(class_2396<class_2388> type, class_2680 state) {} // TODO-STUB
}
