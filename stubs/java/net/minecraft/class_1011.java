/* Stand-in of Minecraft 1.21.1 (client.texture.NativeImage) for running Daltevel here. */
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/**
 * client.texture.NativeImage on a BufferedImage. Colours are read and written in the game's ABGR
 * int layout (alpha in the top byte, red in the low byte). Images are read from and written as
 * PNG; a closed image refuses pixel access.
 */
public class class_1011 implements java.lang.AutoCloseable {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    private BufferedImage image;

    public class_1011(int width, int height, boolean useStb) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    private class_1011(BufferedImage image) {
        this.image = image;
    }

    private BufferedImage image() {
        if (image == null) throw new IllegalStateException("Image is not allocated.");
        return image;
    }

    private void checkBounds(int x, int y) {
        BufferedImage img = image();
        if (x < 0 || y < 0 || x >= img.getWidth() || y >= img.getHeight()) {
            throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y,
                    img.getWidth(), img.getHeight()));
        }
    }

    static int abgrToArgb(int c) {
        return c & 0xFF00FF00 | (c & 0xFF) << 16 | (c >> 16 & 0xFF);
    }

    // setColor(x, y, abgr)
    public void method_4305(int x, int y, int abgr) {
        checkBounds(x, y);
        image.setRGB(x, y, abgrToArgb(abgr));
    }

    // getColor(x, y): abgr
    public int method_4315(int x, int y) {
        checkBounds(x, y);
        return abgrToArgb(image.getRGB(x, y)); // the swap is its own inverse
    }

    // fillRect(x, y, width, height, abgr)
    public void method_4326(int x, int y, int width, int height, int abgr) {
        for (int i = y; i < y + height; i++) for (int j = x; j < x + width; j++) method_4305(j, i, abgr);
    }

    // getWidth
    public int method_4307() {
        return image().getWidth();
    }

    // getHeight
    public int method_4323() {
        return image().getHeight();
    }

    // read(InputStream): a PNG
    public static class_1011 method_4309(InputStream in) throws IOException {
        return read(in.readAllBytes());
    }

    // read(ByteBuffer): a PNG in the buffer's remaining bytes
    public static class_1011 method_4324(ByteBuffer buffer) throws IOException {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        return read(bytes);
    }

    private static class_1011 read(byte[] bytes) throws IOException {
        if (bytes.length < PNG_SIGNATURE.length) throw new IOException("Bad PNG Signature");
        for (int i = 0; i < PNG_SIGNATURE.length; i++) {
            if (bytes[i] != PNG_SIGNATURE[i]) throw new IOException("Bad PNG Signature");
        }
        BufferedImage src = ImageIO.read(new ByteArrayInputStream(bytes));
        if (src == null) throw new IOException("Could not load image: unreadable PNG");
        BufferedImage img = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        img.getGraphics().drawImage(src, 0, 0, null);
        return new class_1011(img);
    }

    // getBytes: the image as PNG
    public byte[] method_24036() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image(), "png", out);
        return out.toByteArray();
    }

    // writeTo(Path): as PNG
    public void method_4314(Path path) throws IOException {
        Files.write(path, method_24036());
    }

    // writeTo(File)
    public void method_4325(java.io.File file) throws IOException {
        method_4314(file.toPath());
    }

    /** Copies every pixel of other (same size or larger) into this image. */
    public void copyFrom(class_1011 other) {
        for (int y = 0; y < Math.min(method_4323(), other.method_4323()); y++)
            for (int x = 0; x < Math.min(method_4307(), other.method_4307()); x++)
                image.setRGB(x, y, other.image().getRGB(x, y));
    }

    public boolean isClosed() {
        return image == null;
    }

    @Override
    public void close() {
        image = null;
    }
}
