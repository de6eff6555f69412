/* Stand-in of Minecraft 1.21.1 (client.texture.NativeImage) for running Daltevel here. */
package net.minecraft;


/** client.texture.NativeImage */
public class class_1011 implements java.lang.AutoCloseable {
    public class_1011(int width, int height, boolean useStb) {} // TODO-STUB
    public void method_4305(int a0, int a1, int a2) {  } // setColor TODO-STUB
    public int method_4307() { return 0; } // getWidth TODO-STUB
    public static class_1011 method_4309(java.io.InputStream a0) { return null; } // read TODO-STUB
    public void method_4314(java.nio.file.Path a0) {  } // writeTo TODO-STUB
    public int method_4323() { return 0; } // getHeight TODO-STUB
    public static class_1011 method_4324(java.nio.ByteBuffer a0) { return null; } // read TODO-STUB
    @Override public void close() {}
}
