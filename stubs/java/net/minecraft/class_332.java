/* Stand-in of Minecraft 1.21.1 (client.gui.DrawContext) for running Daltevel here. */
package net.minecraft;


/** client.gui.DrawContext */
public class class_332 {
    public void method_25290(class_2960 a0, int a1, int a2, float a3, float a4, int a5, int a6, int a7, int a8) {  } // drawTexture TODO-STUB
    public void method_25293(class_2960 a0, int a1, int a2, int a3, int a4, float a5, float a6, int a7, int a8, int a9, int a10) {  } // drawTexture TODO-STUB
    public void method_25294(int a0, int a1, int a2, int a3, int a4) {  } // fill TODO-STUB
    public void method_25296(int a0, int a1, int a2, int a3, int a4, int a5) {  } // fillGradient TODO-STUB
    public void method_44379(int a0, int a1, int a2, int a3) {  } // enableScissor TODO-STUB
    public void method_44380() {  } // disableScissor TODO-STUB
    public int method_51421() { return 0; } // getScaledWindowWidth TODO-STUB
    public void method_51422(float a0, float a1, float a2, float a3) {  } // setShaderColor TODO-STUB
    public void method_51427(class_1799 a0, int a1, int a2) {  } // drawItem TODO-STUB
    public void method_51431(class_327 a0, class_1799 a1, int a2, int a3) {  } // drawItemInSlot TODO-STUB
    public void method_51438(class_327 a0, class_2561 a1, int a2, int a3) {  } // drawTooltip TODO-STUB
    public int method_51439(class_327 a0, class_2561 a1, int a2, int a3, int a4, boolean a5) { return 0; } // drawText TODO-STUB
    public int method_51443() { return 0; } // getScaledWindowHeight TODO-STUB
    public void method_51446(class_327 a0, class_1799 a1, int a2, int a3) {  } // drawItemTooltip TODO-STUB
    public class_4587 method_51448() { return null; } // getMatrices TODO-STUB
    public class_4597.class_4598 method_51450() { return null; } // getVertexConsumers TODO-STUB
    public void method_51452() {  } // draw TODO-STUB
}
