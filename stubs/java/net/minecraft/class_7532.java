/* Stand-in of Minecraft 1.21.1 (client.gui.PlayerSkinDrawer) for running Daltevel here. */
package net.minecraft;

/** client.gui.PlayerSkinDrawer: a player's face (and hat layer) from the skin texture. */
public class class_7532 {
    // draw(context, textures, x, y, size)
    public static void method_52722(class_332 context, class_8685 textures, int x, int y, int size) {
        context.method_25293(textures.texture(), x, y, size, size, 8, 8, 8, 8, 64, 64);
        context.method_25293(textures.texture(), x, y, size, size, 40, 8, 8, 8, 64, 64);
    }
}
