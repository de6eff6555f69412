/* Stand-in of Minecraft 1.21.1 (world.chunk.PalettedContainer) for running Daltevel here. */
package net.minecraft;

import java.util.Arrays;
import java.util.function.Predicate;

/**
 * world.chunk.PalettedContainer: a cube of values (16 per edge for block states, 4 for biomes),
 * kept as one value until two differ, then as an array of their raw ids from the id list (or of
 * the values, for a value with no raw id). Written to packets as the VarInt raw ids in x, z, y order
 * (the one value's alone while all are the same).
 */
public class class_2841<T> implements class_7522<T> {
    private final class_2359<T> idList;
    private final class_2841.class_6563 provider;
    private T single;
    /** The values as raw ids (when every value has one); else null. */
    private char[] ids;
    /** The values themselves (when some value has no raw id); else null. */
    private Object[] data;

    public class_2841(class_2359<T> idList, T defaultValue, class_2841.class_6563 paletteProvider) {
        this.idList = idList;
        this.provider = paletteProvider;
        this.single = defaultValue;
    }

    private class_2841(class_2359<T> idList, class_2841.class_6563 provider, T single, char[] ids, Object[] data) {
        this.idList = idList;
        this.provider = provider;
        this.single = single;
        this.ids = ids;
        this.data = data;
    }

    private int index(int x, int y, int z) {
        int e = provider.edge;
        return (y * e + z) * e + x;
    }

    public int edge() { return provider.edge; }
    public int volume() { return provider.edge * provider.edge * provider.edge; }

    @SuppressWarnings("unchecked")
    private T at(int i) {
        if (ids != null) return idList.method_10200(ids[i]);
        if (data != null) return (T) data[i];
        return single;
    }

    @Override public T method_12321(int x, int y, int z) { return at(index(x, y, z)); } // get

    /** swapUnsafe: sets the value and returns the old one. */
    public T method_16678(int x, int y, int z, T value) {
        if (ids == null && data == null) {
            if (value == single) return single;
            int a = idList.method_10206(single), b = idList.method_10206(value);
            if (a >= 0 && b >= 0 && a <= Character.MAX_VALUE && b <= Character.MAX_VALUE) {
                ids = new char[volume()];
                Arrays.fill(ids, (char) a);
            } else {
                data = new Object[volume()];
                Arrays.fill(data, single);
            }
        }
        int i = index(x, y, z);
        T old = at(i);
        if (ids != null) {
            int id = idList.method_10206(value);
            if (id >= 0 && id <= Character.MAX_VALUE) {
                ids[i] = (char) id;
                return old;
            }
            data = new Object[ids.length];
            for (int k = 0; k < ids.length; k++) data[k] = idList.method_10200(ids[k]);
            ids = null;
        }
        data[i] = value;
        return old;
    }

    public T swap(int x, int y, int z, T value) { return method_16678(x, y, z, value); }
    public void set(int x, int y, int z, T value) { method_16678(x, y, z, value); }

    @Override public boolean hasAny(Predicate<T> predicate) {
        if (ids == null && data == null) return predicate.test(single);
        int n = volume();
        for (int i = 0; i < n; i++) if ((ids == null || i == 0 || ids[i] != ids[i - 1]) && predicate.test(at(i))) return true;
        return false;
    }

    /** How many positions hold a value passing predicate (tested once for each run of the same raw id). */
    public int count(Predicate<T> predicate) {
        if (ids == null && data == null) return predicate.test(single) ? volume() : 0;
        int c = 0, n = volume();
        boolean passes = false;
        for (int i = 0; i < n; i++) {
            if (ids == null || i == 0 || ids[i] != ids[i - 1]) passes = predicate.test(at(i));
            if (passes) c++;
        }
        return c;
    }

    @Override public class_2841<T> copy() {
        return new class_2841<>(idList, provider, single, ids == null ? null : ids.clone(), data == null ? null : data.clone());
    }

    private int rawId(int i) {
        if (ids != null) return ids[i];
        return Math.max(idList.method_10206(at(i)), 0);
    }

    /** A byte 0 and the VarInt raw id of the one value, or a byte 1 and the VarInt raw id of each value. */
    public void writePacket(class_2540 buf) {
        boolean one = ids == null && data == null;
        buf.writeByte(one ? 0 : 1);
        for (int i = 0; i < (one ? 1 : volume()); i++) class_2540.writeVarInt(buf, rawId(i));
    }

    public void readPacket(class_2540 buf) {
        if (buf.readByte() == 0) {
            this.single = idList.method_10200(class_2540.readVarInt(buf));
            this.ids = null;
            this.data = null;
            return;
        }
        char[] d = new char[volume()];
        for (int i = 0; i < d.length; i++) d[i] = (char) class_2540.readVarInt(buf);
        this.ids = d;
        this.data = null;
    }

    public int getPacketSize() {
        if (ids == null && data == null) return 1 + varIntSize(rawId(0));
        int n = 1, v = volume();
        for (int i = 0; i < v; i++) n += varIntSize(rawId(i));
        return n;
    }

    static int varIntSize(int value) {
        int n = 1;
        while ((value & ~0x7F) != 0) {
            n++;
            value >>>= 7;
        }
        return n;
    }

    /** world.chunk.PalettedContainer$PaletteProvider: the size of the cube. */
    public static abstract class class_6563 {
        public static final class_2841.class_6563 field_34569 = new class_6563(16) {}; // BLOCK_STATE
        public static final class_2841.class_6563 BIOME = new class_6563(4) {};

        final int edge;
        protected class_6563(int edge) { this.edge = edge; }
    }
}
