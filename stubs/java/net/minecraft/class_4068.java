/* Stand-in of Minecraft 1.21.1 (client.gui.Drawable) for running Daltevel here. */
package net.minecraft;

/** client.gui.Drawable */
public interface class_4068 {
    // render
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
