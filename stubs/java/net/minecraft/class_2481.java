/* Stand-in of Minecraft 1.21.1 (nbt.NbtByte) for running Daltevel here. */
package net.minecraft;

/** nbt.NbtByte */
public class class_2481 extends class_2514 {
    private final byte value;

    private class_2481(byte value) { this.value = value; }

    /**
     * A new tag each call, where the game hands out shared cached tags.
     */
    public static class_2481 method_23233(byte value) { return new class_2481(value); } // of
    public static class_2481 method_23234(boolean value) { return new class_2481((byte) (value ? 1 : 0)); } // of
    @Override public Number method_10702() { return value; }
    @Override public byte method_10711() { return 1; }
    @Override public void method_10713(java.io.DataOutput out) throws java.io.IOException { out.writeByte(value); }
    @Override public String toString() { return value + "b"; }
}
