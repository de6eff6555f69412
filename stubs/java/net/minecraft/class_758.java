/* Stand-in of Minecraft 1.21.1 (client.render.BackgroundRenderer) for running Daltevel here. */
package net.minecraft;


/** client.render.BackgroundRenderer */
public class class_758 {
    public void method_3210(class_4184 a0, float a1, class_638 a2, int a3, float a4) {  } // render TODO-STUB
    public void method_3211(class_4184 a0, class_758.class_4596 a1, float a2, boolean a3, float a4) {  } // applyFog TODO-STUB
    public static void method_23792() {  } // clearFog TODO-STUB
    public float field_4032; // blue 
    public float field_4033; // green 
    public float field_4034; // red 

    /** client.render.BackgroundRenderer$FogType */
    public enum class_4596 {
        field_20945;
    }
}
