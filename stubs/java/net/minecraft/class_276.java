/* Stand-in of Minecraft 1.21.1 (client.gl.Framebuffer) for running Daltevel here. */
package net.minecraft;


/** client.gl.Framebuffer */
public abstract class class_276 {
    public void method_1235(boolean a0) {  } // beginWrite TODO-STUB
    public int field_1481; // textureHeight 
    public int field_1482; // textureWidth 
}
