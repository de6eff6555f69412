/* Stand-in of Minecraft 1.21.1 (util.math.ChunkPos) for running Daltevel here. */
package net.minecraft;

/** util.math.ChunkPos: a chunk's x and z (block coordinates shifted right by 4). */
public class class_1923 {
    public final int field_9181; // x
    public final int field_9180; // z

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }
    public class_1923(class_2338 pos) { this(pos.method_10263() >> 4, pos.method_10260() >> 4); }
    public class_1923(long packed) { this((int) packed, (int) (packed >> 32)); }

    /** toLong(x, z): x in the low 32 bits, z in the high 32. */
    public static long method_8331(int a0, int a1) { return a0 & 0xFFFFFFFFL | (a1 & 0xFFFFFFFFL) << 32; }
    public long method_8324() { return method_8331(field_9181, field_9180); } // toLong
    /** getPackedX */
    public static int method_8325(long pos) { return (int) (pos & 0xFFFFFFFFL); }
    /** getPackedZ */
    public static int method_8332(long pos) { return (int) (pos >>> 32 & 0xFFFFFFFFL); }
    public int method_8326() { return field_9181 << 4; } // getStartX
    public int method_8328() { return field_9180 << 4; } // getStartZ
    public int method_8327() { return (field_9181 << 4) + 15; } // getEndX
    public int method_8329() { return (field_9180 << 4) + 15; } // getEndZ
    public int method_33940() { return (field_9181 << 4) + 8; } // getCenterX
    public int method_33942() { return (field_9180 << 4) + 8; } // getCenterZ
    public class_2338 method_8323() { return new class_2338(method_8326(), 0, method_8328()); } // getStartPos

    @Override public boolean equals(Object o) { return o instanceof class_1923 c && c.field_9181 == field_9181 && c.field_9180 == field_9180; }
    @Override public int hashCode() { return Long.hashCode(method_8324()); }
    @Override public String toString() { return "[" + field_9181 + ", " + field_9180 + "]"; }
}
