/* Stand-in of Minecraft 1.21.1 (util.math.Vec3d) for running Daltevel here. */
package net.minecraft;

/** util.math.Vec3d: an immutable vector of doubles. */
public class class_243 implements class_2374 {
    public static final class_243 field_1353 = new class_243(0, 0, 0); // ZERO

    public final double field_1352; // x
    public final double field_1351; // y
    public final double field_1350; // z

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public class_243(org.joml.Vector3f v) { this(v.x(), v.y(), v.z()); }

    @Override public double method_10216() { return field_1352; } // getX
    @Override public double method_10214() { return field_1351; } // getY
    @Override public double method_10215() { return field_1350; } // getZ

    public static class_243 method_24954(class_2382 v) { return new class_243(v.method_10263(), v.method_10264(), v.method_10260()); } // of
    public static class_243 method_24953(class_2382 a0) { return new class_243(a0.method_10263() + 0.5, a0.method_10264() + 0.5, a0.method_10260() + 0.5); } // ofCenter
    public static class_243 method_24955(class_2382 a0) { return new class_243(a0.method_10263() + 0.5, a0.method_10264(), a0.method_10260() + 0.5); } // ofBottomCenter

    /** fromPolar(pitch, yaw): the unit look vector (yaw 0 faces +z, pitch 90 faces down). */
    public static class_243 method_1030(float a0, float a1) {
        float f = class_3532.method_15362(-a1 * 0.017453292F - (float) Math.PI);
        float g = class_3532.method_15374(-a1 * 0.017453292F - (float) Math.PI);
        float h = -class_3532.method_15362(-a0 * 0.017453292F);
        float i = class_3532.method_15374(-a0 * 0.017453292F);
        return new class_243(g * h, i, f * h);
    }

    public class_243 method_1031(double a0, double a1, double a2) { return new class_243(field_1352 + a0, field_1351 + a1, field_1350 + a2); } // add
    public class_243 method_1019(class_243 a0) { return method_1031(a0.field_1352, a0.field_1351, a0.field_1350); } // add
    public class_243 method_1023(double x, double y, double z) { return method_1031(-x, -y, -z); } // subtract
    public class_243 method_1020(class_243 a0) { return method_1023(a0.field_1352, a0.field_1351, a0.field_1350); } // subtract
    public class_243 method_1035(class_243 v) { return v.method_1020(this); } // relativize
    public class_243 method_18805(double a0, double a1, double a2) { return new class_243(field_1352 * a0, field_1351 * a1, field_1350 * a2); } // multiply
    public class_243 method_1021(double a0) { return method_18805(a0, a0, a0); } // multiply
    public class_243 method_18806(class_243 v) { return method_18805(v.field_1352, v.field_1351, v.field_1350); } // multiply
    public class_243 method_22882() { return method_1021(-1); } // negate

    public class_243 method_1029() { // normalize
        double d = method_1033();
        return d < 1.0E-4 ? field_1353 : new class_243(field_1352 / d, field_1351 / d, field_1350 / d);
    }

    public double method_1026(class_243 a0) { return field_1352 * a0.field_1352 + field_1351 * a0.field_1351 + field_1350 * a0.field_1350; } // dotProduct
    public class_243 method_1036(class_243 a0) { // crossProduct
        return new class_243(field_1351 * a0.field_1350 - field_1350 * a0.field_1351, field_1350 * a0.field_1352 - field_1352 * a0.field_1350,
                field_1352 * a0.field_1351 - field_1351 * a0.field_1352);
    }

    public double method_1028(double a0, double a1, double a2) { // squaredDistanceTo
        double dx = a0 - field_1352, dy = a1 - field_1351, dz = a2 - field_1350;
        return dx * dx + dy * dy + dz * dz;
    }
    public double method_1025(class_243 a0) { return method_1028(a0.field_1352, a0.field_1351, a0.field_1350); } // squaredDistanceTo
    public double method_1022(class_243 a0) { return Math.sqrt(method_1025(a0)); } // distanceTo
    public double method_1027() { return method_1026(this); } // lengthSquared
    public double method_1033() { return Math.sqrt(method_1027()); } // length
    public double method_37268() { return field_1352 * field_1352 + field_1350 * field_1350; } // horizontalLengthSquared
    public double method_37267() { return Math.sqrt(method_37268()); } // horizontalLength

    /** lerp(to, delta) */
    public class_243 method_35590(class_243 a0, double a1) {
        return new class_243(class_3532.method_16436(a1, field_1352, a0.field_1352), class_3532.method_16436(a1, field_1351, a0.field_1351),
                class_3532.method_16436(a1, field_1350, a0.field_1350));
    }

    /** rotateX(angle in radians) */
    public class_243 method_1037(float angle) {
        // This uses Math.cos and Math.sin in double precision, whereas Minecraft's rotateX and
        // rotateY take float values from MathHelper's sine table, so the last digits of a result
        // can differ.
        double c = Math.cos(angle), s = Math.sin(angle);
        return new class_243(field_1352, field_1351 * c + field_1350 * s, field_1350 * c - field_1351 * s);
    }

    /** rotateY(angle in radians) */
    public class_243 method_1024(float angle) {
        // This has the same precision difference as rotateX above.
        double c = Math.cos(angle), s = Math.sin(angle);
        return new class_243(field_1352 * c + field_1350 * s, field_1351, field_1350 * c - field_1352 * s);
    }

    public org.joml.Vector3f method_46409() { return new org.joml.Vector3f((float) field_1352, (float) field_1351, (float) field_1350); } // toVector3f

    @Override public boolean equals(Object o) {
        return o instanceof class_243 v && Double.compare(v.field_1352, field_1352) == 0 && Double.compare(v.field_1351, field_1351) == 0
                && Double.compare(v.field_1350, field_1350) == 0;
    }
    /**
     * Objects.hash starts from 1, so each hash here exceeds Minecraft's Vec3d hashCode for the
     * same vector by 29791 (31 cubed), with int wrap-around.
     */
    @Override public int hashCode() { return java.util.Objects.hash(field_1352, field_1351, field_1350); }
    @Override public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
