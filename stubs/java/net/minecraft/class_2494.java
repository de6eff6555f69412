/* Stand-in of Minecraft 1.21.1 (nbt.NbtFloat) for running Daltevel here. */
package net.minecraft;

/** nbt.NbtFloat */
public class class_2494 extends class_2514 {
    private final float value;

    private class_2494(float value) { this.value = value; }

    /**
     * A new tag each call, where the game shares one tag for zero.
     */
    public static class_2494 method_23244(float value) { return new class_2494(value); } // of
    @Override public Number method_10702() { return value; }
    @Override public byte method_10711() { return 5; }
    @Override public void method_10713(java.io.DataOutput out) throws java.io.IOException { out.writeFloat(value); }
    @Override public String toString() { return value + "f"; }
}
