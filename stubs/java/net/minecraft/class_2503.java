/* Stand-in of Minecraft 1.21.1 (nbt.NbtLong) for running Daltevel here. */
package net.minecraft;

/** nbt.NbtLong */
public class class_2503 extends class_2514 {
    private final long value;

    private class_2503(long value) { this.value = value; }

    /**
     * A new tag each call, where the game shares cached tags for small values.
     */
    public static class_2503 method_23251(long value) { return new class_2503(value); } // of
    @Override public Number method_10702() { return value; }
    @Override public byte method_10711() { return 4; }
    @Override public void method_10713(java.io.DataOutput out) throws java.io.IOException { out.writeLong(value); }
    @Override public String toString() { return value + "L"; }
}
