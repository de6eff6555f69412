/* Stand-in of Minecraft 1.21.1 (client.gl.PostEffectProcessor) for running Daltevel here. */
package net.minecraft;


/** client.gl.PostEffectProcessor */
public class class_279 {
    public class_279(class_1060 textureManager, class_5912 resourceFactory, class_276 framebuffer, class_2960 id) throws java.io.IOException {} // TODO-STUB
    public void method_1258(float a0) {  } // render TODO-STUB
    public void method_1259(int a0, int a1) {  } // setupDimensions TODO-STUB
    public void method_57799(String a0, float a1) {  } // setUniforms TODO-STUB
}
