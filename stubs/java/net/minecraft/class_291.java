/* Stand-in of Minecraft 1.21.1 (client.gl.VertexBuffer) for running Daltevel here. */
package net.minecraft;


/** client.gl.VertexBuffer */
public class class_291 {
    public class_291(class_291.class_8555 usage) {} // TODO-STUB
    public void method_1352(class_9801 a0) {  } // upload TODO-STUB
    public void method_1353() {  } // bind TODO-STUB
    public static void method_1354() {  } // unbind TODO-STUB
    public void method_34427(org.joml.Matrix4f a0, org.joml.Matrix4f a1, class_5944 a2) {  } // draw TODO-STUB
    public boolean method_43444() { return false; } // isClosed TODO-STUB

    /** client.gl.VertexBuffer$Usage */
    public enum class_8555 {
        field_44793;
    }
}
