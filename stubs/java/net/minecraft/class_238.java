/* Stand-in of Minecraft 1.21.1 (util.math.Box) for running Daltevel here. */
package net.minecraft;

import java.util.Optional;

/** util.math.Box: an immutable axis-aligned box; the constructor orders the corners. */
public class class_238 {
    public final double field_1323; // minX
    public final double field_1322; // minY
    public final double field_1321; // minZ
    public final double field_1320; // maxX
    public final double field_1325; // maxY
    public final double field_1324; // maxZ

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        field_1323 = Math.min(x1, x2);
        field_1322 = Math.min(y1, y2);
        field_1321 = Math.min(z1, z2);
        field_1320 = Math.max(x1, x2);
        field_1325 = Math.max(y1, y2);
        field_1324 = Math.max(z1, z2);
    }
    public class_238(class_2338 pos) { this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1); }
    public class_238(class_243 a, class_243 b) { this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350); }

    /** of(center, dx, dy, dz): a box of those sizes around the center. */
    public static class_238 method_30048(class_243 c, double dx, double dy, double dz) {
        return new class_238(c.field_1352 - dx / 2, c.field_1351 - dy / 2, c.field_1350 - dz / 2, c.field_1352 + dx / 2, c.field_1351 + dy / 2, c.field_1350 + dz / 2);
    }

    public class_238 method_989(double a0, double a1, double a2) { // offset
        return new class_238(field_1323 + a0, field_1322 + a1, field_1321 + a2, field_1320 + a0, field_1325 + a1, field_1324 + a2);
    }
    public class_238 method_997(class_243 a0) { return method_989(a0.field_1352, a0.field_1351, a0.field_1350); } // offset
    public class_238 method_996(class_2338 p) { return method_989(p.method_10263(), p.method_10264(), p.method_10260()); } // offset

    public class_238 method_1009(double a0, double a1, double a2) { // expand
        return new class_238(field_1323 - a0, field_1322 - a1, field_1321 - a2, field_1320 + a0, field_1325 + a1, field_1324 + a2);
    }
    public class_238 method_1014(double a0) { return method_1009(a0, a0, a0); } // expand
    public class_238 method_1011(double d) { return method_1014(-d); } // contract

    /** stretch: extends the side the offset points to. */
    public class_238 method_1012(double a0, double a1, double a2) {
        double x0 = field_1323, y0 = field_1322, z0 = field_1321, x1 = field_1320, y1 = field_1325, z1 = field_1324;
        if (a0 < 0) x0 += a0; else x1 += a0;
        if (a1 < 0) y0 += a1; else y1 += a1;
        if (a2 < 0) z0 += a2; else z1 += a2;
        return new class_238(x0, y0, z0, x1, y1, z1);
    }
    public class_238 method_18804(class_243 a0) { return method_1012(a0.field_1352, a0.field_1351, a0.field_1350); } // stretch

    public class_238 method_991(class_238 b) { // union
        return new class_238(Math.min(field_1323, b.field_1323), Math.min(field_1322, b.field_1322), Math.min(field_1321, b.field_1321),
                Math.max(field_1320, b.field_1320), Math.max(field_1325, b.field_1325), Math.max(field_1324, b.field_1324));
    }

    public boolean method_1003(double x0, double y0, double z0, double x1, double y1, double z1) { // intersects
        return field_1323 < x1 && field_1320 > x0 && field_1322 < y1 && field_1325 > y0 && field_1321 < z1 && field_1324 > z0;
    }
    public boolean method_994(class_238 b) { return method_1003(b.field_1323, b.field_1322, b.field_1321, b.field_1320, b.field_1325, b.field_1324); } // intersects

    public boolean method_1008(double x, double y, double z) { // contains
        return x >= field_1323 && x < field_1320 && y >= field_1322 && y < field_1325 && z >= field_1321 && z < field_1324;
    }
    public boolean method_1006(class_243 a0) { return method_1008(a0.field_1352, a0.field_1351, a0.field_1350); } // contains

    public class_243 method_1005() { return new class_243((field_1323 + field_1320) / 2, (field_1322 + field_1325) / 2, (field_1321 + field_1324) / 2); } // getCenter
    public double method_17939() { return field_1320 - field_1323; } // getLengthX
    public double method_17940() { return field_1325 - field_1322; } // getLengthY
    public double method_17941() { return field_1324 - field_1321; } // getLengthZ
    public double method_995() { return (method_17939() + method_17940() + method_17941()) / 3; } // getAverageSideLength

    /** raycast(from, to): where the segment enters the box; empty when it misses or starts inside. */
    public Optional<class_243> method_992(class_243 a0, class_243 a1) {
        double[] from = {a0.field_1352, a0.field_1351, a0.field_1350};
        double[] d = {a1.field_1352 - a0.field_1352, a1.field_1351 - a0.field_1351, a1.field_1350 - a0.field_1350};
        double[] min = {field_1323, field_1322, field_1321}, max = {field_1320, field_1325, field_1324};
        double enter = Double.NEGATIVE_INFINITY, exit = Double.POSITIVE_INFINITY;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-7) {
                if (from[i] < min[i] || from[i] > max[i]) return Optional.empty();
                continue;
            }
            double t0 = (min[i] - from[i]) / d[i], t1 = (max[i] - from[i]) / d[i];
            enter = Math.max(enter, Math.min(t0, t1));
            exit = Math.min(exit, Math.max(t0, t1));
        }
        if (enter > exit || enter < -1.0E-7 || enter > 1.0) return Optional.empty();
        return Optional.of(new class_243(from[0] + d[0] * enter, from[1] + d[1] * enter, from[2] + d[2] * enter));
    }

    @Override public boolean equals(Object o) {
        // Coordinates compare with ==, so 0.0 equals -0.0 and a NaN coordinate never equals
        // itself; the game's Box compares each with Double.compare.
        return o instanceof class_238 b && b.field_1323 == field_1323 && b.field_1322 == field_1322 && b.field_1321 == field_1321
                && b.field_1320 == field_1320 && b.field_1325 == field_1325 && b.field_1324 == field_1324;
    }
    @Override public int hashCode() { return java.util.Objects.hash(field_1323, field_1322, field_1321, field_1320, field_1325, field_1324); }
    @Override public String toString() {
        return "AABB[" + field_1323 + ", " + field_1322 + ", " + field_1321 + "] -> [" + field_1320 + ", " + field_1325 + ", " + field_1324 + "]";
    }
}
