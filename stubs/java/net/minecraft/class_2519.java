/* Stand-in of Minecraft 1.21.1 (nbt.NbtString) for running Daltevel here. */
package net.minecraft;

/** nbt.NbtString */
public class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) { this.value = java.util.Objects.requireNonNull(value, "Null string not allowed"); }

    public static class_2519 method_23256(String a0) { return new class_2519(a0); } // of
    @Override public byte method_10711() { return 8; }
    @Override public class_2520 method_10707() { return this; }
    @Override public void method_10713(java.io.DataOutput out) throws java.io.IOException { out.writeUTF(value); }
    @Override public String method_10714() { return value; } // asString
    @Override public boolean equals(Object o) { return o instanceof class_2519 s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return class_2520.quote(value); }
}
