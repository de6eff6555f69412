/* Stand-in of Minecraft 1.21.1 (nbt.NbtList) for running Daltevel here. */
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * nbt.NbtList: elements of one type (set by the first element added; an element of another type is
 * refused). Getters return 0, "" or an empty tag for a wrong index or type.
 */
public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    /**
     * equals comes from AbstractList here, so any List with equal elements compares equal; the
     * game's list equals only another tag list.
     */
    private final List<class_2520> list = new ArrayList<>();
    private byte type;

    public class_2499() {}

    @Override public class_2520 get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }

    @Override public class_2520 set(int i, class_2520 e) {
        check(e);
        return list.set(i, e);
    }

    @Override public void add(int i, class_2520 e) {
        check(e);
        list.add(i, e);
    }

    @Override public class_2520 remove(int i) {
        class_2520 e = list.remove(i);
        if (list.isEmpty()) type = 0;
        return e;
    }

    @Override public void clear() {
        list.clear();
        type = 0;
    }

    private void check(class_2520 e) {
        if (e.method_10711() == 0) throw new UnsupportedOperationException("Trying to add an end tag to a list");
        if (type == 0 || list.isEmpty()) type = e.method_10711();
        else if (type != e.method_10711())
            throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + type);
    }

    public byte method_10601() { return list.isEmpty() ? 0 : type; } // getHeldType

    private class_2520 at(int i, int wanted) {
        if (i < 0 || i >= list.size()) return null;
        class_2520 e = list.get(i);
        return e.method_10711() == wanted ? e : null;
    }

    public class_2487 method_10602(int a0) { return at(a0, 10) instanceof class_2487 c ? c : new class_2487(); } // getCompound
    public class_2499 method_10603(int a0) { return at(a0, 9) instanceof class_2499 l ? l : new class_2499(); } // getList
    public short method_10609(int a0) { return at(a0, 2) instanceof class_2514 n ? n.method_10696() : 0; } // getShort
    public int method_10600(int a0) { return at(a0, 3) instanceof class_2514 n ? n.method_10701() : 0; } // getInt
    public float method_10604(int a0) { return at(a0, 5) instanceof class_2514 n ? n.method_10700() : 0f; } // getFloat
    public double method_10611(int a0) { return at(a0, 6) instanceof class_2514 n ? n.method_10697() : 0.0; } // getDouble
    public int[] method_10610(int a0) { return at(a0, 11) instanceof class_2495 a ? a.method_10588() : new int[0]; } // getIntArray

    /** getString: a string element's value, another element's SNBT, "" out of range. */
    public String method_10608(int a0) {
        if (a0 < 0 || a0 >= list.size()) return "";
        class_2520 e = list.get(a0);
        return e.method_10711() == 8 ? e.method_10714() : e.toString();
    }

    @Override public byte method_10711() { return 9; }

    @Override public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 e : list) copy.add(e.method_10707());
        return copy;
    }

    @Override public void method_10713(DataOutput out) throws IOException {
        out.writeByte(method_10601());
        out.writeInt(list.size());
        for (class_2520 e : list) e.method_10713(out);
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) b.append(i > 0 ? "," : "").append(list.get(i));
        return b.append(']').toString();
    }
}
