/* Stand-in of Minecraft 1.21.1 (client.gui.screen.TitleScreen) for running Daltevel here. */
package net.minecraft;

/** client.gui.screen.TitleScreen: panorama, logo and the main menu buttons. */
public class class_442 extends class_437 {
    private final class_8020 logoDrawer;

    public class_442() {
        this(false, null);
    }

    public class_442(boolean doBackgroundFade, class_8020 logoDrawer) {
        super(class_2561.method_43470("Title Screen"));
        // doBackgroundFade is ignored; Minecraft fades the title screen in when it is true.
        this.logoDrawer = logoDrawer != null ? logoDrawer : new class_8020(false);
    }

    @Override
    protected void method_25426() {
        // Minecraft also adds a third main button at y + 48 and language and accessibility icon
        // buttons, which this stub leaves out.
        int x = field_22789 / 2 - 100, y = field_22790 / 4 + 48;
        method_37063(class_4185.method_46430(class_2561.method_43470("Singleplayer"),
                b -> field_22787.method_1507(new class_526(this))).method_46434(x, y, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Multiplayer"),
                b -> field_22787.method_1507(field_22787.field_1690.field_21840 ? new class_500(this) : new class_4749(this)))
                .method_46434(x, y + 24, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Options..."),
                b -> field_22787.method_1507(new class_429(this, field_22787.field_1690))).method_46434(x, y + 72 + 12, 98, 20)
                .method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Quit Game"),
                b -> field_22787.method_1592()).method_46434(x + 102, y + 72 + 12, 98, 20).method_46431());
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        method_57728(context, delta);
    }

    // renderPanoramaBackground
    @Override
    protected void method_57728(class_332 context, float delta) {
        super.method_57728(context, delta);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        logoDrawer.method_48210(context, field_22789, 1f, 30);
        String version = "Minecraft 1.21.1/Fabric (Modded)";
        context.method_51433(field_22793, version, 2, field_22790 - 10, 0xFFFFFF, true);
    }
}
