/* Stand-in of Minecraft 1.21.1 (nbt.NbtIntArray) for running Daltevel here. */
package net.minecraft;

/** nbt.NbtIntArray: the array is copied in and out. */
public class class_2495 implements class_2520 {
    private final int[] value;

    /**
     * Copies the array in and out, unlike the game, whose tag keeps and returns the caller's
     * array, so edits show through.
     */
    public class_2495(int[] value) { this.value = value.clone(); }

    public int[] method_10588() { return value.clone(); }
    public int size() { return value.length; }
    @Override public byte method_10711() { return 11; }
    @Override public class_2520 method_10707() { return new class_2495(value); }
    @Override public void method_10713(java.io.DataOutput out) throws java.io.IOException {
        out.writeInt(value.length);
        for (int v : value) out.writeInt(v);
    }
    @Override public boolean equals(Object o) { return o instanceof class_2495 a && java.util.Arrays.equals(a.value, value); }
    @Override public int hashCode() { return java.util.Arrays.hashCode(value); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[I;");
        for (int i = 0; i < value.length; i++) b.append(i > 0 ? "," : "").append(value[i]).append("");
        return b.append(']').toString();
    }
}
