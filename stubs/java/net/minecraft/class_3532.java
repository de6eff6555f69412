/* Stand-in of Minecraft 1.21.1 (util.math.MathHelper) for running Daltevel here. */
package net.minecraft;


/** util.math.MathHelper */
public class class_3532 {
    public static double method_15338(double a0) { return 0; } // wrapDegrees TODO-STUB
    public static int method_15340(int a0, int a1, int a2) { return 0; } // clamp TODO-STUB
    public static double method_15349(double a0, double a1) { return 0; } // atan2 TODO-STUB
    public static double method_15350(double a0, double a1, double a2) { return 0; } // clamp TODO-STUB
    public static float method_15355(float a0) { return 0; } // sqrt TODO-STUB
    public static int method_15357(double a0) { return 0; } // floor TODO-STUB
    public static float method_15362(float a0) { return 0; } // cos TODO-STUB
    public static float method_15363(float a0, float a1, float a2) { return 0; } // clamp TODO-STUB
    public static float method_15374(float a0) { return 0; } // sin TODO-STUB
    public static float method_15393(float a0) { return 0; } // wrapDegrees TODO-STUB
    public static double method_16436(double a0, double a1, double a2) { return 0; } // lerp TODO-STUB
    public static float method_16439(float a0, float a1, float a2) { return 0; } // lerp TODO-STUB
}
