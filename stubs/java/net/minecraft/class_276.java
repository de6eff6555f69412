/* Stand-in of Minecraft 1.21.1 (client.gl.Framebuffer) for running Daltevel here. */
package net.minecraft;

/** client.gl.Framebuffer: a render target of a size; writes and clears are counted. */
public abstract class class_276 {
    public int field_1482; // textureWidth
    public int field_1481; // textureHeight
    public int viewportWidth, viewportHeight;
    public final boolean useDepthAttachment;
    private final float[] clearColor = {0f, 0f, 0f, 0f};
    private static class_276 writing;
    private int clears;

    public class_276(boolean useDepth) {
        this.useDepthAttachment = useDepth;
    }

    // resize
    public void method_1234(int width, int height, boolean getError) {
        field_1482 = viewportWidth = width;
        field_1481 = viewportHeight = height;
    }

    // beginWrite: later draws go to this target
    public void method_1235(boolean setViewport) {
        writing = this;
    }

    // endWrite
    public void method_1240() {
        if (writing == this) writing = null;
    }

    public boolean isWriting() {
        return writing == this;
    }

    // setClearColor
    public void method_1236(float r, float g, float b, float a) {
        clearColor[0] = r; clearColor[1] = g; clearColor[2] = b; clearColor[3] = a;
    }

    public float[] clearColor() {
        return clearColor;
    }

    // clear
    public void method_1230(boolean getError) {
        clears++;
    }

    public int clears() {
        return clears;
    }

    // delete
    public void method_1238() {}
}
