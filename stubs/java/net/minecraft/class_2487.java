/* Stand-in of Minecraft 1.21.1 (nbt.NbtCompound) for running Daltevel here. */
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * nbt.NbtCompound: named tags. Getters give 0, "", false or a new empty compound or list when the
 * key is missing or holds another type; a number of any type reads as the asked number type.
 */
public class class_2487 implements class_2520 {
    /**
     * Keeps insertion order, so writing and toString follow the order of puts; the game keeps its
     * entries in a HashMap, whose iteration order is not insertion order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {}

    public class_2520 method_10566(String a0, class_2520 a1) { // put
        if (a1 == null) throw new NullPointerException("Invalid null NBT value with key " + a0);
        return entries.put(a0, a1);
    }
    public void method_10567(String k, byte v) { entries.put(k, class_2481.method_23233(v)); } // putByte
    public void method_10575(String k, short v) { entries.put(k, class_2516.method_23254(v)); } // putShort
    public void method_10569(String a0, int a1) { entries.put(a0, class_2497.method_23247(a1)); } // putInt
    public void method_10544(String a0, long a1) { entries.put(a0, class_2503.method_23251(a1)); } // putLong
    public void method_10548(String a0, float a1) { entries.put(a0, class_2494.method_23244(a1)); } // putFloat
    public void method_10549(String k, double v) { entries.put(k, class_2489.method_23241(v)); } // putDouble
    public void method_10582(String a0, String a1) { entries.put(a0, class_2519.method_23256(a1)); } // putString
    public void method_10556(String a0, boolean a1) { entries.put(a0, class_2481.method_23234(a1)); } // putBoolean
    public void method_10570(String k, byte[] v) { entries.put(k, new class_2479(v)); } // putByteArray
    public void method_10539(String k, int[] v) { entries.put(k, new class_2495(v)); } // putIntArray
    public void method_10564(String k, long[] v) { entries.put(k, new class_2501(v)); } // putLongArray
    public void method_25927(String a0, UUID a1) { entries.put(a0, new class_2495(class_4844.method_26275(a1))); } // putUuid

    public class_2520 method_10580(String k) { return entries.get(k); } // get
    public byte method_10540(String k) { class_2520 e = entries.get(k); return e == null ? 0 : e.method_10711(); } // getType
    public boolean method_10545(String k) { return entries.containsKey(k); } // contains

    /** contains(key, type): 99 accepts any number type. */
    public boolean method_10573(String k, int type) {
        byte t = method_10540(k);
        return t == type || (type == 99 && t >= 1 && t <= 6);
    }

    public boolean method_25928(String k) { return entries.get(k) instanceof class_2495 a && a.size() == 4; } // containsUuid

    private class_2514 num(String k) { return entries.get(k) instanceof class_2514 n ? n : null; }

    public byte method_10571(String k) { class_2514 n = num(k); return n == null ? 0 : n.method_10698(); } // getByte
    public short method_10568(String k) { class_2514 n = num(k); return n == null ? 0 : n.method_10696(); } // getShort
    public int method_10550(String a0) { class_2514 n = num(a0); return n == null ? 0 : n.method_10701(); } // getInt
    public long method_10537(String a0) { class_2514 n = num(a0); return n == null ? 0 : n.method_10699(); } // getLong
    public float method_10583(String a0) { class_2514 n = num(a0); return n == null ? 0 : n.method_10700(); } // getFloat
    public double method_10574(String k) { class_2514 n = num(k); return n == null ? 0 : n.method_10697(); } // getDouble
    public boolean method_10577(String k) { return method_10571(k) != 0; } // getBoolean
    public String method_10558(String a0) { return entries.get(a0) instanceof class_2519 s ? s.method_10714() : ""; } // getString
    public byte[] method_10547(String k) { return entries.get(k) instanceof class_2479 a ? a.method_10521() : new byte[0]; } // getByteArray
    public int[] method_10561(String k) { return entries.get(k) instanceof class_2495 a ? a.method_10588() : new int[0]; } // getIntArray
    public long[] method_10565(String k) { return entries.get(k) instanceof class_2501 a ? a.method_18198() : new long[0]; } // getLongArray
    public class_2487 method_10562(String a0) { return entries.get(a0) instanceof class_2487 c ? c : new class_2487(); } // getCompound

    /** getList: the stored list when it is empty or holds the given type, else a new empty list. */
    public class_2499 method_10554(String a0, int a1) {
        if (entries.get(a0) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == a1)) return l;
        return new class_2499();
    }

    /** getUuid: from an int array of four; anything else is an error. */
    public UUID method_25926(String a0) {
        if (!(entries.get(a0) instanceof class_2495 a)) throw new IllegalArgumentException("Expected UUID-Array at '" + a0 + "'");
        int[] v = a.method_10588();
        if (v.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + v.length + ".");
        return class_4844.method_26276(v);
    }

    public Set<String> method_10541() { return entries.keySet(); } // getKeys
    public int method_10546() { return entries.size(); } // getSize
    public boolean method_33133() { return entries.isEmpty(); } // isEmpty
    public void method_10551(String k) { entries.remove(k); } // remove

    /** copyFrom: puts copies of the other compound's entries, merging nested compounds. */
    public class_2487 method_10543(class_2487 other) {
        for (var e : other.entries.entrySet()) {
            if (e.getValue() instanceof class_2487 c && entries.get(e.getKey()) instanceof class_2487 mine) mine.method_10543(c);
            else entries.put(e.getKey(), e.getValue().method_10707());
        }
        return this;
    }

    @Override public byte method_10711() { return 10; }

    public class_2487 method_10553() { // copy
        class_2487 c = new class_2487();
        for (var e : entries.entrySet()) c.entries.put(e.getKey(), e.getValue().method_10707());
        return c;
    }

    @Override public class_2487 method_10707() { return method_10553(); }

    @Override public void method_10713(DataOutput out) throws IOException {
        for (var e : entries.entrySet()) {
            out.writeByte(e.getValue().method_10711());
            out.writeUTF(e.getKey());
            e.getValue().method_10713(out);
        }
        out.writeByte(0);
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (var e : entries.entrySet()) {
            if (b.length() > 1) b.append(',');
            String k = e.getKey();
            b.append(k.matches("[A-Za-z0-9._+-]+") ? k : class_2520.quote(k)).append(':').append(e.getValue());
        }
        return b.append('}').toString();
    }
}
