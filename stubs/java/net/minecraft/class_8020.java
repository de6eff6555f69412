/* Stand-in of Minecraft 1.21.1 (client.gui.LogoDrawer) for running Daltevel here. */
package net.minecraft;

/** client.gui.LogoDrawer: draws the game's logo and edition banner centred at the top. */
public class class_8020 {
    private final boolean ignoreAlpha;

    public class_8020(boolean ignoreAlpha) {
        this.ignoreAlpha = ignoreAlpha;
    }

    // draw(context, screenWidth, alpha)
    public void method_48209(class_332 context, int screenWidth, float alpha) {
        method_48210(context, screenWidth, alpha, 30);
    }

    // draw(context, screenWidth, alpha, y)
    public void method_48210(class_332 context, int screenWidth, float alpha, int y) {
        float a = ignoreAlpha ? 1f : alpha;
        context.method_51422(1f, 1f, 1f, a);
        int x = screenWidth / 2 - 128;
        context.method_25290(class_2960.method_60656("textures/gui/title/minecraft.png"), x, y, 0, 0, 256, 44, 256, 64);
        context.method_25290(class_2960.method_60656("textures/gui/title/edition.png"), x + 88, y + 37, 0, 0, 98, 14, 128, 16);
        context.method_51422(1f, 1f, 1f, 1f);
    }
}
