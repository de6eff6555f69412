/* Stand-in of Minecraft 1.21.1 (nbt.NbtDouble) for running Daltevel here. */
package net.minecraft;

/** nbt.NbtDouble */
public class class_2489 extends class_2514 {
    private final double value;

    private class_2489(double value) { this.value = value; }

    /**
     * A new tag each call, where the game shares one tag for zero.
     */
    public static class_2489 method_23241(double value) { return new class_2489(value); } // of
    @Override public Number method_10702() { return value; }
    @Override public byte method_10711() { return 6; }
    @Override public void method_10713(java.io.DataOutput out) throws java.io.IOException { out.writeDouble(value); }
    @Override public String toString() { return value + "d"; }
}
