/* Stand-in of Minecraft 1.21.1 (nbt.NbtLongArray) for running Daltevel here. */
package net.minecraft;

/** nbt.NbtLongArray: the array is copied in and out. */
public class class_2501 implements class_2520 {
    private final long[] value;

    /**
     * Copies the array in and out, unlike the game, whose tag keeps and returns the caller's
     * array, so edits show through.
     */
    public class_2501(long[] value) { this.value = value.clone(); }

    public long[] method_18198() { return value.clone(); }
    public int size() { return value.length; }
    @Override public byte method_10711() { return 12; }
    @Override public class_2520 method_10707() { return new class_2501(value); }
    @Override public void method_10713(java.io.DataOutput out) throws java.io.IOException {
        out.writeInt(value.length);
        for (long v : value) out.writeLong(v);
    }
    @Override public boolean equals(Object o) { return o instanceof class_2501 a && java.util.Arrays.equals(a.value, value); }
    @Override public int hashCode() { return java.util.Arrays.hashCode(value); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[L;");
        for (int i = 0; i < value.length; i++) b.append(i > 0 ? "," : "").append(value[i]).append("L");
        return b.append(']').toString();
    }
}
