/* Stand-in of Minecraft 1.21.1 (particle.BlockStateParticleEffect) for running Daltevel here. */
package net.minecraft;

/** particle.BlockStateParticleEffect: a block or falling-dust particle of a block state. */
public class class_2388 implements class_2394 {
    private final class_2396<class_2388> type;
    private final class_2680 state;

    public class_2388(class_2396<class_2388> type, class_2680 state) {
        this.type = type;
        this.state = state;
    }

    @Override public class_2396<class_2388> method_10295() { return type; } // getType
    public class_2680 method_10278() { return state; } // getBlockState

    @Override public String toString() { return type + "{" + state + "}"; }
}
