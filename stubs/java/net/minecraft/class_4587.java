/* Stand-in of Minecraft 1.21.1 (client.util.math.MatrixStack) for running Daltevel here. */
package net.minecraft;


/** client.util.math.MatrixStack */
public class class_4587 {
    public void method_22903() {  } // push TODO-STUB
    public void method_22904(double a0, double a1, double a2) {  } // translate TODO-STUB
    public void method_22905(float a0, float a1, float a2) {  } // scale TODO-STUB
    public void method_22907(org.joml.Quaternionf a0) {  } // multiply TODO-STUB
    public void method_22909() {  } // pop TODO-STUB
    public class_4587.class_4665 method_23760() { return null; } // peek TODO-STUB
    public void method_46416(float a0, float a1, float a2) {  } // translate TODO-STUB

    /** client.util.math.MatrixStack$Entry */
    public static class class_4665 {
        public org.joml.Matrix4f method_23761() { return null; } // getPositionMatrix TODO-STUB
        public org.joml.Matrix3f method_23762() { return null; } // getNormalMatrix TODO-STUB
    }
}
