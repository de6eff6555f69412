/* Stand-in of Minecraft 1.21.1 (util.math.random.Random) for running Daltevel here. */
package net.minecraft;


/** util.math.random.Random */
public interface class_5819 {
    default int method_43048(int a0) { return 0; } // nextInt TODO-STUB
    static class_5819 method_43049(long a0) { return null; } // create TODO-STUB
    default void method_43052(long a0) {  } // setSeed TODO-STUB
    default long method_43055() { return 0; } // nextLong TODO-STUB
    default boolean method_43056() { return false; } // nextBoolean TODO-STUB
    default float method_43057() { return 0; } // nextFloat TODO-STUB
    default double method_43058() { return 0; } // nextDouble TODO-STUB
    default double method_43059() { return 0; } // nextGaussian TODO-STUB
}
