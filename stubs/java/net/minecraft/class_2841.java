/* Stand-in of Minecraft 1.21.1 (world.chunk.PalettedContainer) for running Daltevel here. */
package net.minecraft;

import java.util.Arrays;
import java.util.function.Predicate;

/**
 * world.chunk.PalettedContainer: a cube of values (16 per edge for block states, 4 for biomes),
 * kept as one value until two differ, then as a plain array. Written to packets as the VarInt raw
 * ids of its values (from the id list) in x, z, y order.
 */
public class class_2841<T> implements class_7522<T> {
    private final class_2359<T> idList;
    private final class_2841.class_6563 provider;
    private T single;
    private Object[] data;

    public class_2841(class_2359<T> idList, T defaultValue, class_2841.class_6563 paletteProvider) {
        this.idList = idList;
        this.provider = paletteProvider;
        this.single = defaultValue;
    }

    private class_2841(class_2359<T> idList, class_2841.class_6563 provider, T single, Object[] data) {
        this.idList = idList;
        this.provider = provider;
        this.single = single;
        this.data = data;
    }

    private int index(int x, int y, int z) {
        int e = provider.edge;
        return (y * e + z) * e + x;
    }

    public int edge() { return provider.edge; }
    public int volume() { return provider.edge * provider.edge * provider.edge; }

    @Override
    @SuppressWarnings("unchecked")
    public T method_12321(int x, int y, int z) { // get
        return data == null ? single : (T) data[index(x, y, z)];
    }

    /** swapUnsafe: sets the value and returns the old one. */
    @SuppressWarnings("unchecked")
    public T method_16678(int x, int y, int z, T value) {
        if (data == null) {
            if (value == single) return single;
            data = new Object[volume()];
            Arrays.fill(data, single);
        }
        int i = index(x, y, z);
        T old = (T) data[i];
        data[i] = value;
        return old;
    }

    public T swap(int x, int y, int z, T value) { return method_16678(x, y, z, value); }
    public void set(int x, int y, int z, T value) { method_16678(x, y, z, value); }

    @Override
    @SuppressWarnings("unchecked")
    public boolean hasAny(Predicate<T> predicate) {
        if (data == null) return predicate.test(single);
        for (Object o : data) if (predicate.test((T) o)) return true;
        return false;
    }

    /** How many positions hold a value passing predicate. */
    @SuppressWarnings("unchecked")
    public int count(Predicate<T> predicate) {
        if (data == null) return predicate.test(single) ? volume() : 0;
        int n = 0;
        for (Object o : data) if (predicate.test((T) o)) n++;
        return n;
    }

    @Override public class_2841<T> copy() {
        return new class_2841<>(idList, provider, single, data == null ? null : data.clone());
    }

    @SuppressWarnings("unchecked")
    private int rawId(int i) {
        int id = idList.method_10206(data == null ? single : (T) data[i]);
        return Math.max(id, 0);
    }

    /** The VarInt raw id of each value. */
    public void writePacket(class_2540 buf) {
        for (int i = 0; i < volume(); i++) class_2540.writeVarInt(buf, rawId(i));
    }

    public void readPacket(class_2540 buf) {
        Object[] d = new Object[volume()];
        for (int i = 0; i < d.length; i++) d[i] = idList.method_10200(class_2540.readVarInt(buf));
        this.data = d;
    }

    public int getPacketSize() {
        if (data == null) return volume() * varIntSize(rawId(0));
        int n = 0;
        for (int i = 0; i < data.length; i++) n += varIntSize(rawId(i));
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
