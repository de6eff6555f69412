/* Stand-in of Minecraft 1.21.1 (client.texture.NativeImageBackedTexture) for running Daltevel here. */
package net.minecraft;

/** client.texture.NativeImageBackedTexture: a texture holding its NativeImage; upload counts uploads. */
public class class_1043 extends class_1044 {
    private class_1011 image;
    private int uploads;

    public class_1043(class_1011 image) {
        this.image = image;
        method_4624();
        method_4524();
    }

    public class_1043(int width, int height, boolean useStb) {
        this(new class_1011(width, height, useStb));
    }

    // upload: the image goes to the GPU (counted here)
    public void method_4524() {
        if (image != null) uploads++;
    }

    /** How many times the image was uploaded. */
    public int uploads() {
        return uploads;
    }

    // getImage
    public class_1011 method_4525() {
        return image;
    }

    // setImage: closes the old image
    public void method_4526(class_1011 image) {
        if (this.image != null && this.image != image) this.image.close();
        this.image = image;
    }

    @Override
    public void close() {
        if (image != null) {
            image.close();
            image = null;
        }
        super.close();
    }
}
