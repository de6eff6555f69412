/* Stand-in of Minecraft 1.21.1 (client.util.Window) for running Daltevel here. */
package net.minecraft;

import java.util.concurrent.atomic.AtomicLong;

/**
 * client.util.Window: a window of a framebuffer size with a GUI scale. The scale is the GUI scale
 * option, or with 0 (auto) the largest whole scale that keeps at least 320x240 scaled pixels;
 * scaled width and height are the framebuffer size divided by it, rounded up (1920x1080 at
 * scale 2 is 960x540). The handle stands for the GLFW window in InputUtil's key state.
 */
public class class_1041 {
    private static final AtomicLong HANDLES = new AtomicLong(1);

    private final long handle = HANDLES.getAndIncrement();
    private int width, height;
    private double scaleFactor = 1;
    private int scaledWidth, scaledHeight;

    public class_1041(int width, int height) {
        this.width = width;
        this.height = height;
        method_15997(method_4476(0, false));
    }

    // getHandle
    public long method_4490() {
        return handle;
    }

    /** Changes the framebuffer size, keeping the scale factor. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        method_15997(scaleFactor);
    }

    // calculateScaleFactor
    public int method_4476(int guiScale, boolean forceUnicodeFont) {
        int scale = 1;
        while (scale != guiScale && scale < width && scale < height && width / (scale + 1) >= 320
                && height / (scale + 1) >= 240) {
            scale++;
        }
        if (forceUnicodeFont && scale % 2 != 0) scale++;
        return scale;
    }

    // setScaleFactor
    public void method_15997(double scaleFactor) {
        this.scaleFactor = scaleFactor;
        int w = (int) (width / scaleFactor), h = (int) (height / scaleFactor);
        this.scaledWidth = width / scaleFactor > w ? w + 1 : w;
        this.scaledHeight = height / scaleFactor > h ? h + 1 : h;
    }

    // getScaleFactor
    public double method_4495() {
        return scaleFactor;
    }

    // getFramebufferWidth
    public int method_4489() {
        return width;
    }

    // getFramebufferHeight
    public int method_4506() {
        return height;
    }

    // getWidth
    public int method_4480() {
        return width;
    }

    // getHeight
    public int method_4507() {
        return height;
    }

    // getScaledWidth
    public int method_4486() {
        return scaledWidth;
    }

    // getScaledHeight
    public int method_4502() {
        return scaledHeight;
    }
}
