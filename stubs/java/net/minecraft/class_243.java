/* Stand-in of Minecraft 1.21.1 (util.math.Vec3d) for running Daltevel here. */
package net.minecraft;


/** util.math.Vec3d */
public class class_243 implements class_2374 {
    public class_243(double x, double y, double z) {} // TODO-STUB
    public class_243 method_1019(class_243 a0) { return null; } // add TODO-STUB
    public class_243 method_1020(class_243 a0) { return null; } // subtract TODO-STUB
    public class_243 method_1021(double a0) { return null; } // multiply TODO-STUB
    public double method_1022(class_243 a0) { return 0; } // distanceTo TODO-STUB
    public double method_1025(class_243 a0) { return 0; } // squaredDistanceTo TODO-STUB
    public double method_1026(class_243 a0) { return 0; } // dotProduct TODO-STUB
    public double method_1027() { return 0; } // lengthSquared TODO-STUB
    public double method_1028(double a0, double a1, double a2) { return 0; } // squaredDistanceTo TODO-STUB
    public class_243 method_1029() { return null; } // normalize TODO-STUB
    public static class_243 method_1030(float a0, float a1) { return null; } // fromPolar TODO-STUB
    public class_243 method_1031(double a0, double a1, double a2) { return null; } // add TODO-STUB
    public double method_1033() { return 0; } // length TODO-STUB
    public class_243 method_1036(class_243 a0) { return null; } // crossProduct TODO-STUB
    public class_243 method_18805(double a0, double a1, double a2) { return null; } // multiply TODO-STUB
    public static class_243 method_24953(class_2382 a0) { return null; } // ofCenter TODO-STUB
    public static class_243 method_24955(class_2382 a0) { return null; } // ofBottomCenter TODO-STUB
    public class_243 method_35590(class_243 a0, double a1) { return null; } // lerp TODO-STUB
    public double field_1350; // z 
    public double field_1351; // y 
    public double field_1352; // x 
    public static class_243 field_1353; // ZERO 
}
