/* Stand-in of Minecraft 1.21.1 (client.texture.AbstractTexture) for running Daltevel here. */
package net.minecraft;

/** client.texture.AbstractTexture: a GPU texture; here an id number, the filter flags and a closed flag. */
public abstract class class_1044 implements java.lang.AutoCloseable {
    private static int nextGlId = 1;

    private int glId = -1;
    private boolean bilinear, mipmap;
    private boolean closed;

    // setFilter(bilinear, mipmap)
    public void method_4527(boolean bilinear, boolean mipmap) {
        this.bilinear = bilinear;
        this.mipmap = mipmap;
    }

    // getGlId: given on first use
    public int method_4624() {
        if (glId == -1) glId = nextGlId++;
        return glId;
    }

    // clearGlId
    public void method_4528() {
        glId = -1;
    }

    public boolean isBilinear() { return bilinear; }
    public boolean isMipmap() { return mipmap; }
    public boolean isClosed() { return closed; }

    @Override
    public void close() {
        closed = true;
        method_4528();
    }
}
