/* Stand-in of Minecraft 1.21.1 (nbt.NbtByteArray) for running Daltevel here. */
package net.minecraft;

/** nbt.NbtByteArray: the array is copied in and out. */
public class class_2479 implements class_2520 {
    private final byte[] value;

    /**
     * This clones the array, whereas Minecraft's NbtByteArray keeps the caller's array and
     * getByteArray returns it without copying.
     */
    public class_2479(byte[] value) { this.value = value.clone(); }

    public byte[] method_10521() { return value.clone(); }
    public int size() { return value.length; }
    @Override public byte method_10711() { return 7; }
    @Override public class_2520 method_10707() { return new class_2479(value); }
    @Override public void method_10713(java.io.DataOutput out) throws java.io.IOException {
        out.writeInt(value.length);
        for (byte v : value) out.writeByte(v);
    }
    @Override public boolean equals(Object o) { return o instanceof class_2479 a && java.util.Arrays.equals(a.value, value); }
    @Override public int hashCode() { return java.util.Arrays.hashCode(value); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[B;");
        for (int i = 0; i < value.length; i++) b.append(i > 0 ? "," : "").append(value[i]).append("B");
        return b.append(']').toString();
    }
}
