/* Stand-in of Minecraft 1.21.1 (util.math.Vec3i) for running Daltevel here. */
package net.minecraft;

/** util.math.Vec3i: three ints; ordered by y, then z, then x. */
public class class_2382 implements java.lang.Comparable<class_2382> {
    public static final class_2382 field_11176 = new class_2382(0, 0, 0); // ZERO

    private int x, y, z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; } // getX
    public int method_10264() { return y; } // getY
    public int method_10260() { return z; } // getZ
    protected class_2382 method_20787(int v) { x = v; return this; } // setX
    protected class_2382 method_10099(int v) { y = v; return this; } // setY
    protected class_2382 method_20788(int v) { z = v; return this; } // setZ

    /** getSquaredDistance(x, y, z): from this corner to the point. */
    public double method_40081(double a0, double a1, double a2) {
        double dx = x - a0, dy = y - a1, dz = z - a2;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_10262(class_2382 v) { return method_40081(v.x, v.y, v.z); } // getSquaredDistance
    public boolean method_19771(class_2382 v, double d) { return method_10262(v) < d * d; } // isWithinDistance
    public int method_19455(class_2382 v) { return Math.abs(v.x - x) + Math.abs(v.y - y) + Math.abs(v.z - z); } // getManhattanDistance
    public String method_23854() { return x + ", " + y + ", " + z; } // toShortString

    @Override public int compareTo(class_2382 o) {
        if (y != o.y) return y - o.y;
        return z != o.z ? z - o.z : x - o.x;
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_2382 v && v.x == x && v.y == y && v.z == z;
    }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public String toString() { return "Vec3i{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
