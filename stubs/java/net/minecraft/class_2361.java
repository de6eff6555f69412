/* Stand-in of Minecraft 1.21.1 (util.collection.IdList) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** util.collection.IdList: values (by identity) to raw ids and back. */
public class class_2361<T> implements class_2359<T> {
    private final Map<T, Integer> idMap = new IdentityHashMap<>();
    private final List<T> list = new ArrayList<>();
    private int nextId;

    public class_2361() {}

    /** set(value, id) */
    public void method_10203(T value, int id) {
        idMap.put(value, id);
        while (list.size() <= id) list.add(null);
        list.set(id, value);
        if (nextId <= id) nextId = id + 1;
    }

    public void method_10205(T value) { method_10203(value, nextId); } // add

    @Override public int method_10206(T a0) { Integer i = idMap.get(a0); return i == null ? -1 : i; } // getRawId
    @Override public T method_10200(int index) { return index >= 0 && index < list.size() ? list.get(index) : null; } // get
    @Override public int method_10204() { return idMap.size(); } // size
    @Override public Iterator<T> iterator() { return list.stream().filter(Objects::nonNull).iterator(); }
}
