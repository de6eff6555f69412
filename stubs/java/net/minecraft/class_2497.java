/* Stand-in of Minecraft 1.21.1 (nbt.NbtInt) for running Daltevel here. */
package net.minecraft;

/** nbt.NbtInt */
public class class_2497 extends class_2514 {
    private final int value;

    private class_2497(int value) { this.value = value; }

    /**
     * A new tag each call, where the game shares cached tags for small values.
     */
    public static class_2497 method_23247(int value) { return new class_2497(value); } // of
    @Override public Number method_10702() { return value; }
    @Override public byte method_10711() { return 3; }
    @Override public void method_10713(java.io.DataOutput out) throws java.io.IOException { out.writeInt(value); }
    @Override public String toString() { return value + ""; }
}
