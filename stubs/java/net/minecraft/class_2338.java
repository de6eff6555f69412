/* Stand-in of Minecraft 1.21.1 (util.math.BlockPos) for running Daltevel here. */
package net.minecraft;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * util.math.BlockPos: an immutable block position. Offsets give new positions. asLong packs x in
 * the top 26 bits (from bit 38), z in the next 26 (from bit 12) and y in the low 12 bits.
 */
public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0); // ORIGIN
    public static final class_9139<io.netty.buffer.ByteBuf, class_2338> field_48404 = class_9139.method_56438( // PACKET_CODEC
            (v, b) -> b.writeLong(v.method_10063()), b -> method_10092(b.readLong()));

    private static final long MASK_X = (1L << 26) - 1, MASK_Y = (1L << 12) - 1, MASK_Z = (1L << 26) - 1;

    public class_2338(int x, int y, int z) { super(x, y, z); }

    public class_2338(class_2382 v) { this(v.method_10263(), v.method_10264(), v.method_10260()); }

    /** asLong(x, y, z) */
    public static long method_10064(int x, int y, int z) {
        return (x & MASK_X) << 38 | (y & MASK_Y) | (z & MASK_Z) << 12;
    }
    public static int method_10061(long l) { return (int) (l >> 38); } // unpackLongX
    public static int method_10071(long l) { return (int) (l << 52 >> 52); } // unpackLongY
    public static int method_10083(long l) { return (int) (l << 26 >> 38); } // unpackLongZ
    public static class_2338 method_10092(long a0) { return new class_2338(method_10061(a0), method_10071(a0), method_10083(a0)); } // fromLong
    public long method_10063() { return method_10064(method_10263(), method_10264(), method_10260()); } // asLong

    public class_2338 method_10062() { return this; } // toImmutable
    public class_2338.class_2339 method_25503() { return new class_2339(method_10263(), method_10264(), method_10260()); } // mutableCopy

    public class_2338 method_10069(int a0, int a1, int a2) { // add
        return a0 == 0 && a1 == 0 && a2 == 0 ? this : new class_2338(method_10263() + a0, method_10264() + a1, method_10260() + a2);
    }
    public class_2338 method_10081(class_2382 v) { return method_10069(v.method_10263(), v.method_10264(), v.method_10260()); } // add
    public class_2338 method_10059(class_2382 v) { return method_10069(-v.method_10263(), -v.method_10264(), -v.method_10260()); } // subtract
    public class_2338 method_10079(class_2350 a0, int a1) { // offset
        return a1 == 0 ? this : method_10069(a0.method_10148() * a1, a0.method_10164() * a1, a0.method_10165() * a1);
    }
    public class_2338 method_10093(class_2350 a0) { return method_10079(a0, 1); } // offset
    public class_2338 method_10084() { return method_10079(class_2350.field_11036, 1); } // up
    public class_2338 method_10086(int a0) { return method_10079(class_2350.field_11036, a0); } // up
    public class_2338 method_10074() { return method_10079(class_2350.field_11033, 1); } // down
    public class_2338 method_10087(int a0) { return method_10079(class_2350.field_11033, a0); } // down
    public class_2338 method_10095() { return method_10079(class_2350.field_11043, 1); } // north
    public class_2338 method_10076(int n) { return method_10079(class_2350.field_11043, n); } // north
    public class_2338 method_10072() { return method_10079(class_2350.field_11035, 1); } // south
    public class_2338 method_10077(int n) { return method_10079(class_2350.field_11035, n); } // south
    public class_2338 method_10067() { return method_10079(class_2350.field_11039, 1); } // west
    public class_2338 method_10088(int n) { return method_10079(class_2350.field_11039, n); } // west
    public class_2338 method_10078() { return method_10079(class_2350.field_11034, 1); } // east
    public class_2338 method_10089(int n) { return method_10079(class_2350.field_11034, n); } // east

    public class_243 method_46558() { return class_243.method_24953(this); } // toCenterPos

    public static class_2338 method_49637(double a0, double a1, double a2) { // ofFloored
        return new class_2338(class_3532.method_15357(a0), class_3532.method_15357(a1), class_3532.method_15357(a2));
    }
    public static class_2338 method_49638(class_2374 a0) { return method_49637(a0.method_10216(), a0.method_10214(), a0.method_10215()); } // ofFloored

    /** iterate(a, b): every position of the box between two corners, x fastest, then y, then z; each a new immutable position. */
    public static Iterable<class_2338> method_10097(class_2338 a0, class_2338 a1) {
        return method_10094(Math.min(a0.method_10263(), a1.method_10263()), Math.min(a0.method_10264(), a1.method_10264()),
                Math.min(a0.method_10260(), a1.method_10260()), Math.max(a0.method_10263(), a1.method_10263()),
                Math.max(a0.method_10264(), a1.method_10264()), Math.max(a0.method_10260(), a1.method_10260()));
    }

    /** iterate(minX, minY, minZ, maxX, maxY, maxZ) */
    public static Iterable<class_2338> method_10094(int x0, int y0, int z0, int x1, int y1, int z1) {
        long sx = x1 - x0 + 1, sy = y1 - y0 + 1, sz = z1 - z0 + 1;
        long total = sx * sy * sz;
        return () -> new Iterator<>() {
            long i;
            @Override public boolean hasNext() { return i < total; }
            @Override public class_2338 next() {
                if (i >= total) throw new NoSuchElementException();
                long k = i++;
                // Minecraft's iterate moves one BlockPos.Mutable in place and returns that same
                // object from every next. Code written for Minecraft must therefore call
                // toImmutable to keep a position. Here each position can be kept as it is.
                return new class_2338(x0 + (int) (k % sx), y0 + (int) (k / sx % sy), z0 + (int) (k / sx / sy));
            }
        };
    }

    @Override public String toString() {
        return "BlockPos{x=" + method_10263() + ", y=" + method_10264() + ", z=" + method_10260() + "}";
    }

    /** util.math.BlockPos$Mutable: a position that can be moved in place; offsets still give new immutable positions. */
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }
        public class_2339(int x, int y, int z) { super(x, y, z); }
        public class_2339(double x, double y, double z) { this(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z)); }

        @Override public class_2338 method_10062() { return new class_2338(method_10263(), method_10264(), method_10260()); } // toImmutable
        @Override public class_2338 method_10069(int a0, int a1, int a2) { // add
            return new class_2338(method_10263() + a0, method_10264() + a1, method_10260() + a2);
        }
        @Override public class_2338 method_10079(class_2350 a0, int a1) { // offset
            return method_10069(a0.method_10148() * a1, a0.method_10164() * a1, a0.method_10165() * a1);
        }

        public class_2338.class_2339 method_10103(int a0, int a1, int a2) { // set
            method_20787(a0);
            method_10099(a1);
            method_20788(a2);
            return this;
        }
        public class_2338.class_2339 method_10101(class_2382 v) { return method_10103(v.method_10263(), v.method_10264(), v.method_10260()); } // set
        public class_2338.class_2339 method_16363(long l) { return method_10103(method_10061(l), method_10071(l), method_10083(l)); } // set
        public class_2338.class_2339 method_10102(double x, double y, double z) { // set
            return method_10103(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
        }
        public class_2338.class_2339 method_25505(class_2382 v, class_2350 d) { // set(pos, direction)
            return method_10103(v.method_10263() + d.method_10148(), v.method_10264() + d.method_10164(), v.method_10260() + d.method_10165());
        }
        public class_2338.class_2339 method_10100(int a0, int a1, int a2) { // move
            return method_10103(method_10263() + a0, method_10264() + a1, method_10260() + a2);
        }
        public class_2338.class_2339 method_10104(class_2350 d, int n) { // move
            return method_10100(d.method_10148() * n, d.method_10164() * n, d.method_10165() * n);
        }
        public class_2338.class_2339 method_10098(class_2350 a0) { return method_10104(a0, 1); } // move
        public class_2338.class_2339 method_33097(int v) { method_20787(v); return this; } // setX
        public class_2338.class_2339 method_33098(int a0) { method_10099(a0); return this; } // setY
        public class_2338.class_2339 method_33099(int v) { method_20788(v); return this; } // setZ

        @Override public String toString() {
            return "BlockPos.Mutable{x=" + method_10263() + ", y=" + method_10264() + ", z=" + method_10260() + "}";
        }
    }
}
