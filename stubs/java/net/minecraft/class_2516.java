/* Stand-in of Minecraft 1.21.1 (nbt.NbtShort) for running Daltevel here. */
package net.minecraft;

/** nbt.NbtShort */
public class class_2516 extends class_2514 {
    private final short value;

    private class_2516(short value) { this.value = value; }

    /**
     * A new tag each call, where the game shares cached tags for small values.
     */
    public static class_2516 method_23254(short value) { return new class_2516(value); } // of
    @Override public Number method_10702() { return value; }
    @Override public byte method_10711() { return 2; }
    @Override public void method_10713(java.io.DataOutput out) throws java.io.IOException { out.writeShort(value); }
    @Override public String toString() { return value + "s"; }
}
