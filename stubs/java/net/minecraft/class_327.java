/* Stand-in of Minecraft 1.21.1 (client.font.TextRenderer) for running Daltevel here. */
package net.minecraft;


/** client.font.TextRenderer */
public class class_327 {
    public int method_1727(String a0) { return 0; } // getWidth TODO-STUB
    public int method_27525(class_5348 a0) { return 0; } // getWidth TODO-STUB
    public int method_30882(class_2561 a0, float a1, float a2, int a3, boolean a4, org.joml.Matrix4f a5, class_4597 a6, class_327.class_6415 a7, int a8, int a9) { return 0; } // draw TODO-STUB
    public void method_37296(class_5481 a0, float a1, float a2, int a3, int a4, org.joml.Matrix4f a5, class_4597 a6, int a7) {  } // drawWithOutline TODO-STUB

    /** client.font.TextRenderer$TextLayerType */
    public enum class_6415 {
        field_33993, field_33994;
    }
}
