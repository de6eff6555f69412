/* Stand-in of Minecraft 1.21.1 (util.math.MathHelper) for running Daltevel here. */
package net.minecraft;

/** util.math.MathHelper: the game's small numeric helpers (sin and cos computed exactly here). */
public class class_3532 {
    public static float method_15374(float a0) { return (float) Math.sin(a0); } // sin
    public static float method_15362(float a0) { return (float) Math.cos(a0); } // cos
    public static float method_15355(float a0) { return (float) Math.sqrt(a0); } // sqrt
    public static double method_15349(double a0, double a1) { return Math.atan2(a0, a1); } // atan2(y, x)
    public static int method_15357(double a0) { return (int) Math.floor(a0); } // floor
    public static int method_15375(float v) { return (int) Math.floor(v); } // floor
    public static long method_15372(double v) { return (long) Math.floor(v); } // lfloor
    public static int method_15384(double v) { return (int) Math.ceil(v); } // ceil
    public static int method_15386(float v) { return (int) Math.ceil(v); } // ceil
    public static float method_15379(float v) { return Math.abs(v); } // abs
    public static int method_15382(int v) { return Math.abs(v); } // abs
    public static int method_15340(int a0, int a1, int a2) { return Math.min(Math.max(a0, a1), a2); } // clamp
    public static float method_15363(float a0, float a1, float a2) { return a0 < a1 ? a1 : Math.min(a0, a2); } // clamp
    public static double method_15350(double a0, double a1, double a2) { return a0 < a1 ? a1 : Math.min(a0, a2); } // clamp

    /** lerp(delta, start, end) */
    public static float method_16439(float a0, float a1, float a2) { return a1 + a0 * (a2 - a1); }
    /** lerp(delta, start, end) */
    public static double method_16436(double a0, double a1, double a2) { return a1 + a0 * (a2 - a1); }
    /** lerpAngleDegrees(delta, start, end): along the shorter way round. */
    public static float method_17821(float delta, float start, float end) { return start + delta * method_15393(end - start); }

    /** wrapDegrees: into [-180, 180). */
    public static float method_15393(float a0) {
        float f = a0 % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    /** wrapDegrees: into [-180, 180). */
    public static double method_15338(double a0) {
        double d = a0 % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }

    /** nextInt(random, min, max): min..max inclusive, min when max is not above it. */
    public static int method_15395(class_5819 r, int min, int max) { return min >= max ? min : r.method_43048(max - min + 1) + min; }
    /** nextFloat(random, min, max) */
    public static float method_15344(class_5819 r, float min, float max) { return min >= max ? min : r.method_43057() * (max - min) + min; }
    /** nextDouble(random, min, max) */
    public static double method_15366(class_5819 r, double min, double max) { return min >= max ? min : r.method_43058() * (max - min) + min; }
}
