/* Stand-in of Minecraft 1.21.1 (client.texture.NativeImageBackedTexture) for running Daltevel here. */
package net.minecraft;


/** client.texture.NativeImageBackedTexture */
public class class_1043 extends class_1044 {
    public class_1043(class_1011 image) {} // TODO-STUB
    public void method_4524() {  } // upload TODO-STUB
    public class_1011 method_4525() { return null; } // getImage TODO-STUB
}
