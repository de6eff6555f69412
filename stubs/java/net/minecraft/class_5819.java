/* Stand-in of Minecraft 1.21.1 (util.math.random.Random) for running Daltevel here. */
package net.minecraft;

/** util.math.random.Random: the game's random source (CheckedRandom here). */
public interface class_5819 {
    static class_5819 method_43049(long a0) { return new class_5820(a0); } // create(seed)
    static class_5819 method_43053() { return new class_5820(System.nanoTime() ^ 0x5DEECE66DL * Thread.currentThread().threadId()); } // create
    static class_5819 method_43047() { return method_43053(); } // createLocal

    class_5819 method_38420(); // split
    void method_43052(long a0); // setSeed
    int method_43054(); // nextInt
    int method_43048(int a0); // nextInt(bound)
    long method_43055(); // nextLong
    boolean method_43056(); // nextBoolean
    float method_43057(); // nextFloat
    double method_43058(); // nextDouble
    double method_43059(); // nextGaussian

    /** nextBetween(min, max): min..max inclusive. */
    default int method_39332(int min, int max) { return method_43048(max - min + 1) + min; }
    /** nextTriangular(mode, deviation) */
    default double method_43385(double mode, double deviation) { return mode + deviation * (method_43058() - method_43058()); }
}
