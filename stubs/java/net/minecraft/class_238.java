/* Stand-in of Minecraft 1.21.1 (util.math.Box) for running Daltevel here. */
package net.minecraft;


/** util.math.Box */
public class class_238 {
    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {} // TODO-STUB
    public class_238(class_2338 pos) { this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1); } // TODO-STUB
    public class_238(class_243 a, class_243 b) { this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350); } // TODO-STUB
    public class_238 method_989(double a0, double a1, double a2) { return null; } // offset TODO-STUB
    public java.util.Optional<class_243> method_992(class_243 a0, class_243 a1) { return null; } // raycast TODO-STUB
    public class_238 method_997(class_243 a0) { return null; } // offset TODO-STUB
    public class_243 method_1005() { return null; } // getCenter TODO-STUB
    public boolean method_1006(class_243 a0) { return false; } // contains TODO-STUB
    public class_238 method_1009(double a0, double a1, double a2) { return null; } // expand TODO-STUB
    public class_238 method_1012(double a0, double a1, double a2) { return null; } // stretch TODO-STUB
    public class_238 method_1014(double a0) { return null; } // expand TODO-STUB
    public class_238 method_18804(class_243 a0) { return null; } // stretch TODO-STUB
    public double field_1320; // maxX 
    public double field_1321; // minZ 
    public double field_1322; // minY 
    public double field_1323; // minX 
    public double field_1324; // maxZ 
    public double field_1325; // maxY 
}
