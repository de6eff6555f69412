/* Stand-in of Minecraft 1.21.1 (util.math.random.CheckedRandom) for running Daltevel here. */
package net.minecraft;

/** util.math.random.CheckedRandom: a seeded linear congruential generator. */
public class class_5820 implements class_5819 {
    /**
     * java.util.Random tolerates use from several threads, unlike Minecraft's CheckedRandom, which
     * crashes on concurrent use.
     */
    private final java.util.Random random;

    public class_5820(long seed) { random = new java.util.Random(seed); }

    @Override public class_5819 method_38420() { return new class_5820(random.nextLong()); } // split
    @Override public void method_43052(long a0) { random.setSeed(a0); }
    @Override public int method_43054() { return random.nextInt(); }
    @Override public int method_43048(int a0) { return random.nextInt(a0); }
    @Override public long method_43055() { return random.nextLong(); }
    @Override public boolean method_43056() { return random.nextBoolean(); }
    @Override public float method_43057() { return random.nextFloat(); }
    @Override public double method_43058() { return random.nextDouble(); }
    @Override public double method_43059() { return random.nextGaussian(); }
}
